/*
 * Builds a Typeface from the best of several font entries whose uri is opened through the
 * ContentResolver. It first tries to load the font straight from the real file behind the
 * descriptor. When that path can't be found or read, it copies the stream into a temporary file
 * instead. Every failure returns null rather than throwing.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Typeface;
import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ContentUriTypefaceLoader extends BaseTypefaceLoader {

    @Override
    public Typeface createFromFonts(Context context, FontEntry[] fonts) {
        // An empty entry array yields null before any I/O.
        if (fonts.length < 1) {
            return null;
        }
        FontEntry font = BaseTypefaceLoader.findBestFont(fonts);
        ContentResolver resolver = context.getContentResolver();
        // The try-with-resources closes the descriptor on every return path, including the copy
        // fallback.
        try (ParcelFileDescriptor pfd = resolver.openFileDescriptor(font.uri, "r", null)) {
            if (pfd == null) {
                return null;
            }
            // Resolve the descriptor to a regular file path so the font can be loaded directly
            File file = null;
            try {
                // Reading the /proc/self/fd link gives the filesystem path that backs the open
                // descriptor.
                String link = Os.readlink("/proc/self/fd/" + pfd.getFd());
                // Only a regular file is used directly; pipes, sockets and similar targets go to
                // the copy path.
                if (OsConstants.S_ISREG(Os.stat(link).st_mode)) {
                    file = new File(link);
                }
            } catch (ErrnoException e) {
                // not resolvable; fall back to copying the stream below
            }
            if (file != null && file.canRead()) {
                return Typeface.createFromFile(file);
            }
            try (FileInputStream input = new FileInputStream(pfd.getFileDescriptor())) {
                File tmp = TypefaceFiles.createTempFile(context);
                if (tmp == null) {
                    return null;
                }
                try {
                    if (!TypefaceFiles.copyToFile(tmp, input)) {
                        return null;
                    }
                    // The font is loaded from the copy before the finally block deletes the
                    // temporary file.
                    return Typeface.createFromFile(tmp.getPath());
                } catch (RuntimeException e) {
                    // A RuntimeException from loading the copied font becomes a null result.
                    return null;
                } finally {
                    tmp.delete();
                }
            }
        } catch (IOException e) {
            // An IOException from opening or closing the descriptor or the stream also becomes
            // null.
            return null;
        }
    }
}
