/*
 * resetPivot exists from API 28, so callers must check the version before using this.
 */
package unnamed;

import android.view.View;

public final class ViewSupport {
    /** Puts the view's pivot back at its default, the centre. */
    public static void resetView(View view) {
        view.resetPivot();
    }
}
