package okhttp3.internal;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Thin class: stands for okhttp3.RequestBody under the short name the app uses. It holds the real
 * body and hands it on to OkHttp (rk0, the form body, extends it as FormBody extends RequestBody).
 */
public class bl0 {
    final RequestBody real;

    bl0(RequestBody real) {
        this.real = real;
    }

    /** The real body, for code that hands it to OkHttp's own API. */
    public RequestBody real() {
        return real;
    }

    /** RequestBody.create(MediaType, byte[]) */
    public static bl0 a(MediaType contentType, byte[] content) {
        return new bl0(RequestBody.create(contentType, content));
    }

    /** RequestBody.create(MediaType, String) */
    public static bl0 a(MediaType contentType, String content) {
        return new bl0(RequestBody.create(contentType, content));
    }
}
