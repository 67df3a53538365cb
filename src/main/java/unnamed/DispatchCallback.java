/*
 * A callback with a mutable enabled flag, stored by CallbackDispatcher.
 */
package unnamed;

public class DispatchCallback {
    public boolean enabled;
}
