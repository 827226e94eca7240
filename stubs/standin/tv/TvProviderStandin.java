package standin.tv;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in: the device's TV provider (authority android.media.tv, TvContract.AUTHORITY), which
 * belongs to the system and does not exist under Robolectric. Registered by the test harness as
 * the device would hold it (Robolectric.setupContentProvider(TvProviderStandin.class,
 * TvContract.AUTHORITY)); it is not in the app's manifest.
 *
 * It keeps the rows the app's TV channel code inserts, updates, queries and deletes in memory, one
 * table per path: channel and preview_program. Ids are assigned on insert. The addresses are
 * TvContract's: channel, channel/<id>, channel/<id>/logo (openFile, the logo written by
 * ChannelLogoUtils), preview_program, preview_program/<id>, and preview_program?channel=<id> for
 * one channel's programs. As on the device, package_name is filled in on insert, a new channel is
 * not browsable until the system makes it so, and a new preview program is browsable. The app
 * passes no selection, so selection, selectionArgs and sortOrder are not interpreted; rows come
 * back in id order.
 */
public class TvProviderStandin extends ContentProvider {
    private static final String CHANNEL = "channel";
    private static final String PREVIEW_PROGRAM = "preview_program";
    private static final String LOGO = "logo";
    private static final String PARAM_CHANNEL = "channel";

    private final Map<String, Map<Long, ContentValues>> tables = new LinkedHashMap<>();
    private final Map<String, Long> nextIds = new LinkedHashMap<>();

    public TvProviderStandin() {
        this.tables.put(CHANNEL, new LinkedHashMap<Long, ContentValues>());
        this.tables.put(PREVIEW_PROGRAM, new LinkedHashMap<Long, ContentValues>());
        this.nextIds.put(CHANNEL, 1L);
        this.nextIds.put(PREVIEW_PROGRAM, 1L);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        String table = tableOf(uri);
        boolean item = idOf(uri) != null;
        if (CHANNEL.equals(table)) {
            return item ? TvContract.Channels.CONTENT_ITEM_TYPE : TvContract.Channels.CONTENT_TYPE;
        }
        return item ? TvContract.PreviewPrograms.CONTENT_ITEM_TYPE : TvContract.PreviewPrograms.CONTENT_TYPE;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = tableOf(uri);
        List<ContentValues> rows = matching(table, uri);
        String[] columns = projection;
        if (columns == null) {
            Set<String> all = new LinkedHashSet<>();
            all.add(TvContract.BaseTvColumns._ID);
            for (ContentValues row : this.tables.get(table).values()) {
                all.addAll(row.keySet());
            }
            columns = all.toArray(new String[0]);
        }
        MatrixCursor cursor = new MatrixCursor(columns, rows.size());
        for (ContentValues row : rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        String table = tableOf(uri);
        if (idOf(uri) != null) {
            throw new IllegalArgumentException("Cannot insert into an item URI: " + uri);
        }
        long id = this.nextIds.get(table);
        this.nextIds.put(table, id + 1);
        ContentValues row = new ContentValues(values);
        row.put(TvContract.BaseTvColumns._ID, id);
        if (!row.containsKey(TvContract.BaseTvColumns.COLUMN_PACKAGE_NAME)) {
            row.put(TvContract.BaseTvColumns.COLUMN_PACKAGE_NAME, getContext().getPackageName());
        }
        if (!row.containsKey(TvContract.Channels.COLUMN_BROWSABLE)) {
            row.put(TvContract.Channels.COLUMN_BROWSABLE, CHANNEL.equals(table) ? 0 : 1);
        }
        this.tables.get(table).put(id, row);
        Uri rowUri = CHANNEL.equals(table) ? TvContract.buildChannelUri(id) : TvContract.buildPreviewProgramUri(id);
        getContext().getContentResolver().notifyChange(rowUri, null);
        return rowUri;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table = tableOf(uri);
        List<ContentValues> rows = matching(table, uri);
        for (ContentValues row : rows) {
            // The id stays the one assigned on insert.
            long id = idInRow(row);
            row.putAll(values);
            row.put(TvContract.BaseTvColumns._ID, id);
        }
        if (!rows.isEmpty()) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rows.size();
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = tableOf(uri);
        List<ContentValues> rows = matching(table, uri);
        for (ContentValues row : rows) {
            this.tables.get(table).remove(idInRow(row));
        }
        if (!rows.isEmpty()) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rows.size();
    }

    /**
     * channel/<id>/logo: the channel's logo image, kept in a file in the cache directory.
     */
    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> segments = uri.getPathSegments();
        if (segments.size() != 3 || !CHANNEL.equals(segments.get(0)) || !LOGO.equals(segments.get(2))) {
            throw new FileNotFoundException("No file at " + uri);
        }
        long channelId;
        try {
            channelId = Long.parseLong(segments.get(1));
        } catch (NumberFormatException e) {
            throw new FileNotFoundException("No file at " + uri);
        }
        if (!this.tables.get(CHANNEL).containsKey(channelId)) {
            throw new FileNotFoundException("No channel " + channelId);
        }
        File logo = new File(getContext().getCacheDir(), "tv_channel_logo_" + channelId + ".png");
        return ParcelFileDescriptor.open(logo, ParcelFileDescriptor.parseMode(mode));
    }

    /** The table a URI addresses: its first path segment, channel or preview_program. */
    private String tableOf(Uri uri) {
        if (!TvContract.AUTHORITY.equals(uri.getAuthority())) {
            throw new IllegalArgumentException("Unknown authority: " + uri);
        }
        List<String> segments = uri.getPathSegments();
        if (segments.isEmpty() || !this.tables.containsKey(segments.get(0)) || segments.size() > 2) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        return segments.get(0);
    }

    /** The row id at the end of an item URI, or null for a table URI. */
    private static Long idOf(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() < 2) {
            return null;
        }
        return ContentUris.parseId(uri);
    }

    private static long idInRow(ContentValues row) {
        return row.getAsLong(TvContract.BaseTvColumns._ID);
    }

    /** The rows a URI addresses: one row by id, one channel's programs, or the whole table. */
    private List<ContentValues> matching(String table, Uri uri) {
        List<ContentValues> rows = new ArrayList<>();
        Map<Long, ContentValues> data = this.tables.get(table);
        Long id = idOf(uri);
        if (id != null) {
            ContentValues row = data.get(id);
            if (row != null) {
                rows.add(row);
            }
            return rows;
        }
        String channel = PREVIEW_PROGRAM.equals(table) ? uri.getQueryParameter(PARAM_CHANNEL) : null;
        for (ContentValues row : data.values()) {
            if (channel == null || channel.equals(row.getAsString(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID))) {
                rows.add(row);
            }
        }
        return rows;
    }
}
