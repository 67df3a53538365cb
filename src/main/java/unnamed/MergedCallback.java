/*
 * The vivo push client calls onStateChanged after trying to turn push on, and state 0 means
 * success. On success it saves a progress status and asks for the registration id. The answer goes
 * to a PushRegistrationCallback that carries the same reason.
 */
package unnamed;

import android.content.Context;

import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

/** Told whether vivo push turned on; on success it asks for the registration id. */
public final class MergedCallback implements IPushActionListener {
    public String reason;
    public Context context;
    public Context appContext;
    public long packedSize;

    public long getPackedSize() {
        return packedSize;
    }

    @Override
    public void onStateChanged(int state) {
        // Any nonzero state stops here after saving a failure status that includes the state code,
        // so no id is requested.
        if (state != 0) {
            VivoPushHelper.saveStatus(context, "开启推送失败(state=" + state + ")");
            return;
        }
        VivoPushHelper.saveStatus(context, "推送已开启，正在获取 RegId…(" + reason + ")");
        PushClient.getInstance(appContext).getRegId(new PushRegistrationCallback(appContext, reason));
    }
}
