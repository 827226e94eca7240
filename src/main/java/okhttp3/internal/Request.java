/*
 * Cloneable request interface that starts with a callback and exposes its options.
 */
package okhttp3.internal;

public interface Request extends Cloneable{

    void begin(Callback callback);
    HttpResponse getOptions();
}
