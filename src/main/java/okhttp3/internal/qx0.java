/*
 * Keeps a watch-later list in an SQLite file on external storage, one row per id. Each method
 * opens its own connection through open(), runs its statement and closes it. Every method catches
 * its exceptions: writes may silently do nothing, and reads return what they gathered, false or
 * null.
 */
package okhttp3.internal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

/**
 * The local "watch later" list (the eye button of the profile screens when no Filmix user is
 * logged in). Same database and row shape as the favourites store mx0, in its own table.
 */
public class qx0 {
    private static final String CREATE = "CREATE TABLE IF NOT EXISTS watch_later(id VARCHAR,name VARCHAR,link VARCHAR,descr VARCHAR,poster VARCHAR,genres VARCHAR);";

    /**
     * Creates the PellaTo/DataBase folder if it is missing, then opens or creates pellato.db and
     * runs the IF NOT EXISTS create, so the table exists before any statement.
     */
    private static SQLiteDatabase open() {
        File path = new File(Environment.getExternalStorageDirectory().getPath() + "/PellaTo/DataBase/");
        if (!path.exists()) {
            path.mkdirs();
        }
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(path, "pellato.db"), null);
        db.execSQL(CREATE);
        return db;
    }

    /** Adds (or replaces) an entry. */
    public static void a(String id, String link, String poster, String genres, String desc, String name) {
        try {
            SQLiteDatabase db = open();
            // Deleting the id first keeps one row per id, so adding it again replaces the old
            // entry.
            db.execSQL("DELETE FROM watch_later WHERE id=?;", new Object[]{String.valueOf(id)});
            // Values follow the table's column order (id, name, link, descr, poster, genres), not
            // the parameter order. String.valueOf stores a null argument as the text "null".
            db.execSQL("INSERT INTO watch_later VALUES(?,?,?,?,?,?);", new Object[]{String.valueOf(id), String.valueOf(name),
                    String.valueOf(link), String.valueOf(desc), String.valueOf(poster), String.valueOf(genres)});
            db.close();
        } catch (Exception ignored) {
        }
    }

    /** Whether the id is on the list. */
    public static boolean a(String id) {
        try {
            SQLiteDatabase db = open();
            Cursor c = db.rawQuery("SELECT id FROM watch_later WHERE id=?", new String[]{String.valueOf(id)});
            // A match counts as found. With no match the count is 0 and the result is false.
            boolean found = c.getCount() > 0;
            c.close();
            db.close();
            return found;
        } catch (Exception e) {
            return false;
        }
    }

    /** Removes the id. */
    public static void b(String id) {
        try {
            SQLiteDatabase db = open();
            db.execSQL("DELETE FROM watch_later WHERE id=?;", new Object[]{String.valueOf(id)});
            db.close();
        } catch (Exception ignored) {
        }
    }

    /** Every entry, newest first, as JSON strings like the favourites store gives them (null when there is none). */
    public static String[] b() {
        ArrayList<String> list = new ArrayList<>();
        try {
            SQLiteDatabase db = open();
            Cursor c = db.rawQuery("SELECT * FROM watch_later", null);
            // Walks from the last row back to the first, so entries come out in the reverse of the
            // query's order. On an empty table isBeforeFirst is true at once and the loop does not
            // run.
            c.moveToLast();
            while (!c.isBeforeFirst()) {
                // Ids that BlacklistDatabase reports are skipped but stay in the table.
                if (!BlacklistDatabase.isBlacklisted(c.getString(c.getColumnIndex("id")))) {
                    JSONObject json = new JSONObject();
                    json.put("id", c.getString(c.getColumnIndex("id")));
                    json.put("name", c.getString(c.getColumnIndex("name")));
                    json.put("link", c.getString(c.getColumnIndex("link")));
                    json.put("poster", c.getString(c.getColumnIndex("poster")));
                    // The descr column is output under the key "desc", with newlines removed and
                    // the ends trimmed.
                    json.put("desc", c.getString(c.getColumnIndex("descr")).replace("\n", "").trim());
                    json.put("genres", c.getString(c.getColumnIndex("genres")));
                    list.add(json.toString());
                }
                c.moveToPrevious();
            }
            c.close();
            db.close();
        } catch (Exception ignored) {
        }
        // An empty result becomes null rather than an empty array, whether no rows matched or an
        // early failure stopped the read.
        return list.isEmpty() ? null : list.toArray(new String[0]);
    }

    /** Empties the list. */
    public static void a() {
        try {
            SQLiteDatabase db = open();
            // Removes every row but keeps the table.
            db.execSQL("DELETE FROM watch_later;");
            db.close();
        } catch (Exception ignored) {
        }
    }
}
