/*
 * Sets up the app's main screen in one onCreate pass. It publishes the application context to
 * JsBridge, copies preferences from "ydgj_native_prefs_v1" into an empty "sdgj_native_prefs_v1",
 * and registers one result launcher. It then applies bar styling chosen by SDK level and installs
 * composable content. The launcher registration has to happen before the lifecycle reaches STARTED
 * or it throws. If the content view already holds a ComposeHost, that host is given the new
 * content; otherwise a new host is created, missing view-tree owners are set to this activity, and
 * the host becomes the content view.
 */
package com.bribetro.sdgj;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import unnamed.AppHelper;
import unnamed.BarStrategy;
import unnamed.BarStyle;
import unnamed.BaseActivity;
import unnamed.ComposableContent;
import unnamed.ComposeHost;
import unnamed.ContentLambda;
import unnamed.ContentParams;
import unnamed.DarkModeCheck;
import unnamed.EdgeToEdgeStrategy;
import unnamed.EdgeToEdgeStrategyApi26;
import unnamed.EdgeToEdgeStrategyBase;
import unnamed.JsBridge;
import unnamed.LifecycleStage;
import unnamed.LifecycleTracker;
import unnamed.ObserverContainer;
import unnamed.OwnerLookup;
import unnamed.ResultCallback;
import unnamed.ResultContract;
import unnamed.ResultLauncher;
import unnamed.ResultObserver;
import unnamed.ResultRegistry;
import unnamed.ScrimColors;
import unnamed.StateHelper;
import unnamed.StateHolder;

public final class MainActivity extends BaseActivity {
   /**
    * Launcher bound to the registry key created in onCreate; it is replaced each time onCreate
    * runs.
    */
   public ResultLauncher resultLauncher;
   public WebView webView;
   public StateHolder primaryState;
   public StateHolder secondaryState;

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Context applicationContext = this.getApplicationContext();
      // Stores the application context rather than the activity, so the static field does not keep
      // this activity reachable.
      JsBridge.appContext = applicationContext.getApplicationContext();
      // The legacy file is read only while this file is completely empty, so the copy runs at most
      // until the first write lands here.
      SharedPreferences prefs = this.getSharedPreferences("sdgj_native_prefs_v1", Context.MODE_PRIVATE);
      Map<String, ?> all = prefs.getAll();
      // Copy the legacy preferences over while the current file is still empty
      if (all.isEmpty()) {
         SharedPreferences legacyPrefs = this.getSharedPreferences("ydgj_native_prefs_v1", Context.MODE_PRIVATE);
         if (!legacyPrefs.getAll().isEmpty()) {
            SharedPreferences.Editor editor = prefs.edit();
            Map<String, ?> legacyAll = legacyPrefs.getAll();
            // Each value is written back with the editor method for its runtime type; a value of
            // any other type is skipped.
            for (Map.Entry<String, ?> entry : legacyAll.entrySet()) {
               String key = entry.getKey();
               Object value = entry.getValue();
               if (value instanceof String) {
                  editor.putString(key, (String) value);
               } else if (value instanceof Integer) {
                  editor.putInt(key, ((Number) value).intValue());
               } else if (value instanceof Long) {
                  editor.putLong(key, ((Number) value).longValue());
               } else if (value instanceof Float) {
                  editor.putFloat(key, ((Number) value).floatValue());
               } else if (value instanceof Boolean) {
                  editor.putBoolean(key, (Boolean) value);
               } else if (value instanceof Set) {
                  // SharedPreferences only stores string sets, so a Set returned by getAll holds
                  // strings.
                  editor.putStringSet(key, (Set<String>) value);
               }
            }
            // apply writes asynchronously; the legacy file itself is left unchanged.
            editor.apply();
         }
      }

      ResultContract contract = new ResultContract(0);
      ResultCallback callback = new ResultCallback(1, this);
      ResultRegistry registry = this.resultRegistry;
      // The key takes the next counter value, so a counter of 0 gives "activity_rq#0" and the next
      // registration gets "activity_rq#1".
      String registryKey = "activity_rq#" + this.nextRequestCode.getAndIncrement();
      HashMap<String, ObserverContainer> containers = registry.containers;
      LifecycleTracker lifecycle = this.lifecycleRegistry;
      // STARTED or any later state fails here; onCreate runs before onStart, so this normally
      // passes.
      if (lifecycle.currentState.compareTo(LifecycleStage.STARTED) >= 0) {
         throw new IllegalStateException("LifecycleOwner " + this
               + " is attempting to register while current state is " + lifecycle.currentState
               + ". LifecycleOwners must call register before they are STARTED.");
      }

      registry.registerKey(registryKey);
      // An existing container for the key is reused; otherwise a new one is bound to this
      // activity's lifecycle. The observer is added to both the lifecycle and the container list
      // before the container is stored under the key.
      ObserverContainer container = containers.get(registryKey);
      if (container == null) {
         container = new ObserverContainer(lifecycle);
      }

      ResultObserver observer = new ResultObserver(registry, registryKey, callback, contract);
      container.lifecycle.addObserver(observer);
      container.observers.add(observer);
      containers.put(registryKey, container);
      this.resultLauncher = new ResultLauncher(registry, registryKey, contract, 0);

      DarkModeCheck darkModeCheck = DarkModeCheck.INSTANCE;
      // The status bar gets 0 for both its light and dark colors, while the navigation bar gets
      // the ScrimColors pair; darkModeCheck is used to pick between them.
      BarStyle statusBarStyle = new BarStyle(0, 0, darkModeCheck);
      BarStyle navigationBarStyle = new BarStyle(ScrimColors.light, ScrimColors.dark, darkModeCheck);
      View decorView = this.getWindow().getDecorView();
      Resources resources = decorView.getResources();
      // The dark-mode flag is computed separately for each bar from the decor view's resources.
      boolean statusBarDark = darkModeCheck.check(resources);
      Resources navigationResources = decorView.getResources();
      boolean navigationBarDark = darkModeCheck.check(navigationResources);
      int sdkInt = Build.VERSION.SDK_INT;
      BarStrategy strategy;
      // SDK 29 and up, 26 to 28, and below 26 each get their own strategy class.
      if (sdkInt >= 29) {
         strategy = new EdgeToEdgeStrategy();
      } else if (sdkInt >= 26) {
         strategy = new EdgeToEdgeStrategyApi26();
      } else {
         strategy = new EdgeToEdgeStrategyBase();
      }

      Window window = this.getWindow();
      strategy.apply(statusBarStyle, navigationBarStyle, window, decorView, statusBarDark, navigationBarDark);

      ContentLambda contentLambda = new ContentLambda(1, this);
      ComposableContent content = new ComposableContent(-1967393362, true, contentLambda);
      // Only the first child of the content view is checked. Reusing it returns early, which skips
      // the owner tagging and setContentView below.
      View firstChild = ((ViewGroup) this.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
      ComposeHost existingHost;
      if (firstChild instanceof ComposeHost) {
         existingHost = (ComposeHost) firstChild;
      } else {
         existingHost = null;
      }

      if (existingHost != null) {
         existingHost.setParentCompositionContext(null);
         existingHost.setContent(content);
         return;
      }

      ComposeHost host = new ComposeHost(this);
      host.setParentCompositionContext(null);
      host.setContent(content);
      View rootView = this.getWindow().getDecorView();
      // Each tag is set only when the lookup finds no owner, so an owner that is already set is
      // not overwritten. All three are set before setContentView attaches the host.
      if (OwnerLookup.findLifecycleOwner(rootView) == null) {
         rootView.setTag(R.id.view_tree_lifecycle_owner, this);
      }

      if (AppHelper.findViewModelStoreOwner(rootView) == null) {
         rootView.setTag(R.id.view_tree_view_model_store_owner, this);
      }

      if (StateHelper.findSavedStateRegistryOwner(rootView) == null) {
         rootView.setTag(R.id.view_tree_saved_state_registry_owner, this);
      }

      this.setContentView(host, ContentParams.DEFAULT);
   }
}
