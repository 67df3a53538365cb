/*
 * A shared marker for a continuation that has finished; any request for its context throws
 * IllegalStateException.
 */
package unnamed;

public final class CompletedMarker implements TaskContinuation {
    public static final CompletedMarker INSTANCE = new CompletedMarker();

    @Override
    public TaskContext getContext() {
        throw new IllegalStateException("This continuation is already complete");
    }
}
