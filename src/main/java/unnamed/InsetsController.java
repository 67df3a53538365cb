/*
 * Subclasses set the light-bar bits for the Window stored here. The legacy classes edit the decor
 * view's visibility flags, and the API 30 classes use the window's insets controller.
 */
package unnamed;

import android.view.Window;

/** Switches the system bars between light (dark icons) and dark (light icons) appearance. */
public abstract class InsetsController {
    public final Window window;

    public InsetsController(Window window) {
        this.window = window;
    }

    public abstract void setLightStatusBars(boolean light);

    public abstract void setLightNavigationBars(boolean light);
}
