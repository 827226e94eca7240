/*
 * Fluent builder over an ow message kept in c, started from the ow.zzj default. Each setter runs
 * g() and clears d when d is set, then changes c through one of ow's static access methods and
 * returns this for chaining; getters read c directly without that step. The rw overloads pass the
 * builder's f() result to the same access method as their sw twins.
 */
package okhttp3.internal;

import java.util.Collections;
import java.util.List;

public final class nw extends d10<ow, nw>
    implements n20
{

    private nw()
    {
        super(ow.zzj);
    }

    nw(fw ignored)
    {
        this();
    }

    public final nw a(int i, rw protobuilder)
    {
        // Clearing d here means later setters in a chain skip g() until something sets d again.
        if (d)
        {
            g();
            d = false;
        }
        ow.access$300(c, i, protobuilder.f());
        return this;
    }

    public final nw a(int i, sw valuerecord)
    {
        if (d)
        {
            g();
            d = false;
        }
        ow.access$300(c, i, valuerecord);
        return this;
    }

    public final nw a(long l)
    {
        if (d)
        {
            g();
            d = false;
        }
        ow.access$400(c, l);
        return this;
    }

    public final nw a(Iterable<? extends sw> iterable)
    {
        if (d)
        {
            g();
            d = false;
        }
        ow.access$500(c, iterable);
        return this;
    }

    public final nw a(String s)
    {
        if (d)
        {
            g();
            d = false;
        }
        ow.access$600(c, s);
        return this;
    }

    public final nw a(rw protobuilder)
    {
        if (d)
        {
            g();
            d = false;
        }
        ow.access$700(c, protobuilder.f());
        return this;
    }

    public final nw a(sw valuerecord)
    {
        if (d)
        {
            g();
            d = false;
        }
        ow.access$700(c, valuerecord);
        return this;
    }

    public final sw a(int i)
    {
        // Reads c as it stands, without the g() step the setters run.
        return c.b(i);
    }

    public final nw b(int i)
    {
        if (d)
        {
            g();
            d = false;
        }
        ow.access$100(c, i);
        return this;
    }

    public final nw b(long l)
    {
        if (d)
        {
            g();
            d = false;
        }
        ow.access$800(c, l);
        return this;
    }

    public final List<sw> j()
    {
        // The wrapper blocks changes through the returned list but still shows later changes to
        // the list that c.m() returned.
        return Collections.unmodifiableList(c.m());
    }

    public final int k()
    {
        return c.n();
    }

    public final nw m()
    {
        if (d)
        {
            g();
            d = false;
        }
        ow.access$000(c);
        return this;
    }

    public final String n()
    {
        return c.o();
    }

    public final long o()
    {
        return c.q();
    }

    public final long p()
    {
        return c.s();
    }
}
