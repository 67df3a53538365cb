/*
 * A sink with one finish call; StageScope.release takes one.
 */
package unnamed;

public interface StageSink {
    void finish();
}
