/*
 * Package-private callback with one no-argument hook for signaling completion.
 */
package okhttp3.internal;

interface CompletionListener {
    void onComplete();
}
