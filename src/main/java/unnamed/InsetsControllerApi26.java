/*
 * Reuses the legacy status-bar handling and adds the light navigation bar flag through the shared
 * setFlag, so every other visibility bit is kept.
 */
package unnamed;

import android.view.View;
import android.view.Window;

/** API 26 to 29: the navigation bar can be light too. */
public class InsetsControllerApi26 extends InsetsControllerLegacy {
    public InsetsControllerApi26(Window window) {
        super(window);
    }

    @Override
    public void setLightNavigationBars(boolean light) {
        setFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light);
    }
}
