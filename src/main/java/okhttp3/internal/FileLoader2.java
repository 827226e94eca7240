/*
 * A Glide model loader that turns a File into data of a chosen type through a pluggable opener. A
 * factory builds a loader that holds its opener. The loader pairs each file, keyed by the file
 * object, with a fetcher that opens the file on loadData and closes it on cleanup. Two factories
 * supply openers, one for an InputStream and one for a read-only ParcelFileDescriptor.
 */
package okhttp3.internal;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoader.LoadData;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class FileLoader2<Data> implements ModelLoader<File, Data> {
    /**
     * Shared by every fetcher this loader builds; it sets the data type and how data is opened and
     * closed.
     */
    private final FileOpener<Data> fileOpener;

    public FileLoader2(FileOpener<Data> fileOpener) {
        this.fileOpener = fileOpener;
    }

    @Override
    public LoadData<Data> buildLoadData(File model, int width, int height, Options options) {
        // The cache key is the File itself, so equal files share a key whatever the requested
        // width, height or options.
        return new LoadData<>(new ObjectKey(model), new FileFetcher<>(model, this.fileOpener));
    }

    // Every file is accepted.
    @Override
    public boolean handles(File model) {
        return true;
    }

    /**
     * Strategy for one data type: open must produce data that close can later release.
     */
    public interface FileOpener<Data> {
        void close(Data data) throws IOException;

        Class<Data> getDataClass();

        Data open(File file) throws FileNotFoundException;
    }

    private static final class FileFetcher<Data> implements DataFetcher<Data> {
        /**
         * Set only after a successful open, so cleanup has nothing to close when opening failed.
         */
        private Data data;
        private final File file;
        private final FileOpener<Data> opener;

        FileFetcher(File file, FileOpener<Data> opener) {
            this.file = file;
            this.opener = opener;
        }

        // Opens the file and hands the result to the callback.
        @Override
        public void loadData(Priority priority, DataFetcher.DataCallback<? super Data> callback) {
            try {
                Data result = this.opener.open(this.file);
                this.data = result;
                callback.onDataReady(result);
            } catch (FileNotFoundException e) {
                // Debug logging is skipped unless the tag is loggable at level 3, which is
                // Log.DEBUG.
                if (Log.isLoggable("FileLoader", 3)) {
                    Log.d("FileLoader", "Failed to open file", e);
                }

                // Only FileNotFoundException is reported to the callback; other exceptions from
                // open propagate to the caller.
                callback.onLoadFailed(e);
            }

        }

        // Closes the opened data, if any.
        @Override
        public void cleanup() {
            Data current = this.data;
            if (current != null) {
                try {
                    this.opener.close(current);
                } catch (IOException e) {
                }

            }
        }

        /**
         * Nothing to cancel, because loadData opens the file synchronously within its own call.
         */
        @Override
        public void cancel() {
        }

        // Type of the data this fetcher loads.
        @Override
        public Class<Data> getDataClass() {
            return this.opener.getDataClass();
        }

        @Override
        public DataSource getDataSource() {
            // LOCAL tells Glide the data came from the device.
            return DataSource.LOCAL;
        }
    }

    public static class FileInputStreamFactory extends FileLoaderFactory<InputStream> {
        public FileInputStreamFactory() {
            // Opens a FileInputStream; a missing file surfaces as FileNotFoundException from its
            // constructor.
            super(new FileOpener<InputStream>() {
                @Override
                public void close(InputStream data) throws IOException {
                    data.close();
                }

                @Override
                public Class<InputStream> getDataClass() {
                    return InputStream.class;
                }

                @Override
                public InputStream open(File file) throws FileNotFoundException {
                    return new FileInputStream(file);
                }
            });
        }
    }

    public static class FileDescriptorFactory extends FileLoaderFactory<ParcelFileDescriptor> {
        public FileDescriptorFactory() {
            super(new FileOpener<ParcelFileDescriptor>() {
                @Override
                public void close(ParcelFileDescriptor data) throws IOException {
                    data.close();
                }

                @Override
                public Class<ParcelFileDescriptor> getDataClass() {
                    return ParcelFileDescriptor.class;
                }

                @Override
                public ParcelFileDescriptor open(File file) throws FileNotFoundException {
                    // Opens the descriptor read-only; close on the descriptor releases it.
                    return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                }
            });
        }
    }

    /**
     * Base factory: each build hands out a new loader over the same opener, and teardown has
     * nothing to release.
     */
    public static class FileLoaderFactory<Data> implements ModelLoaderFactory<File, Data> {
        private final FileOpener<Data> opener;

        public FileLoaderFactory(FileOpener<Data> opener) {
            this.opener = opener;
        }

        @Override
        public final ModelLoader<File, Data> build(MultiModelLoaderFactory multiFactory) {
            return new FileLoader2<>(this.opener);
        }

        @Override
        public final void teardown() {
        }
    }
}
