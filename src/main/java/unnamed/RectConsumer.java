/*
 * Receives a rectangle as its four edges in one call.
 */
package unnamed;

public interface RectConsumer {
    void accept(int left, int top, int right, int bottom);
}
