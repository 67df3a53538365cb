/*
 * A one-argument function on raw objects.
 */
package unnamed;

public interface UnaryFunction {
    Object invoke(Object argument);
}
