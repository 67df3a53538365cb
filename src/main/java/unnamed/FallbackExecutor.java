/*
 * A DelaySource with one shared instance and no members of its own.
 */
package unnamed;

public final class FallbackExecutor implements DelaySource {
    public static final FallbackExecutor INSTANCE = new FallbackExecutor();
}
