/*
 * Declared in rising order. ResultObserver compares them by that order, so STARTED and RESUMED
 * count as active.
 */
package unnamed;

public enum LifecycleStage {
    DESTROYED,
    INITIALIZED,
    CREATED,
    STARTED,
    RESUMED
}
