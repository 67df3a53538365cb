/*
 * An abstract pair with no shared fields; subclasses supply both steps.
 */
package unnamed;

/** Creates the state object for an element and brings it up to date. */
public abstract class StateElement {
    public abstract ElementState createState();

    public abstract void applyState(ElementState state);
}
