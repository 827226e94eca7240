/*
 * A Glide ResourceDecoder from Drawable to Drawable. handles accepts every source, and decode
 * ignores size and options, returning bj.wrap of the source.
 */
package okhttp3.internal;

import com.bumptech.glide.load.engine.Resource;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

public class dj implements ResourceDecoder<Drawable, Drawable> {

    @Override
    public Resource<Drawable> decode(Drawable source, int width, int height, Options options) {
        return bj.wrap(source);
    }

    @Override
    public boolean handles(Drawable source, Options options) {
        return true;
    }
}
