/*
 * Handles the METER_REMINDER broadcast. When the stored config is enabled, it shows the reminder
 * notification, saves a copy of the config stamped with the fire time, and schedules the next
 * reminder from that copy. A disabled config or any other action leaves everything unchanged.
 */
package com.bribetro.sdgj.reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bribetro.sdgj.R;

import unnamed.AppHelper;
import unnamed.MeterReminderConfig;
import unnamed.Checks;
import unnamed.StateHelper;

public final class MeterReminderReceiver extends BroadcastReceiver {

   @Override
   public void onReceive(Context context, Intent intent) {
      String action;
      if (intent != null) {
         action = intent.getAction();
      } else {
         action = null;
      }

      if (Checks.areEqual(action, "com.bribetro.sdgj.action.METER_REMINDER")) {
         Context applicationContext = context.getApplicationContext();
         Context appContext = applicationContext.getApplicationContext();
         MeterReminderConfig config = StateHelper.loadReminderConfig(AppHelper.reminderPrefs(appContext));
         if (config.enabled) {
            String title = appContext.getString(R.string.meter_reminder_notif_title);
            String text = appContext.getString(R.string.meter_reminder_notif_text);
            AppHelper.showNotification(appContext, title, text);
            // The copy carries the fire time and is saved as JSON under "config_json" in
            // "sdgj_meter_reminder_v1".
            MeterReminderConfig firedConfig = MeterReminderConfig.withLastFiredAt(config, System.currentTimeMillis());
            appContext.getSharedPreferences("sdgj_meter_reminder_v1", Context.MODE_PRIVATE).edit().putString("config_json", firedConfig.toJson()).apply();

            // Only a scheduling failure is caught here; an exception from loading the config or
            // showing the notification propagates out of onReceive.
            try {
               // The base time is 2000 ms past now; a fire at time t passes t + 2000.
               AppHelper.scheduleReminder(appContext, firedConfig, System.currentTimeMillis() + 2000L);
            } catch (Exception e) {
               Log.e("SDGJ_Reminder", "schedule after fire failed", e);
            }
         }
      }
   }
}
