/*
 * Empty type passed to Operation.execute as its parser.
 */
package unnamed;

public interface Parser {
}
