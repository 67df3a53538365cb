/*
 * Builds the main screen into a ComposeHost. The first call creates the WebView, its native bridge
 * and two state holders. Every call attaches the WebView, pads it below the status bar and hooks
 * both states to one repaint.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.webkit.WebView;

import com.bribetro.sdgj.MainActivity;

import java.lang.ref.WeakReference;

/**
 * Kind 1: the main screen. The page's WebView sits below the status bar, over the accent colour
 * that also shows behind the bar; the bar icons follow the font colour mode. Both repaint as soon
 * as their state changes, without reloading the page.
 */
public final class ContentLambda {
    /** The six accent themes, by ordinal. */
    public static final int[] ACCENTS = {0xFF2E7D32, 0xFF1565C0, 0xFF00897B, 0xFFEF6C00, 0xFF6A1B9A, 0xFFC62828};
    public final int kind;
    public final MainActivity activity;

    public ContentLambda(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void invoke(ComposeHost host) {
        // Created once per activity and reused, so a rebuilt host keeps the page that is already
        // loaded.
        if (activity.webView == null) {
            WebView webView = new WebView(activity);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            activity.webView = webView;
            // A weak reference, so this static field doesn't keep the WebView or its activity
            // alive.
            JsBridge.webViewRef = new WeakReference<>(webView);
            WebAppBridge bridge = new WebAppBridge(activity, webView);
            // Page scripts reach the bridge as window.SdgjNative.
            webView.addJavascriptInterface(bridge, "SdgjNative");
            webView.loadUrl("file:///android_asset/index.html");
            // Seeded from the bridge's saved values before the first repaint, which reads both
            // states.
            activity.primaryState = AppUtil.stateOf(bridge.getAppAccentThemeOrdinal());
            activity.secondaryState = AppUtil.stateOf(bridge.getAppFontColorMode());
        }
        // Skips the add when this host already holds the WebView.
        if (activity.webView.getParent() != host) {
            host.addView(activity.webView, ContentParams.DEFAULT);
        }
        host.setOnApplyWindowInsetsListener((view, insets) -> {
            // Top padding equal to the status-bar inset keeps the page under the bar, while the
            // host's accent background fills the space behind it.
            view.setPadding(0, insets.getSystemWindowInsetTop(), 0, 0);
            return insets;
        });
        Runnable repaint = () -> repaint(host);
        // Reassigned on each call, so only the latest host repaints.
        activity.primaryState.onChange = repaint;
        activity.secondaryState.onChange = repaint;
        repaint.run();
    }

    public void repaint(ComposeHost host) {
        // The ordinal must be 0 to 5; ordinal 1, for example, paints 0xFF1565C0.
        host.setBackgroundColor(ACCENTS[(Integer) activity.primaryState.getValue()]);
        int mode = (Integer) activity.secondaryState.getValue();
        // Example: mode 0 in night mode gives lightBar false, so the status-bar icons turn light.
        boolean dark = DarkModeCheck.INSTANCE.check(activity.getResources());
        // Mode 1 wants light icons, mode 2 dark ones; a light bar is the one with dark icons.
        boolean lightBar = mode == 0 ? !dark : mode == 2;
        InsetsController controller = Build.VERSION.SDK_INT >= 30
                ? new InsetsControllerApi30(activity.getWindow()) : new InsetsControllerApi26(activity.getWindow());
        controller.setLightStatusBars(lightBar);
    }
}
