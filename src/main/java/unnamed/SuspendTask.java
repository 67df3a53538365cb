/*
 * Takes an argument and a continuation, and returns an object from run.
 */
package unnamed;

public interface SuspendTask {
    Object run(Object argument, TaskContinuation continuation);
}
