/*
 * An ElementState with a value and int flags, both fixed when it is built.
 */
package unnamed;

public final class DefaultElementState implements ElementState {
    public final Object value;
    public final int flags;

    public DefaultElementState(Object value, int flags) {
        this.value = value;
        this.flags = flags;
    }
}
