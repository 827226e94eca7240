package okhttp3.internal;

/**
 * Stand-in: Play-services measurement's activity lifecycle callbacks holder, not served here; only
 * the members the tree's copies call.
 */
class ActivityHolder {
    ApiHolder apiHolder;
    ApiHolder client;
}
