/*
 * Binder endpoint for the notification-permission callback interface. Code 1 reports success and
 * code 2 reports failure with an int code and a message; either one clears pendingToken and drops
 * callback, so a set callback fires at most once.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.heytap.msp.push.callback.INotificationPermissionCallback;

public final class NotificationPermissionStub extends Binder implements IInterface {
    public long pendingToken;
    public INotificationPermissionCallback callback;

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            if (code != 2) {
                // The reply to an interface transaction names the interface descriptor.
                if (code != IBinder.INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString("com.mcs.aidl.INotifiPermissionCallback");
                return true;
            }
            // Rejects the call unless the caller wrote the same interface descriptor first; the
            // int is read before the string, matching the sender's write order.
            data.enforceInterface("com.mcs.aidl.INotifiPermissionCallback");
            int errorCode = data.readInt();
            String message = data.readString();
            this.pendingToken = 0L;
            INotificationPermissionCallback cb = this.callback;
            if (cb != null) {
                cb.onFail(errorCode, message);
            }
            this.callback = null;
        } else {
            data.enforceInterface("com.mcs.aidl.INotifiPermissionCallback");
            this.pendingToken = 0L;
            INotificationPermissionCallback cb = this.callback;
            if (cb != null) {
                cb.onSuccess();
            }
            this.callback = null;
        }
        // Only codes 1 and 2 reach this point and get an exception-free reply header.
        reply.writeNoException();
        return true;
    }
}
