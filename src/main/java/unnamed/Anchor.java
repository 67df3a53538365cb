/*
 * Holds one name string, set once when the object is built.
 */
package unnamed;

public final class Anchor {
    public final String name;

    public Anchor(String name) {
        this.name = name;
    }
}
