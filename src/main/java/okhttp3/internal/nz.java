package okhttp3.internal;

final class nz extends jz
{
    @Override
    public final void a(Throwable thrown, Throwable suppressed)
    {
    }
}
