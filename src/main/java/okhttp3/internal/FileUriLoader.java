package okhttp3.internal;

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
public final class FileUriLoader implements hh<Uri, File> {

  private final Context context;

  public FileUriLoader(Context context) {
    this.context = context;
  }

  @Override
  public hh.a<File> a(Uri uri, int width, int height,
      Options options) {
    return new hh.a<>(new vl(uri), new UriFileFetcher(context, uri));
  }

  @Override
  public boolean a(Uri uri) {
    return pe.b(uri);
  }

  /**
   * Factory for loading {@link File}s from {@link android.net.Uri}s.
   */
  public static final class Factory implements ih<Uri, File> {

    private final Context context;

    public Factory(Context context) {
      this.context = context;
    }

    @Override
    public hh<Uri, File> a(lh multiFactory) {
      return new FileUriLoader(context);
    }
  }

  private static class UriFileFetcher implements de<File> {

    private static final String[] PROJECTION = new String[] { MediaStore.MediaColumns.DATA };

    private final Context context;
    private final Uri uri;

    UriFileFetcher(Context context, Uri uri) {
      this.context = context;
      this.uri = uri;
    }

    @Override
    public Class<File> a() {
      return File.class;
    }

    @Override
    public void a(nd priority, de.a<? super File> callback) {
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
        callback.a(new FileNotFoundException("Failed to find file path for: " + uri));
      } else {
        callback.a(new File(path));
      }
    }

    @Override
    public void b() {
      // Do nothing.
    }

    @Override
    public void cancel() {
      // Do nothing.
    }

    @Override
    public DataSource c() {
      return DataSource.LOCAL;
    }
  }
}
