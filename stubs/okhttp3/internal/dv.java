package okhttp3.internal;

/**
 * Stand-in: Play-services measurement's SDK holder (obfuscated twin of ApiHolder), not served
 * here; only the members the tree's copies call.
 */
class dv {
    nt h_3;
    nt measurementSdk;
}
