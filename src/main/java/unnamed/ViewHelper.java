/*
 * Singleton that forwards resetView calls directly to ViewSupport.resetView.
 */
package unnamed;

import android.view.View;

public final class ViewHelper {
    public static final ViewHelper INSTANCE = new ViewHelper();

    public final void resetView(View view) {
        ViewSupport.resetView(view);
    }
}
