/*
 * Stand-in for the vivo push SDK, which no registry here serves: a plain push service that only
 * has the members the app calls. The service's state (turned on, the id it gave out) is kept in
 * the app's own preferences file "vivo_push_service".
 */
package com.vivo.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.vivo.push.listener.IPushQueryActionListener;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;
import com.vivo.push.util.VivoPushException;

import java.util.Locale;
import java.util.UUID;

public final class PushClient {
    /** State code given to the turn-on listener when the client was not initialized. */
    public static final int STATE_NOT_INITIALIZED = 101;
    /** Failure code of a query made while push is off. */
    public static final int CODE_PUSH_OFF = 20001;

    private static PushClient instance;
    private final Context context;
    private PushConfig config;

    private PushClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushClient(context);
        }
        return instance;
    }

    /** The service ships on vivo and iQOO devices. */
    public boolean isSupport() {
        String maker = (Build.MANUFACTURER + "/" + Build.BRAND).toLowerCase(Locale.ROOT);
        return maker.contains("vivo") || maker.contains("iqoo");
    }

    public void initialize(PushConfig config) throws VivoPushException {
        if (config == null || !config.privacyStatementAgreed) {
            throw new VivoPushException("privacy statement not agreed");
        }
        this.config = config;
    }

    /** The app must declare a receiver for the service's broadcast. */
    public void checkManifest() throws VivoPushException {
        Intent intent = new Intent(OpenClientPushMessageReceiver.ACTION).setPackage(context.getPackageName());
        if (context.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty()) {
            throw new VivoPushException("no receiver for " + OpenClientPushMessageReceiver.ACTION);
        }
    }

    public void turnOnPush(IPushActionListener listener) throws VivoPushException {
        if (config == null) {
            listener.onStateChanged(STATE_NOT_INITIALIZED);
            return;
        }
        SharedPreferences state = state();
        String id = state.getString("reg_id", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "");
        }
        state.edit().putString("reg_id", id).putBoolean("on", true).apply();
        listener.onStateChanged(0);
    }

    public void getRegId(IPushQueryActionListener listener) {
        SharedPreferences state = state();
        if (state.getBoolean("on", false)) {
            listener.onSuccess(state.getString("reg_id", ""));
        } else {
            listener.onFail(CODE_PUSH_OFF);
        }
    }

    private SharedPreferences state() {
        return context.getSharedPreferences("vivo_push_service", Context.MODE_PRIVATE);
    }
}
