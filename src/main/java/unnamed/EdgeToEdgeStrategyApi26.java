/*
 * Applies a pair of BarStyles on API 26 to 28: the window is laid out edge to edge, then each bar
 * gets the scrim for its mode and a matching icon colour.
 */
package unnamed;

import android.view.View;
import android.view.Window;

/** API 26 to 28: both bars take their scrim, and both can have dark icons. */
public final class EdgeToEdgeStrategyApi26 implements BarStrategy {
    @Override
    public void apply(BarStyle statusBarStyle, BarStyle navigationBarStyle, Window window, View view, boolean statusBarDark, boolean navigationBarDark) {
        AppUtil.prepareEdgeToEdge(window);
        window.setStatusBarColor(statusBarStyle.scrim(statusBarDark));
        window.setNavigationBarColor(navigationBarStyle.scrim(navigationBarDark));
        InsetsController controller = new InsetsControllerApi26(window);
        // A dark bar needs light icons, so each light-bars flag is the inverse of its dark flag.
        controller.setLightStatusBars(!statusBarDark);
        controller.setLightNavigationBars(!navigationBarDark);
    }
}
