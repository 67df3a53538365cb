/*
 * Takes one value with a continuation and returns an object.
 */
package unnamed;

public interface ValueCollector {
    Object invoke(Object value, TaskContinuation continuation);
}
