/*
 * LifecycleTracker calls onStateChanged for every stage. STARTED and RESUMED make this the key's
 * active observer, which also delivers any waiting answer. An earlier stage removes the key's
 * active entry.
 */
package unnamed;

/** Holds the key's callback in the registry while the lifecycle is at least STARTED. */
public final class ResultObserver {
    public final ResultRegistry registry;
    public final String key;
    public final ResultCallback callback;
    public final ResultContract contract;

    public ResultObserver(ResultRegistry registry, String key, ResultCallback callback, ResultContract contract) {
        this.registry = registry;
        this.key = key;
        this.callback = callback;
        this.contract = contract;
    }

    public void onStateChanged(LifecycleStage stage) {
        // Compares by declaration order, where STARTED and RESUMED are the last two.
        if (stage.compareTo(LifecycleStage.STARTED) >= 0) {
            registry.activate(key, this);
        } else {
            registry.active.remove(key);
        }
    }
}
