/*
 * suspendCall takes a long and the continuation to resume, and returns an Object.
 */
package unnamed;

public interface ContinuationOwner {
    Object suspendCall(long value, TaskContinuation continuation);
}
