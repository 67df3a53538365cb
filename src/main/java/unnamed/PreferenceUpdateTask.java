/*
 * Each constructor fixes which preference the task writes and folds the number into range. run
 * stores the value and sets the matching StateHolder on the activity, whose change listener
 * repaints.
 */
package unnamed;

import com.bribetro.sdgj.MainActivity;

/** Saves the font colour mode (mod 3) or the accent ordinal (mod 6), and repaints at once. */
public final class PreferenceUpdateTask implements Runnable {
    public final WebAppBridge bridge;
    public final boolean accent;
    public final int value;

    public PreferenceUpdateTask(WebAppBridge bridge, double mode) {
        this.bridge = bridge;
        this.accent = false;
        // Truncates, then wraps into 0 to 2, so negatives wrap too: 4.7 gives 1 and -1 gives 2.
        this.value = (((int) mode) % 3 + 3) % 3;
    }

    /**
     * Taking the double first tells this accent constructor apart from the font one.
     */
    public PreferenceUpdateTask(double ordinal, WebAppBridge bridge) {
        this.bridge = bridge;
        this.accent = true;
        // The same wrapping into 0 to 5: 7 gives 1 and -2 gives 4.
        this.value = (((int) ordinal) % 6 + 6) % 6;
    }

    @Override
    public void run() {
        MainActivity activity = bridge.activity;
        if (accent) {
            // A value set now is already of the v2 numbering, so the migration must not touch it.
            bridge.prefs.edit().putInt("sdgj_app_accent_theme_v1", value)
                    .putBoolean("sdgj_app_accent_theme_v2_migrated", true).apply();
            activity.primaryState.setValue(value);
        } else {
            bridge.prefs.edit().putInt("sdgj_app_font_color_mode_v1", value).apply();
            activity.secondaryState.setValue(value);
        }
    }
}
