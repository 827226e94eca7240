package okhttp3.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in: protobuf-lite's SmallSortedMap as a plain linked map, not served here; only the
 * members the tree's copies call.
 */
class ArrayMap<K, V> extends LinkedHashMap<K, V> implements MapInterface<K, V> {
    ArrayMap(int capacity) {
        super(capacity);
    }

    @Override
    public void makeImmutable() {
    }

    @Override
    public int getNumEntries() {
        return size();
    }

    @Override
    public Map.Entry<K, V> getEntryAt(int index) {
        return new ArrayList<>(entrySet()).get(index);
    }

    @Override
    public Iterable<Map.Entry<K, V>> getOverflowEntries() {
        return Collections.emptySet();
    }
}
