/*
 * Each check does nothing once OPPO push has issued a registration id. Otherwise it asks for one
 * again, and the check scheduled with the last delay also records a waiting status that names its
 * reason.
 */
package unnamed;

import android.content.Context;

import com.heytap.msp.push.HeytapPushManager;

/** One of the checks that follow an OPPO registration, each after its own delay. */
public final class DelayedStatusCheck implements Runnable {
    public final Context appContext;
    public final String reason;
    public final long delay;

    public DelayedStatusCheck(Context appContext, String reason, long delay) {
        this.appContext = appContext;
        this.reason = reason;
        this.delay = delay;
    }

    @Override
    public void run() {
        if (!StringUtil.isBlank(OppoPushHelper.getRegId(appContext))) {
            return;
        }
        HeytapPushManager.getRegister();
        long[] delays = OppoPushHelper.checkDelays;
        // The delay is matched by value against the last entry of checkDelays, and the id is read
        // again after the new request.
        if (delay == delays[delays.length - 1] && StringUtil.isBlank(OppoPushHelper.getRegId(appContext))) {
            OppoPushHelper.saveStatus(appContext, "仍在等待 RegistrationId…(" + reason + ")");
        }
    }
}
