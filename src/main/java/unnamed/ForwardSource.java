/*
 * Supplies the platform WindowInsets that a ForwarderBase starts building from.
 */
package unnamed;

import android.view.WindowInsets;

public interface ForwardSource {
    WindowInsets toWindowInsets();
}
