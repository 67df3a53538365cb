/*
 * Sets one inset value on a WindowInsets.Builder. types is a platform WindowInsets.Type mask, as
 * TypeMapper.toPlatform produces.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class PlatformBridge {
    public static void apply(WindowInsets.Builder builder, int types, Insets insets) {
        builder.setInsets(types, insets);
    }
}
