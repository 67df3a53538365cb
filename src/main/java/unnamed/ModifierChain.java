/*
 * Chains link through then; callers can fold a value by key or test a key with matches.
 */
package unnamed;

public interface ModifierChain {
    Object transformValue(FoldOperation key, Object value);

    boolean matches(ElementPredicate key);

    ModifierChain then(ModifierChain other);
}
