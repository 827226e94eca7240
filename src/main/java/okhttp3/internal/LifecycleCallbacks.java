/*
 * Deprecated callback contract with two no-argument hooks, start and stop.
 */
package okhttp3.internal;

@Deprecated
public interface LifecycleCallbacks {
    void start();

    void stop();
}
