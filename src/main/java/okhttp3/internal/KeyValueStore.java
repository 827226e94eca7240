/*
 * Declares finding and removing by a string and saving a StoreEntry; implementations decide how
 * entries match.
 */
package okhttp3.internal;

public interface KeyValueStore {

    StoreEntry find(String str);

    void save(StoreEntry entry);

    void remove(String str);
}
