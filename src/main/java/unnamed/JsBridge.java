/*
 * evaluate can be called from any thread. It posts to a handler on the main looper and reads the
 * weakly held WebView only there; other code fills webViewRef.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

/** Runs JavaScript on the page's WebView from anywhere, on the main thread. */
public abstract class JsBridge {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Context appContext;
    public static WeakReference<WebView> webViewRef;

    public static void evaluate(String js) {
        mainHandler.post(() -> {
            // The weak reference lets the WebView be collected. If it is gone or was never set,
            // the script is dropped without error.
            WebView webView = webViewRef != null ? webViewRef.get() : null;
            if (webView != null) {
                webView.evaluateJavascript(js, null);
            }
        });
    }
}
