package okhttp3.internal;

import java.util.List;

/**
 * Stand-in: a Play-services measurement protobuf-lite message (obfuscated; built by nw), not
 * served here; only the members the tree's copies call.
 */
final class ow {
    static final ow zzj = new ow();

    static void access$000(ow message) {
    }

    static void access$100(ow message, int index) {
    }

    static void access$300(ow message, int index, sw value) {
    }

    static void access$400(ow message, long value) {
    }

    static void access$500(ow message, Iterable<? extends sw> values) {
    }

    static void access$600(ow message, String value) {
    }

    static void access$700(ow message, sw value) {
    }

    static void access$800(ow message, long value) {
    }

    sw b(int index) {
        return null;
    }

    List<sw> m() {
        return null;
    }

    int n() {
        return 0;
    }

    String o() {
        return "";
    }

    long q() {
        return 0L;
    }

    long s() {
        return 0L;
    }
}
