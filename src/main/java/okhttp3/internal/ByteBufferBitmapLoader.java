package okhttp3.internal;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class ByteBufferBitmapLoader implements ResourceDecoder<ByteBuffer, Bitmap> {
  private final ki decoder;

  public ByteBufferBitmapLoader(ki decoder) {
    this.decoder = decoder;
  }

  @Override
  public of<Bitmap> decode(ByteBuffer source, int width, int height, Options options)
      throws IOException {
    InputStream is = wl.c(source);
    return decoder.a(is, width, height, options);
  }

  @Override
  public boolean handles(ByteBuffer source, Options options) {
    return decoder.a(source);
  }
}
