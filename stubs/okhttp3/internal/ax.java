package okhttp3.internal;

/**
 * Stand-in: Play-services measurement's script environment (obfuscated twin of Environment2), not
 * served here; only the members the tree's copies call.
 */
abstract class ax {
    abstract ax a();

    abstract void c(String name, yr value);
}
