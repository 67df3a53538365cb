/*
 * ResultRegistry keeps one per key in containers. When no callback is active, dispatchResult
 * parses the answer with the first observer's contract.
 */
package unnamed;

import java.util.ArrayList;

/** The observers that one registry key added to a lifecycle. */
public final class ObserverContainer {
    public final LifecycleTracker lifecycle;
    public final ArrayList<ResultObserver> observers = new ArrayList<>();

    public ObserverContainer(LifecycleTracker lifecycle) {
        this.lifecycle = lifecycle;
    }
}
