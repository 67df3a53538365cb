/*
 * Base for the per-API inset readers. Each keeps its owning InsetsCompat and the platform insets,
 * and subclasses supply the gesture, tappable-element and offset views of them.
 */
package unnamed;

import android.view.WindowInsets;

public abstract class BaseInsetsImpl {
    public final InsetsCompat host;
    public final WindowInsets platformInsets;

    public BaseInsetsImpl(InsetsCompat host, WindowInsets insets) {
        this.host = host;
        this.platformInsets = insets;
    }

    public BaseInsetsImpl(InsetsCompat host, BaseInsetsImpl other) {
        // Copies the other's platform insets rather than sharing them, and takes the new host.
        this(host, new WindowInsets(other.platformInsets));
    }

    public abstract InsetValues mandatorySystemGestureInsets();

    public abstract InsetValues systemGestureInsets();

    public abstract InsetValues tappableElementInsets();

    public abstract InsetsCompat inset(int left, int top, int right, int bottom);

    public abstract void setStableInsets(InsetValues stableInsets);
}
