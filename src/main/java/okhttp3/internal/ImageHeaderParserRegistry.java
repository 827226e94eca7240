/*
 * Keeps image header parsers in the order they were added, with both methods synchronized on the
 * instance; getParsers returns the backing list itself, not a copy.
 */
package okhttp3.internal;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.ArrayList;
import java.util.List;

public final class ImageHeaderParserRegistry {
    private final List<ImageHeaderParser> parsers = new ArrayList<>();

    public ImageHeaderParserRegistry() {
    }

    public synchronized List<ImageHeaderParser> getParsers() {
        return this.parsers;
    }

    public synchronized void addParser(ImageHeaderParser parser) {
        this.parsers.add(parser);
    }
}
