/*
 * Shared layout parameters that make a child fill its parent in both directions.
 */
package unnamed;

import android.view.ViewGroup;

public abstract class ContentParams {
    public static final ViewGroup.LayoutParams DEFAULT = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
}
