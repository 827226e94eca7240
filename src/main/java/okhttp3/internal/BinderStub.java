/*
 * Base for a local Binder that is its own IInterface. The constructor registers it under a
 * descriptor, and onTransact hands each call to handleCustomTransact, which subclasses override
 * and which returns false by default.
 */
package okhttp3.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {
    protected BinderStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    protected boolean handleCustomTransact(int code, Parcel data, Parcel reply, int flags) {
        return false;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above LAST_CALL_TRANSACTION (0x00FFFFFF) are system transactions, so Binder tries
        // them first. Ordinary codes must carry this interface's descriptor token, and
        // enforceInterface throws if they don't.
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        return handleCustomTransact(code, data, reply, flags);
    }
}
