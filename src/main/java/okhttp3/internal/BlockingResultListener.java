/*
 * Lets a caller wait until onComplete, onError or onResult is called: each counts down a latch of
 * one. await waits up to the timeout and returns false if the timeout passes first. The
 * constructor argument is not used.
 */
package okhttp3.internal;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class BlockingResultListener implements ResultListener {
    private final CountDownLatch latch = new CountDownLatch(1);
    
    BlockingResultListener(LatchOwner latchOwner) {
    }
    
    /**
     * After the first callback the count is zero, so later callbacks change nothing and await
     * returns true at once.
     */
    public final boolean await(long timeout, TimeUnit timeUnit) throws InterruptedException {
        return latch.await(timeout, timeUnit);
    }
    
    @Override
    public final void onComplete() {
        latch.countDown();
    }
    
    @Override
    public final void onError(Exception e) {
        latch.countDown();
    }
    
    @Override
    public final void onResult(Object o) {
        latch.countDown();
    }
}
