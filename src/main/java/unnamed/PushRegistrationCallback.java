/*
 * Records push registration outcomes for two vendors. A good OPPO registration saves the trimmed
 * id in private preferences and sets a ready status, and a good vivo query saves its id through
 * VivoPushHelper. Failures and errors write a status text only when no id is saved yet, so a later
 * failure never hides an earlier success. tag goes into the log lines, and the other OPPO
 * callbacks only log.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.heytap.msp.push.callback.ICallBackResultService;
import com.vivo.push.listener.IPushQueryActionListener;

// OPPO 推送注册回调与 vivo RegId 查询回调共用一个实现
public final class PushRegistrationCallback
    implements ICallBackResultService, IPushQueryActionListener {

    public final Context appContext;
    public final String tag;

    public PushRegistrationCallback(String tag, Context context) {
        this.tag = tag;
        appContext = context;
    }

    /**
     * Sets the same fields as the other constructor, with the parameters swapped.
     */
    public PushRegistrationCallback(Context context, String tag) {
        appContext = context;
        this.tag = tag;
    }

    @Override
    public void onRegister(int code, String registerID, String appPackage, String message) {
        Log.i("SDGJ_OppoPush", "onRegister (" + tag + ") code=" + code + " pkg=" + appPackage);
        // A nonzero code or a null or blank id counts as failure.
        if (code != 0 || registerID == null || StringUtil.isBlank(registerID)) {
            Context ctx = appContext;
            if (StringUtil.isBlank(OppoPushHelper.getRegId(ctx))) {
                String extra = ((registerID == null || StringUtil.isBlank(registerID)) ? null : registerID);
                // The status detail is the id when it is non-blank, else the message, else
                // nothing; code 0 with a blank id and a null message gives a status that shows
                // only the code.
                if (extra == null) extra = message != null ? message : "";
                OppoPushHelper.saveStatus(ctx,
                    "注册失败(code=" + code + ")" + (!StringUtil.isBlank(extra) ? " " + extra : ""));
            }
            return;
        }
        String trimmed = StringUtil.trim(registerID).toString();
        String prefix = (trimmed != null) ? trimmed : "";
        // An id that trims to nothing is dropped with no status change.
        if (prefix.length() == 0) {
            return;
        }
        Context ctx = appContext;
        String normalized = StringUtil.trim(prefix).toString();
        if (normalized.length() != 0) {
            // apply writes the reg_id key asynchronously, through the application context.
            ctx.getApplicationContext()
                .getSharedPreferences("sdgj_oppo_push_v1", Context.MODE_PRIVATE)
                .edit()
                .putString("reg_id", normalized)
                .apply();
        }
        OppoPushHelper.saveStatus(ctx, "RegistrationId 已就绪");
        // Only the first 8 characters of the id reach the log.
        Log.i("SDGJ_OppoPush", "regId ready, prefix=" + StringUtil.take(8, prefix) + "…");
    }

    @Override
    public void onUnRegister(int code, String appPackage, String message) {
        Log.i("SDGJ_OppoPush", "onUnRegister code=" + code + " pkg=" + appPackage);
    }

    @Override
    public void onError(int code, String message, String packageName, String type) {
        Log.w("SDGJ_OppoPush", "onError (" + tag + ") code=" + code + " msg=" + message);
        Context ctx = appContext;
        if (StringUtil.isBlank(OppoPushHelper.getRegId(ctx))) {
            OppoPushHelper.saveStatus(ctx,
                "推送错误(code=" + code + ")" + (message == null || StringUtil.isBlank(message) ? "" : " " + message));
        }
    }

    @Override
    public void onFail(Object code) {
        Log.w("SDGJ_VivoPush", "getRegId fail (" + tag + ") code=" + code);
        Context ctx = appContext;
        if (StringUtil.isBlank(VivoPushHelper.getRegId(ctx))) {
            // A null code shows as ?.
            VivoPushHelper.saveStatus(ctx,
                "查询 RegId 失败(code=" + (code == null ? "?" : code) + "), 稍后点刷新");
        }
    }

    @Override
    public void onSuccess(Object result) {
        String regId = (String) result;
        // A null or blank result is only logged; nothing is saved.
        if (regId == null || StringUtil.isBlank(regId)) {
            Log.d("SDGJ_VivoPush", "getRegId empty (" + tag + ")");
            return;
        }
        VivoPushHelper.saveRegId(appContext, regId);
        // Only the id's length is logged.
        Log.i("SDGJ_VivoPush", "getRegId ok (" + tag + ") len=" + regId.length());
    }

    @Override
    public void onSetPushTime(int code, String pushTime) {
        Log.d("SDGJ_OppoPush", "onSetPushTime code=" + code + " pushTime=" + pushTime);
    }

    @Override
    public void onGetPushStatus(int code, int status) {
        Log.d("SDGJ_OppoPush", "onGetPushStatus code=" + code + " status=" + status);
    }

    @Override
    public void onGetNotificationStatus(int code, int status) {
        Log.d("SDGJ_OppoPush", "onGetNotificationStatus code=" + code + " status=" + status);
    }
}
