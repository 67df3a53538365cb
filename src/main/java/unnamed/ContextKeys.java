/*
 * Holds the one shared INTERCEPTOR key instance.
 */
package unnamed;

public final class ContextKeys {
    public static final ContextKey INTERCEPTOR = new ContextKey();
}
