/*
 * Mirrors the activity lifecycle into lifecycleRegistry. Moving up happens after the platform
 * callback and moving down before it, so the tracked stage lags on the way up and leads on the way
 * down. Permission answers reach resultRegistry first.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicInteger;

/** An activity that tracks its lifecycle and hands permission answers to its result registry. */
public abstract class BaseActivity extends Activity {
    public final ResultRegistry resultRegistry = new ResultRegistry(this);
    /**
     * Starts at 0; AtomicInteger keeps its increments unique across threads.
     */
    public final AtomicInteger nextRequestCode = new AtomicInteger();
    public final LifecycleTracker lifecycleRegistry = new LifecycleTracker();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleRegistry.moveTo(LifecycleStage.CREATED);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleRegistry.moveTo(LifecycleStage.STARTED);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleRegistry.moveTo(LifecycleStage.RESUMED);
    }

    @Override
    public void onPause() {
        // Goes from RESUMED back to STARTED; onStop and onDestroy step further down in the same
        // way.
        lifecycleRegistry.moveTo(LifecycleStage.STARTED);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleRegistry.moveTo(LifecycleStage.CREATED);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        lifecycleRegistry.moveTo(LifecycleStage.DESTROYED);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A request code that the registry doesn't claim goes to the platform's default handling.
        if (!resultRegistry.dispatchResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
