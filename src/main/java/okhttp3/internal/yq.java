/*
 * Holds one shared instance, created when the class loads and kept in a volatile static field so
 * every thread sees the same reference.
 */
package okhttp3.internal;

import android.annotation.TargetApi;

public final class yq {
    private static volatile xq impl = new wq();

    public static void configure(int i) {
    }

    @TargetApi(28)
    public static void warmUp() {
    }
}
