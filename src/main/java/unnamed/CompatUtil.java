/*
 * Compatibility helpers: a permission check for this process's own pid and uid, returning
 * PERMISSION_GRANTED or PERMISSION_DENIED, and a close that keeps the original failure.
 */
package unnamed;

import android.content.Context;
import android.os.Process;

public abstract class CompatUtil {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    /** Closes after a failure; an error from close joins the first one instead of hiding it. */
    public static void closeFinally(AutoCloseable closeable, Throwable cause) {
        try {
            closeable.close();
        } catch (Throwable closeError) {
            if (cause != null) {
                cause.addSuppressed(closeError);
            }
        }
    }
}
