/*
 * At process start, asks both the vivo and OPPO push helpers to ensure registration, passing the
 * application context and the reason "app_start".
 */
package com.bribetro.sdgj;

import android.app.Application;
import android.content.Context;

import unnamed.OppoPushHelper;
import unnamed.VivoPushHelper;

public final class SdgjApplication extends Application {
   @Override
   public final void onCreate() {
      super.onCreate();
      Context applicationContext = this.getApplicationContext();
      VivoPushHelper.ensureRegistered(applicationContext, "app_start");
      Context oppoContext = this.getApplicationContext();
      OppoPushHelper.ensureRegistered(oppoContext, "app_start");
   }
}
