/*
 * Timeout that passes each overridden call through to a replaceable delegate Timeout, so the
 * object handed out keeps its identity while setDelegate swaps the timeout underneath. Both the
 * constructor and setDelegate reject null, which keeps delegate non-null at all times.
 */
package okhttp3.internal;

import okio.Timeout;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class ForwardingTimeout extends Timeout {
    private Timeout delegate;

    public ForwardingTimeout(Timeout delegate) {
        if (delegate == null) throw new IllegalArgumentException("delegate == null");
        this.delegate = delegate;
    }

    @Override
    public Timeout clearTimeout() {
        // These overrides return whatever the delegate returns rather than this wrapper, so a
        // chained call continues on that returned object.
        return delegate.clearTimeout();
    }

    public final ForwardingTimeout setDelegate(Timeout delegate) {
        if (delegate == null) {
            throw new IllegalArgumentException("delegate == null");
        } else {
            this.delegate = delegate;
            // Returns this so the swap can be chained.
            return this;
        }
    }

    public final Timeout delegate() {
        return delegate;
    }

    @Override
    public Timeout deadlineNanoTime(long deadlineNanoTime) {
        return delegate.deadlineNanoTime(deadlineNanoTime);
    }

    @Override
    public long timeoutNanos() {
        return delegate.timeoutNanos();
    }

    @Override
    public Timeout timeout(long timeout, TimeUnit unit) {
        return delegate.timeout(timeout, unit);
    }

    @Override
    public Timeout clearDeadline() {
        return delegate.clearDeadline();
    }

    @Override
    public long deadlineNanoTime() {
        return delegate.deadlineNanoTime();
    }

    @Override
    public boolean hasDeadline() {
        return delegate.hasDeadline();
    }

    @Override
    public void throwIfReached() throws IOException {
        delegate.throwIfReached();
    }
}
