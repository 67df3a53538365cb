/*
 * Holds one HandlerTaskDispatcher in a static field that other code sets and reads.
 */
package unnamed;

public final class MainDispatcherLoader {
    /** The loaded main-thread dispatcher; null while none is provided. */
    public static HandlerTaskDispatcher dispatcher;
}
