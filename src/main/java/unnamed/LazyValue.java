/*
 * LazyHolder implements it and runs its factory on the first call only.
 */
package unnamed;

/** A value made on first use. */
public interface LazyValue {
    Object getValue();
}
