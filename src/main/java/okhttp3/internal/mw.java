/*
 * Message type built on i10 with one shared default instance, zzg, registered once in the static
 * initializer. Callers get a builder through q(); the base class reaches per-type behaviour
 * through the numbered a(int, ...) hook. Bits in zza flag which fields are set.
 */
package okhttp3.internal;

public final class mw extends i10<mw, lw> implements n20 {
    /**
     * Single shared default instance. It is returned for op 6, used as the template in op 3, and
     * is the source of builders in q().
     */
    static final mw zzg = new mw();
    int zza;
    int zze;
    long zzf;

    static {
        // Registers the default instance with i10 when the class loads, before q() or any other
        // lookup can run.
        i10.a(mw.class, zzg);
    }

    private mw() {
    }

    public static lw q() {
        return zzg.h();
    }

    @Override
    protected final Object a(int method, Object arg1, Object arg2) {
        // Operation codes are shifted down by one: code 1 returns byte 1, 3 returns the schema
        // from i10.a, 4 a fresh instance, 5 a new lw, 6 the default, and code 2 or any unknown
        // code returns null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] values = new Object[]{"", "", ""};
                return i10.a(zzg, "", values);
            case 3:
                return new mw();
            case 4:
                return new lw(null);
            case 5:
                return zzg;
            default:
                return null;
        }
    }

    /**
     * Tests bit 1 of zza; for example, zza = 3 makes both m() and o() true, and zza = 2 makes only
     * o() true.
     */
    public final boolean m() {
        return (zza & 1) != 0;
    }

    public final int n() {
        return zze;
    }

    public final boolean o() {
        return (zza & 2) != 0;
    }

    public final long p() {
        return zzf;
    }
}
