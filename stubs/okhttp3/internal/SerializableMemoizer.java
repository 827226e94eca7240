package okhttp3.internal;

import java.io.Serializable;

/**
 * Stand-in: Guava's serializable memoizing supplier as shaded in Play-services measurement, not
 * served here; only the members the tree's copies call.
 */
final class SerializableMemoizer<T> implements ValueSupplier<T>, Serializable {
    private final MemoizingSupplier<T> memoizer;

    SerializableMemoizer(ValueSupplier<T> delegate) {
        memoizer = new MemoizingSupplier<>(delegate);
    }

    @Override
    public T get() {
        return memoizer.get();
    }
}
