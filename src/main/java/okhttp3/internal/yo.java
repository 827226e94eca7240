/*
 * Function bound to one Uri. When applied, it casts its argument to String and passes both to a
 * static resolve call.
 */
package okhttp3.internal;

import android.net.Uri;

import com.google.android.gms.internal.ads.cs2;

final class yo implements cs2 {
    private final Uri uri;

    yo(gp owner, Uri uri) {
        this.uri = uri;
    }

    public final Object a(Object obj) {
        return gp.resolve(uri, (String) obj);
    }
}
