package okhttp3.internal;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.util.ByteBufferUtil;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class ByteBufferBitmapLoader implements ResourceDecoder<ByteBuffer, Bitmap> {
  private final Downsampler decoder;

  public ByteBufferBitmapLoader(Downsampler decoder) {
    this.decoder = decoder;
  }

  @Override
  public Resource<Bitmap> decode(ByteBuffer source, int width, int height, Options options)
      throws IOException {
    InputStream is = ByteBufferUtil.toStream(source);
    return decoder.decode(is, width, height, options);
  }

  @Override
  public boolean handles(ByteBuffer source, Options options) {
    return decoder.handles(source);
  }
}
