/*
 * Starts an activity from the bridge's MainActivity when run, so a failed start costs one log line
 * instead of a crash.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;

/** Kind 2: starts the intent from the bridge's activity; a failure is logged. */
public final class BoundTask implements Runnable {
    public final WebAppBridge bridge;
    public final int kind;
    public final Intent intent;

    public BoundTask(WebAppBridge bridge, int kind, Intent intent) {
        this.bridge = bridge;
        this.kind = kind;
        this.intent = intent;
    }

    @Override
    public void run() {
        try {
            bridge.activity.startActivity(intent);
        } catch (Exception e) {
            Log.w("SDGJ_WebView", "startActivity failed: " + intent, e);
        }
    }
}
