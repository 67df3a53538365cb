/*
 * Checks the WeChat login round trip: the bridge's login() records the page WebView in
 * JsBridge.webViewRef, and WXEntryActivity.onResp turns an SDK response into a
 * window.__onWeChatLoginResult call evaluated on that page before the activity finishes.
 */
package com.bribetro.sdgj.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.bribetro.sdgj.MainActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.JsBridge;
import unnamed.WebAppBridge;

/** WeChat login: the page's request, and the answer that WXEntryActivity hands back to it. */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {
    private WebView page;

    @Before
    public void start() {
        // Setting up MainActivity before each test makes this WebView the page that answers reach,
        // even without calling login first.
        page = Robolectric.buildActivity(MainActivity.class).setup().get().webView;
    }

    private String answer(BaseResp resp) {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.onResp(resp);
        // onResp finishes the entry activity whatever the response type.
        assertTrue(entry.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(page).getLastEvaluatedJavascript();
    }

    private static SendAuth.Resp auth(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        return resp;
    }

    @Test
    public void loginWithoutWeChatTellsThePageItIsNotInstalled() {
        // Clearing the reference shows that login itself stores the page; WeChat is not installed
        // under Robolectric, so login reports not_installed.
        JsBridge.webViewRef = null;
        ((WebAppBridge) shadowOf(page).getJavascriptInterface("SdgjNative")).login();
        assertSame(page, JsBridge.webViewRef.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("window.__onWeChatLoginResult && window.__onWeChatLoginResult({ ok:false, error:'not_installed' });",
                shadowOf(page).getLastEvaluatedJavascript());
    }

    @Test
    public void authAnswersReachThePage() {
        // The code is escaped for a single-quoted JS string, with quote, backslash and newline
        // each backslashed; -2 maps to cancel, and any other code, or a success with a blank code,
        // gives err_ plus the code.
        assertTrue(answer(auth(0, "a'b\\c\n")).endsWith("({ ok:true, code:'a\\'b\\\\c\\n' });"));
        assertTrue(answer(auth(-2, null)).endsWith("({ ok:false, error:'cancel' });"));
        assertTrue(answer(auth(-4, null)).endsWith("({ ok:false, error:'err_' + -4 });"));
        assertTrue(answer(auth(0, "  ")).endsWith("({ ok:false, error:'err_' + 0 });"));
    }

    @Test
    public void otherAnswersOnlyFinish() {
        String before = shadowOf(page).getLastEvaluatedJavascript();
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        // A non-auth response evaluates no script, so the last evaluated one is unchanged.
        assertEquals(before, answer(shared));
    }
}
