/*
 * Neutral modifier chain. transformValue passes the value through unchanged, and matches accepts
 * every predicate. then returns the other chain, so joining onto this one leaves only the other.
 */
package unnamed;

public final class IdentityModifier implements ModifierChain {
    public static final IdentityModifier INSTANCE = new IdentityModifier();

    @Override
    public final Object transformValue(FoldOperation key, Object value) {
        return value;
    }

    @Override
    public final boolean matches(ElementPredicate key) {
        return true;
    }

    @Override
    public final ModifierChain then(ModifierChain other) {
        return other;
    }

    @Override
    public final String toString() {
        return "Modifier";
    }
}
