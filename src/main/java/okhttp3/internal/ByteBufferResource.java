package okhttp3.internal;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Hands out the same buffer on every rewind, and release has nothing to free.
 */
public class ByteBufferResource implements Resource<ByteBuffer> {
    private final ByteBuffer buffer;

    public ByteBufferResource(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public void release() { }


    /**
     * Only the position is reset, so limit and contents stay. The cast binds to
     * Buffer.position(int), which older Android runtimes provide.
     */
    @Override
    public ByteBuffer rewind() {
        ((Buffer) buffer).position(0);
        return buffer;
    }

    public static class Factory implements Resource.Factory<ByteBuffer> {

        @Override
        public Class<ByteBuffer> getResourceClass() {
            return ByteBuffer.class;
        }

        @Override
        public Resource<ByteBuffer> build(ByteBuffer buffer) {
            return new ByteBufferResource(buffer);
        }
    }
}
