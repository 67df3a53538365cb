/*
 * Static helpers an element can use for its own ContextElement methods. Keys are always compared
 * by identity, never by equals.
 */
package unnamed;

/** What a single element does as a context of its own. */
public final class ContextElements {
    public static ContextElement get(ContextElement element, ContextKey key) {
        return element.getKey() == key ? element : null;
    }

    /** The context's elements, and element too unless the context has one under its key. */
    public static ExecutionContext plus(ContextElement element, ExecutionContext context) {
        ExecutionContext result = new ExecutionContext();
        result.lookupTable = context.lookupTable;
        result.elements.addAll(context.elements);
        for (ContextElement other : context.elements) {
            if (other.getKey() == element.getKey()) return result;
        }
        // Example: adding A to a context holding B puts A first, giving [A, B]; if B had A's key,
        // the copy [B] comes back and B wins.
        result.elements.add(0, element);
        return result;
    }

    /** Empty when key is the element's own, else a context of the element alone. */
    public static ExecutionContext minusKey(ContextElement element, ContextKey key) {
        // The result carries no lookup table.
        ExecutionContext result = new ExecutionContext();
        if (element.getKey() != key) result.elements.add(element);
        return result;
    }
}
