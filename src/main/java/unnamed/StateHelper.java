/*
 * Two separate lookups: a saved-state owner tag found through OwnerLookup, and the reminder config
 * read from preferences.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import com.bribetro.sdgj.R;

public abstract class StateHelper {
    public static Object findSavedStateRegistryOwner(View view) {
        return OwnerLookup.findTag(view, R.id.view_tree_saved_state_registry_owner);
    }

    /** The stored reminder config, or the disabled default when none is stored. */
    public static MeterReminderConfig loadReminderConfig(SharedPreferences prefs) {
        String json = prefs.getString("config_json", "");
        // A missing key reads as the empty default, and whitespace-only text also counts as none.
        // Both give the default instead of reaching parse.
        if (json == null || StringUtil.isBlank(json)) {
            return new MeterReminderConfig(false, "daily", 9, 0, 1, 1, 7, 0L);
        }
        return MeterReminderConfig.parse(json);
    }
}
