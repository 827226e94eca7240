/*
 * Abstract contract: two Runnable-taking methods and one boolean query.
 */
package okhttp3.internal;

public abstract class TaskExecutor {
    public abstract void a(Runnable runnable);

    public abstract boolean a();

    public abstract void b(Runnable runnable);

}
