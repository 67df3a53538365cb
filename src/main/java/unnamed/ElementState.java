/*
 * Declares no members; DefaultElementState implements it.
 */
package unnamed;

public interface ElementState {
}
