/*
 * Keeps dispatch callbacks in the order they were added, plus the one currently handling an event.
 */
package unnamed;

/** Callbacks in the order added, and the one whose event is in progress. */
public final class CallbackDispatcher {
    public final ArrayDequeList callbacks = new ArrayDequeList();
    public DispatchCallback current;
}
