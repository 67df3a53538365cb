/*
 * Mixes field hashes into an int; mixInt takes the value before acc, unlike mixString. Example:
 * mixInt(5, 2, 31) is (2 + 5) * 31 = 217.
 */
package unnamed;

/** Hash steps of a data class: each adds a field's hash to the running value, then multiplies. */
public abstract class HashMixer {
    public static int mixString(int acc, String value, int factor) {
        return (acc + value.hashCode()) * factor;
    }

    public static int mixInt(int value, int acc, int factor) {
        return (acc + value) * factor;
    }
}
