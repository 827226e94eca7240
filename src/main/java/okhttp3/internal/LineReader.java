/*
 * Reads US-ASCII lines from a stream through a fixed-size buffer. readLine first looks for '\n' in
 * the buffered bytes. If there is none, it copies the rest into a growing output stream and
 * refills until a newline appears. Reading and close both lock on the input stream. close drops
 * the buffer so later reads fail. Running out of input throws EOFException instead of returning
 * null, so a final line with no '\n' is never returned.
 */
package okhttp3.internal;

import java.nio.charset.StandardCharsets;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

class LineReader implements Closeable {
  private static final int DEFAULT_CAPACITY = 8192;

  private final InputStream inputStream;
  private final Charset charset;
  private byte[] buffer;
  private int bufferPos;
  private int bufferLimit;

  public LineReader(InputStream inputStream, Charset charset) {
    this(inputStream, DEFAULT_CAPACITY, charset);
  }

  public LineReader(InputStream inputStream, int capacity, Charset charset) {
    if(inputStream == null || charset == null) {
      // Throwing null raises a NullPointerException.
      throw null;
    }
    if(capacity < 0) {
      throw new IllegalArgumentException("capacity <= 0");
    }
    // Only US-ASCII is accepted, so each byte is one character and byte scanning for '\r' and '\n'
    // is valid.
    if(!(charset.equals(StandardCharsets.US_ASCII))) {
      throw new IllegalArgumentException("Unsupported encoding");
    }

    this.inputStream = inputStream;
    this.charset = charset;
    buffer = new byte[capacity];
  }

  /**
   * Reads the next line. A line ends with {@code "\n"} or {@code "\r\n"},
   * this end of line marker is not included in the result.
   *
   * @return the next line from the input.
   * @throws IOException for underlying {@code InputStream} errors.
   * @throws EOFException for the end of source stream.
   */
  public String readLine() throws IOException {
    synchronized(inputStream) {
      if(buffer == null) {
        throw new IOException("LineReader is closed");
      }
      if(bufferPos >= bufferLimit) {
        fillBuffer();
      }
      for(int i = bufferPos; i != bufferLimit; ++i) {
        if(buffer[i] == '\n') {
          // For example, buffered "ab\r\n" ends the line at the '\r' and returns "ab". A '\r' is
          // stripped only if it lies in the same buffer as the '\n'.
          int lineEnd = (i != bufferPos && buffer[i - 1] == '\r') ? i - 1 : i;
          String res = new String(buffer, bufferPos, lineEnd - bufferPos, charset.name());
          bufferPos = i + 1;
          return res;
        }
      }
      
      ByteArrayOutputStream out = new ByteArrayOutputStream(bufferLimit - bufferPos + 80) {
        @Override
        public String toString() {
          // This handles a '\r' at the end of one buffer fill followed by '\n' at the start of the
          // next: the '\r' stays in the accumulated bytes and is dropped here.
          int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
          try {
            return new String(buf, 0, length, charset.name());
          } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e); // Since we control the charset this will never happen.
          }
        }
      };
      for(;;) {
        out.write(buffer, bufferPos, bufferLimit - bufferPos);
        // Set before the refill, so if fillBuffer throws EOFException, isEndOfStream reports true.
        bufferLimit = -1;
        fillBuffer();
        for(int i = bufferPos; i != bufferLimit; ++i) {
          if(buffer[i] == '\n') {
            // When '\n' is the first byte, nothing more is appended, and toString strips any '\r'
            // carried over from the last fill.
            if(i != bufferPos) {
              out.write(buffer, bufferPos, i - bufferPos);
            }
            bufferPos = i + 1;
            return out.toString();
          }
        }
      }
    }
  }

  /**
   * Becomes true only when the stream ends during a refill at 529; running out at 504 throws
   * without changing bufferLimit.
   */
  public boolean isEndOfStream() {
    return bufferLimit == -1;
  }

  private void fillBuffer() throws IOException {
    // read may return fewer bytes than the buffer holds; bufferLimit records how many are valid.
    int result = inputStream.read(buffer, 0, buffer.length);
    if(result == -1) {
      throw new EOFException();
    }
    bufferPos = 0;
    bufferLimit = result;
  }

  @Override
  public void close() throws IOException {
    synchronized(inputStream) {
      // A second close finds buffer null and does nothing.
      if(buffer != null) {
        buffer = null;
        inputStream.close();
      }
    }
  }
}
