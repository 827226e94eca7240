/*
 * One-method supplier interface, run (and possibly rerun) by ey.a.
 */
package okhttp3.internal;

public interface ez<T> {
    T zza();
}
