/*
 * Exposes a platform WindowInsets object's system-gesture, mandatory-gesture and tappable-element
 * insets as InsetValues, converting each one on its first request and caching it for later calls.
 * inset() returns a fresh wrapper around the shifted platform insets, and stable insets passed in
 * are dropped.
 */
package unnamed;

import android.view.WindowInsets;

public class GestureInsetsImpl extends BaseInsetsImpl {
    /**
     * Null means not yet converted; each getter below fills its cache once per instance.
     */
    public InsetValues systemGestureCache = null;
    public InsetValues mandatoryGestureCache = null;
    public InsetValues tappableCache = null;

    public GestureInsetsImpl(InsetsCompat windowInsetsCompat, WindowInsets insets) {
        super(windowInsetsCompat, insets);
    }

    /**
     * Field initializers run after this super call, so the copy starts with empty caches and
     * converts again on demand.
     */
    public GestureInsetsImpl(InsetsCompat windowInsetsCompat, GestureInsetsImpl insets) {
        super(windowInsetsCompat, insets);
    }

    @Override
    public InsetValues mandatorySystemGestureInsets() {
        if (this.mandatoryGestureCache == null) {
            this.mandatoryGestureCache = InsetValues.fromPlatform(this.platformInsets.getMandatorySystemGestureInsets());
        }
        return this.mandatoryGestureCache;
    }

    @Override
    public InsetValues systemGestureInsets() {
        if (this.systemGestureCache == null) {
            this.systemGestureCache = InsetValues.fromPlatform(this.platformInsets.getSystemGestureInsets());
        }
        return this.systemGestureCache;
    }

    @Override
    public InsetValues tappableElementInsets() {
        if (this.tappableCache == null) {
            this.tappableCache = InsetValues.fromPlatform(this.platformInsets.getTappableElementInsets());
        }
        return this.tappableCache;
    }

    @Override
    public InsetsCompat inset(int left, int top, int right, int bottom) {
        return InsetsCompat.wrap(this.platformInsets.inset(left, top, right, bottom), null);
    }

    @Override
    public void setStableInsets(InsetValues stableInsets) {
        // Intentionally ignored.
    }
}
