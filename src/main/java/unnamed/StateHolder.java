/*
 * onChange is set by other code after construction; until then setValue only stores the value.
 */
package unnamed;

/**
 * One observable value of the screen. Setting a different value runs the change listener, so the
 * screen repaints at once.
 */
public final class StateHolder {
    public Object value;
    public Runnable onChange;

    public StateHolder(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object newValue) {
        // Equal values return early, so setting the current value never triggers a repaint.
        if (Checks.areEqual(value, newValue)) {
            return;
        }
        value = newValue;
        if (onChange != null) {
            onChange.run();
        }
    }
}
