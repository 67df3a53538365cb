/*
 * Two fixed colors made with Color.argb: a mostly opaque white and a half-transparent near-black.
 */
package unnamed;

import android.graphics.Color;

/** Scrims behind the navigation bar where the system can't keep its icons readable. */
public abstract class ScrimColors {
    public static final int light = Color.argb(0xe6, 0xff, 0xff, 0xff);
    public static final int dark = Color.argb(0x80, 0x1b, 0x1b, 0x1b);
}
