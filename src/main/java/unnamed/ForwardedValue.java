/*
 * Unwraps to platform Insets through its single method.
 */
package unnamed;

import android.graphics.Insets;

public interface ForwardedValue {
    Insets unwrap();
}
