/*
 * One shared PaintStyle instance, made when the class loads.
 */
package unnamed;

public final class StyleDefaults {
    public static final PaintStyle DEFAULT_STYLE = new PaintStyle();
}
