/*
 * Releases what it holds in a sink from a given index on; StageSupport.release calls it.
 */
package unnamed;

public interface StageScope {
    void release(StageSink sink, int index);
}
