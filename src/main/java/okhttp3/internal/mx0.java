/*
 * Keeps a favourites list in a SQLite file under PellaTo/DataBase on external storage. Each method
 * creates the folder, opens the database, creates the six-column table if absent, does one task
 * and closes, so no connection is shared between calls. The methods clear the list, save an entry,
 * check an id, remove an id, or list every entry as JSON.
 */
package okhttp3.internal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class mx0 {

    /**
     * Deletes every favourite. The count check only skips the DELETE when the table is already
     * empty; any exception, such as missing storage, is silently ignored.
     */
    public static void a() {
        try {
            File path = new File(Environment.getExternalStorageDirectory().getPath() + "/PellaTo/DataBase/");
            if (!path.exists()) {
                path.mkdirs();
            }
            SQLiteDatabase agenda = SQLiteDatabase.openOrCreateDatabase(new File(Environment.getExternalStorageDirectory().getPath() + "/PellaTo/DataBase/pellato.db"), null);
            agenda.execSQL("CREATE TABLE IF NOT EXISTS favourites(id VARCHAR,name VARCHAR,link VARCHAR,descr VARCHAR,poster VARCHAR,genres VARCHAR);");
            Cursor result = agenda.rawQuery("SELECT * FROM favourites", null);
            if (result.getCount() > 0) {
                agenda.execSQL("DELETE FROM favourites;");
            }
            result.close();
            agenda.close();
        } catch (Exception e) {
        }
    }

    /**
     * Saves one favourite keyed by id. Every argument goes through String.valueOf, so a null
     * argument is stored as the text "null".
     */
    public static void a(String id, String link, String poster, String genres, String desc, String name) {
        try {
            File path = new File(Environment.getExternalStorageDirectory().getPath() + "/PellaTo/DataBase/");
            if (!path.exists()) {
                path.mkdirs();
            }
            SQLiteDatabase agenda = SQLiteDatabase.openOrCreateDatabase(new File(Environment.getExternalStorageDirectory().getPath() + "/PellaTo/DataBase/pellato.db"), null);
            agenda.execSQL("CREATE TABLE IF NOT EXISTS favourites(id VARCHAR,name VARCHAR,link VARCHAR,descr VARCHAR,poster VARCHAR,genres VARCHAR);");
            Cursor result = agenda.rawQuery("SELECT id FROM favourites WHERE id=?", new String[]{String.valueOf(id)});
            // Column order: id, name, link, descr, poster, genres
            Object[] row = new Object[]{String.valueOf(id), String.valueOf(name), String.valueOf(link),
                    String.valueOf(desc), String.valueOf(poster), String.valueOf(genres)};
            // An existing row with this id is deleted and then inserted again, so at most one row
            // per id remains and a re-saved favourite gets a new row instead of being updated in
            // place.
            if (result.getCount() > 0) {
                agenda.execSQL("DELETE FROM favourites WHERE id=?;", new Object[]{String.valueOf(id)});
                agenda.execSQL("INSERT INTO favourites VALUES(?,?,?,?,?,?);", row);
            } else {
                agenda.execSQL("INSERT INTO favourites VALUES(?,?,?,?,?,?);", row);
            }
            result.close();
            agenda.close();
        } catch (Exception e) {
        }
    }

    /**
     * Returns true when at least one row has this id; any failure, including unreadable storage,
     * returns false, so callers cannot tell an error from a missing entry.
     */
    public static boolean a(String id) {
        try {
            File path = new File(Environment.getExternalStorageDirectory().getPath() + "/PellaTo/DataBase/");
            if (!path.exists()) {
                path.mkdirs();
            }
            SQLiteDatabase agenda = SQLiteDatabase.openOrCreateDatabase(new File(Environment.getExternalStorageDirectory().getPath() + "/PellaTo/DataBase/pellato.db"), null);
            agenda.execSQL("CREATE TABLE IF NOT EXISTS favourites(id VARCHAR,name VARCHAR,link VARCHAR,descr VARCHAR,poster VARCHAR,genres VARCHAR);");
            Cursor result = agenda.rawQuery("SELECT id FROM favourites WHERE id=?", new String[]{String.valueOf(id)});
            boolean fav = result.getCount() > 0;
            result.close();
            agenda.close();
            return fav;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Removes every row with this id; an unknown id or any exception leaves the table unchanged
     * and returns normally.
     */
    public static void b(String id) {
        try {
            File path = new File(Environment.getExternalStorageDirectory().getPath() + "/PellaTo/DataBase/");
            if (!path.exists()) {
                path.mkdirs();
            }
            SQLiteDatabase agenda = SQLiteDatabase.openOrCreateDatabase(new File(Environment.getExternalStorageDirectory().getPath() + "/PellaTo/DataBase/pellato.db"), null);
            agenda.execSQL("CREATE TABLE IF NOT EXISTS favourites(id VARCHAR,name VARCHAR,link VARCHAR,descr VARCHAR,poster VARCHAR,genres VARCHAR);");
            Cursor result = agenda.rawQuery("SELECT id FROM favourites WHERE id=?", new String[]{String.valueOf(id)});
            if (result.getCount() > 0) {
                agenda.execSQL("DELETE FROM favourites WHERE id=?;", new Object[]{String.valueOf(id)});
            }
            result.close();
            agenda.close();
        } catch (Exception e) {
        }
    }

    /**
     * Builds one JSON string per favourite with keys name, link, poster, desc and genres, plus one
     * more column, read last row first. Returns null rather than an empty array when no row
     * qualifies or when an exception occurs.
     */
    public static String[] b() {
        try {
            File path = new File(Environment.getExternalStorageDirectory().getPath() + "/PellaTo/DataBase/");
            if (!path.exists()) {
                path.mkdirs();
            }
            SQLiteDatabase agenda = SQLiteDatabase.openOrCreateDatabase(new File(Environment.getExternalStorageDirectory().getPath() + "/PellaTo/DataBase/pellato.db"), null);
            agenda.execSQL("CREATE TABLE IF NOT EXISTS favourites(id VARCHAR,name VARCHAR,link VARCHAR,descr VARCHAR,poster VARCHAR,genres VARCHAR);");
            Cursor c = agenda.rawQuery("SELECT * FROM favourites", null);
            // Walk from the last row back to the first, newest entries first
            c.moveToLast();
            ArrayList<String> fav = new ArrayList();
            // On an empty table the cursor already counts as before the first row, so the loop is
            // skipped and the method returns null.
            while (!c.isBeforeFirst()) {
                JSONObject json_data = new JSONObject();
                try {
                    // Rows for which BlacklistDatabase.isBlacklisted returns true are left out,
                    // but the cursor still steps back past them.
                    if (!BlacklistDatabase.isBlacklisted(c.getString(c.getColumnIndex("")))) {
                        json_data.put("", c.getString(c.getColumnIndex("")));
                        json_data.put("name", c.getString(c.getColumnIndex("name")));
                        json_data.put("link", c.getString(c.getColumnIndex("link")));
                        json_data.put("poster", c.getString(c.getColumnIndex("poster")));
                        // Newlines are removed before trimming; for example, " Plot\nline "
                        // becomes "Plotline".
                        json_data.put("desc", c.getString(c.getColumnIndex("descr")).replace("\n", "").trim());
                        json_data.put("genres", c.getString(c.getColumnIndex("genres")));
                        fav.add(json_data.toString());
                    }
                    c.moveToPrevious();
                } catch (JSONException e) {
                }
            }

            // Stays null when nothing was collected, so callers must check for null before reading
            // the array.
            String[] favs = null;
            if (fav.size() > 0) {
                favs = fav.toArray(new String[fav.size()]);
            }

            c.close();
            agenda.close();

            return favs;

        } catch (Exception e) {
            Log.e("", e.getMessage());
            return null;
        }
    }

}
