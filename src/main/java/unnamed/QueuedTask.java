/*
 * A task with one no-argument run method and no result.
 */
package unnamed;

public interface QueuedTask {
    void run();
}
