/*
 * A static helper that only forwards to StageScope.release.
 */
package unnamed;

public final class StageSupport {
    /** Lets scope release what it holds in sink from index on. */
    public static void release(StageSink sink, StageScope scope, int index) {
        scope.release(sink, index);
    }
}
