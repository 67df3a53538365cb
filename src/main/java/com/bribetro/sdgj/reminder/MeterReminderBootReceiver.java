/*
 * After a device boot broadcast, reloads the meter reminder config and, if it is enabled,
 * schedules the next reminder from the current time. Any exception from loading or scheduling is
 * logged as a warning and swallowed.
 */
package com.bribetro.sdgj.reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import unnamed.AppHelper;
import unnamed.MeterReminderConfig;
import unnamed.Checks;
import unnamed.StateHelper;

public final class MeterReminderBootReceiver extends BroadcastReceiver {

   @Override
   public void onReceive(Context context, Intent intent) {
      String action;
      // A null intent gives a null action, which fails the equality check, so nothing happens.
      if (intent != null) {
         action = intent.getAction();
      } else {
         action = null;
      }

      if (Checks.areEqual(action, "android.intent.action.BOOT_COMPLETED")) {
         Context applicationContext = context.getApplicationContext();

         try {
            Context appContext = applicationContext.getApplicationContext();
            MeterReminderConfig config = StateHelper.loadReminderConfig(AppHelper.reminderPrefs(appContext));
            if (config.enabled) {
               // The current time is the base for computing the next reminder.
               AppHelper.scheduleReminder(appContext, config, System.currentTimeMillis());
            }
         } catch (Exception e) {
            Log.w("SDGJ_Reminder", "rescheduleAfterBoot skipped", e);
         }
      }
   }
}
