/*
 * Static one-line wrappers around Android notification channel calls, each tied to a fixed channel
 * id or setting. NotificationChannel exists only on Android 8.0 (API 26) and later.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;

public abstract class NotificationChannels {
    public static NotificationChannel getDefaultChannel(NotificationManager notificationManager) {
        // Returns null when no channel with this id has been created.
        return notificationManager.getNotificationChannel("default");
    }

    public static Notification.Builder newVivoPushBuilder(Context context) {
        // On Android 8.0 and later the notification shows only once vivo_push_channel has been
        // created through the NotificationManager.
        return new Notification.Builder(context, "vivo_push_channel");
    }

    public static NotificationChannel newMeterReminderChannel(String name) {
        // Default importance plays the channel sound but does not pop up on screen.
        return new NotificationChannel("meter_reminder_v1", name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void noOp() {
        // Intentionally empty.
    }

    public static void setHeytapChannelId(Notification.Builder builder) {
        // Replaces whatever channel id the builder was constructed with.
        builder.setChannelId("Heytap PUSH");
    }

    public static void setGreenLight(NotificationChannel notificationChannel) {
        // The color applies only when lights are also enabled on the channel.
        notificationChannel.setLightColor(Color.GREEN);
    }

    public static void deleteDefaultChannel(NotificationManager notificationManager) {
        notificationManager.deleteNotificationChannel("default");
    }

    public static NotificationChannel getVivoPushChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("vivo_push_channel");
    }

    public static NotificationChannel findVivoPushChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("vivo_push_channel");
    }

    public static NotificationChannel newVivoPushChannel(String name) {
        // One importance level above the meter reminder channel.
        return new NotificationChannel("vivo_push_channel", name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static void enableVibration(NotificationChannel notificationChannel) {
        notificationChannel.enableVibration(true);
    }

    public static void setPublicLockscreen(NotificationChannel notificationChannel) {
        // The full content shows on the lock screen.
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }
}
