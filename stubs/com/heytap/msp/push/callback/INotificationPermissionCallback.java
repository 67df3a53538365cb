/*
 * Stand-in for the OPPO (HeyTap) push SDK, which no registry here serves: only the members that
 * the app calls.
 */
package com.heytap.msp.push.callback;

/** Answer to a notification-permission request made through the push service. */
public interface INotificationPermissionCallback {
    void onSuccess();

    void onFail(int code, String message);
}
