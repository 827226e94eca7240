/*
 * Serves as a base Binder that is its own IInterface, registered under the descriptor given at
 * construction. Transaction codes up to 16777215 must carry that interface token before they reach
 * dispatchTransact.
 */
package okhttp3.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteBinder extends Binder implements IInterface {
    protected RemoteBinder(String descriptor) {
        attachInterface(this, descriptor);
    }

    protected boolean dispatchTransact(int i, Parcel parcel, Parcel parcel2, int i2) {
        throw null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // 16777215 is IBinder.LAST_CALL_TRANSACTION; the framework's handling is tried first for
        // codes above it.
        if (i > 16777215) {
            if (super.onTransact(i, parcel, parcel2, i2)) {
                return true;
            }
        } else {
            // Throws SecurityException when the parcel's interface token differs from this
            // binder's descriptor.
            parcel.enforceInterface(getInterfaceDescriptor());
        }
        return dispatchTransact(i, parcel, parcel2, i2);
    }
}
