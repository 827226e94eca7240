/*
 * Serves as the base for Binder client proxies. A subclass builds a request with obtainParcel,
 * which writes the interface descriptor first, and sends it through one of two helpers. transact
 * hands the reply back to the caller. transactAndReadException recycles both parcels itself and
 * discards the reply. Both helpers recycle the request parcel, so it must not be used after the
 * call.
 */
package okhttp3.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class ws implements IInterface {

  private final IBinder binder;

  private final String descriptor;

  protected ws(IBinder binder, String descriptor)
  {
      this.binder = binder;
      this.descriptor = descriptor;
  }

  protected final Parcel obtainParcel() {
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken(this.descriptor);
    return data;
  }

  protected final Parcel transact(int code, Parcel data) throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      this.binder.transact(code, data, reply, 0);
      // readException rethrows any exception the remote side wrote into the reply, before the
      // caller reads results from it.
      reply.readException();
    } catch (RuntimeException e) {
      // The reply is never returned on this path, so it is recycled here before the runtime
      // exception propagates.
      reply.recycle();
      throw e;
    } finally {
      data.recycle();
    }
    return reply;
  }

    /**
     * Retrieve the raw IBinder interface associated with this interface,
     * for doing transactions on it.
     */
    @Override
    public final IBinder asBinder() {
        return binder;
    }

  protected final void transactAndReadException(int code, Parcel data) {
    try {
      Parcel reply = Parcel.obtain();
      try {
        this.binder.transact(code, data, reply, 0);
        reply.readException();
      } finally {
        data.recycle();
        reply.recycle();
      }
    } catch (Throwable throwable) {
      // Any failure, including the checked RemoteException, leaves through sneakyRethrow, so the
      // method needs no throws clause.
      throw sneakyRethrow(throwable);
    }
  }

  // Rethrows any throwable, checked or not, without wrapping it.
  private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable primaryException) throws T {
    // The cast to T is erased at runtime, so the original throwable is thrown unchanged. The
    // RuntimeException return type only lets callers write "throw sneakyRethrow(...)".
    throw (T) primaryException;
  }
}
