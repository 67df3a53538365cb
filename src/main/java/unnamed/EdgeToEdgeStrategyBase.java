/*
 * The variant for the oldest versions: edge-to-edge layout, the status bar's scrim for its mode,
 * and the legacy controller for the status icons only.
 */
package unnamed;

import android.view.View;
import android.view.Window;

/** Below API 26 the navigation bar can't have dark icons, so it always takes the dark scrim. */
public final class EdgeToEdgeStrategyBase implements BarStrategy {
    @Override
    public void apply(BarStyle statusBarStyle, BarStyle navigationBarStyle, Window window, View view, boolean statusBarDark, boolean navigationBarDark) {
        AppUtil.prepareEdgeToEdge(window);
        window.setStatusBarColor(statusBarStyle.scrim(statusBarDark));
        // Takes the dark scrim whatever navigationBarDark says.
        window.setNavigationBarColor(navigationBarStyle.darkScrim);
        new InsetsControllerLegacy(window).setLightStatusBars(!statusBarDark);
    }
}
