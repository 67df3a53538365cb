/*
 * A mutable float cell; update and direct writes set the same field.
 */
package unnamed;

public final class FloatValueState {
    public float value;

    public FloatValueState(float value) {
        this.value = value;
    }

    public void update(float value) {
        this.value = value;
    }
}
