/*
 * Empty style type; StyleDefaults holds one shared instance.
 */
package unnamed;

public class PaintStyle {
}
