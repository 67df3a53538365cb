/*
 * Records only a capacity fixed at construction and stores no elements itself.
 */
package unnamed;

public final class IntSet {
    public final int capacity;

    public IntSet(int capacity) {
        this.capacity = capacity;
    }
}
