/*
 * The constructor captures one request from the page. run performs it through
 * WebAppBridge.performWebdavRequest on whatever thread runs the task. It then builds a JavaScript
 * call from the callback id and the result and posts that call to the WebView.
 */
package unnamed;

import org.json.JSONObject;

/** Runs one WebDAV request off the UI thread, then hands the result to the page. */
public final class WebdavRequestTask implements Runnable {
    public final WebAppBridge bridge;
    public final String url;
    public final String method;
    public final String authorization;
    public final String contentType;
    public final String bodyBase64;
    public final String callbackId;

    public WebdavRequestTask(WebAppBridge bridge, String url, String method, String authorization, String contentType, String bodyBase64, String callbackId) {
        this.bridge = bridge;
        this.url = url;
        this.method = method;
        this.authorization = authorization;
        this.contentType = contentType;
        this.bodyBase64 = bodyBase64;
        this.callbackId = callbackId;
    }

    @Override
    public void run() {
        String result = WebAppBridge.performWebdavRequest(url, method, authorization, contentType, bodyBase64);
        // JSONObject.quote turns the id into a string literal. The result text is inserted as it
        // is, so it must already be a JavaScript value, and nothing is called when the page has no
        // handler.
        String js = "window.__onWebdavResult && window.__onWebdavResult(" + JSONObject.quote(callbackId) + ", " + result + ");";
        // evaluateJavascript must run on the WebView's thread, so the call is posted there.
        bridge.webView.post(() -> bridge.webView.evaluateJavascript(js, null));
    }
}
