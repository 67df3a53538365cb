/*
 * Looks up one ContextElement by its ContextKey.
 */
package unnamed;

public interface TaskContext {
    ContextElement get(ContextKey key);
}
