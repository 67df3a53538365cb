/*
 * Exercises device-vendor push: the application's onCreate picks vivo or OPPO from Build
 * manufacturer or brand, registers, and writes reg_id and last_status into a per-vendor preference
 * file named sdgj_<vendor>_push_v1. The bridge reads those files for the page, while the
 * registration callbacks and the vivo broadcast receiver update them. The status and regId helpers
 * read the files directly, so assertions do not depend on the bridge. Robolectric runs onCreate
 * before each test, so start-up statuses already exist when a test begins.
 */
package com.bribetro.sdgj.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.bribetro.sdgj.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.time.Duration;
import java.util.List;

import unnamed.MergedCallback;
import unnamed.PushRegistrationCallback;
import unnamed.WebAppBridge;

/** vivo and OPPO push: registration at start, the page's calls, the vivo receiver. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * A missing entry reads as the empty string, so an assertion on "" also covers a key that was
     * never written.
     */
    private String status(String vendor) {
        return prefs("sdgj_" + vendor + "_push_v1").getString("last_status", "");
    }

    private String regId(String vendor) {
        return prefs("sdgj_" + vendor + "_push_v1").getString("reg_id", "");
    }

    /**
     * Each call builds a new MainActivity, which registers a new bridge; it is fetched back from
     * the WebView under the name the page uses.
     */
    private WebAppBridge bridge() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return (WebAppBridge) shadowOf(activity.webView).getJavascriptInterface("SdgjNative");
    }

    /**
     * Action and package are set so only this app's receiver for that action gets it; idling the
     * main looper runs onReceive before the caller asserts.
     */
    private void broadcast(Intent intent) {
        app.sendBroadcast(intent.setAction("com.vivo.pushclient.action.RECEIVE").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void otherMakersGetNoPush() throws Exception {
        // No maker is set, so the default build matches neither vendor and start-up has written a
        // refusal status into both files.
        assertEquals("非 vivo/iQOO 机型", status("vivo"));
        assertEquals("非 OPPO/realme 机型", status("oppo"));
        WebAppBridge bridge = bridge();
        assertEquals("", bridge.getMobilePushRegId());
        // With no vendor to ask, refresh reports false and the id stays empty.
        assertFalse(bridge.refreshMobilePushRegId());
        JSONObject json = new JSONObject(bridge.getMobilePushStatus());
        assertEquals("none", json.getString("vendor"));
        assertFalse(json.getBoolean("configured"));
        assertFalse(json.getBoolean("isSupportedDevice"));
        assertEquals("", json.getString("lastStatus"));
    }

    @Test
    public void vivoDeviceRegistersAtStartAndReportsToThePage() throws Exception {
        // The manufacturer changes after start-up already ran, so onCreate is called again to
        // register against the new value.
        ShadowBuild.setManufacturer("vivo");
        app.onCreate();
        assertEquals("RegId 已就绪", status("vivo"));
        String id = regId("vivo");
        assertFalse(id.isEmpty());

        WebAppBridge bridge = bridge();
        assertEquals(id, bridge.getVivoPushRegId());
        assertTrue(bridge.refreshVivoPushRegId());
        JSONObject json = new JSONObject(bridge.getVivoPushStatus());
        assertEquals("vivo", json.getString("vendor"));
        assertEquals("vivo", json.getString("vendorLabel"));
        assertTrue(json.getBoolean("configured"));
        assertTrue(json.getBoolean("isVivoDevice"));
        assertFalse(json.getBoolean("isOppoDevice"));
        assertTrue(json.getBoolean("regIdPresent"));
        assertEquals("RegId 已就绪", json.getString("lastStatus"));
        // The device field begins with the manufacturer followed by a slash.
        assertTrue(json.getString("device").startsWith("vivo/"));
    }

    @Test
    public void oppoDeviceRegistersAndChecksBackLater() throws Exception {
        // Brand alone selects OPPO; the manufacturer is left at its default.
        ShadowBuild.setBrand("realme");
        app.onCreate();
        assertEquals("RegistrationId 已就绪", status("oppo"));
        String id = regId("oppo");
        assertFalse(id.isEmpty());
        JSONObject json = new JSONObject(bridge().getMobilePushStatus());
        assertEquals("OPPO", json.getString("vendorLabel"));
        assertEquals(id, json.getString("regId"));

        // A lost id is asked for again by the next check.
        prefs("sdgj_oppo_push_v1").edit().remove("reg_id").commit();
        // Two seconds of simulated time let the scheduled follow-up check run, and it stores the
        // same id again, so the check asks a source that still holds it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(id, regId("oppo"));
        // Once the service has no id either, the last check says it is still waiting.
        prefs("sdgj_oppo_push_v1").edit().remove("reg_id").commit();
        // Clearing heytap_push_service as well leaves the follow-up checks with no id to find.
        prefs("heytap_push_service").edit().clear().commit();
        // Twenty seconds run past the last scheduled check, whose status ends with the trigger
        // that began the checks, app_start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals("仍在等待 RegistrationId…(app_start)", status("oppo"));
    }

    @Test
    public void failuresSayWhyUntilAnIdIsStored() {
        // One callback serves both vendors: onRegister and onError write the oppo file, onSuccess
        // and onFail write the vivo file.
        PushRegistrationCallback callback = new PushRegistrationCallback("t", app);
        // A non-zero code with a blank id is a failure, and the last argument is appended to the
        // status.
        callback.onRegister(3, " ", "pkg", "x");
        assertEquals("注册失败(code=3) x", status("oppo"));
        // A null message leaves only the code in the status.
        callback.onError(7, null, "pkg", "register");
        assertEquals("推送错误(code=7)", status("oppo"));
        callback.onFail(20001);
        assertEquals("查询 RegId 失败(code=20001), 稍后点刷新", status("vivo"));

        // Both context fields are set by hand before use; a non-zero state from onStateChanged
        // writes a vivo failure status.
        MergedCallback turnOn = new MergedCallback();
        turnOn.context = app;
        turnOn.appContext = app;
        turnOn.onStateChanged(101);
        assertEquals("开启推送失败(state=101)", status("vivo"));

        // Code 0 stores the trimmed id; once each vendor holds an id, the failure calls that
        // follow change neither the ids nor the ready statuses.
        callback.onRegister(0, " id-1 ", "pkg", "ok");
        callback.onSuccess("id-2");
        callback.onRegister(3, null, "pkg", "x");
        callback.onError(7, "y", "pkg", "register");
        callback.onFail(1);
        assertEquals("id-1", regId("oppo"));
        assertEquals("RegistrationId 已就绪", status("oppo"));
        assertEquals("id-2", regId("vivo"));
        assertEquals("RegId 已就绪", status("vivo"));
    }

    @Test
    public void vivoReceiverOpensTheAppAndSavesIds() {
        // A notification_clicked broadcast starts MainActivity in a new task and clears activities
        // above it.
        broadcast(new Intent().putExtra("type", "notification_clicked"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, opened.getFlags());

        // A blank reg_id is ignored, while a non-blank one is trimmed before it is stored.
        broadcast(new Intent().putExtra("type", "reg_id").putExtra("reg_id", " "));
        assertEquals("", regId("vivo"));
        broadcast(new Intent().putExtra("type", "reg_id").putExtra("reg_id", " abc "));
        assertEquals("abc", regId("vivo"));
    }

    @Test
    public void vivoPassThroughMessageShowsANotification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // With an empty target_content nothing is posted; a blank message does not stop the post,
        // whose text is target_content and whose title is the app name.
        broadcast(new Intent().putExtra("type", "transmission").putExtra("message", " ").putExtra("target_content", ""));
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        broadcast(new Intent().putExtra("type", "transmission").putExtra("message", " ").putExtra("target_content", "open://bills"));
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("水电管家", shadowOf(posted.get(0)).getContentTitle());
        assertEquals("open://bills", shadowOf(posted.get(0)).getContentText());
    }
}
