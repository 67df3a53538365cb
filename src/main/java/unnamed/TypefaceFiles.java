/*
 * Makes a temporary file in the cache dir and fills it from a stream. Both methods turn an
 * IOException into a null or false result instead of throwing.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class TypefaceFiles {
    /** A new empty file in the app's cache dir, or null if none can be made. */
    public static File createTempFile(Context context) {
        try {
            // With a null suffix, the file name ends in .tmp.
            return File.createTempFile("font", null, context.getCacheDir());
        } catch (IOException e) {
            return null;
        }
    }

    /** Writes the whole stream into file; false if reading or writing failed. */
    public static boolean copyToFile(File file, InputStream input) {
        try {
            // REPLACE_EXISTING lets the already created file be overwritten. The stream is read to
            // its end but not closed here.
            Files.copy(input, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
