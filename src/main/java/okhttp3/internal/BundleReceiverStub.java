/*
 * Binder stub registered under the IBundleReceiver interface descriptor: a transaction with code 1
 * is read as a typed Bundle, passed to the subclass's receiveBundle, and answered with a
 * no-exception reply.
 */
package okhttp3.internal;

import android.os.Bundle;
import android.os.Parcel;

public abstract class BundleReceiverStub extends RemoteBinder implements BundleReceiver
{
    public BundleReceiverStub() {
        super("com.google.android.gms.measurement.api.internal.IBundleReceiver");
    }
    
    @Override
    protected final boolean dispatchTransact(final int code, final Parcel data, final Parcel reply, final int flags) {
        // Any other code is reported back as unhandled.
        if (code != 1) {
            return false;
        }
        this.receiveBundle(ParcelHelper.readTyped(data, Bundle.CREATOR));
        reply.writeNoException();
        return true;
    }
}
