/*
 * Points at one FloatValueState, fixed at construction, and adds nothing else.
 */
package unnamed;

public class FloatTarget {
    public final FloatValueState state;

    public FloatTarget(FloatValueState state) {
        this.state = state;
    }
}
