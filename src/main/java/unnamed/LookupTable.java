/*
 * Maps one LookupKey to a LookupResult per call.
 */
package unnamed;

public interface LookupTable {
    LookupResult lookup(LookupKey key);
}
