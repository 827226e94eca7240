/*
 * Shared instance accepting an int whenever ov.a returns non-null for it.
 */
package okhttp3.internal;

final class nv
    implements l10
{

    private nv()
    {
    }

    @Override
    public final boolean d(int i)
    {
        return ov.a(i) != null;
    }

    static final l10 a = new nv();
}
