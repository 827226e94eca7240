/*
 * Callbacks for HTTP/2 stream events: request headers, response headers with an end-of-stream
 * flag, data frames and stream resets. NO_OP returns true from every boolean callback and ignores
 * resets.
 */
package okhttp3.internal;

import java.io.IOException;
import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Header;
import okio.BufferedSource;
import java.util.List;

public interface StreamEventHandler {

    boolean onHeaders(int streamId, List<Header> requestHeaders);

    boolean onHeadersWithEndStream(int streamId, List<Header> responseHeaders, boolean inFinished);

    boolean onData(int streamId, BufferedSource source, int byteCount, boolean inFinished) throws IOException;

    void onRstStream(int streamId, ErrorCode errorCode);


    StreamEventHandler NO_OP = new StreamEventHandler() {
        @Override
        public boolean onHeaders(int streamId, List<Header> requestHeaders) {
            return true;
        }

        @Override
        public boolean onHeadersWithEndStream(int streamId, List<Header> responseHeaders, boolean inFinished) {
            return true;
        }

        @Override
        public boolean onData(int streamId, BufferedSource source, int byteCount, boolean inFinished) throws IOException {
            // The payload bytes are skipped in the source, so reading moves past this frame even
            // though NO_OP keeps none of it. Without the skip, the unread bytes would stay in the
            // source.
            source.skip(byteCount);
            return true;
        }

        @Override
        public void onRstStream(int streamId, ErrorCode errorCode) {

        }
    };
}
