/*
 * getApiKey returns one fixed string literal on every call.
 */
package okhttp3.internal;

public class KeyProvider {
    public static String getApiKey() {
        return "YOUR_API_KEY";
    }
}
