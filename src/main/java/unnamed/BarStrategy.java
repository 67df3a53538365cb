/*
 * One implementation per API range applies both BarStyles to a window, and the dark flags choose
 * the scrims and icon colours.
 */
package unnamed;

import android.view.View;
import android.view.Window;

/** Lays the window out edge to edge and styles its status and navigation bars. */
public interface BarStrategy {
    void apply(BarStyle statusBarStyle, BarStyle navigationBarStyle, Window window, View view, boolean statusBarDark, boolean navigationBarDark);
}
