/*
 * onResult turns the permission answer into a JavaScript call on the activity's WebView.
 */
package unnamed;

import com.bribetro.sdgj.MainActivity;

/** Kind 1: hands the notification-permission answer to the page. */
public final class ResultCallback {
    public final int kind;
    public final MainActivity activity;

    public ResultCallback(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    public void onResult(Object granted) {
        // With no WebView yet, the answer is dropped.
        if (activity.webView != null) {
            // Boolean.TRUE.equals makes null or any non-Boolean result count as false. The page
            // function is called only if it exists.
            activity.webView.evaluateJavascript("window.__onPostNotificationsPermissionResult && window.__onPostNotificationsPermissionResult("
                    + (Boolean.TRUE.equals(granted) ? "true" : "false") + ")", null);
        }
    }
}
