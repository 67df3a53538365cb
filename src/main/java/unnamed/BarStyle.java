/*
 * Immutable; the strategies call scrim on each bar to get the colour for the current mode.
 */
package unnamed;

/** The scrim colours of one system bar, for light and dark mode, and how dark mode is told. */
public final class BarStyle {
    public final int lightScrim;
    public final int darkScrim;
    public final DarkModeCheck darkModeCheck;

    public BarStyle(int lightScrim, int darkScrim, DarkModeCheck darkModeCheck) {
        this.lightScrim = lightScrim;
        this.darkScrim = darkScrim;
        this.darkModeCheck = darkModeCheck;
    }

    public int scrim(boolean dark) {
        return dark ? darkScrim : lightScrim;
    }
}
