/*
 * Observers are ResultObserver instances. addObserver sends the current stage at once, and moveTo
 * sends every later stage, even a repeat of the current one.
 */
package unnamed;

import java.util.ArrayList;

/** The activity's lifecycle stage; each observer hears every change. */
public final class LifecycleTracker {
    public LifecycleStage currentState = LifecycleStage.INITIALIZED;
    public final ArrayList<ResultObserver> observers = new ArrayList<>();

    public void addObserver(ResultObserver observer) {
        observers.add(observer);
        observer.onStateChanged(currentState);
    }

    public void moveTo(LifecycleStage stage) {
        currentState = stage;
        // Iterating a copy lets a callback add observers without a
        // ConcurrentModificationException. Observers added that way hear only from the next move.
        for (ResultObserver observer : new ArrayList<>(observers)) {
            observer.onStateChanged(stage);
        }
    }
}
