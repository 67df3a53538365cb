/*
 * Receives results from the WeChat SDK and forwards login outcomes to the web page. An IWXAPI
 * registered under the app id is built lazily on first use. The current intent is handed to it in
 * onCreate, onStart and onNewIntent. onResp reports a login result by calling
 * window.__onWeChatLoginResult through JsBridge.evaluate, then finishes the activity.
 */
package com.bribetro.sdgj.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.ApiFactory;
import unnamed.JsBridge;
import unnamed.LazyHolder;
import unnamed.LazyValue;
import unnamed.StringUtil;

public final class WXEntryActivity extends Activity implements IWXAPIEventHandler {
   /**
    * Built once on first access; getApi casts the held value to IWXAPI.
    */
   private final LazyValue api;

   public WXEntryActivity() {
      ApiFactory factory = new ApiFactory(4, this);
      this.api = new LazyHolder(factory);
   }

   public static IWXAPI createApi(WXEntryActivity activity) {
      return newApi(activity);
   }

   private static final IWXAPI newApi(WXEntryActivity activity) {
      // true enables signature checking; the same app id is then registered with the API.
      IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
      api.registerApp("YOUR_WECHAT_APP_ID");
      return api;
   }

   private final IWXAPI getApi() {
      return (IWXAPI) this.api.getValue();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.getApi().handleIntent(this.getIntent(), this);
   }

   @Override
   public void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      // setIntent makes a later getIntent, as in onStart, return this newer intent.
      this.setIntent(intent);
      this.getApi().handleIntent(intent, this);
   }

   @Override
   public void onReq(BaseReq req) {
   }

   @Override
   public void onResp(BaseResp resp) {
      // Only a login (SendAuth) response is reported; any other type only finishes the activity.
      if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
         int errCode = resp.errCode;
         // A code other than cancel or success is reported as 'err_' plus the code; for example, -4
         // becomes 'err_-4'.
         if (errCode != BaseResp.ErrCode.ERR_USER_CANCEL) {
            if (errCode != BaseResp.ErrCode.ERR_OK) {
               JsBridge.evaluate("window.__onWeChatLoginResult && window.__onWeChatLoginResult({ ok:false, error:'err_' + " + errCode + " });");
            } else {
               // A response that is not a SendAuth.Resp leaves the code null, which becomes "" and
               // is reported through the blank-code branch; with errCode 0 that gives 'err_0'.
               SendAuth.Resp authResp;
               if (resp instanceof SendAuth.Resp) {
                  authResp = (SendAuth.Resp) resp;
               } else {
                  authResp = null;
               }

               String code = null;
               if (authResp != null) {
                  code = authResp.code;
               }

               if (code == null) {
                  code = "";
               }

               // Backslashes are escaped first so the backslashes added for quotes and line breaks
               // are not doubled; for example, ab'c becomes 'ab\'c'.
               if (!StringUtil.isBlank(code)) {
                  // Escape the code so it can be embedded as a single-quoted JS string literal
                  String quotedCode = "'"
                        + StringUtil.replace(StringUtil.replace(StringUtil.replace(StringUtil.replace(code, "\\", "\\\\"), "'", "\\'"), "\n", "\\n"), "\r", "\\r")
                        + "'";
                  JsBridge.evaluate("window.__onWeChatLoginResult && window.__onWeChatLoginResult({ ok:true, code:" + quotedCode + " });");
               } else {
                  JsBridge.evaluate("window.__onWeChatLoginResult && window.__onWeChatLoginResult({ ok:false, error:'err_' + " + resp.errCode + " });");
               }
            }
         } else {
            JsBridge.evaluate("window.__onWeChatLoginResult && window.__onWeChatLoginResult({ ok:false, error:'cancel' });");
         }
      }

      this.finish();
   }

   @Override
   public void onStart() {
      super.onStart();
      this.getApi().handleIntent(this.getIntent(), this);
   }
}
