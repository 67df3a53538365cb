/*
 * Gives a raw Iterator over its items, with the element type left unchecked.
 */
package unnamed;

import java.util.Iterator;

public interface ItemSequence {
    Iterator iterator();
}
