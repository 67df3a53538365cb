/*
 * Stand-in for the OPPO (HeyTap) push SDK, which no registry here serves: a plain push service
 * that only has the members the app calls. It registers the app and keeps the id it gave out in
 * the app's own preferences file "heytap_push_service".
 */
package com.heytap.msp.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.Locale;
import java.util.UUID;

public final class HeytapPushManager {
    /** Error code of a register call made before init. */
    public static final int CODE_NOT_INITIALIZED = -2;

    private static Context context;
    private static ICallBackResultService callback;

    private HeytapPushManager() {
    }

    /** The service ships on OPPO, realme and OnePlus devices. */
    public static boolean isSupportPush(Context context) {
        String maker = (Build.MANUFACTURER + "/" + Build.BRAND).toLowerCase(Locale.ROOT);
        return maker.contains("oppo") || maker.contains("realme") || maker.contains("oneplus");
    }

    public static void init(Context appContext, boolean debug) {
        context = appContext.getApplicationContext();
    }

    /** The service asks the user itself; this stand-in has no dialog to show. */
    public static void requestNotificationPermission() {
    }

    public static void register(Context appContext, String appKey, String appSecret, ICallBackResultService resultService) {
        callback = resultService;
        if (context == null || context != appContext.getApplicationContext()) {
            resultService.onError(CODE_NOT_INITIALIZED, "init not called", appContext.getPackageName(), "register");
            return;
        }
        SharedPreferences state = context.getSharedPreferences("heytap_push_service", Context.MODE_PRIVATE);
        String id = state.getString(appKey, "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "");
        }
        state.edit().putString(appKey, id).putString("last_key", appKey).apply();
        resultService.onRegister(0, id, context.getPackageName(), "success");
    }

    /** Hands the id given out at registration to the last callback again; nothing before that. */
    public static void getRegister() {
        if (context == null || callback == null) {
            return;
        }
        SharedPreferences state = context.getSharedPreferences("heytap_push_service", Context.MODE_PRIVATE);
        String id = state.getString(state.getString("last_key", ""), "");
        if (!id.isEmpty()) {
            callback.onRegister(0, id, context.getPackageName(), "success");
        }
    }
}
