/*
 * Message type holding a string zze and a ux list zzf, with one default instance zzg that is built
 * and registered with i10 when the class loads.
 */
package okhttp3.internal;

import java.util.List;

public final class nx extends i10<nx, mx>
    implements n20
{

    private nx()
    {
        zze = "";
        zzf = l();
    }

    // Dispatches on the message method id passed in by the runtime.
    @Override
    protected final Object a(int i, Object obj, Object obj1)
    {
        // Ids are offset by one: 1 gives byte 1, 3 the field table, 4 a new nx, 5 a new mx builder
        // and 6 the default zzg; 2 and any other id give null.
        switch (i - 1)
        {
        case 1:
        default:
            return null;

        case 0:
            return Byte.valueOf((byte)1);

        case 2:
            Object[] objects = new Object[] {
                "", "", "", ux.class
            };
            return i10.a(zzg, "", objects);

        case 3:
            return new nx();

        case 4:
            return new mx(null);

        case 5:
            return zzg;
        }
    }

    public final String m()
    {
        return zze;
    }

    public final List<ux> n()
    {
        return zzf;
    }

    static final nx zzg;
    private int zza;
    private o10<ux> zzf;
    private String zze;

    static 
    {
        zzg = new nx();
        i10.a(nx.class, zzg);
    }
}
