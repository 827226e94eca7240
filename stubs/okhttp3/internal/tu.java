package okhttp3.internal;

/**
 * Stand-in: Play-services measurement's lifecycle task base (obfuscated twin of ActivityCallback),
 * not served here; only the members the tree's copies call.
 */
abstract class tu {
    final long b = System.currentTimeMillis();
    final long c = b;

    tu(dv holder, boolean z) {
    }

    void a() {
    }

    protected void b() {
    }

    void execute() {
    }
}
