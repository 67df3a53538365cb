/*
 * Cuts a hash into 5-bit indexes: with shift 5, hash 0x3E0 gives 31.
 */
package unnamed;

public final class BitUtils {
    /** The 5-bit slice of hash that picks a position at this trie level. */
    public static int indexSegment(int hash, int shift) {
        return (hash >> shift) & 31;
    }
}
