/*
 * One shared sentinel; as a plain Object it is equal only to itself.
 */
package unnamed;

public final class SharedSymbols {
    public static final Object REUSABLE_CLAIMED = new Object();
}
