/*
 * parseResult reads only the first grant result.
 */
package unnamed;

import android.content.pm.PackageManager;

/** Kind 0: asks for one runtime permission; the result is whether it was granted. */
public final class ResultContract {
    public final int kind;

    public ResultContract(int kind) {
        this.kind = kind;
    }

    public Object parseResult(String[] permissions, int[] grantResults) {
        // An empty array, as when the request is interrupted, counts as not granted.
        return grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }
}
