/*
 * Immutable wrapper: wrap builds a new one around the given insets on every call, and platform
 * returns the original object.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

/** Window insets as the app's listeners see them, over the platform's WindowInsets. */
public final class InsetsCompat {
    public final WindowInsets platform;

    public InsetsCompat(WindowInsets platform) {
        this.platform = platform;
    }

    /** view is the view the insets are for; nothing here reads it. */
    public static InsetsCompat wrap(WindowInsets insets, View view) {
        return new InsetsCompat(insets);
    }
}
