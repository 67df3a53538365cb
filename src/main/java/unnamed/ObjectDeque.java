/*
 * An ArrayDeque of raw objects under its own name, with no added behavior.
 */
package unnamed;

import java.util.ArrayDeque;

public class ObjectDeque extends ArrayDeque {
}
