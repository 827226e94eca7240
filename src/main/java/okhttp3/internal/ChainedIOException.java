package okhttp3.internal;

import java.io.IOException;

/**
 * Unchecked wrapper. The first IOException is the cause and never changes. Later ones are attached
 * to it, and lastException tracks the most recent.
 */
public final class ChainedIOException extends RuntimeException {
    private IOException firstException;
    private IOException lastException;

    public ChainedIOException(IOException e) {
        super(e);
        this.firstException = e;
        this.lastException = e;
    }

    public IOException getFirstException() {
        return this.firstException;
    }

    /**
     * Passes each later exception to Util.addSuppressedIfPossible along with the first one, then
     * records it as the last.
     */
    public void addException(IOException e) {
        Util.addSuppressedIfPossible(this.firstException, e);
        this.lastException = e;
    }

    public IOException getLastException() {
        return this.lastException;
    }
}
