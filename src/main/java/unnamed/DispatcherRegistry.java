package unnamed;

public final class DispatcherRegistry {
    public static final MainTaskDispatcher MAIN = MainDispatcherLoader.dispatcher;
}
