/*
 * Empty key type that LookupTable.lookup takes.
 */
package unnamed;

public class LookupKey {
}
