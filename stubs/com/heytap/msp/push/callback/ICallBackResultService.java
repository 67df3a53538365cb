/*
 * Stand-in for the OPPO (HeyTap) push SDK, which no registry here serves: only the members that
 * the app calls.
 */
package com.heytap.msp.push.callback;

/** Answers of the push service to registration and its other requests. */
public interface ICallBackResultService {
    void onRegister(int code, String registerID, String appPackage, String message);

    void onUnRegister(int code, String appPackage, String message);

    void onError(int code, String message, String packageName, String type);

    void onSetPushTime(int code, String pushTime);

    void onGetPushStatus(int code, int status);

    void onGetNotificationStatus(int code, int status);
}
