package okhttp3.internal;

import java.util.List;

/**
 * Stand-in: protobuf-lite's AbstractMessageLite.addAll (obfuscated), not served here; only the
 * members the tree's copies call.
 */
final class rz {
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void a(Iterable values, List list) {
        AbstractMessageLite.a(values, list);
    }
}
