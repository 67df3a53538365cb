/*
 * Drives Heytap push registration: ensureRegistered checks configuration, device brand and SDK
 * support, initializes the SDK, asks for notification permission on Android 13+, registers with a
 * PushRegistrationCallback and schedules delayed status checks. Each step writes a readable status
 * to the sdgj_oppo_push_v1 preferences under last_status, and getRegId reads reg_id from the same
 * file.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.heytap.msp.push.HeytapPushManager;

import java.util.Locale;

public abstract class OppoPushHelper {
    /**
     * Delays in milliseconds for the status checks, from immediately up to 20 seconds after
     * registering.
     */
    public static final long[] checkDelays = {0, 2000, 5000, 10000, 20000};
    /**
     * Bound to the main looper, so every delayed check runs on the main thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void ensureRegistered(Context context, String reason) {
        // Registration proceeds only with a non-blank key and secret and on an OPPO or realme
        // device. reason only labels status and log lines.
        if (StringUtil.isBlank("YOUR_OPPO_APP_KEY") || StringUtil.isBlank("YOUR_OPPO_APP_SECRET")) {
            saveStatus(context, "未配置 OPPO_APP_KEY/SECRET，需重新编译");
            Log.i("SDGJ_OppoPush", "skip (" + reason + "): not configured");
        } else if (!isOppoDevice()) {
            saveStatus(context, "非 OPPO/realme 机型");
            Log.i("SDGJ_OppoPush", "skip (" + reason + "): device=" + Build.MANUFACTURER + "/" + Build.BRAND);
        } else {
            // The callback and delayed checks get the application context, so they hold no
            // reference to the caller's Activity.
            Context applicationContext = context.getApplicationContext();
            saveStatus(context, "正在注册 OPPO 推送…(" + reason + ")");
            try {
                if (!HeytapPushManager.isSupportPush(applicationContext)) {
                    saveStatus(context, "本机不支持 OPPO 推送");
                    Log.w("SDGJ_OppoPush", "isSupportPush=false (" + reason + ")");
                    return;
                }
                HeytapPushManager.init(applicationContext, true);
                // API 33 is Android 13, where posting notifications needs a runtime permission; a
                // failure here is logged and registration still goes ahead.
                if (Build.VERSION.SDK_INT >= 33) {
                    try {
                        HeytapPushManager.requestNotificationPermission();
                    } catch (Exception e) {
                        Log.w("SDGJ_OppoPush", "requestNotificationPermission (" + reason + ")", e);
                    }
                }
                HeytapPushManager.register(applicationContext, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET", new PushRegistrationCallback(reason, applicationContext));
                // Re-check the registration state after each delay.
                for (long delay : checkDelays) {
                    mainHandler.postDelayed(new DelayedStatusCheck(applicationContext, reason, delay), delay);
                }
            } catch (Exception e) {
                // Any SDK exception ends up as a stored status with its message instead of
                // propagating.
                saveStatus(context, "初始化异常：" + e.getMessage());
                Log.e("SDGJ_OppoPush", "ensureRegistered (" + reason + ")", e);
            }
        }
    }

    /** OPPO hands the id to the registration callback, so asking again means registering again. */
    public static void requestRegId(Context context, String reason) {
        ensureRegistered(context, reason);
    }

    public static String getRegId(Context context) {
        String string = context.getApplicationContext().getSharedPreferences("sdgj_oppo_push_v1", Context.MODE_PRIVATE)
                .getString("reg_id", "");
        // Returns an empty string when no id has been stored.
        if (string == null) {
            return "";
        }
        return string;
    }

    public static void saveStatus(Context context, String status) {
        context.getApplicationContext().getSharedPreferences("sdgj_oppo_push_v1", Context.MODE_PRIVATE).edit().putString("last_status", status)
                .apply();
    }

    public static boolean isOppoDevice() {
        // Locale.ROOT keeps lowercasing independent of the device language; a match on either
        // manufacturer or brand counts.
        String manufacturer = Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        String brand = Build.BRAND.toLowerCase(Locale.ROOT);
        if (manufacturer.equals("oppo") || brand.equals("oppo")) {
            return true;
        }
        if (manufacturer.equals("realme")) {
            return true;
        }
        return brand.equals("realme");
    }
}
