/*
 * A generated-style message type with four repeated fields: two Long lists (zza, zze) and two
 * message lists holding mw and gx. One shared default instance, zzh, is built in the static block
 * and registered with i10 under ex.class. The static access$ helpers change the lists. The ones
 * that add or remove first call zza() on the list and, when it returns false, swap in i10.a(list),
 * so the change lands in the replacement. The getters hand out the current list objects directly.
 */
package okhttp3.internal;

import java.util.List;

public final class ex extends i10<ex, dx> implements n20 {
    static final ex zzh;
    n10 zza = i10.k();
    n10 zze = i10.k();
    o10<mw> zzf = i10.l();
    o10<gx> zzg = i10.l();

    private ex() {
    }

    static {
        ex defaultInstance = new ex();
        zzh = defaultInstance;
        i10.a(ex.class, defaultInstance);
    }

    /**
     * Resets zza by assigning a new i10.k() list rather than clearing the current one, so a list
     * handed out earlier by m() keeps its contents.
     */
    static void access$000(ex message) {
        message.zza = i10.k();
    }

    /**
     * y() runs first so the removal acts on a list that has passed the zza() check. The index must
     * lie in range for List.remove.
     */
    static void access$100(ex message, int index) {
        message.y();
        message.zzf.remove(index);
    }

    /**
     * Swaps in i10.a(list) when needed, then rz.a adds every element of iterable to the resulting
     * zza.
     */
    static void access$300(ex message, Iterable iterable) {
        n10 list = message.zza;
        if (!list.zza()) {
            message.zza = i10.a(list);
        }
        rz.a(iterable, message.zza);
    }

    static void access$400(ex message) {
        message.zze = i10.k();
    }

    static void access$500(ex message, int index) {
        message.z();
        message.zzg.remove(index);
    }

    static void access$600(ex message, Iterable iterable) {
        n10 list = message.zze;
        if (!list.zza()) {
            message.zze = i10.a(list);
        }
        rz.a(iterable, message.zze);
    }

    static void access$700(ex message, Iterable iterable) {
        message.y();
        rz.a(iterable, message.zzf);
    }

    static void access$800(ex message, Iterable iterable) {
        message.z();
        rz.a(iterable, message.zzg);
    }

    public static dx u() {
        return zzh.h();
    }

    public static ex v() {
        return zzh;
    }

    /**
     * Shared guard for every change to zzf: it replaces the list when zza() reports false. z()
     * does the same for zzg.
     */
    final void y() {
        o10<mw> list = this.zzf;
        if (!list.zza()) {
            this.zzf = i10.a(list);
        }
    }

    final void z() {
        o10<gx> list = this.zzg;
        if (!list.zza()) {
            this.zzg = i10.a(list);
        }
    }

    // Dispatches the generated-message operation selected by the method id.
    @Override
    protected final Object a(int method, Object arg1, Object arg2) {
        Object result;
        switch (method) {
            case 1:
                result = (byte) 1;
                break;
            // The description array puts the element classes in fixed slots, mw at index 3 and gx
            // at index 5, and i10.a receives it together with zzh.
            case 3:
                Object[] arr = new Object[6];
                String str = "";
                arr[0] = str;
                arr[1] = str;
                arr[2] = str;
                arr[3] = mw.class;
                arr[4] = str;
                arr[5] = gx.class;
                result = i10.a(zzh, str, arr);
                break;
            case 4:
                result = new ex();
                break;
            case 5:
                result = new dx(null);
                break;
            case 6:
                result = zzh;
                break;
            // Any id not listed, including 2, yields null.
            default:
                result = null;
                break;
        }
        return result;
    }

    public final mw b(int n) {
        return this.zzf.get(n);
    }

    public final gx c(int n) {
        return this.zzg.get(n);
    }

    public final List<Long> m() {
        return this.zza;
    }

    public final int n() {
        return this.zza.size();
    }

    public final List<Long> o() {
        return this.zze;
    }

    public final int p() {
        return this.zze.size();
    }

    public final List<mw> q() {
        return this.zzf;
    }

    public final int r() {
        return this.zzf.size();
    }

    public final List<gx> s() {
        return this.zzg;
    }

    public final int t() {
        return this.zzg.size();
    }
}
