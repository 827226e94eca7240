/*
 * Callback with one method that takes hue, saturation and value as floats.
 */
package okhttp3.internal;

public interface FloatTripleListener {
    void onHsvChanged(float hue, float saturation, float value);
}
