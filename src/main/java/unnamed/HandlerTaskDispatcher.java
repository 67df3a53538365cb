package unnamed;

/** Main-thread dispatcher backed by a Handler. */
public abstract class HandlerTaskDispatcher implements DelaySource {
}
