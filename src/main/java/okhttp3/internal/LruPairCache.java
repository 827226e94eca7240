/*
 * A size-bounded map from string keys to (Long, String) pairs.
 */
package okhttp3.internal;

import android.util.Pair;

import java.util.LinkedHashMap;
import java.util.Map;

final class LruPairCache extends LinkedHashMap<String, Pair<Long, String>> {

    final CacheConfig config;

    LruPairCache(CacheConfig config) {
        this.config = config;
    }

    @Override
    protected final boolean removeEldestEntry(Map.Entry<String, Pair<Long, String>> entry) {
        // With maxEntries 2, a third put evicts the first inserted key, because the default
        // constructor keeps insertion order.
        return this.size() > this.config.maxEntries;
    }
}
