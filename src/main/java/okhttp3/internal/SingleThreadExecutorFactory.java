/*
 * Supplies executors that run tasks one at a time on at most one worker thread, whatever
 * parallelism is requested.
 */
package okhttp3.internal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class SingleThreadExecutorFactory implements ExecutorFactory {
    SingleThreadExecutorFactory(ExecutorFactoryProvider provider) {}

    @Override
    public final ExecutorService newExecutor(ThreadFactory threadFactory, int parallelism) {
        return newSingleThreadExecutor(1, threadFactory, 1);
    }

    // Always a single-thread pool whose idle thread times out; the size arguments are not used.
    public static final ExecutorService newSingleThreadExecutor(int coreSize, ThreadFactory factory, int maxSize) {
        // The unbounded queue makes extra submissions wait instead of being rejected.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1,
                1,
                60L,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue(),
                factory);
        // After 60 idle seconds the thread exits, and the next task starts a new one.
        executor.allowCoreThreadTimeOut(true);
        // The wrapper hides ThreadPoolExecutor's setters, so callers cannot resize the pool.
        return Executors.unconfigurableExecutorService(executor);
    }
}
