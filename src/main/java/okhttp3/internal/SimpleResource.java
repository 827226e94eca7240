/*
 * Wraps one non-null value as a Glide Resource whose size is always 1 and whose recycle does
 * nothing.
 */
package okhttp3.internal;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

public class SimpleResource<T> implements Resource<T> {
    protected final T value;

    @Override
    public void recycle() {}

    public SimpleResource(T value) {
        Preconditions.checkNotNull(value);
        this.value = value;
    }

    @Override
    public final T get() {
        return value;
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override public Class<T> getResourceClass() {
        // The class is taken from the runtime value, so a subclass instance reports its own class.
        return (Class<T>) value.getClass();
    }
}
