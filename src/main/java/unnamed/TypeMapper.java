/*
 * Converts a compact inset-type mask into the platform's own type mask, for uses such as
 * PlatformBridge.apply.
 */
package unnamed;

import android.view.WindowInsets;

public final class TypeMapper {
    /**
     * Maps a mask of inset types, bit 0 status bars up to bit 7 display cutout, to the platform's
     * WindowInsets.Type mask.
     */
    public static int toPlatform(int types) {
        // The array order fixes what each input bit means, so reordering it changes every caller's
        // mask.
        int[] platform = {WindowInsets.Type.statusBars(), WindowInsets.Type.navigationBars(),
                WindowInsets.Type.captionBar(), WindowInsets.Type.ime(), WindowInsets.Type.systemGestures(),
                WindowInsets.Type.mandatorySystemGestures(), WindowInsets.Type.tappableElement(),
                WindowInsets.Type.displayCutout()};
        int result = 0;
        for (int i = 0; i < platform.length; i++) {
            // Each set input bit adds its platform type, so types 0b101 gives statusBars() |
            // captionBar(). Bits above 7 are ignored, and 0 gives 0.
            if ((types & (1 << i)) != 0) result |= platform[i];
        }
        return result;
    }
}
