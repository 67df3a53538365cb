/*
 * registerKey gives each key a request code once. launch sends a permission request with that
 * code, and dispatchResult maps the code back to the key. ResultObserver keeps active current
 * through activate and removal. containers holds the observers per key, and pending holds a parsed
 * answer until activate hands it over.
 */
package unnamed;

import android.app.Activity;

import java.util.HashMap;

/**
 * Launches permission requests by key and hands the answers back by request code. An answer that
 * comes while its callback is not active waits until the callback is STARTED again.
 */
public final class ResultRegistry {
    public final Activity activity;
    public final HashMap<String, ObserverContainer> containers = new HashMap<>();
    /**
     * codes and keys are inverse maps, and only registerKey writes them, so they stay in step.
     */
    public final HashMap<String, Integer> codes = new HashMap<>();
    public final HashMap<Integer, String> keys = new HashMap<>();
    public final HashMap<String, ResultObserver> active = new HashMap<>();
    /**
     * Holds at most one waiting answer per key; a later one replaces it.
     */
    public final HashMap<String, Object> pending = new HashMap<>();

    public ResultRegistry(Activity activity) {
        this.activity = activity;
    }

    public void registerKey(String key) {
        if (!codes.containsKey(key)) {
            // Codes count up from 0x10000 in order of first registration, so the first key gets
            // 0x10000 and the second 0x10001. Registering a key again keeps its code.
            int code = 0x10000 + codes.size();
            codes.put(key, code);
            keys.put(code, key);
        }
    }

    public void launch(String key, String permission) {
        // The key must be registered first, since its code is looked up here.
        activity.requestPermissions(new String[] {permission}, codes.get(key));
    }

    public void activate(String key, ResultObserver observer) {
        active.put(key, observer);
        if (pending.containsKey(key)) {
            // remove both fetches and clears the waiting answer, so it is delivered once.
            observer.callback.onResult(pending.remove(key));
        }
    }

    /** False when the request code is not one of this registry's. */
    public boolean dispatchResult(int requestCode, String[] permissions, int[] grantResults) {
        String key = keys.get(requestCode);
        if (key == null) {
            return false;
        }
        ResultObserver observer = active.get(key);
        ObserverContainer container = containers.get(key);
        if (observer != null) {
            // An active callback gets the answer at once, parsed with its own contract.
            observer.callback.onResult(observer.contract.parseResult(permissions, grantResults));
        } else if (container != null && !container.observers.isEmpty()) {
            // Otherwise the answer is parsed with the first observer's contract and kept for
            // activate. With no observers for the key it is dropped, yet true is still returned
            // because the code is one of ours.
            pending.put(key, container.observers.get(0).contract.parseResult(permissions, grantResults));
        }
        return true;
    }
}
