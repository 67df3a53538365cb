/*
 * An ArrayList in which getSize is another name for size.
 */
package unnamed;

import java.util.ArrayList;

public class ArrayDequeList extends ArrayList {
    public int getSize() {
        return size();
    }
}
