/*
 * A Binder interface that exposes a version string and a muted flag; each of its calls may throw
 * RemoteException.
 */
package okhttp3.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface MediationInterface extends IInterface {
    String getVersionString() throws RemoteException;

    boolean isMuted() throws RemoteException;

    boolean setMuted(boolean muted) throws RemoteException;
}
