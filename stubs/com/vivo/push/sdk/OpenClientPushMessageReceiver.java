/*
 * Stand-in for the vivo push SDK, which no registry here serves: a plain push service that only
 * has the members the app calls.
 */
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;

/**
 * Base of the app's push receiver: turns the service's broadcast (ACTION, with the extra "type"
 * and the extras of that type) into the three callbacks.
 */
public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.vivo.pushclient.action.RECEIVE";
    public static final String TYPE_NOTIFICATION_CLICKED = "notification_clicked";
    public static final String TYPE_REG_ID = "reg_id";
    public static final String TYPE_TRANSMISSION = "transmission";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION.equals(intent.getAction())) {
            return;
        }
        String type = intent.getStringExtra("type");
        if (TYPE_NOTIFICATION_CLICKED.equals(type)) {
            onNotificationMessageClicked(context, new UPSNotificationMessage());
        } else if (TYPE_REG_ID.equals(type)) {
            onReceiveRegId(context, intent.getStringExtra("reg_id"));
        } else if (TYPE_TRANSMISSION.equals(type)) {
            onTransmissionMessage(context, new UnvarnishedMessage(intent.getStringExtra("message"), intent.getStringExtra("target_content")));
        }
    }

    public abstract void onNotificationMessageClicked(Context context, UPSNotificationMessage message);

    public abstract void onReceiveRegId(Context context, String regId);

    public abstract void onTransmissionMessage(Context context, UnvarnishedMessage message);
}
