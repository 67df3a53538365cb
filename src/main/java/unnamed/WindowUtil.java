/*
 * Both methods set a contrast flag on the window, only from API 29 where those setters exist. On
 * older versions they do nothing.
 */
package unnamed;

import android.os.Build;
import android.view.Window;

public abstract class WindowUtil {
    /** The status bar stays clear: the screen paints its own colour behind it. */
    public static void configureStatusBar(Window window) {
        if (Build.VERSION.SDK_INT >= 29) {
            window.setStatusBarContrastEnforced(false);
        }
    }

    /** The system keeps the navigation bar's icons readable. */
    public static void configureNavigationBar(Window window) {
        if (Build.VERSION.SDK_INT >= 29) {
            window.setNavigationBarContrastEnforced(true);
        }
    }
}
