package okhttp3.internal;

/**
 * Stand-in: Play-services measurement's activity callbacks holder (obfuscated), not served here;
 * only the members the tree's copies call.
 */
class cv {
    dv b;
}
