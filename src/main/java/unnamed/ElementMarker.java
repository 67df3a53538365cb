/*
 * Adds no members to ElementBase, so implementing it only tags a type.
 */
package unnamed;

public interface ElementMarker extends ElementBase {
}
