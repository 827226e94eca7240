package okhttp3.internal;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoader.LoadData;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Loads {@link File}s for {@link Uri}s by looking up their file path in the content resolver.
 */
public final class FileUriLoader implements ModelLoader<Uri, File> {

  private final Context context;

  public FileUriLoader(Context context) {
    this.context = context;
  }

  @Override
  public LoadData<File> buildLoadData(Uri uri, int width, int height,
      Options options) {
    return new LoadData<>(new ObjectKey(uri), new UriFileFetcher(context, uri));
  }

  @Override
  public boolean handles(Uri uri) {
    return MediaStoreUtil.isMediaStoreUri(uri);
  }

  /**
   * Factory for loading {@link File}s from {@link android.net.Uri}s.
   */
  public static final class Factory implements ModelLoaderFactory<Uri, File> {

    private final Context context;

    public Factory(Context context) {
      this.context = context;
    }

    @Override
    public ModelLoader<Uri, File> build(MultiModelLoaderFactory multiFactory) {
      return new FileUriLoader(context);
    }

    @Override
    public void teardown() {
    }
  }

  private static class UriFileFetcher implements DataFetcher<File> {

    private static final String[] PROJECTION = new String[] { MediaStore.MediaColumns.DATA };

    private final Context context;
    private final Uri uri;

    UriFileFetcher(Context context, Uri uri) {
      this.context = context;
      this.uri = uri;
    }

    @Override
    public Class<File> getDataClass() {
      return File.class;
    }

    @Override
    public void loadData(Priority priority, DataFetcher.DataCallback<? super File> callback) {
      String path = null;
      Cursor cursor = context.getContentResolver().query(uri, PROJECTION, null, null, null);

      if (cursor != null) {
        try {
          if (cursor.moveToFirst()) {
            path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
          }
        } finally {
          cursor.close();
        }
      }

      if (TextUtils.isEmpty(path)) {
        callback.onLoadFailed(new FileNotFoundException("Failed to find file path for: " + uri));
      } else {
        callback.onDataReady(new File(path));
      }
    }

    @Override
    public void cleanup() {
      // Do nothing.
    }

    @Override
    public void cancel() {
      // Do nothing.
    }

    @Override
    public DataSource getDataSource() {
      return DataSource.LOCAL;
    }
  }
}
