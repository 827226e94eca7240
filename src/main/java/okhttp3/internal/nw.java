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
        if (d)
        {
            g();
            d = false;
        }
        ow.access$300((ow)c, i, (sw)protobuilder.f());
        return this;
    }

    public final nw a(int i, sw valuerecord)
    {
        if (d)
        {
            g();
            d = false;
        }
        ow.access$300((ow)c, i, valuerecord);
        return this;
    }

    public final nw a(long l)
    {
        if (d)
        {
            g();
            d = false;
        }
        ow.access$400((ow)c, l);
        return this;
    }

    public final nw a(Iterable<? extends sw> iterable)
    {
        if (d)
        {
            g();
            d = false;
        }
        ow.access$500((ow)c, iterable);
        return this;
    }

    public final nw a(String s)
    {
        if (d)
        {
            g();
            d = false;
        }
        ow.access$600((ow)c, s);
        return this;
    }

    public final nw a(rw protobuilder)
    {
        if (d)
        {
            g();
            d = false;
        }
        ow.access$700((ow)c, (sw)protobuilder.f());
        return this;
    }

    public final nw a(sw valuerecord)
    {
        if (d)
        {
            g();
            d = false;
        }
        ow.access$700((ow)c, valuerecord);
        return this;
    }

    public final sw a(int i)
    {
        return ((ow)c).b(i);
    }

    public final nw b(int i)
    {
        if (d)
        {
            g();
            d = false;
        }
        ow.access$100((ow)c, i);
        return this;
    }

    public final nw b(long l)
    {
        if (d)
        {
            g();
            d = false;
        }
        ow.access$800((ow)c, l);
        return this;
    }

    public final List<sw> j()
    {
        return Collections.unmodifiableList(((ow)c).m());
    }

    public final int k()
    {
        return ((ow)c).n();
    }

    public final nw m()
    {
        if (d)
        {
            g();
            d = false;
        }
        ow.access$000((ow)c);
        return this;
    }

    public final String n()
    {
        return ((ow)c).o();
    }

    public final long o()
    {
        return ((ow)c).q();
    }

    public final long p()
    {
        return ((ow)c).s();
    }
}
