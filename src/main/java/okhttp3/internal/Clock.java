/*
 * Interface supplying the current time as a long value.
 */
package okhttp3.internal;

public interface Clock {
    long currentTime();
}
