package okhttp3.internal;

import okhttp3.FormBody;

/**
 * Thin class: stands for okhttp3.FormBody (a final class) under the short name the app uses. It
 * holds the real form body; rk0.a stands for okhttp3.FormBody.Builder.
 */
public final class rk0 extends bl0 {
    rk0(FormBody real) {
        super(real);
    }

    /** Thin class: stands for okhttp3.FormBody.Builder. */
    public static class a {
        private final FormBody.Builder builder = new FormBody.Builder();

        /** add(String, String) */
        public a a(String name, String value) {
            builder.add(name, value);
            return this;
        }

        /** addEncoded(String, String) */
        public a b(String name, String value) {
            builder.addEncoded(name, value);
            return this;
        }

        /** build() */
        public rk0 a() {
            return new rk0(builder.build());
        }
    }
}
