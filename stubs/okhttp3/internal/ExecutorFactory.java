package okhttp3.internal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in: Play-services' ExecutorFactory, not served here; only the members the tree's copies
 * call.
 */
interface ExecutorFactory {
    ExecutorService newExecutor(ThreadFactory threadFactory, int parallelism);
}
