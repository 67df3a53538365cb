/*
 * Gives page JavaScript in a WebView access to native services: push registration state for the
 * detected device vendor, saved preferences, browser and settings launches, export-file saving,
 * meter-reminder config and raw HTTP requests. Bridge calls arrive off the UI thread, so UI work
 * is posted to the activity with runOnUiThread, while plain reads answer synchronously. Settings
 * live in one private SharedPreferences file. Results go back as strings, booleans or JSON text,
 * with empty strings or ok:false objects marking failure, and asynchronous HTTP runs on a single
 * background thread.
 */
package unnamed;

import android.app.AlarmManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.bribetro.sdgj.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebAppBridge {
    /**
     * Pattern holder whose matches in export file names are replaced with underscores; it is built
     * in the static block.
     */
    public static final PatternHolder FILENAME_SANITIZER;
    public final MainActivity activity;
    public final WebView webView;
    public final SharedPreferences prefs;
    /**
     * A single worker thread, so async WebDAV requests run one at a time in the order they were
     * submitted.
     */
    public final ExecutorService executor;

    public WebAppBridge(MainActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
        this.prefs = activity.getSharedPreferences("sdgj_native_prefs_v1", Context.MODE_PRIVATE);
        this.executor = Executors.newSingleThreadExecutor();
    }

    @JavascriptInterface
    public final void login() {
        // A weak reference lets this shared static field point at the WebView without keeping it
        // alive after the activity goes away.
        JsBridge.webViewRef = new WeakReference<>(this.webView);
        // The follow-up work is posted to the UI thread because bridge methods are invoked off it.
        this.activity.runOnUiThread(new BridgeUiTask(this, 3));
    }

    @JavascriptInterface
    public final String getVivoPushRegId() {
        return getMobilePushRegId();
    }

    @JavascriptInterface
    public final String getMobilePushRegId() {
        Context context = this.activity.getApplicationContext();
        PushVendor pushType;
        // The vendor comes from device detection, checked in this order, so a device that matches
        // both checks takes the first branch.
        if (VivoPushHelper.isVivoDevice()) {
            pushType = PushVendor.VIVO;
        } else if (OppoPushHelper.isOppoDevice()) {
            pushType = PushVendor.OPPO;
        } else {
            pushType = PushVendor.NONE;
        }
        switch (pushType) {
            case NONE:
                // With no supported vendor the result is an empty string, not null.
                return "";
            case VIVO:
                return VivoPushHelper.getRegId(context);
            case OPPO:
                return OppoPushHelper.getRegId(context);
            default:
                Errors.noBranchMatched();
                return null;
        }
    }

    @JavascriptInterface
    public final boolean refreshVivoPushRegId() {
        return refreshMobilePushRegId();
    }

    @JavascriptInterface
    public final boolean refreshMobilePushRegId() {
        // Both checks must pass. True means a registration request was issued, not that an ID is
        // already available.
        if (AppUtil.isPushConfigured() && AppUtil.pushVendor() != PushVendor.NONE) {
            Context context = this.activity.getApplicationContext();
            switch (AppUtil.pushVendor()) {
                case NONE:
                    break;
                case VIVO:
                    VivoPushHelper.requestRegId(context, "js_refresh");
                    break;
                case OPPO:
                    OppoPushHelper.requestRegId(context, "js_refresh");
                    break;
                default:
                    Errors.noBranchMatched();
                    return false;
            }
            return true;
        }
        return false;
    }

    @JavascriptInterface
    public final String getVivoPushStatus() throws JSONException {
        return getMobilePushStatus();
    }

    @JavascriptInterface
    public final String getMobilePushStatus() throws JSONException {
        Context context = this.activity.getApplicationContext();
        JSONObject json = new JSONObject();
        // Locale.ROOT keeps the lower-casing independent of the device language.
        String vendorName = AppUtil.pushVendor().name().toLowerCase(Locale.ROOT);
        json.put("vendor", vendorName);
        String vendorLabel = "";
        switch (AppUtil.pushVendor()) {
            case NONE:
                break;
            case VIVO:
                vendorLabel = "vivo";
                break;
            case OPPO:
                vendorLabel = "OPPO";
                break;
            default:
                Errors.noBranchMatched();
                return null;
        }
        json.put("vendorLabel", vendorLabel);
        json.put("configured", AppUtil.isPushConfigured());
        // isSupportedDevice follows AppUtil.pushVendor(), while the two device flags come straight
        // from each helper's detection.
        json.put("isSupportedDevice", AppUtil.pushVendor() != PushVendor.NONE);
        json.put("isVivoDevice", VivoPushHelper.isVivoDevice());
        json.put("isOppoDevice", OppoPushHelper.isOppoDevice());
        String regId = "";
        switch (AppUtil.pushVendor()) {
            case NONE:
                break;
            case VIVO:
                regId = VivoPushHelper.getRegId(context);
                break;
            case OPPO:
                regId = OppoPushHelper.getRegId(context);
                break;
            default:
                Errors.noBranchMatched();
                return null;
        }
        json.put("regId", regId);
        json.put("regIdPresent", !StringUtil.isBlank(regId));
        String lastStatus = "";
        switch (AppUtil.pushVendor()) {
            case NONE:
                break;
            case VIVO:
                // Each vendor keeps its last status in its own preferences file under
                // "last_status"; a null read becomes an empty string.
                SharedPreferences vivoPrefs = context.getApplicationContext().getSharedPreferences("sdgj_vivo_push_v1", Context.MODE_PRIVATE);
                String vivoStatus = vivoPrefs.getString("last_status", "");
                if (vivoStatus == null) {
                    vivoStatus = "";
                }
                lastStatus = vivoStatus;
                break;
            case OPPO:
                SharedPreferences oppoPrefs = context.getApplicationContext().getSharedPreferences("sdgj_oppo_push_v1", Context.MODE_PRIVATE);
                String oppoStatus = oppoPrefs.getString("last_status", "");
                if (oppoStatus == null) {
                    oppoStatus = "";
                }
                lastStatus = oppoStatus;
                break;
            default:
                Errors.noBranchMatched();
                return null;
        }
        json.put("lastStatus", lastStatus);
        String device = "";
        switch (AppUtil.pushVendor()) {
            case VIVO:
                // The device string is the same for every vendor: manufacturer M, brand B and
                // model X give "M/B X".
                device = Build.MANUFACTURER + '/' + Build.BRAND + ' ' + Build.MODEL;
                break;
            case OPPO:
                device = Build.MANUFACTURER + '/' + Build.BRAND + ' ' + Build.MODEL;
                break;
            case NONE:
                device = Build.MANUFACTURER + '/' + Build.BRAND + ' ' + Build.MODEL;
                break;
            default:
                Errors.noBranchMatched();
                return null;
        }
        json.put("device", device);
        return json.toString();
    }

    @JavascriptInterface
    public final String getAuthApiBase() {
        // A stored override wins once trimmed and non-empty; otherwise the built-in default is
        // returned.
        String raw = this.prefs.getString("sdgj_auth_api_base_v1", null);
        String trimmed = raw != null ? StringUtil.trim(raw).toString() : null;
        String value = trimmed != null ? trimmed : "";
        if (value.length() > 0) {
            return value;
        }
        String defaultValue = "https://api.app-backend.example/sdgj/app/sdgj-api/";
        return StringUtil.trim(defaultValue).toString();
    }

    @JavascriptInterface
    public final boolean setAuthApiBase(String baseUrl) {
        try {
            // Input that is null or trims to empty removes the override, so getAuthApiBase falls
            // back to its default; other values are stored trimmed.
            String v = baseUrl != null ? StringUtil.trim(baseUrl).toString() : null;
            if (v == null) {
                v = "";
            }
            if (v.length() == 0) {
                this.prefs.edit().remove("sdgj_auth_api_base_v1").apply();
            } else {
                this.prefs.edit().putString("sdgj_auth_api_base_v1", v).apply();
            }
            return true;
        } catch (Exception exception) {
            return false;
        }
    }

    @JavascriptInterface
    public final boolean openInExternalBrowser(String url) {
        if (url == null || StringUtil.isBlank(url)) {
            return false;
        }
        String trimmed = StringUtil.trim(url).toString();
        if (!trimmed.startsWith("http://") && !trimmed.startsWith("https://")) {
            return false;
        }
        Uri uri;
        try {
            uri = Uri.parse(trimmed);
        } catch (Exception exception) {
            return false;
        }
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // BROWSABLE limits the match to activities that accept links from a browser context.
        intent.addCategory("android.intent.category.BROWSABLE");
        // Returns true once the launch is posted; whether any app handles it is not reported.
        this.activity.runOnUiThread(new BoundTask(this, 2, intent));
        return true;
    }

    @JavascriptInterface
    public final boolean hasPostNotificationsPermission() {
        // Before API 33 notifications need no runtime grant, so this reports true.
        if (Build.VERSION.SDK_INT < 33) {
            return true;
        }
        return CompatUtil.checkSelfPermission(this.activity, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED;
    }

    @JavascriptInterface
    public final void requestPostNotificationsPermission() {
        // Returns before the posted UI task runs, so the caller learns the outcome only by
        // checking again.
        this.activity.runOnUiThread(new BridgeUiTask(this, 1));
    }

    @JavascriptInterface
    public final boolean canScheduleExactAlarms() {
        // Exact alarms need no special access before API 31, so true is returned.
        if (Build.VERSION.SDK_INT < 31) {
            return true;
        }
        AlarmManager alarmManager = (AlarmManager) this.activity.getSystemService("alarm");
        return alarmManager.canScheduleExactAlarms();
    }

    @JavascriptInterface
    public final boolean openScheduleExactAlarmSettings() {
        // Below API 31 nothing is opened, yet true is still returned.
        if (Build.VERSION.SDK_INT < 31) {
            return true;
        }
        this.activity.runOnUiThread(new BridgeUiTask(this, 2));
        return true;
    }

    @JavascriptInterface
    public final boolean cycleAppAccentTheme() {
        this.activity.runOnUiThread(new BridgeUiTask(this, 0));
        return true;
    }

    @JavascriptInterface
    public final int getAppFontColorMode() {
        int raw = this.prefs.getInt("sdgj_app_font_color_mode_v1", 0);
        // Maps any stored int, negatives included, into 0..2: 4 gives 1, and -1 gives (-1 + 3) % 3
        // = 2.
        return ((raw % 3) + 3) % 3;
    }

    @JavascriptInterface
    public final boolean setAppFontColorMode(double mode) {
        // The raw double goes to the UI-thread task unchanged; the getter's modulo bounds whatever
        // ends up under that key.
        this.activity.runOnUiThread(new PreferenceUpdateTask(this, mode));
        return true;
    }

    @JavascriptInterface
    public final int getAppAccentThemeOrdinal() {
        SharedPreferences prefs = this.prefs;
        String migratedKey = "sdgj_app_accent_theme_v2_migrated";
        // One-time migration guarded by a flag. An existing v1 value is shifted up by one and
        // capped at 5, so 2 becomes 3 and 5 stays 5. The flag is written in the same edit, so
        // later calls skip the shift.
        if (!prefs.getBoolean(migratedKey, false)) {
            SharedPreferences.Editor editor = prefs.edit().putBoolean(migratedKey, true);
            String oldKey = "sdgj_app_accent_theme_v1";
            if (prefs.contains(oldKey)) {
                int next = prefs.getInt(oldKey, 0) + 1;
                int capped = next > 5 ? 5 : next;
                editor.putInt(oldKey, capped);
            }
            editor.apply();
        }
        int raw = prefs.getInt("sdgj_app_accent_theme_v1", 0);
        // Bounded to 0..5 the same way, so a stored -1 reads as 5.
        return ((raw % 6) + 6) % 6;
    }

    @JavascriptInterface
    public final boolean setAppAccentThemeOrdinal(double ordinal) {
        // The arguments are in the reverse order of setAppFontColorMode's task; the two
        // constructors are told apart by parameter order.
        this.activity.runOnUiThread(new PreferenceUpdateTask(ordinal, this));
        return true;
    }

    @JavascriptInterface
    public final String getAppVersionName() {
        try {
            Context context = this.activity;
            PackageManager packageManager = context.getPackageManager();
            PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), 0);
            String versionName = info.versionName;
            // An empty string stands for both a null version name and a lookup failure.
            return versionName == null ? "" : versionName;
        } catch (Exception exception) {
            return "";
        }
    }

    @JavascriptInterface
    public final String saveExportFile(String fileName, String mimeType, String base64Data) {
        String trimmed;
        if (fileName == null) {
            trimmed = "";
        } else {
            // Characters matched by the sanitizer become underscores, then the name is trimmed and
            // cut to 80 characters. A name that ends up blank becomes "export.csv".
            String safeName = FILENAME_SANITIZER.pattern.matcher(fileName).replaceAll("_");
            trimmed = StringUtil.take(80, StringUtil.trim(safeName).toString());
        }
        if (StringUtil.isBlank(trimmed)) {
            trimmed = "export.csv";
        }
        // A null or blank MIME type falls back to the generic binary type.
        String safeMime = mimeType != null ? mimeType : "";
        if (StringUtil.isBlank(safeMime)) {
            safeMime = "application/octet-stream";
        }
        if (base64Data == null) {
            return "";
        }
        byte[] bytes = null;
        try {
            // Malformed base64 is logged and reported as an empty path before anything is written.
            bytes = Base64.decode(base64Data, Base64.DEFAULT);
        } catch (Exception exception) {
            Log.e("SDGJ_WebView", "Failed to decode export payload", exception);
            return "";
        }
        try {
            if (Build.VERSION.SDK_INT >= 29) {
                ContentValues values = new ContentValues();
                // IS_PENDING=1 keeps the new Downloads entry hidden from other apps until the
                // bytes are written and the flag is cleared below.
                values.put("_display_name", trimmed);
                values.put("mime_type", safeMime);
                values.put("relative_path", Environment.DIRECTORY_DOWNLOADS + "/水电管家");
                values.put("is_pending", 1);
                ContentResolver resolver = this.activity.getContentResolver();
                Uri uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
                // A null insert or a null stream means nothing was written; the empty string is
                // the failure signal to JavaScript.
                if (uri == null) {
                    return "";
                }
                OutputStream output = resolver.openOutputStream(uri);
                if (output == null) {
                    return "";
                }
                try {
                    output.write(bytes);
                } catch (Throwable throwable) {
                    // On a write failure the stream goes to CompatUtil.closeFinally along with the
                    // failure, which is then rethrown to the outer catch.
                    CompatUtil.closeFinally(output, throwable);
                    throw throwable;
                }
                output.close();
                values.clear();
                // Clearing IS_PENDING publishes the entry once the data is complete.
                values.put("is_pending", 0);
                resolver.update(uri, values, null, null);
                // The media store may keep the file under another name when this one is taken.
                Cursor cursor = resolver.query(uri, new String[] {"_display_name"}, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst() && cursor.getString(0) != null) {
                        trimmed = cursor.getString(0);
                    }
                    cursor.close();
                }
                // The returned path is for display: the folder under Download plus the final
                // display name.
                return "/Download/水电管家/" + trimmed;
            }
            // Before API 29 the file is written straight into the public Downloads folder; a file
            // of the same name is overwritten, because FileOutputStream truncates it.
            File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File folder = new File(downloads, "水电管家");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File target = new File(folder, trimmed);
            FileOutputStream fileOutput = new FileOutputStream(target);
            try {
                fileOutput.write(bytes);
            } catch (Throwable throwable) {
                CompatUtil.closeFinally(fileOutput, throwable);
                throw throwable;
            }
            fileOutput.close();
            return "/Download/水电管家/" + trimmed;
        } catch (Exception exception) {
            Log.e("SDGJ_WebView", "Failed to save export file", exception);
            return "";
        }
    }

    @JavascriptInterface
    public final String meterReminderLoad() throws JSONException {
        Context context = this.activity.getApplicationContext();
        Context appCtx = context.getApplicationContext();
        String key = "config_json";
        SharedPreferences sdgj = appCtx.getSharedPreferences("sdgj_meter_reminder_v1", Context.MODE_PRIVATE);
        String sdgjConfig = sdgj.getString(key, "");
        if (sdgjConfig == null) {
            sdgjConfig = "";
        }
        // When the current config is blank, a non-blank config from the ydgj preferences file is
        // copied into the sdgj file.
        if (StringUtil.isBlank(sdgjConfig)) {
            SharedPreferences ydgj = appCtx.getSharedPreferences("ydgj_meter_reminder_v1", Context.MODE_PRIVATE);
            String old = ydgj.getString(key, "");
            if (old != null && !StringUtil.isBlank(old)) {
                // apply() updates the in-memory preferences at once, so the same-named file read
                // below already sees the copied value before it reaches disk.
                sdgj.edit().putString(key, old).apply();
            }
        }
        SharedPreferences prefs = context.getSharedPreferences("sdgj_meter_reminder_v1", Context.MODE_PRIVATE);
        String raw = prefs.getString(key, "");
        String value = raw == null ? "" : raw;
        // With no stored config a default is returned: disabled, daily at 09:00, dayOfWeek and
        // dayOfMonth 1, customEveryDays 7, lastFiredAt 0.
        if (StringUtil.isBlank(value)) {
            JSONObject json = new JSONObject();
            json.put("enabled", false);
            json.put("repeat", "daily");
            json.put("hour", 9);
            json.put("minute", 0);
            json.put("dayOfWeek", 1);
            json.put("dayOfMonth", 1);
            json.put("customEveryDays", 7);
            json.put("lastFiredAt", 0L);
            return json.toString();
        }
        // Stored text is parsed and serialized again, not returned raw.
        return MeterReminderConfig.parse(value).toJson();
    }

    @JavascriptInterface
    public final String meterReminderSave(String json) {
        // Every outcome inside this try is reported as JSON with an ok flag.
        try {
            if (json == null || StringUtil.isBlank(json)) {
                return "{\"ok\":false,\"error\":\"empty\"}";
            }
            Context context = this.activity.getApplicationContext();
            // The text is stored before it is parsed; a failure in either step ends up in the
            // catch below.
            MeterReminderStore.save(context, json);
            MeterReminderConfig parsed = MeterReminderConfig.parse(json);
            // An enabled reminder also requests a push registration ID for the detected vendor;
            // devices with no vendor only save.
            if (parsed.enabled) {
                PushVendor pushType;
                if (VivoPushHelper.isVivoDevice()) {
                    pushType = PushVendor.VIVO;
                } else if (OppoPushHelper.isOppoDevice()) {
                    pushType = PushVendor.OPPO;
                } else {
                    pushType = PushVendor.NONE;
                }
                switch (pushType) {
                    case NONE:
                        break;
                    case VIVO:
                        VivoPushHelper.requestRegId(context, "reminder_save");
                        break;
                    case OPPO:
                        OppoPushHelper.requestRegId(context, "reminder_save");
                        break;
                    default:
                        throw new UnexpectedBranchException();
                }
            }
            return "{\"ok\":true}";
        } catch (Exception exception) {
            String message = exception.getMessage();
            String safeMessage = message == null ? "error" : message;
            // Double quotes become single quotes before JSONObject.quote escapes the rest, so a
            // message bad "x" yields {"ok":false,"error":"bad 'x'"}.
            String safe = StringUtil.replace(safeMessage, "\"", "'");
            return "{\"ok\":false,\"error\":" + JSONObject.quote(safe) + "}";
        }
    }

    @JavascriptInterface
    public final String webdavRequest(String url, String method, String authorization, String contentType, String bodyBase64) {
        // Blocking variant that runs on the calling bridge thread; a missing url is answered with
        // status 0 without touching the network.
        if (url == null || StringUtil.isBlank(url)) {
            return "{\"ok\":false,\"status\":0,\"error\":\"url empty\"}";
        }
        return performWebdavRequest(url, method, authorization, contentType, bodyBase64);
    }

    @JavascriptInterface
    public final void webdavRequestAsync(final String url, final String method, final String authorization, final String contentType, final String bodyBase64, final String callbackId) {
        // A missing url or callback id drops the call silently, with no callback.
        if (url == null || StringUtil.isBlank(url) || callbackId == null || StringUtil.isBlank(callbackId)) {
            return;
        }
        // The task carries the callbackId with the request arguments and runs on the single
        // executor thread.
        this.executor.execute(new WebdavRequestTask(this, url, method, authorization, contentType, bodyBase64, callbackId));
    }

    /**
     * Performs one HTTP exchange and returns JSON text: ok and status from the response plus the
     * body as base64, or ok false, status 0 and an error message when an exception is thrown.
     */
    public static String performWebdavRequest(String url, String method, String authorization, String contentType, String bodyBase64) {
        JSONObject result = new JSONObject();
        try {
            URLConnection connection = new URL(url).openConnection();
            HttpURLConnection conn = (HttpURLConnection) connection;
            // A null or blank method falls back to GET; any other is upper-cased with Locale.ROOT,
            // so "put" becomes "PUT".
            String requestMethod = "GET";
            if (method != null) {
                String upper = method.toUpperCase(Locale.ROOT);
                if (!StringUtil.isBlank(upper)) {
                    requestMethod = upper;
                }
            }
            conn.setRequestMethod(requestMethod);
            // Connecting waits up to 15 s and each read up to 20 s; a timeout throws and ends up
            // in the catch as status 0.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(20000);
            conn.setInstanceFollowRedirects(true);
            conn.setDoInput(true);
            conn.setRequestProperty("Accept", "application/json,text/plain,*/*");
            // Authorization and Content-Type are sent only when non-blank.
            if (authorization != null && !StringUtil.isBlank(authorization)) {
                conn.setRequestProperty("Authorization", authorization);
            }
            if (contentType != null && !StringUtil.isBlank(contentType)) {
                conn.setRequestProperty("Content-Type", contentType);
            }
            // A body is written only for non-empty base64 input, and setDoOutput must come before
            // getOutputStream. Invalid base64 throws and becomes an ok:false reply.
            if (bodyBase64 != null && bodyBase64.length() != 0) {
                byte[] body = Base64.decode(bodyBase64, Base64.DEFAULT);
                conn.setDoOutput(true);
                OutputStream output = conn.getOutputStream();
                try {
                    output.write(body);
                } catch (Throwable throwable) {
                    CompatUtil.closeFinally(output, throwable);
                    throw throwable;
                }
                output.close();
            }
            // getResponseCode sends the request if it has not been sent yet and waits for the
            // status line.
            int status = conn.getResponseCode();
            InputStream stream;
            // 2xx bodies come from the input stream and all others from the error stream, which
            // can be null when there is no body.
            if (200 <= status && status < 300) {
                stream = conn.getInputStream();
            } else {
                stream = conn.getErrorStream();
            }
            byte[] bytes;
            if (stream == null) {
                bytes = new byte[0];
            } else {
                try {
                    // Reads to the end of the stream in 8 KB chunks; the buffer starts at the
                    // larger of 8192 and available().
                    ByteArrayOutputStream baos = new ByteArrayOutputStream(Math.max(8192, stream.available()));
                    byte[] buf = new byte[8192];
                    for (int read = stream.read(buf); read >= 0; read = stream.read(buf)) {
                        baos.write(buf, 0, read);
                    }
                    bytes = baos.toByteArray();
                } catch (Throwable throwable) {
                    CompatUtil.closeFinally(stream, throwable);
                    throw throwable;
                }
                stream.close();
            }
            // NO_WRAP keeps the base64 on one line inside a single JSON string; a 404 with a body
            // gives ok false, status 404 and that body encoded.
            String responseBody = Base64.encodeToString(bytes, Base64.NO_WRAP);
            result.put("ok", 200 <= status && status < 300);
            result.put("status", status);
            result.put("bodyBase64", responseBody);
            return result.toString();
        } catch (Exception exception) {
            // Transport failures, bad URLs and decode errors all report status 0, with the
            // exception message or "request error".
            try {
                result.put("ok", false);
                result.put("status", 0);
                String message = exception.getMessage();
                result.put("error", message != null ? message : "request error");
                return result.toString();
            } catch (JSONException jsonException) {
                throw rethrow(jsonException);
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Created once when the class loads, before any bridge call can sanitize a name.
        FILENAME_SANITIZER = new PatternHolder(1);
    }
}
