package com.google.android.gms.internal.ads;

import android.os.RemoteException;
import java.util.List;

/**
 * Stand-in: Play-services ads' internal URI callback interface under its obfuscated name, not
 * served here; only the members the tree's copies call.
 */
public interface sa0 {
    void a(String error) throws RemoteException;

    void c(List<?> uris) throws RemoteException;
}
