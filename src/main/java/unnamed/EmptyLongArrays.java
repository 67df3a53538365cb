/*
 * Holds one shared zero-length long array, created once at class initialization.
 */
package unnamed;

public abstract class EmptyLongArrays {
    public static final long[] EMPTY_LONGS;

    static {
        new LongSet(0);
        EMPTY_LONGS = new long[0];
    }
}
