/*
 * One static entry point turns the page's JSON into a stored config and a matching alarm state.
 */
package unnamed;

import android.content.Context;

public abstract class MeterReminderStore {
    /** Stores the config the page sent and sets the alarm for it, or cancels it when disabled. */
    public static void save(Context context, String json) {
        MeterReminderConfig config = MeterReminderConfig.parse(json);
        // Storing config.toJson() rather than the incoming text keeps the saved form as parse read
        // it. StateHelper.loadReminderConfig reads the same config_json key back.
        AppHelper.reminderPrefs(context).edit().putString("config_json", config.toJson()).apply();
        if (config.enabled) {
            // The current time is passed in, so scheduling is worked out against the moment of
            // saving.
            AppHelper.scheduleReminder(context, config, System.currentTimeMillis());
        } else {
            AppHelper.cancelReminder(context);
        }
    }
}
