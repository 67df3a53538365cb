/*
 * A mutable box for one long, changed directly through its public field.
 */
package unnamed;

public final class LongValueState {
    public long value;

    public LongValueState(long value) {
        this.value = value;
    }
}
