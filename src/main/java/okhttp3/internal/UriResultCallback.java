/*
 * Callback for a Uri result that forwards to the listener. A success is wrapped in a one-element
 * list, and a failure becomes an error message. A RemoteException from the listener goes to eh0.b
 * instead of propagating. The UriLoader constructor argument is ignored.
 */
package okhttp3.internal;

import android.net.Uri;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.yy2;

import java.util.Collections;

import javax.annotation.Nonnull;

final class UriResultCallback implements yy2<Uri> {
    final com.google.android.gms.internal.ads.sa0 listener;

    UriResultCallback(UriLoader uriLoader, com.google.android.gms.internal.ads.sa0 listener) {
        this.listener = listener;
    }

    public final void a(Throwable th) {
        try {
            String str = "Internal error: ";
            // A null message becomes the text null after the prefix.
            String valueOf = String.valueOf(th.getMessage());
            if (valueOf.length() != 0) {
                str = str.concat(valueOf);
            } else {
                str = new String(str);
            }
            this.listener.a(str);
        } catch (RemoteException e) {
            com.google.android.gms.internal.ads.eh0.b("", e);
        }
    }

    public final void b(@Nonnull Object obj) {
        try {
            this.listener.c(Collections.singletonList((Uri) obj));
        } catch (RemoteException e) {
            com.google.android.gms.internal.ads.eh0.b("", e);
        }
    }
}
