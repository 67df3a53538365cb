/*
 * Covers meter-reading reminders end to end. The bridge loads and saves a JSON config in
 * sdgj_meter_reminder_v1, and a save either schedules or cancels one AlarmManager alarm whose time
 * AppHelper.scheduleReminder computes. The alarm's broadcast reaches MeterReminderReceiver, which
 * posts a notification, records the fire time and schedules the next alarm. The boot receiver
 * reschedules a stored enabled config. The time zone is fixed before each test so the wall-clock
 * dates in the rule test come out the same on any machine.
 */
package com.bribetro.sdgj.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.bribetro.sdgj.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBuild;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import unnamed.AppHelper;
import unnamed.MeterReminderConfig;
import unnamed.WebAppBridge;

/** Meter-reading reminders: the page's load and save, the alarm, the receivers. */
@RunWith(RobolectricTestRunner.class)
public class MeterReminderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private WebAppBridge bridge;

    @Before
    public void start() {
        // TimeZone.setDefault is process-wide, so at() and the hour and minute checks all use this
        // one local time.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        bridge = (WebAppBridge) shadowOf(activity.webView).getJavascriptInterface("SdgjNative");
    }

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Month is 1-based here and converted to Calendar's 0-based month; clear() zeroes seconds and
     * milliseconds, so results compare exactly with alarm times.
     */
    private static long at(int year, int month, int day, int hour) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, 0);
        return c.getTimeInMillis();
    }

    /**
     * Every config is enabled at 09:00; only the repeat rule, its day fields and lastFiredAt vary.
     */
    private static MeterReminderConfig config(String repeat, int dayOfWeek, int dayOfMonth, int everyDays, long lastFiredAt) {
        return new MeterReminderConfig(true, repeat, 9, 0, dayOfWeek, dayOfMonth, everyDays, lastFiredAt);
    }

    /**
     * base is the moment the rule counts from, and the result is the trigger time of the alarm it
     * set.
     */
    private long scheduled(MeterReminderConfig config, long base) {
        AppHelper.scheduleReminder(app, config, base);
        return shadowOf(alarms).getNextScheduledAlarm().triggerAtTime;
    }

    @Test
    public void loadGivesDefaultsLegacyCopyAndStoredConfig() throws Exception {
        // With nothing stored, load returns a full default config rather than an empty object.
        JSONObject defaults = new JSONObject(bridge.meterReminderLoad());
        assertFalse(defaults.getBoolean("enabled"));
        assertEquals("daily", defaults.getString("repeat"));
        assertEquals(7, defaults.getInt("customEveryDays"));

        // Only the legacy ydgj file holds a config: load returns it with missing fields filled
        // from defaults, such as dayOfMonth 1, and copies it into the sdgj file.
        prefs("ydgj_meter_reminder_v1").edit().putString("config_json", "{\"enabled\":true,\"repeat\":\"weekly\",\"hour\":20}").commit();
        JSONObject legacy = new JSONObject(bridge.meterReminderLoad());
        assertTrue(legacy.getBoolean("enabled"));
        assertEquals(20, legacy.getInt("hour"));
        assertEquals(1, legacy.getInt("dayOfMonth"));
        assertTrue(prefs("sdgj_meter_reminder_v1").getString("config_json", "").contains("weekly"));

        // Once the sdgj file holds a config, that one is read instead of the legacy copy.
        prefs("sdgj_meter_reminder_v1").edit().putString("config_json", "{\"repeat\":\"monthly\"}").commit();
        assertEquals("monthly", new JSONObject(bridge.meterReminderLoad()).getString("repeat"));
    }

    @Test
    public void saveStoresSchedulesAndCancels() throws Exception {
        // Blank input gives the fixed empty error; malformed JSON gives ok false with a non-empty
        // message.
        assertEquals("{\"ok\":false,\"error\":\"empty\"}", bridge.meterReminderSave(" "));
        JSONObject bad = new JSONObject(bridge.meterReminderSave("{\"enabled\":"));
        assertFalse(bad.getBoolean("ok"));
        assertFalse(bad.getString("error").isEmpty());

        assertEquals("{\"ok\":true}", bridge.meterReminderSave("{\"enabled\":true,\"repeat\":\"daily\",\"hour\":21,\"minute\":30}"));
        assertEquals(21, new JSONObject(prefs("sdgj_meter_reminder_v1").getString("config_json", "")).getInt("hour"));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        Calendar when = Calendar.getInstance();
        when.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(21, when.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, when.get(Calendar.MINUTE));
        // The trigger lies in the future whatever the current clock reads, so a 21:30 already past
        // today has to roll over to tomorrow.
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis());

        assertEquals("{\"ok\":true}", bridge.meterReminderSave("{\"enabled\":false}"));
        // Saving a disabled config cancels the pending alarm instead of leaving it to fire.
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
    }

    @Test
    public void enabledSaveAsksTheDevicePushVendorForItsId() {
        ShadowBuild.setManufacturer("vivo");
        // An enabled save also queries the current vendor's push id, which is why the vivo status
        // changes here.
        bridge.meterReminderSave("{\"enabled\":true}");
        // Push was never turned on here, so the vivo query fails and says so.
        assertTrue(prefs("sdgj_vivo_push_v1").getString("last_status", "").startsWith("查询 RegId 失败"));
    }

    @Test
    public void scheduleRuleFindsTheNextMatchingTime() {
        // 2024-03-10 is a Sunday and is the base for most cases below.
        long sunday10 = at(2024, 3, 10, 10);
        // daily: 09:00 the same day when the base (08:00) is earlier, otherwise the next day, so
        // 10:00 on the 10th gives the 11th.
        assertEquals(at(2024, 3, 10, 9), scheduled(config("daily", 1, 1, 7, 0), at(2024, 3, 10, 8)));
        assertEquals(at(2024, 3, 11, 9), scheduled(config("daily", 1, 1, 7, 0), sunday10));
        // dayOfWeek counts from 1 for Monday to 7 for Sunday: 1 gives Monday the 11th, 5 Friday
        // the 15th, and 7 the following Sunday, the 17th, because 09:00 on the 10th has passed.
        assertEquals(at(2024, 3, 11, 9), scheduled(config("weekly", 1, 1, 7, 0), sunday10));
        assertEquals(at(2024, 3, 17, 9), scheduled(config("weekly", 7, 1, 7, 0), sunday10));
        assertEquals(at(2024, 3, 15, 9), scheduled(config("weekly", 5, 1, 7, 0), sunday10));
        // monthly day 31 is clamped to the month's last day, so February 2024 gives the 29th; from
        // March 31 at 10:00, after that day's 09:00, it moves to April 30.
        assertEquals(at(2024, 2, 29, 9), scheduled(config("monthly", 1, 31, 7, 0), at(2024, 2, 10, 10)));
        assertEquals(at(2024, 4, 30, 9), scheduled(config("monthly", 1, 31, 7, 0), at(2024, 3, 31, 10)));
        // custom every 3 days from lastFiredAt March 1 steps through 4, 7, 10 (09:00 is before the
        // 10:00 base) to 13; lastFiredAt 0 gives the same date here.
        assertEquals(at(2024, 3, 13, 9), scheduled(config("custom", 1, 1, 3, at(2024, 3, 1, 9)), sunday10));
        assertEquals(at(2024, 3, 13, 9), scheduled(config("custom", 1, 1, 3, 0), sunday10));
    }

    @Test
    public void firedAlarmNotifiesSavesFireTimeAndReschedules() {
        // A prior channel named default is created so the assertion below can see the receiver
        // remove it.
        notifications.createNotificationChannel(new NotificationChannel("default", "old", NotificationManager.IMPORTANCE_LOW));
        bridge.meterReminderSave("{\"enabled\":true,\"repeat\":\"daily\",\"hour\":7}");
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        // The PendingIntent's saved intent shows the alarm targets MeterReminderReceiver
        // explicitly.
        Intent sent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(MeterReminderReceiver.class.getName(), sent.getComponent().getClassName());
        long before = System.currentTimeMillis();
        // fireAlarm sends the PendingIntent, and idling the main looper lets the receiver run.
        shadowOf(alarms).fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();

        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        // The reminder is posted on the vivo_push_channel id, not on a reminder-only channel.
        assertEquals("vivo_push_channel", posted.get(0).getChannelId());
        assertEquals(app.getString(com.bribetro.sdgj.R.string.meter_reminder_notif_title), shadowOf(posted.get(0)).getContentTitle());
        assertEquals(app.getString(com.bribetro.sdgj.R.string.meter_reminder_notif_text), shadowOf(posted.get(0)).getContentText());
        assertNull(notifications.getNotificationChannel("default"));
        // The stored lastFiredAt is no earlier than the time read just before firing.
        assertTrue(unnamed.StateHelper.loadReminderConfig(prefs("sdgj_meter_reminder_v1")).lastFiredAt >= before);
        assertNotNull(shadowOf(alarms).peekNextScheduledAlarm());
    }

    @Test
    public void disabledReminderFiresNothing() {
        // No config is stored, so the receiver treats the reminder as disabled: no notification
        // and no new alarm.
        new MeterReminderReceiver().onReceive(app, new Intent("com.bribetro.sdgj.action.METER_REMINDER"));
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
    }

    @Test
    public void bootReschedulesOnlyAnEnabledConfig() {
        MeterReminderBootReceiver boot = new MeterReminderBootReceiver();
        prefs("sdgj_meter_reminder_v1").edit().putString("config_json", "{\"enabled\":true}").commit();
        // LOCKED_BOOT_COMPLETED is ignored even with an enabled config; only BOOT_COMPLETED
        // reschedules, and unparsable JSON schedules nothing.
        boot.onReceive(app, new Intent("android.intent.action.LOCKED_BOOT_COMPLETED"));
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
        prefs("sdgj_meter_reminder_v1").edit().putString("config_json", "{broken").commit();
        boot.onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
        prefs("sdgj_meter_reminder_v1").edit().putString("config_json", "{\"enabled\":true}").commit();
        boot.onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNotNull(shadowOf(alarms).peekNextScheduledAlarm());
    }

    @Test
    public void configEqualityFollowsEveryField() {
        // A toJson and parse round trip gives an equal config with an equal hash; withLastFiredAt
        // or a different repeat breaks both equality and hash.
        MeterReminderConfig a = MeterReminderConfig.parse("{\"enabled\":true,\"repeat\":\"weekly\",\"dayOfWeek\":3}");
        MeterReminderConfig b = MeterReminderConfig.parse(a.toJson());
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        MeterReminderConfig fired = MeterReminderConfig.withLastFiredAt(a, 5L);
        assertNotEquals(a, fired);
        assertNotEquals(a.hashCode(), fired.hashCode());
        assertNotEquals(a, MeterReminderConfig.parse("{\"enabled\":true,\"repeat\":\"daily\",\"dayOfWeek\":3}"));
    }
}
