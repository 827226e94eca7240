package okhttp3.internal;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import java.io.File;

public class FileLoader implements ResourceDecoder<File, File> {

    @Override
    public of<File> decode(File source, int width, int height, Options options) {
        return new fj(source);
    }

    @Override
    public boolean handles(File source, Options options) {
        return true;
    }

}
