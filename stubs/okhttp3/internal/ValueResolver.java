package okhttp3.internal;

import java.util.List;

/**
 * Stand-in: the Play-services ads list lookup of ListLookupFunction, not served here; only the
 * members the tree's copies call.
 */
final class ValueResolver {
    static Object lookup(List<?> values, String key) {
        return null;
    }
}
