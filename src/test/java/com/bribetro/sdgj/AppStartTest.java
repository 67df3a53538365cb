/*
 * Launches MainActivity the way the home launcher does: the MAIN/LAUNCHER intent is resolved
 * through the package manager, the activity is built from that resolved intent, and the test
 * checks the lifecycle state, the loaded asset page and the JavaScript interface on the WebView.
 */
package com.bribetro.sdgj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import unnamed.LifecycleStage;
import unnamed.WebAppBridge;

/** The app's start, as the launcher does it; also the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void appStartsAndShowsThePageWithItsBridge() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SdgjApplication);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.bribetro.sdgj");
        // If no activity in this package declares MAIN with the LAUNCHER category, resolveActivity
        // returns null and the next line throws, so this also checks the launcher entry.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        // setup() runs create, start, resume and the visible step, which is why the state below
        // must read RESUMED.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();

        ShadowWebView page = shadowOf(activity.webView);
        Object bridge = page.getJavascriptInterface("SdgjNative");
        System.out.println("MainActivity " + activity.lifecycleRegistry.currentState + ", page " + page.getLastLoadedUrl()
                + ", JavaScript interface SdgjNative: " + bridge.getClass().getName());
        assertEquals(LifecycleStage.RESUMED, activity.lifecycleRegistry.currentState);
        assertEquals("file:///android_asset/index.html", page.getLastLoadedUrl());
        assertTrue(bridge instanceof WebAppBridge);
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
    }
}
