/*
 * Declares lookup by int and class, adding, removing by int, and clearing of held items.
 */
package okhttp3.internal;

public interface ServiceRegistry {

    <T> T find(int i, Class<T> cls);

    void clear();

    void remove(int i);

    <T> void put(T item);

    <T> T get(int i, Class<T> cls);
}
