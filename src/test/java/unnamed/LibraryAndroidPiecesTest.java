/*
 * Tests three Android-facing pieces under Robolectric: a Binder stub that turns permission
 * transactions into callback calls, a loader that builds a typeface from fonts served through
 * content URIs, and gesture-inset accessors that cache what they read. transact acts as a remote
 * caller. It fills and rewinds a Parcel, runs onTransact, then rewinds the reply and reads its
 * header so that an exception written there is rethrown in the test.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Insets;
import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.view.WindowInsets;
import com.heytap.msp.push.callback.INotificationPermissionCallback;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryAndroidPiecesTest {
    /**
     * Every handled parcel must start with this token, and the stub's answer to
     * INTERFACE_TRANSACTION must equal it, which transact asserts.
     */
    static final String DESCRIPTOR = "com.mcs.aidl.INotifiPermissionCallback";

    @Rule public TemporaryFolder temp = new TemporaryFolder();

    /**
     * A null token writes no interface token at all. A non-empty args must hold an Integer and
     * then a String, the payload of code 2; other types fail with ClassCastException.
     */
    static boolean transact(NotificationPermissionStub stub, int code, String token, Object... args) throws Exception {
        Parcel data = Parcel.obtain();
        if (token != null) data.writeInterfaceToken(token);
        if (args.length > 0) {
            data.writeInt((Integer) args[0]);
            data.writeString((String) args[1]);
        }
        data.setDataPosition(0);
        Parcel reply = Parcel.obtain();
        boolean handled = stub.onTransact(code, data, reply, 0);
        reply.setDataPosition(0);
        // Only a handled code has a reply header: readException throws if the stub wrote an
        // exception there, and an unhandled code leaves the reply unread.
        if (code == IBinder.INTERFACE_TRANSACTION) assertEquals(DESCRIPTOR, reply.readString());
        else if (handled) reply.readException();
        return handled;
    }

    /**
     * pendingToken starts at 42 so the tests can see it cleared to 0 after a handled result and
     * left alone after a refused parcel; the callback records results in order as "success" or
     * "code:message".
     */
    static NotificationPermissionStub stub(List<String> calls) {
        NotificationPermissionStub stub = new NotificationPermissionStub();
        stub.pendingToken = 42L;
        stub.callback = new INotificationPermissionCallback() {
            @Override
            public void onSuccess() {
                calls.add("success");
            }

            @Override
            public void onFail(int code, String message) {
                calls.add(code + ":" + message);
            }
        };
        return stub;
    }

    @Test
    public void notificationPermissionStubHandlesItsThreeCodes() throws Exception {
        List<String> calls = new ArrayList<>();
        NotificationPermissionStub success = stub(calls);
        assertTrue(transact(success, 1, DESCRIPTOR));
        // The second code 1 still counts as handled but adds no second "success", as the list
        // checked below shows.
        assertTrue(transact(success, 1, DESCRIPTOR));
        assertEquals(0L, success.pendingToken);
        NotificationPermissionStub failure = stub(calls);
        // onFail(7, "denied") is recorded as "7:denied"; afterwards the token is 0 and the
        // callback is dropped.
        assertTrue(transact(failure, 2, DESCRIPTOR, 7, "denied"));
        assertEquals(0L, failure.pendingToken);
        assertNull(failure.callback);
        assertEquals(List.of("success", "7:denied"), calls);
        // No token is written, yet the transaction is handled and the reply carries DESCRIPTOR.
        assertTrue(transact(failure, IBinder.INTERFACE_TRANSACTION, null));
    }

    @Test
    public void notificationPermissionStubRejectsOtherParcels() throws Exception {
        List<String> calls = new ArrayList<>();
        NotificationPermissionStub stub = stub(calls);
        // A parcel with another descriptor is refused with SecurityException thrown from
        // onTransact, and code 3 returns false; neither reaches the callback or clears the token.
        assertThrows(SecurityException.class, () -> transact(stub, 1, "other.Descriptor"));
        assertFalse(transact(stub, 3, DESCRIPTOR));
        assertEquals(List.of(), calls);
        assertEquals(42L, stub.pendingToken);
    }

    /**
     * Serves read-only files from dir, named by the URI's last path segment, and does nothing for
     * every other operation; dir is static because Robolectric, not the test, creates the
     * provider.
     */
    public static class FontProvider extends ContentProvider {
        static File dir;

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // ParcelFileDescriptor.open throws FileNotFoundException for an absent file, so a URI
            // naming missing.ttf can't be opened.
            return ParcelFileDescriptor.open(new File(dir, uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    static FontEntry font(String name, int weight) {
        return new FontEntry(Uri.parse("content://fonts.test/" + name), weight, false);
    }

    @Test
    public void contentUriTypefaceLoaderReadsTheBestFont() throws Exception {
        FontProvider.dir = temp.getRoot();
        // Only regular.ttf exists, copied from a DejaVu font the host must have at this path;
        // bold.ttf is never created.
        Files.copy(Paths.get("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf"), temp.getRoot().toPath().resolve("regular.ttf"));
        Robolectric.buildContentProvider(FontProvider.class).create("fonts.test");
        Context context = RuntimeEnvironment.getApplication();
        ContentUriTypefaceLoader loader = new ContentUriTypefaceLoader();
        // Together these results fit only a loader that opens the weight-400 entry and tries no
        // other: here regular.ttf at 400 opens, below the 400 entry is missing so the result is
        // null, and an empty array gives null.
        assertNotNull(loader.createFromFonts(context, new FontEntry[] {font("bold.ttf", 700), font("regular.ttf", 400)}));
        assertNull(loader.createFromFonts(context, new FontEntry[] {font("regular.ttf", 700), font("missing.ttf", 400)}));
        assertNull(loader.createFromFonts(context, new FontEntry[0]));
    }

    @Test
    public void gestureInsetsAreReadOnceThenCached() {
        WindowInsets platform = new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.systemGestures(), Insets.of(1, 2, 3, 4))
                .setInsets(WindowInsets.Type.mandatorySystemGestures(), Insets.of(5, 6, 7, 8))
                .setInsets(WindowInsets.Type.tappableElement(), Insets.of(9, 10, 11, 12))
                .build();
        GestureInsetsImpl insets = new GestureInsetsImpl(new InsetsCompat(platform), platform);
        InsetValues gestures = insets.systemGestureInsets();
        assertEquals(List.of(1, 2, 3, 4), List.of(gestures.left, gestures.top, gestures.right, gestures.bottom));
        // assertSame shows the second call returns the object cached by the first.
        assertSame(gestures, insets.systemGestureInsets());
        InsetValues mandatory = insets.mandatorySystemGestureInsets();
        assertEquals(8, mandatory.bottom);
        assertSame(mandatory, insets.mandatorySystemGestureInsets());
        InsetValues tappable = insets.tappableElementInsets();
        assertEquals(9, tappable.left);
        assertSame(tappable, insets.tappableElementInsets());

        // A copy built from another GestureInsetsImpl gives the same values (right is 3) but new
        // objects, so the two never share a cache.
        GestureInsetsImpl copy = new GestureInsetsImpl(new InsetsCompat(platform), insets);
        assertEquals(3, copy.systemGestureInsets().right);
        assertNotSame(gestures, copy.systemGestureInsets());
    }
}
