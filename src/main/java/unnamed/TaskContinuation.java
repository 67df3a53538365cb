/*
 * Exposes the TaskContext it runs in.
 */
package unnamed;

public interface TaskContinuation {
    TaskContext getContext();
}
