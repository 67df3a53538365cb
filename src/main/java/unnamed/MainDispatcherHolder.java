/*
 * Chooses the dispatcher used for main-thread delays once, when the class initializes.
 */
package unnamed;

public abstract class MainDispatcherHolder {
    public static final DelaySource mainDispatcher;

    static {
        String property = null;
        try {
            // A SecurityManager may refuse the property read; the property is then treated as
            // absent.
            property = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException securityException) {
        }
        DelaySource dispatcher;
        // Only a value that parses as true selects the loader's dispatcher; an absent property or
        // any other text falls back to FallbackExecutor.
        if (property != null ? !Boolean.parseBoolean(property) : true) {
            dispatcher = FallbackExecutor.INSTANCE;
        } else {
            HandlerTaskDispatcher handler = MainDispatcherLoader.dispatcher;
            dispatcher = handler;
            // If the loader produced no dispatcher, the fallback is used even when the property
            // asked for the main one.
            if (dispatcher == null) {
                dispatcher = FallbackExecutor.INSTANCE;
            }
        }
        mainDispatcher = dispatcher;
    }
}
