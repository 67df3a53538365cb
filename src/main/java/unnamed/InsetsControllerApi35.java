/*
 * Adds nothing to InsetsControllerApi30, so both light-bar setters behave exactly as they do
 * there.
 */
package unnamed;

import android.view.Window;

/** API 35 and up: the same controller as API 30. */
public final class InsetsControllerApi35 extends InsetsControllerApi30 {
    public InsetsControllerApi35(Window window) {
        super(window);
    }
}
