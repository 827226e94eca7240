/*
 * Returns the result of the source's a() after applying c to it with the stored key and the given
 * value.
 */
package okhttp3.internal;

final class ns
    implements ps
{

    public ns(ax source, String key)
    {
        a = source;
        b = key;
    }

    @Override
    public final ax a(yr value)
    {
        ax copy = a.a();
        copy.c(b, value);
        return copy;
    }

    private final ax a;
    private final String b;
}
