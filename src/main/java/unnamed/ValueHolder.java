/*
 * Mutable holder for one StoredValue reference, null until assigned.
 */
package unnamed;

public final class ValueHolder {
    public StoredValue value;

    public ValueHolder() {
    }
}
