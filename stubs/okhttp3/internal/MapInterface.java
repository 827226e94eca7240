package okhttp3.internal;

import java.util.Map;

/**
 * Stand-in: protobuf-lite's SmallSortedMap, not served here; only the members the tree's copies
 * call.
 */
interface MapInterface<K, V> extends Map<K, V> {
    void makeImmutable();

    int getNumEntries();

    Map.Entry<K, V> getEntryAt(int index);

    Iterable<Map.Entry<K, V>> getOverflowEntries();
}
