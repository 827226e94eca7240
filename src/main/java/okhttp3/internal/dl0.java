package okhttp3.internal;

import java.io.Closeable;
import java.nio.charset.Charset;

import javax.annotation.Nullable;

/**
 * A response body whose content type, length and source come from subclasses.
 */
public abstract class dl0 implements Closeable {

    @Nullable
    public abstract wk0 contentType();

    public abstract long contentLength();

    public abstract ln0 source();

    /**
     * Uses the content type's charset, falling back to il0.DEFAULT_CHARSET when there is no type
     * or no charset.
     */
    private Charset charset() {
        wk0 contentType = contentType();
        return contentType != null ? contentType.charset(il0.DEFAULT_CHARSET) : il0.DEFAULT_CHARSET;
    }

    /**
     * Reads the whole body into memory. The source is closed even when reading fails.
     */
    public final String string() {
        ln0 source = source();

        String result;
        try {
            result = source.readString(il0.resolveCharset(source, charset()));
        } finally {
            il0.closeQuietly(source);
        }

        return result;
    }

    @Override
    public void close() {
        il0.closeQuietly(source());
    }

    /**
     * source must be non-null, or a NullPointerException is thrown. The body's length is taken as
     * given.
     */
    public static dl0 create(@Nullable final wk0 contentType, final long contentLength,
                             final ln0 source) {
        if (source != null) {
            return new dl0() {
                @Override
                @Nullable
                public wk0 contentType() {
                    return contentType;
                }

                @Override
                public long contentLength() {
                    return contentLength;
                }

                @Override
                public ln0 source() {
                    return source;
                }
            };
        }
        else {
            throw new NullPointerException("source == null");
        }
    }

    /**
     * The length comes from the array, and its bytes are written into a new buffer.
     */
    public static dl0 create(@Nullable wk0 contentType, byte[] content) {
        jn0 buffer = new jn0();
        buffer.writeBytes(content);
        return create(contentType, content.length, buffer);
    }


}
