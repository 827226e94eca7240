package okhttp3.internal;

final class mz extends jz {
    private final lz a = new lz();

    @Override
    public final void a(Throwable throwable, Throwable suppressed) {
        if (suppressed == throwable) {
            throw new IllegalArgumentException("Self suppression is not allowed.", suppressed);
        }
        a.a(throwable, true).add(suppressed);
    }
}
