/*
 * A member-free interface; nothing is declared in it.
 */
package unnamed;

public interface ElementPredicate {
}
