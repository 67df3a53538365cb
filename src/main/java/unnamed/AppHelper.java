/*
 * Static helpers for meter reminders and notifications. scheduleReminder takes the next firing
 * time from nextReminderAt and sets one alarm that sends the reminder broadcast to
 * MeterReminderReceiver. cancelReminder removes that alarm by rebuilding the same PendingIntent,
 * so both must keep building it through reminderIntent. showNotification creates the push channel
 * when it is missing before it posts, so it can be called at any time. reminderPrefs names the one
 * private file that holds the reminder settings.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;

import com.bribetro.sdgj.MainActivity;
import com.bribetro.sdgj.R;
import com.bribetro.sdgj.reminder.MeterReminderReceiver;

import java.util.Calendar;

public abstract class AppHelper {
    public static Object findViewModelStoreOwner(View view) {
        return OwnerLookup.findTag(view, R.id.view_tree_view_model_store_owner);
    }

    public static SharedPreferences reminderPrefs(Context context) {
        // All reminder settings go to this one private file; renaming it would leave settings
        // saved under the old name unread.
        return context.getSharedPreferences("sdgj_meter_reminder_v1", Context.MODE_PRIVATE);
    }

    /** Sets the alarm for the first reminder time after baseMillis; exact when allowed. */
    public static void scheduleReminder(Context context, MeterReminderConfig config, long baseMillis) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Computed before the PendingIntent is built; every branch of nextReminderAt loops until
        // the time is later than baseMillis.
        long at = nextReminderAt(config, baseMillis);
        PendingIntent operation = reminderIntent(context);
        // Below API 31 exact alarms need no grant. From 31 on, an app without the grant falls back
        // to the inexact call, so the reminder may fire somewhat after the time that was computed.
        if (Build.VERSION.SDK_INT < 31 || alarmManager.canScheduleExactAlarms()) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, at, operation);
        } else {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, at, operation);
        }
    }

    public static void cancelReminder(Context context) {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(reminderIntent(context));
    }

    private static PendingIntent reminderIntent(Context context) {
        // A fixed action, target class and request code 0 give an equal PendingIntent on every
        // call, so a new schedule replaces the old alarm and cancel finds it.
        Intent intent = new Intent("com.bribetro.sdgj.action.METER_REMINDER").setClass(context, MeterReminderReceiver.class);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * The first time after baseMillis at hour:minute that fits the repeat rule: daily; weekly on
     * dayOfWeek (1 = Monday); monthly on dayOfMonth, clamped to the month's length; custom every
     * customEveryDays days counted from lastFiredAt, or from baseMillis when it is 0.
     */
    public static long nextReminderAt(MeterReminderConfig config, long baseMillis) {
        // Uses the default time zone, so hour and minute are local wall-clock time.
        Calendar at = Calendar.getInstance();
        // Only the custom rule counts from the last firing; every other rule, and a custom rule
        // that has never fired, starts from baseMillis's day.
        at.setTimeInMillis("custom".equals(config.repeat) && config.lastFiredAt > 0 ? config.lastFiredAt : baseMillis);
        at.set(Calendar.HOUR_OF_DAY, config.hour);
        at.set(Calendar.MINUTE, config.minute);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        if ("custom".equals(config.repeat)) {
            // At least 1, so a zero or negative setting still moves forward and the loop ends.
            int every = Math.max(1, config.customEveryDays);
            do {
                // Example: every 3 days, last fired on a Monday, base Thursday 10:00, time 09:00:
                // Thursday 09:00 is not after base, so the result is Sunday 09:00.
                at.add(Calendar.DAY_OF_MONTH, every);
            } while (at.getTimeInMillis() <= baseMillis);
        } else if ("monthly".equals(config.repeat)) {
            at.set(Calendar.DAY_OF_MONTH, 1);
            while (true) {
                // Each month is tried at its clamped day: dayOfMonth 31 is tried as January 31,
                // then February 28 or 29, then March 31, and the first one after baseMillis wins.
                at.set(Calendar.DAY_OF_MONTH, Math.min(config.dayOfMonth, at.getActualMaximum(Calendar.DAY_OF_MONTH)));
                if (at.getTimeInMillis() > baseMillis) {
                    break;
                }
                // Back to day 1 first, so the next pass clamps using the new month's length alone.
                at.set(Calendar.DAY_OF_MONTH, 1);
                at.add(Calendar.MONTH, 1);
            }
        } else {
            // Calendar counts Sunday as 1, so Monday = 1 becomes Calendar.MONDAY = 2.
            int weekday = config.dayOfWeek % 7 + 1;
            // Daily, and any repeat value not matched above, stops at the first day whose time is
            // after base. Weekly also needs the weekday to match, so it adds days until that
            // weekday comes round; for example dayOfWeek 7 maps to Calendar.SUNDAY, which is 1.
            while (at.getTimeInMillis() <= baseMillis
                    || ("weekly".equals(config.repeat) && at.get(Calendar.DAY_OF_WEEK) != weekday)) {
                at.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        return at.getTimeInMillis();
    }

    /** Posts a notification on the push channel; tapping it opens MainActivity. */
    public static void showNotification(Context context, String title, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A default channel, when present, is deleted on every post, so only the push channel
        // remains.
        if (NotificationChannels.getDefaultChannel(manager) != null) {
            NotificationChannels.deleteDefaultChannel(manager);
        }
        // Created only when missing, so vibration, lockscreen visibility and the light are set up
        // on the first post alone.
        if (NotificationChannels.findVivoPushChannel(manager) == null) {
            NotificationChannel channel = NotificationChannels.newVivoPushChannel(context.getString(R.string.app_name));
            NotificationChannels.enableVibration(channel);
            NotificationChannels.setPublicLockscreen(channel);
            channel.enableLights(true);
            NotificationChannels.setGreenLight(channel);
            manager.createNotificationChannel(channel);
        }
        // CLEAR_TOP brings an existing MainActivity forward instead of stacking a new one;
        // NEW_TASK allows the start from a non-activity context.
        Intent open = new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Notification notification = NotificationChannels.newVivoPushBuilder(context)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build();
        // The low 31 bits of the clock give a non-negative id that changes from post to post, so a
        // new notification doesn't replace an earlier one.
        manager.notify((int) (System.currentTimeMillis() & 0x7fffffff), notification);
    }
}
