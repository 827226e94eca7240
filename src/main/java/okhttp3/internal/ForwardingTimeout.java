package okhttp3.internal;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

public class ForwardingTimeout extends ao0 {
    private ao0 delegate;

    public ForwardingTimeout(ao0 delegate) {
        if (delegate == null) throw new IllegalArgumentException("delegate == null");
        this.delegate = delegate;
    }

    @Override
    public ao0 a() {
        return delegate.a();
    }

    public final ForwardingTimeout setDelegate(ao0 delegate) {
        if (delegate == null) {
            throw new IllegalArgumentException("delegate == null");
        } else {
            this.delegate = delegate;
            return this;
        }
    }

    public final ao0 delegate() {
        return delegate;
    }

    @Override
    public ao0 a(long deadlineNanoTime) {
        return delegate.a(deadlineNanoTime);
    }

    @Override
    public long c() {
        return delegate.c();
    }

    @Override
    public ao0 a(long timeout, TimeUnit unit) {
        return delegate.a(timeout, unit);
    }

    @Override
    public ao0 b() {
        return delegate.b();
    }

    @Override
    public long f() {
        return delegate.f();
    }

    @Override
    public boolean d() {
        return delegate.d();
    }

    @Override
    public void e() throws InterruptedIOException {
        delegate.e();
    }
}
