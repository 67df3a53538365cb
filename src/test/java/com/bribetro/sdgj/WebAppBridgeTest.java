package com.bribetro.sdgj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.Base64;
import android.view.View;
import android.view.WindowInsetsController;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import unnamed.ContentLambda;
import unnamed.WebAppBridge;

/** Each job of the page's bridge, called on the bridge that MainActivity registered. */
@RunWith(RobolectricTestRunner.class)
public class WebAppBridgeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;
    private WebAppBridge bridge;
    private HttpServer server;

    @Before
    public void start() {
        startActivity();
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void startActivity() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        bridge = (WebAppBridge) shadowOf(activity.webView).getJavascriptInterface("SdgjNative");
    }

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private String lastJs() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity.webView).getLastEvaluatedJavascript();
    }

    @Test
    public void authApiBaseIsTrimmedAndClearedWhenBlank() {
        String fallback = bridge.getAuthApiBase();
        assertTrue(bridge.setAuthApiBase("  https://auth.test/api/ "));
        assertEquals("https://auth.test/api/", bridge.getAuthApiBase());
        assertTrue(bridge.setAuthApiBase("   "));
        assertEquals(fallback, bridge.getAuthApiBase());
        assertFalse(prefs("sdgj_native_prefs_v1").contains("sdgj_auth_api_base_v1"));
    }

    @Test
    public void externalBrowserOpensOnlyWebAddresses() {
        assertFalse(bridge.openInExternalBrowser(" "));
        assertFalse(bridge.openInExternalBrowser("ftp://files.test/a"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(bridge.openInExternalBrowser(" https://www.test/page "));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("https://www.test/page", started.getDataString());
    }

    @Test
    public void notificationPermissionAnswerReachesThePage() {
        assertFalse(bridge.hasPostNotificationsPermission());
        bridge.requestPostNotificationsPermission();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals("android.permission.POST_NOTIFICATIONS", request.requestedPermissions[0]);
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {0});
        assertTrue(bridge.hasPostNotificationsPermission());
        assertTrue(lastJs().endsWith("__onPostNotificationsPermissionResult(true)"));
    }

    @Test
    public void exactAlarmSettingsOpenForThisPackage() {
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        assertFalse(bridge.canScheduleExactAlarms());
        assertTrue(bridge.openScheduleExactAlarmSettings());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", started.getAction());
        assertEquals("package:com.bribetro.sdgj", started.getDataString());
    }

    @Test
    public void accentThemeMigratesSavesAndRepaintsWithoutReload() {
        prefs("sdgj_native_prefs_v1").edit().clear().putInt("sdgj_app_accent_theme_v1", 2).commit();
        startActivity();
        View host = (View) activity.webView.getParent();
        assertEquals(3, bridge.getAppAccentThemeOrdinal());
        assertEquals(ContentLambda.ACCENTS[3], ((ColorDrawable) host.getBackground()).getColor());
        assertTrue(bridge.setAppAccentThemeOrdinal(11));
        assertEquals(5, bridge.getAppAccentThemeOrdinal());
        assertTrue(bridge.cycleAppAccentTheme());
        assertEquals(0, bridge.getAppAccentThemeOrdinal());
        assertEquals(ContentLambda.ACCENTS[0], ((ColorDrawable) host.getBackground()).getColor());
        assertSame(host, activity.webView.getParent());
        assertEquals(0, shadowOf(activity.webView).getReloadInvocations());
    }

    @Test
    public void fontColorModeSetsTheStatusBarIcons() {
        WindowInsetsController bars = activity.getWindow().getInsetsController();
        assertTrue(bridge.setAppFontColorMode(2));
        assertEquals(2, bridge.getAppFontColorMode());
        assertTrue((bars.getSystemBarsAppearance() & WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS) != 0);
        assertTrue(bridge.setAppFontColorMode(4));
        assertEquals(1, bridge.getAppFontColorMode());
        assertEquals(0, bars.getSystemBarsAppearance() & WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    @Test
    public void versionNameComesFromTheManifest() {
        assertEquals("1.0", bridge.getAppVersionName());
    }

    @Test
    public void exportFileIsSavedToDownloadsUnderASafeName() throws Exception {
        MediaProvider media = Robolectric.setupContentProvider(MediaProvider.class, "media");
        String data = Base64.encodeToString("a,b\n".getBytes(StandardCharsets.UTF_8), 0);
        assertEquals("/Download/水电管家/bills_2024___.csv", bridge.saveExportFile("bills:2024*?\u0001.csv", "text/csv", data));
        assertEquals("a,b\n", new String(Files.readAllBytes(media.file.toPath()), StandardCharsets.UTF_8));
        assertEquals("Download/水电管家", media.row.getAsString("relative_path"));
        assertEquals(0, (int) media.row.getAsInteger("is_pending"));
        assertEquals("/Download/水电管家/export.csv", bridge.saveExportFile("  ", null, data));
        assertEquals("", bridge.saveExportFile("x.csv", "text/csv", "abcde"));
    }

    @Test
    public void webdavRequestsReachTheServerAndAnswerThePage() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String echo = exchange.getRequestMethod() + "|" + exchange.getRequestHeaders().getFirst("Authorization") + "|"
                    + exchange.getRequestHeaders().getFirst("Content-Type") + "|"
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] body = echo.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 207, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        String body = Base64.encodeToString("<d/>".getBytes(StandardCharsets.UTF_8), 2);
        JSONObject result = new JSONObject(bridge.webdavRequest(base + "/dav", "put", "Basic dTpw", "text/xml", body));
        assertTrue(result.getBoolean("ok"));
        assertEquals(207, result.getInt("status"));
        assertEquals("PUT|Basic dTpw|text/xml|<d/>", new String(Base64.decode(result.getString("bodyBase64"), 0), StandardCharsets.UTF_8));
        JSONObject missing = new JSONObject(bridge.webdavRequest(base + "/missing", null, null, null, null));
        assertFalse(missing.getBoolean("ok"));
        assertEquals(404, missing.getInt("status"));
        assertEquals("{\"ok\":false,\"status\":0,\"error\":\"url empty\"}", bridge.webdavRequest(" ", "GET", null, null, null));
        assertTrue(bridge.webdavRequest("http://127.0.0.1:1/", "GET", null, null, null).startsWith("{\"ok\":false,\"status\":0,\"error\":"));

        bridge.webdavRequestAsync(base + "/dav", "GET", null, null, null, "cb'1");
        bridge.executor.shutdown();
        assertTrue(bridge.executor.awaitTermination(10, TimeUnit.SECONDS));
        String js = lastJs();
        assertTrue(js, js.startsWith("window.__onWebdavResult && window.__onWebdavResult(\"cb'1\", {"));
        assertTrue(js, js.contains("\"status\":207"));
    }

    @Test
    public void legacyPreferencesAreCopiedOnlyIntoAnEmptyFile() {
        prefs("sdgj_native_prefs_v1").edit().clear().commit();
        prefs("ydgj_native_prefs_v1").edit().putString("sdgj_auth_api_base_v1", "https://old.test/").putInt("n", 4).commit();
        startActivity();
        assertEquals("https://old.test/", bridge.getAuthApiBase());
        assertEquals(4, prefs("sdgj_native_prefs_v1").getInt("n", 0));
        prefs("ydgj_native_prefs_v1").edit().putInt("n", 5).commit();
        startActivity();
        assertEquals(4, prefs("sdgj_native_prefs_v1").getInt("n", 0));
    }

    /** A MediaStore of one row and its file. */
    public static class MediaProvider extends ContentProvider {
        ContentValues row;
        File file;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            row = new ContentValues(values);
            file = new File(getContext().getCacheDir(), "export");
            return Uri.withAppendedPath(uri, "1");
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            row.putAll(values);
            return 1;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
