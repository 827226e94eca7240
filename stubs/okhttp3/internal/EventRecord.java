package okhttp3.internal;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in: Play-services measurement's sGTM event record (zzaa), not served here; only the
 * members the tree's copies call.
 */
final class EventRecord implements Cloneable {
    private final String name;
    private final long timestamp;
    private final Map<String, Object> params;

    EventRecord(String name, long timestamp, Map<String, Object> params) {
        this.name = name;
        this.timestamp = timestamp;
        this.params = params == null ? new HashMap<String, Object>() : params;
    }

    @Override
    public EventRecord clone() {
        return new EventRecord(name, timestamp, new HashMap<>(params));
    }
}
