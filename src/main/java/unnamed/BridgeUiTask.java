/*
 * Each kind reads the activity from the bridge when the task runs. It then changes the accent
 * setting, launches a permission request or a settings screen, or starts a WeChat login, and it
 * reports a missing WeChat app back to the page.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.bribetro.sdgj.MainActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * A bridge job for the UI thread. Kind 0 cycles the accent theme, 1 asks for the notification
 * permission, 2 opens the exact-alarm settings, 3 starts a WeChat login.
 */
public final class BridgeUiTask implements Runnable {
    public final WebAppBridge bridge;
    public final int kind;

    public BridgeUiTask(WebAppBridge bridge, int kind) {
        this.bridge = bridge;
        this.kind = kind;
    }

    @Override
    public void run() {
        MainActivity activity = bridge.activity;
        switch (kind) {
            case 0:
                // Passes the next ordinal; PreferenceUpdateTask runs right here on this thread
                // rather than being posted.
                new PreferenceUpdateTask(bridge.getAppAccentThemeOrdinal() + 1, bridge).run();
                break;
            case 1:
                activity.resultLauncher.launch("android.permission.POST_NOTIFICATIONS");
                break;
            case 2:
                // The package URI opens the screen for this app alone; BoundTask catches the
                // failure on devices that lack the screen.
                Intent intent = new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM",
                        Uri.parse("package:" + activity.getPackageName()));
                new BoundTask(bridge, 2, intent).run();
                break;
            // Every kind other than 0 to 2 starts a login.
            default:
                IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
                api.registerApp("YOUR_WECHAT_APP_ID");
                // The page callback is checked before it is called, so a page that hasn't defined
                // it gets no script error.
                if (!api.isWXAppInstalled()) {
                    JsBridge.evaluate("window.__onWeChatLoginResult && window.__onWeChatLoginResult({ ok:false, error:'not_installed' });");
                    return;
                }
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // The state is returned with WeChat's reply to this request.
                req.state = "sdgj_login";
                api.sendReq(req);
        }
    }
}
