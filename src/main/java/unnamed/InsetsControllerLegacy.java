/*
 * Both bar setters go through setFlag, which edits the decor view's system UI visibility flags.
 * The navigation setter does nothing here, and InsetsControllerApi26 overrides it.
 */
package unnamed;

import android.view.View;
import android.view.Window;

/** Below API 26: system UI visibility flags; only the status bar can be light. */
public class InsetsControllerLegacy extends InsetsController {
    public InsetsControllerLegacy(Window window) {
        super(window);
    }

    @Override
    public void setLightStatusBars(boolean light) {
        setFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light);
    }

    @Override
    public void setLightNavigationBars(boolean light) {
    }

    public final void setFlag(int flag, boolean on) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Reads the current flags and sets or clears only flag, keeping the rest. With flags
        // 0b0101 and flag 0b0010, on gives 0b0111 and off gives 0b0101.
        decor.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
    }
}
