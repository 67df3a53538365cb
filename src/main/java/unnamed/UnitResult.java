/*
 * The single instance is made when the class loads and is a different object from
 * UnitValue.INSTANCE.
 */
package unnamed;

/** The one value of a call that returns nothing. */
public final class UnitResult {
    public static final UnitResult INSTANCE = new UnitResult();
}
