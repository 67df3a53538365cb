/*
 * Small platform helpers: wrapping a value in a StateHolder, laying a window out edge to edge, and
 * telling which maker's push service the device has and whether its credentials are built in.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

public abstract class AppUtil {
    public static StateHolder stateOf(Object value) {
        return new StateHolder(value);
    }

    /** Lets the content draw behind the system bars. */
    public static void prepareEdgeToEdge(Window window) {
        // API 30 has a direct switch. Older versions get the same effect from layout flags, OR-ed
        // in so that flags already set stay.
        if (Build.VERSION.SDK_INT >= 30) {
            window.setDecorFitsSystemWindows(false);
        } else {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    }

    /** The push service of this device's maker. */
    public static PushVendor pushVendor() {
        // Vivo is checked first, so a device that passes both checks counts as vivo.
        if (VivoPushHelper.isVivoDevice()) {
            return PushVendor.VIVO;
        }
        return OppoPushHelper.isOppoDevice() ? PushVendor.OPPO : PushVendor.NONE;
    }

    /** Whether the app was built with the id and key of this device's push service. */
    public static boolean isPushConfigured() {
        switch (pushVendor()) {
            case VIVO:
                return !StringUtil.isBlank("YOUR_VIVO_APP_ID") && !StringUtil.isBlank("YOUR_VIVO_APP_KEY");
            case OPPO:
                return !StringUtil.isBlank("YOUR_OPPO_APP_KEY") && !StringUtil.isBlank("YOUR_OPPO_APP_SECRET");
            // With no known vendor there is nothing to configure.
            default:
                return false;
        }
    }
}
