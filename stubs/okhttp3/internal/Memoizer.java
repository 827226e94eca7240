package okhttp3.internal;

/**
 * Stand-in: Guava's non-serializable memoizing supplier as shaded in Play-services measurement,
 * not served here; only the members the tree's copies call.
 */
final class Memoizer<T> implements ValueSupplier<T> {
    private final MemoizingSupplier<T> memoizer;

    Memoizer(ValueSupplier<T> delegate) {
        memoizer = new MemoizingSupplier<>(delegate);
    }

    @Override
    public T get() {
        return memoizer.get();
    }
}
