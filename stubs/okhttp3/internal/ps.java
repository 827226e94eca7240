package okhttp3.internal;

/**
 * Stand-in: Play-services measurement's environment binder function (obfuscated), not served here;
 * only the members the tree's copies call.
 */
interface ps {
    ax a(yr value);
}
