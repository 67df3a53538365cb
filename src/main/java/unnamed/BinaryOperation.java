/*
 * A two-argument step, the shape that ContextElement.fold takes for combining values.
 */
package unnamed;

public interface BinaryOperation {
    Object invoke(Object first, Object second);
}
