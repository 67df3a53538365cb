/*
 * One entry of an ExecutionContext, found by its key; ContextElements supplies the single-element
 * behaviour of these methods.
 */
package unnamed;

public interface ContextElement {
    ContextKey getKey();

    ContextElement get(ContextKey key);

    ExecutionContext plus(ExecutionContext context);

    Object fold(BinaryOperation operation, Object initial);

    ExecutionContext minusKey(ContextKey key);
}
