/*
 * Two static checks: throwUninitialized always throws an IllegalStateException naming the
 * property, and areEqual treats two nulls as equal.
 */
package unnamed;

public final class Checks {
    /** Throws for a late-initialised property read before it was set. */
    public static void throwUninitialized(String name) {
        throw new IllegalStateException("lateinit property " + name + " has not been initialized");
    }

    /** Null-safe equality. */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
