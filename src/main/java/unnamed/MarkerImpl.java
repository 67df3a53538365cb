/*
 * Implements Marker with a no-argument constructor and no members of its own.
 */
package unnamed;

public final class MarkerImpl implements Marker {
    public MarkerImpl() {
    }
}
