package okhttp3.internal;

import okhttp3.Protocol;

/**
 * Thin class: stands for okhttp3.Protocol under the short name the app uses. The app only takes
 * HTTP_1_1 (for xk0.b.b(List)), which is OkHttp's own constant.
 */
public final class yk0 {
    public static final Protocol HTTP_1_1 = Protocol.HTTP_1_1;

    private yk0() {
    }
}
