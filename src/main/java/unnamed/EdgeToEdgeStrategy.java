/*
 * Sets both system bars transparent after AppUtil.prepareEdgeToEdge and the WindowUtil bar setup,
 * then picks an insets controller by API level (35, 30, 26, or legacy below 26) and sets light-bar
 * appearance from the two dark flags.
 */
package unnamed;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

public final class EdgeToEdgeStrategy implements BarStrategy {
    @Override
    public void apply(BarStyle statusBarStyle, BarStyle navigationBarStyle, Window window, View view, boolean statusBarDark, boolean navigationBarDark) {
        InsetsController controller;
        AppUtil.prepareEdgeToEdge(window);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        WindowUtil.configureStatusBar(window);
        WindowUtil.configureNavigationBar(window);
        int i = Build.VERSION.SDK_INT;
        if (i >= 35) {
            controller = new InsetsControllerApi35(window);
        } else if (i >= 30) {
            controller = new InsetsControllerApi30(window);
        } else {
            controller = i >= 26 ? new InsetsControllerApi26(window) : new InsetsControllerLegacy(window);
        }
        // Light bars mean dark icons, so a dark bar gets the opposite flag: statusBarDark true
        // calls setLightStatusBars(false).
        controller.setLightStatusBars(!statusBarDark);
        controller.setLightNavigationBars(!navigationBarDark);
    }
}
