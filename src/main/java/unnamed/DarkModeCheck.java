/*
 * A shared, stateless check used when styling the bars. An undefined night mode counts as not
 * dark, because only NIGHT_YES matches.
 */
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;

public final class DarkModeCheck {
    public static final DarkModeCheck INSTANCE = new DarkModeCheck();

    /** Whether the resources are in night mode. */
    public boolean check(Resources resources) {
        return (resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
