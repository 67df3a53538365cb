/*
 * A reusable cursor: reset points it at a buffer, and each next returns a key while stepping over
 * its value.
 */
package unnamed;

/** Position in one trie node's buffer; the first size cells hold key, value pairs. */
public final class NodeCursor {
    public Object[] buffer;
    public int size;
    public int index;

    public void reset(Object[] buffer, int size, int index) {
        this.buffer = buffer;
        this.size = size;
        this.index = index;
    }

    /** Returns the key at index and moves past its value. */
    public Object next() {
        Object key = buffer[index];
        // Keys sit at even offsets, so a step of 2 skips the value. Callers must keep index below
        // size, since next does not check it.
        index += 2;
        return key;
    }
}
