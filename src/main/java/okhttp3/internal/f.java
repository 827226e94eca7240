/*
 * Parcelable result channel built on an IResultReceiver binder. Writing an instance to a parcel
 * sends its binder, creating a local stub b on first write. Reading one back wraps the remote
 * binder as a proxy. Calls arriving at the stub reach the overridable hook a().
 */
package okhttp3.internal;

import android.support.v4.os.IResultReceiver;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("BanParcelableUsage")
public class f implements Parcelable {

    public static final Creator<f> CREATOR = new Creator<f>() {
        @Override
        public f createFromParcel(Parcel parcel) {
            return new f(parcel);
        }

        @Override
        public f[] newArray(int size) {
            return new f[size];
        }
    };
    /**
     * Always null, so b.send never posts a Runnable and calls a() directly on the thread that
     * delivers the binder call.
     */
    final Handler b = null;
    IResultReceiver c;

    f(Parcel in) {
        c = IResultReceiver.Stub.asInterface(in.readStrongBinder());
    }

    /**
     * No-op hook for subclasses that receives every result sent to the local stub.
     */
    protected void a(int resultCode, Bundle resultData) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The lock ensures that concurrent writes create at most one stub. An instance read from a
        // parcel already holds the remote proxy, which is forwarded unchanged.
        synchronized (this) {
            if (c == null) {
                c = new b();
            }
            out.writeStrongBinder(c.asBinder());
        }
    }

    class c implements Runnable {
        final int b;
        final Bundle c;

        c(int resultCode, Bundle resultData) {
            this.b = resultCode;
            this.c = resultData;
        }

        @Override
        public void run() {
            f.this.a(b, c);
        }
    }

    class b extends IResultReceiver.Stub {
        @Override
        public void send(int resultCode, Bundle resultData) {
            if (f.this.b != null) {
                f.this.b.post(f.this.new c(resultCode, resultData));
            } else {
                f.this.a(resultCode, resultData);
            }
        }
    }
}
