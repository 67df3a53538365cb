/*
 * Singleton state element whose state holder is a DefaultElementState built with null and 15, and
 * whose applyState changes nothing. Equality is by identity, and the hash is a fixed constant, so
 * all references to INSTANCE agree.
 */
package unnamed;

public final class EmptyState extends StateElement {
    public static final EmptyState INSTANCE = new EmptyState();

    @Override
    public final ElementState createState() {
        return new DefaultElementState(null, 15);
    }

    @Override
    public final void applyState(ElementState state) {
        DefaultElementState stateValue = (DefaultElementState) state;
    }

    @Override
    public final boolean equals(Object o) {
        return o == this;
    }

    @Override
    public final int hashCode() {
        return 1739042953;
    }
}
