/*
 * Immutable holder. ComposeHost.setContent keeps it and runs its lambda; ComposeHost doesn't read
 * key or tracked.
 */
package unnamed;

/** What a ComposeHost shows: the lambda that builds it, under its key. */
public final class ComposableContent {
    public final int key;
    public final boolean tracked;
    public final ContentLambda lambda;

    public ComposableContent(int key, boolean tracked, ContentLambda lambda) {
        this.key = key;
        this.tracked = tracked;
        this.lambda = lambda;
    }
}
