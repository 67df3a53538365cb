/*
 * Empty result type that LookupTable.lookup returns.
 */
package unnamed;

public class LookupResult {
}
