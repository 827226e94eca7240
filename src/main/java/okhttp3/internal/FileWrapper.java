package okhttp3.internal;

import java.io.File;

/**
 * Wraps a File as a resource, with no behaviour beyond SimpleResource.
 */
public class FileWrapper extends SimpleResource<File> {
    /**
     * Constructor.
     *
     * @param file The object to wrap.
     */
    public FileWrapper(File file) {
        super(file);
    }
}
