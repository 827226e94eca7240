/*
 * Keeps a history table in a SQLite file on external storage. Every method first makes sure the
 * folder, the database file and the table exist, runs its one operation, then closes its own
 * cursor and connection, so no state is held between calls. The methods clear all rows, save an
 * entry by id, check for an id, delete by id, and list entries as JSON strings from last row to
 * first, skipping blacklisted ones. Errors never reach callers: the void methods do nothing, the
 * check returns false and the list returns null.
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

public class nx0
{
    public static void a()
    {
        try {
            // The result of mkdirs is not checked; if the folder still cannot be made, opening the
            // database below throws and the catch swallows it.
            File mDir = new File(Environment.getExternalStorageDirectory().getPath() + "/PellaTo/DataBase/");
            if (!mDir.exists()) {
                mDir.mkdirs();
            }

            File mFile = new File(Environment.getExternalStorageDirectory().getPath() + "/PellaTo/DataBase/pellato.db");
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(mFile, null);

            // Creating the table up front means the queries below never fail on a fresh file; its
            // ten columns are in the order the positional INSERT in the save method fills them.
            db.execSQL("CREATE TABLE IF NOT EXISTS history(id VARCHAR,name VARCHAR,link VARCHAR,descr VARCHAR,poster VARCHAR,genres VARCHAR,timestamp VARCHAR,season VARCHAR,episode VARCAHR,service VARCHAR);");

            Cursor cursor = db.rawQuery("SELECT * FROM history;", null);

            // Clears every row; the count check only skips the DELETE on an already empty table.
            if (cursor.getCount() > 0) {
                db.execSQL("DELETE FROM history;");
            }

            cursor.close();
            db.close();
        } catch (Exception ex) {
        }
    }

    public static void a(final String id, final String link, final String poster, final String genres, final String desc, final String title,
            final String season, final String episode, final String service)
    {
        // Any failure, for example unavailable storage, is swallowed, so the caller cannot tell
        // whether the entry was saved.
        try {
            File mDir = new File(Environment.getExternalStorageDirectory().getPath() + "/PellaTo/DataBase/");
            if (!mDir.exists()) {
                mDir.mkdirs();
            }

            File mFile = new File(Environment.getExternalStorageDirectory().getPath() + "/PellaTo/DataBase/pellato.db");
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(mFile, null);

            db.execSQL("CREATE TABLE IF NOT EXISTS history(id VARCHAR,name VARCHAR,link VARCHAR,descr VARCHAR,poster VARCHAR,genres VARCHAR,timestamp VARCHAR,season VARCHAR,episode VARCAHR,service VARCHAR);");

            Cursor cursor = db.rawQuery("SELECT id FROM history WHERE id=?", new String[] { String.valueOf(id) });

            // Saved as whole seconds since the epoch, e.g. 1700000000999 ms becomes 1700000000.
            final long unix_time = System.currentTimeMillis()/1000L;

            // Values are bound as text, in table column order
            final Object[] values = new Object[] { String.valueOf(id), String.valueOf(title), String.valueOf(link), String.valueOf(desc),
                    String.valueOf(poster), String.valueOf(genres), String.valueOf(unix_time), String.valueOf(season),
                    String.valueOf(episode), String.valueOf(service) };

            // An existing id is replaced by delete then insert, so the entry comes back as a new
            // row with a fresh timestamp instead of being edited in place.
            if (cursor.getCount() > 0) {
                // Removes every row with this id, so duplicates collapse to the one row inserted
                // next.
                db.execSQL("DELETE FROM history WHERE id=?;", new Object[] { String.valueOf(id) });
                db.execSQL("INSERT INTO history VALUES(?,?,?,?,?,?,?,?,?,?);", values);
            } else {
                db.execSQL("INSERT INTO history VALUES(?,?,?,?,?,?,?,?,?,?);", values);
            }

            cursor.close();
            db.close();
        } catch (Exception ex) {
        }
    }

    public static boolean a(final String id)
    {
        try {
            File mDir = new File(Environment.getExternalStorageDirectory().getPath() + "/PellaTo/DataBase/");
            if (!mDir.exists()) {
                mDir.mkdirs();
            }

            File mFile = new File(Environment.getExternalStorageDirectory().getPath() + "/PellaTo/DataBase/pellato.db");
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(mFile, null);

            db.execSQL("CREATE TABLE IF NOT EXISTS history(id VARCHAR,name VARCHAR,link VARCHAR,descr VARCHAR,poster VARCHAR,genres VARCHAR,timestamp VARCHAR,season VARCHAR,episode VARCAHR,service VARCHAR);");

            // String.valueOf turns a null id into the text "null", so a null id finds rows the
            // save method stored with a null id.
            Cursor cursor = db.rawQuery("SELECT id FROM history WHERE id=?", new String[] { String.valueOf(id) });

            boolean result = false;

            // Any number of matching rows counts as present.
            if (cursor.getCount() > 0)
                result = true;

            cursor.close();
            db.close();

            return result;
        } catch (Exception ex) {
            // Failures, such as unreadable storage, are reported the same as a missing id.
            return false;
        }
    }

    public static void b(final String id)
    {
        try {
            File mDir = new File(Environment.getExternalStorageDirectory().getPath() + "/PellaTo/DataBase/");
            if (!mDir.exists()) {
                mDir.mkdirs();
            }

            File mFile = new File(Environment.getExternalStorageDirectory().getPath() + "/PellaTo/DataBase/pellato.db");
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(mFile, null);

            db.execSQL("CREATE TABLE IF NOT EXISTS history(id VARCHAR,name VARCHAR,link VARCHAR,descr VARCHAR,poster VARCHAR,genres VARCHAR,timestamp VARCHAR,season VARCHAR,episode VARCAHR,service VARCHAR);");

            Cursor cursor = db.rawQuery("SELECT id FROM history WHERE id=?", new String[] { String.valueOf(id) });

            // Deletes all rows with this id; when none match, no DELETE runs.
            if (cursor.getCount() > 0)
                db.execSQL("DELETE FROM history WHERE id=?;", new Object[] { String.valueOf(id) });

            cursor.close();
            db.close();
        } catch (Exception ex) {
        }
    }

    public static String[] b()
    {
        try {
            File mDir = new File(Environment.getExternalStorageDirectory().getPath() + "/PellaTo/DataBase/");
            if (!mDir.exists()) {
                mDir.mkdirs();
            }

            File mFile = new File(Environment.getExternalStorageDirectory().getPath() + "/PellaTo/DataBase/pellato.db");
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(mFile, null);

            db.execSQL("CREATE TABLE IF NOT EXISTS history(id VARCHAR,name VARCHAR,link VARCHAR,descr VARCHAR,poster VARCHAR,genres VARCHAR,timestamp VARCHAR,season VARCHAR,episode VARCAHR,service VARCHAR);");

            // Without ORDER BY the list follows the cursor's row order, read back to front.
            Cursor cursor = db.rawQuery("SELECT * FROM history", null);

            // On an empty table the cursor stays before the first row, so the loop is skipped and
            // null is returned.
            cursor.moveToLast();

            ArrayList<String> result = new ArrayList<String>();

            // Walk the rows from the last one back to the first
            while (!cursor.isBeforeFirst())
            {
                JSONObject object = new JSONObject();

                try {
                    // Rows that BlacklistDatabase reports as blacklisted are left out, but the
                    // cursor still steps back past them.
                    if (!BlacklistDatabase.isBlacklisted(cursor.getString(cursor.getColumnIndex(""))))
                    {
                        object.put("", cursor.getString(cursor.getColumnIndex("")));

                        object.put("name", cursor.getString(cursor.getColumnIndex("name")));
                        object.put("link", cursor.getString(cursor.getColumnIndex("link")));
                        object.put("poster", cursor.getString(cursor.getColumnIndex("poster")));
                        // Line breaks are dropped and the ends trimmed, e.g. " A\nB " becomes
                        // "AB".
                        object.put("desc", cursor.getString(cursor.getColumnIndex("descr")).replace("\n", "").trim());
                        object.put("genres", cursor.getString(cursor.getColumnIndex("genres")));

                        result.add(object.toString());
                    }

                    cursor.moveToPrevious();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            String[] r = null;

            // An empty list gives null rather than an empty array, so callers must handle null.
            if (result.size() > 0)
                r = result.toArray(new String[result.size()]);

            cursor.close();
            db.close();

            return r;
        } catch (Exception ex) {
            // Any failure is logged and returned as null, the same value an empty history gives.
            Log.e("", ex.getMessage());

            return null;
        }
    }
}
