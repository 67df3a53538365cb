package unnamed;

/** Main-thread dispatcher backed by a Handler. */
public abstract class HandlerTaskDispatcher extends MainTaskDispatcher implements DelaySource {
    public HandlerTaskDispatcher immediate;
}
