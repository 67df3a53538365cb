package unnamed;

import android.view.View;

/**
 * An interface to intercept window insets passing to the given view.
 */
public interface WindowInsetsListener {
    /**
     * Called when a set of window insets will be dispatched to the attached view.
     *
     * @param view currently attached view
     * @param insets insets to be passed to the attached view
     * @return insets to be used as final insets
     */
    InsetsCompat onApplyWindowInsets(View view, InsetsCompat insets);
}
