/*
 * Both methods search upward from a view for a tag; findLifecycleOwner uses the lifecycle-owner
 * tag id.
 */
package unnamed;

import android.view.View;

import com.bribetro.sdgj.R;

/** Reads a view-tree owner tag from the view or the nearest parent view that has it. */
public abstract class OwnerLookup {
    public static Object findLifecycleOwner(View view) {
        return findTag(view, R.id.view_tree_lifecycle_owner);
    }

    public static Object findTag(View view, int key) {
        // The walk climbs getParent while the parent is a View, so it ends at the root's non-View
        // parent or at null. The nearest tagged view wins.
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            Object tag = ((View) v).getTag(key);
            if (tag != null) {
                return tag;
            }
        }
        return null;
    }
}
