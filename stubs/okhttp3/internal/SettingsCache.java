package okhttp3.internal;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in: Play-services gservices settings cache, not served here; only the members the tree's
 * copies call.
 */
final class SettingsCache {
    static final AtomicBoolean invalidated = new AtomicBoolean();
}
