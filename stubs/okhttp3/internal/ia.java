package okhttp3.internal;

import android.content.ContentValues;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.net.Uri;

/**
 * Stand-in: androidx.tvprovider's Channel under its short name (the tvprovider artifact is not
 * served here). Only the members the app's TV channel code calls: fromCursor, isBrowsable, and the
 * Builder (ia.a) whose toContentValues row is inserted into TvContract.Channels. The column names
 * are android.media.tv.TvContract's.
 */
public final class ia {
    private final ContentValues values;

    ia(ContentValues values) {
        this.values = values;
    }

    /** fromCursor(Cursor): the channel in the cursor's current row, every column it has. */
    public static ia a(Cursor cursor) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            String column = cursor.getColumnName(i);
            switch (cursor.getType(i)) {
                case Cursor.FIELD_TYPE_NULL:
                    values.putNull(column);
                    break;
                case Cursor.FIELD_TYPE_INTEGER:
                    values.put(column, cursor.getLong(i));
                    break;
                case Cursor.FIELD_TYPE_FLOAT:
                    values.put(column, cursor.getDouble(i));
                    break;
                case Cursor.FIELD_TYPE_BLOB:
                    values.put(column, cursor.getBlob(i));
                    break;
                default:
                    values.put(column, cursor.getString(i));
                    break;
            }
        }
        return new ia(values);
    }

    /** isBrowsable(): the browsable column is 1. */
    public boolean a() {
        Long browsable = this.values.getAsLong(TvContract.Channels.COLUMN_BROWSABLE);
        return browsable != null && browsable == 1;
    }

    /** toContentValues(): the row to insert into TvContract.Channels.CONTENT_URI. */
    public ContentValues b() {
        return new ContentValues(this.values);
    }

    /** Channel.Builder */
    public static final class a {
        private final ContentValues values = new ContentValues();

        public a() {
        }

        /** setType(String), e.g. TvContract.Channels.TYPE_PREVIEW */
        public a k(String type) {
            this.values.put(TvContract.Channels.COLUMN_TYPE, type);
            return this;
        }

        /** setDisplayName(String) */
        public a c(String displayName) {
            this.values.put(TvContract.Channels.COLUMN_DISPLAY_NAME, displayName);
            return this;
        }

        /** setDescription(String) */
        public a b(String description) {
            this.values.put(TvContract.Channels.COLUMN_DESCRIPTION, description);
            return this;
        }

        /** setAppLinkIntentUri(Uri) */
        public a b(Uri appLinkIntentUri) {
            this.values.put(TvContract.Channels.COLUMN_APP_LINK_INTENT_URI, appLinkIntentUri == null ? null : appLinkIntentUri.toString());
            return this;
        }

        /** build() */
        public ia a() {
            return new ia(new ContentValues(this.values));
        }
    }
}
