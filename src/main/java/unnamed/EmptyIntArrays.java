/*
 * Holds one shared zero-length int array, created once at class initialization.
 */
package unnamed;

public abstract class EmptyIntArrays {
    public static final int[] EMPTY_INTS;

    static {
        new IntSet(0);
        EMPTY_INTS = new int[0];
    }
}
