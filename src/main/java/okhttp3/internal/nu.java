/*
 * Runs a pending call for a dv holder: a() hands the bundle, the jt callback and the inherited b
 * to the holder's h_3 listener, while b() sends null to the callback.
 */
package okhttp3.internal;

import android.os.Bundle;

final class nu extends tu
{

    nu(dv apiholder, Bundle bundle, jt resultcallback)
    {
        super(apiholder, true);
        h = apiholder;
        f = bundle;
        g = resultcallback;
    }

    @Override
    protected final void b()
    {
        g.c(null);
    }

    @Override
    final void a()
    {
        nt listener = h.h_3;
        com.google.android.gms.common.internal.n.a(listener);
        listener.performAction(f, g, b);
    }

    final Bundle f;
    final jt g;
    final dv h;
}
