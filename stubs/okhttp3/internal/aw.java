package okhttp3.internal;

/**
 * Stand-in: a Play-services measurement protobuf-lite message (obfuscated; built by yv), not
 * served here; only the members the tree's copies call.
 */
final class aw {
    static final aw DEFAULT_INSTANCE = new aw();

    static void access$000(aw message, String label) {
    }

    String getLabel() {
        return "";
    }

    boolean isEnabled() {
        return false;
    }

    boolean isVisible() {
        return false;
    }

    boolean isRequired() {
        return false;
    }

    int getCount() {
        return 0;
    }
}
