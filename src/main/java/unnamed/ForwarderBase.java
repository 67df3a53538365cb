/*
 * Subclasses receive forwarded inset values, each with an int level, and write them into target.
 */
package unnamed;

import android.view.WindowInsets;

/** Builds platform WindowInsets, empty or starting from the source's. */
public abstract class ForwarderBase {
    public final WindowInsets.Builder target;

    public ForwarderBase() {
        this.target = new WindowInsets.Builder();
    }

    public ForwarderBase(ForwardSource source) {
        // Starts from the source's insets, so any values not forwarded keep their current
        // settings.
        this.target = new WindowInsets.Builder(source.toWindowInsets());
    }

    public abstract void forward(int level, ForwardedValue message);
}
