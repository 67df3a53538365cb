/*
 * A single method, detachChild, with no arguments and no result.
 */
package unnamed;

public interface CancellableTask {
    void detachChild();
}
