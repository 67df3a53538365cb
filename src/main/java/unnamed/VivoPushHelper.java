/*
 * Registers the app with the vivo push client and keeps its registration id and a readable status
 * line in private shared preferences. ensureRegistered runs the checks in order: credentials, vivo
 * or iQOO hardware, client support, initialization with privacy agreed, and manifest validation.
 * Only then does it turn on push with a MergedCallback. Each step overwrites last_status, so the
 * stored text always describes the most recent outcome. requestRegId and saveRegId fill in reg_id
 * as answers arrive.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vivo.push.PushClient;
import com.vivo.push.PushConfig;
import com.vivo.push.util.VivoPushException;

import java.util.Locale;

public abstract class VivoPushHelper {

    public static final long[] RETRY_DELAYS_MS = {0, 2000, 5000, 10000, 20000};

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static String getRegId(Context context) {
        // A missing key reads back as an empty string, never null.
        String s = context.getApplicationContext().getSharedPreferences("sdgj_vivo_push_v1", Context.MODE_PRIVATE).getString("reg_id", "");
        if (s == null) {
            s = "";
        }
        return s;
    }

    public static void saveRegId(Context context, String reg) {
        // Null becomes empty after the trim.
        String trimmed = reg != null ? StringUtil.trim(reg).toString() : null;
        if (trimmed == null) {
            trimmed = "";
        }
        // A blank id is ignored entirely: it is not stored and the status is not changed.
        if (trimmed.length() == 0) return;
        String clean = StringUtil.trim(trimmed).toString();
        if (clean.length() != 0) {
            context.getApplicationContext().getSharedPreferences("sdgj_vivo_push_v1", Context.MODE_PRIVATE).edit().putString("reg_id", clean).apply();
        }
        saveStatus(context, "RegId 已就绪");
        // Only the first eight characters of the id reach the log.
        Log.i("SDGJ_VivoPush", "regId ready, prefix=" + StringUtil.take(8, trimmed) + "…");
    }

    /**
     * apply() writes asynchronously, so a read straight after may still see the previous status.
     */
    public static void saveStatus(Context context, String status) {
        context.getApplicationContext().getSharedPreferences("sdgj_vivo_push_v1", Context.MODE_PRIVATE).edit().putString("last_status", status).apply();
    }

    public static boolean isVivoDevice() {
        String man = Build.MANUFACTURER;
        // Locale.ROOT keeps the lowercasing independent of the device language, so the comparisons
        // stay exact.
        String manLower = man.toLowerCase(Locale.ROOT);
        String brand = Build.BRAND;
        String brandLower = brand.toLowerCase(Locale.ROOT);
        // Either the manufacturer or the brand matching vivo or iqoo counts as a supported device.
        if (manLower.equals("vivo")) return true;
        if (brandLower.equals("vivo")) return true;
        if (manLower.equals("iqoo")) return true;
        return brandLower.equals("iqoo");
    }

    /** Asks the push service for the registration id again; the answer is saved as it comes. */
    public static void requestRegId(Context context, String reason) {
        Context app = context.getApplicationContext();
        PushClient.getInstance(app).getRegId(new PushRegistrationCallback(app, reason));
    }

    /**
     * Each early exit records a status and logs the reason it was given, so callers can see why
     * registration stopped.
     */
    public static void ensureRegistered(Context context, String reason) {
        if (StringUtil.isBlank("YOUR_VIVO_APP_ID") || StringUtil.isBlank("YOUR_VIVO_APP_KEY")) {
            saveStatus(context, "未配置 VIVO_APP_ID/KEY，需重新编译");
            Log.i("SDGJ_VivoPush", "skip (" + reason + "): not configured");
            return;
        }
        if (!isVivoDevice()) {
            saveStatus(context, "非 vivo/iQOO 机型");
            Log.i("SDGJ_VivoPush", "skip (" + reason + "): device=" + Build.MANUFACTURER + "/" + Build.BRAND);
            return;
        }
        Context app = context.getApplicationContext();
        saveStatus(context, "正在注册推送…(" + reason + ")");
        try {
            PushClient client = PushClient.getInstance(app);
            if (!client.isSupport()) {
                saveStatus(context, "本机不支持 vivo 推送");
                Log.w("SDGJ_VivoPush", "isSupport=false (" + reason + ")");
                return;
            }
            // The client has to be initialized with this config before the manifest check and
            // before turning push on.
            PushConfig config = new PushConfig.Builder().agreePrivacyStatement(true).build();
            client.initialize(config);
            try {
                client.checkManifest();
            } catch (VivoPushException pe) {
                String m = pe.getMessage();
                // A null exception message is replaced with a fixed hint so the stored status is
                // never left blank.
                if (m == null) m = "请核对 AppID/AppKey 与包名";
                saveStatus(context, "Manifest 校验失败：" + m);
                Log.e("SDGJ_VivoPush", "checkManifest (" + reason + ")", pe);
                return;
            }
            MergedCallback callback = new MergedCallback();
            callback.reason = reason;
            callback.context = context;
            callback.appContext = app;
            // The callback keeps both the original and the application context along with the
            // reason for its later handling.
            client.turnOnPush(callback);
        } catch (VivoPushException pe) {
            saveStatus(context, "初始化失败：" + pe.getMessage());
            Log.e("SDGJ_VivoPush", "ensureRegistered (" + reason + ")", pe);
        } catch (Exception pe) {
            saveStatus(context, "初始化异常：" + pe.getMessage());
            Log.e("SDGJ_VivoPush", "ensureRegistered (" + reason + ")", pe);
        }
    }
}
