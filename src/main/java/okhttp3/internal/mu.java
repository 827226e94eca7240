/*
 * Queues one health-data report for the dv it wraps, carrying an event name and a value. When a()
 * later runs, it hands them to the nt listener held by that source.
 */
package okhttp3.internal;

final class mu extends tu {
    final dv h;
    final String f;
    final Object g;

    /**
     * Only source, eventName and eventValue are kept; foreground, tag, extra1 and extra2 are
     * ignored, and the superclass always gets false.
     */
    mu(dv source, boolean foreground, int tag,
       String eventName, Object eventValue, Object extra1, Object extra2) {
        super(source, false);
        this.h = source;
        this.f = eventName;
        this.g = eventValue;
    }

    @Override
    final void a() {
        // The listener is read when a() runs, not when the task is built, so a listener set on the
        // source after construction is still used.
        nt lifecycleListener = this.h.h_3;
        com.google.android.gms.common.internal.n.a(lifecycleListener);
        // The level is always 5, and the two trailing slots always get nq.a applied to null.
        lifecycleListener.logHealthData(
                5,
                this.f,
                nq.a(this.g),
                nq.a((Object) null),
                nq.a((Object) null)
        );
    }
}
