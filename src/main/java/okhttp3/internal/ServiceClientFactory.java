/*
 * Factory that creates a ServiceClient from the context, looper and other arguments it receives.
 * It casts the untyped options object to its declared second type parameter.
 */
package okhttp3.internal;

import android.content.Context;
import android.os.Looper;

final class ServiceClientFactory extends com.google.android.gms.common.api.a.a<ServiceClient, com.google.android.gms.common.internal.u> {
    public final com.google.android.gms.common.api.a.f buildClient(Context context, Looper looper, com.google.android.gms.common.internal.d dVar, Object obj, com.google.android.gms.common.api.internal.e eVar, com.google.android.gms.common.api.internal.l lVar) {
        return new ServiceClient(context, looper, dVar, (com.google.android.gms.common.internal.u) obj, eVar, lVar);
    }
}
