/*
 * Subclasses pass their argument count to the constructor, where it is fixed.
 */
package unnamed;

/** Base of a function object that takes arity arguments. */
public abstract class LambdaBase {
    public final int arity;

    public LambdaBase(int arity) {
        this.arity = arity;
    }
}
