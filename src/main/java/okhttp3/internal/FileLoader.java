package okhttp3.internal;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.file.FileResource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import java.io.File;

public class FileLoader implements ResourceDecoder<File, File> {

    @Override
    public Resource<File> decode(File source, int width, int height, Options options) {
        return new FileResource(source);
    }

    @Override
    public boolean handles(File source, Options options) {
        return true;
    }

}
