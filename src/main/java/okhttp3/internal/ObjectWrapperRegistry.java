package okhttp3.internal;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps a resource class to the factory that wraps instances of it. Access is synchronized on the
 * registry.
 */
public class ObjectWrapperRegistry {

    /**
     * 默认对象包装器工厂
     */
    private static final Resource.ResourceFactory<?> defaultFactory = new Resource.ResourceFactory<Object>() {

        @Override
        public Class<Object> getResourceClass() {
            // Never reached through wrap, because the default factory is not stored in the map.
            throw new UnsupportedOperationException("Not implemented");
        }

        @Override
        public Resource<Object> build(Object object) {
            return new ValueWrapper(object);
        }
    };

    private final Map<Class<?>, Resource.ResourceFactory<?>> factories = new HashMap<>();

    @SuppressWarnings("unchecked")
    public synchronized <T> Resource<T> wrap(T object) {
        Preconditions.checkNotNull(object);

        Resource.ResourceFactory<?> factory = factories.get(object.getClass());
        if (factory == null) {
            for (Resource.ResourceFactory<?> mFactory : factories.values()) {
                if (mFactory.getResourceClass().isAssignableFrom(object.getClass())) {
                    factory = mFactory;
                    break;
                }
            }
        }

        if (factory == null) {
            factory = defaultFactory;
        }

        // The unchecked cast holds because the factory was picked for this object's class, or is
        // the default, which accepts any Object.
        return ((Resource.ResourceFactory<T>) factory).build(object);
    }

    /**
     * One factory per resource class. Registering a second factory for the same class replaces the
     * first.
     */
    public synchronized void register(Resource.ResourceFactory<?> factory) {
        factories.put(factory.getResourceClass(), factory);
    }

    /**
     * 默认对象包装器
     */
    private static final class ValueWrapper implements Resource<Object> {
        private final Object value;

        ValueWrapper(Object value) {
            this.value = value;
        }

        @Override
        public Object get() {
            return value;
        }

        @Override
        public void recycle() {

        }
    }
}
