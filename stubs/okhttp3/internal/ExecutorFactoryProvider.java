package okhttp3.internal;

/**
 * Stand-in: a Play-services constructor argument of SingleThreadExecutorFactory, not served here;
 * only the members the tree's copies call.
 */
final class ExecutorFactoryProvider {
}
