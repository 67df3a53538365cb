/*
 * Collector that turns each incoming value into a float and pushes it into the target's state. It
 * returns UnitValue.
 */
package unnamed;

public final class FloatUpdateAction implements ValueCollector {
    public final FloatTarget target;

    public FloatUpdateAction(FloatTarget target) {
        this.target = target;
    }

    @Override
    public final Object invoke(Object value, TaskContinuation continuation) {
        // Throws ClassCastException if the value is not a Number.
        float floatValue = ((Number) value).floatValue();
        this.target.state.update(floatValue);
        return UnitValue.INSTANCE;
    }
}
