/*
 * An abstract body whose subclasses supply the media type, length and BufferedSource. string()
 * reads the whole source as text, and close() closes the source. The static create methods build
 * anonymous subclasses around a given source or a byte array.
 */
package okhttp3.internal;

import java.io.IOException;
import okhttp3.MediaType;
import okio.Buffer;
import okio.BufferedSource;
import java.io.Closeable;
import java.nio.charset.Charset;

import javax.annotation.Nullable;

public abstract class dl0 implements Closeable {

    @Nullable
    public abstract MediaType contentType();

    public abstract long contentLength();

    public abstract BufferedSource source();

    /**
     * Uses the content type's charset, falling back to Util.UTF_8 when there is no type
     * or no charset.
     */
    private Charset charset() {
        MediaType contentType = contentType();
        return contentType != null ? contentType.charset(Util.UTF_8) : Util.UTF_8;
    }

    public final String string() throws IOException {
        BufferedSource source = source();

        String result;
        try {
            // The charset from charset() is passed through Util.bomAwareCharset together with the
            // source before the whole source is read.
            result = source.readString(Util.bomAwareCharset(source, charset()));
        } finally {
            // The source is closed in finally, even when reading fails, so string() consumes the
            // body and cannot be called a second time.
            Util.closeQuietly(source);
        }

        return result;
    }

    @Override
    public void close() {
        Util.closeQuietly(source());
    }

    /**
     * A null source throws right away, so every body returned here has a usable source.
     */
    public static dl0 create(@Nullable final MediaType contentType, final long contentLength,
                             final BufferedSource source) {
        if (source != null) {
            return new dl0() {
                @Override
                @Nullable
                public MediaType contentType() {
                    return contentType;
                }

                @Override
                public long contentLength() {
                    return contentLength;
                }

                @Override
                public BufferedSource source() {
                    return source;
                }
            };
        }
        else {
            throw new NullPointerException("source == null");
        }
    }

    /**
     * The bytes go into a fresh okio Buffer, and contentLength is the array length. For example, a
     * 5-byte array gives a body of length 5.
     */
    public static dl0 create(@Nullable MediaType contentType, byte[] content) {
        Buffer buffer = new Buffer();
        buffer.write(content);
        return create(contentType, content.length, buffer);
    }


}
