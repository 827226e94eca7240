package okhttp3.internal;

import java.util.List;

/**
 * Stand-in: protobuf-lite's AbstractMessageLite.addAll, not served here; only the members the
 * tree's copies call.
 */
final class AbstractMessageLite {
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void a(Iterable values, List list) {
        for (Object value : values) {
            list.add(value);
        }
    }
}
