/*
 * Builds a DataRewinder for any non-null object from factories registered by data class. It tries
 * an exact class match first, then any factory whose class is a supertype, and otherwise falls
 * back to a wrapper that returns the object unchanged. Both wrap and register lock on the
 * instance, so the map is not read and written at the same time.
 */
package okhttp3.internal;

import com.bumptech.glide.load.data.DataRewinder;
import com.bumptech.glide.util.Preconditions;
import java.util.HashMap;
import java.util.Map;

public class ObjectWrapperRegistry {

    /**
     * 默认对象包装器工厂
     */
    private static final DataRewinder.Factory<?> defaultFactory = new DataRewinder.Factory<Object>() {

        // wrap only builds with this fallback and never asks for its data class.
        @Override
        public Class<Object> getDataClass() {
            throw new UnsupportedOperationException("Not implemented");
        }

        @Override
        public DataRewinder<Object> build(Object object) {
            return new ValueWrapper(object);
        }
    };

    private final Map<Class<?>, DataRewinder.Factory<?>> factories = new HashMap<>();

    @SuppressWarnings("unchecked")
    public synchronized <T> DataRewinder<T> wrap(T object) {
        Preconditions.checkNotNull(object);

        // The exact runtime class is looked up first, so a factory registered for that class wins
        // over any factory for a supertype.
        DataRewinder.Factory<?> factory = factories.get(object.getClass());
        if (factory == null) {
            // The scan follows HashMap order, so when several registered supertypes match, which
            // one is used is not fixed.
            for (DataRewinder.Factory<?> mFactory : factories.values()) {
                if (mFactory.getDataClass().isAssignableFrom(object.getClass())) {
                    factory = mFactory;
                    break;
                }
            }
        }

        if (factory == null) {
            factory = defaultFactory;
        }

        // The unchecked cast holds because the chosen factory's data class is the object's class
        // or one of its supertypes, or the factory is the untyped default.
        return ((DataRewinder.Factory<T>) factory).build(object);
    }

    public synchronized void register(DataRewinder.Factory<?> factory) {
        // Keyed by data class, so a second factory for the same class replaces the first.
        factories.put(factory.getDataClass(), factory);
    }

    /**
     * 默认对象包装器
     */
    private static final class ValueWrapper implements DataRewinder<Object> {
        private final Object value;

        ValueWrapper(Object value) {
            this.value = value;
        }

        /**
         * Returns the same wrapped object on every call; cleanup has nothing to release.
         */
        @Override
        public Object rewindAndGet() {
            return value;
        }

        @Override
        public void cleanup() {

        }
    }
}
