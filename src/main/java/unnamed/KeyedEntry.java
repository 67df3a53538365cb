/*
 * Supplies the key-based parts of a context element: getKey returns the fixed key, get, plus and
 * minusKey pass this and their argument to ContextElements, and fold applies the operation once to
 * the initial value and this element.
 */
package unnamed;

public abstract class KeyedEntry implements ContextElement {
   public final ContextKey key;

   public KeyedEntry(ContextKey key) {
      this.key = key;
   }

   @Override
   public final ContextKey getKey() {
      return this.key;
   }

   @Override
   public ContextElement get(ContextKey k) {
      return ContextElements.get(this, k);
   }

   @Override
   public final ExecutionContext plus(ExecutionContext context) {
      return ContextElements.plus(this, context);
   }

   @Override
   public final Object fold(BinaryOperation operation, Object initial) {
      return operation.invoke(initial, this);
   }

   @Override
   public ExecutionContext minusKey(ContextKey k) {
      return ContextElements.minusKey(this, k);
   }
}
