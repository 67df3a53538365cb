/*
 * Handles vivo push client callbacks. A clicked notification opens MainActivity, a new
 * registration ID is saved through VivoPushHelper, and a pass-through message is shown as a local
 * notification with a fixed title. Each callback does nothing further when its context is null.
 */
package com.bribetro.sdgj.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bribetro.sdgj.MainActivity;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import unnamed.AppHelper;
import unnamed.StringUtil;
import unnamed.VivoPushHelper;

public final class SdgjVivoPushReceiver extends OpenClientPushMessageReceiver {
   /**
    * The log call below uses a literal with the same value instead of this constant.
    */
   @Deprecated
   public static final String TAG = "SDGJ_VivoPushRx";

   @Override
   public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
      if (context == null) {
         return;
      }

      // FLAG_ACTIVITY_CLEAR_TOP reuses a MainActivity already in the task and closes the
      // activities above it.
      Intent intent = new Intent(context, MainActivity.class);
      // NEW_TASK is required when starting an activity from a receiver context.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      context.startActivity(intent);
   }

   @Override
   public void onReceiveRegId(Context context, String regId) {
      Log.i("SDGJ_VivoPushRx", "onReceiveRegId");
      if (context != null) {
         // The ID is passed on unchanged, including when it is null.
         VivoPushHelper.saveRegId(context, regId);
      }
   }

   @Override
   public void onTransmissionMessage(Context context, UnvarnishedMessage message) {
      if (context != null && message != null) {
         String content = message.getMessage();
         // Fall back to the target content when the message body is missing or blank
         if (content == null || StringUtil.isBlank(content)) {
            String targetContent = message.getTragetContent();
            if (targetContent == null || StringUtil.isBlank(targetContent)) {
               return;
            }

            content = targetContent;
         }

         // A blank body with a non-blank target content shows the target content; if both are
         // blank, no notification is shown.
         AppHelper.showNotification(context, "水电管家", content);
      }
   }
}
