package okhttp3.internal;

/**
 * Stand-in: Guava's Suppliers.ofInstance supplier as shaded in Play-services measurement, not
 * served here; only the members the tree's copies call.
 */
final class InstanceSupplier<T> implements ValueSupplier<T> {
    private final T instance;

    InstanceSupplier(T instance) {
        this.instance = instance;
    }

    @Override
    public T get() {
        return instance;
    }
}
