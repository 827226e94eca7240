/*
 * Keeps a list of id and title pairs in an SQLite file under external storage, with static
 * operations to clear, add, check, remove and list entries. Each method works on its own: it makes
 * sure the folder exists, opens or creates the database, and creates the table if it is missing.
 * It then runs its query and closes both cursor and database, so no connection is shared between
 * calls. Every exception is swallowed. The void methods then do nothing, isBlacklisted returns
 * false and getBlacklist returns null, so callers cannot tell a failure from an empty result.
 */
package okhttp3.internal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BlacklistDatabase {
    public static void clearBlacklist() {
        try {
            File dbDir = new File(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath())).append("/PellaTo/DataBase/").toString());
            if (!dbDir.exists()) {
                // The result of mkdirs is ignored; if the folder still cannot be made, opening the
                // database throws and the catch below absorbs it.
                dbDir.mkdirs();
            }
            SQLiteDatabase sQLiteDatabase = SQLiteDatabase.openOrCreateDatabase(new File(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath())).append("/PellaTo/DataBase/").append("pellato.db").toString()), null);
            // The table is created on every call because the database file may have just been made
            // by openOrCreateDatabase.
            sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS blacklist(id VARCHAR,title VARCHAR);");
            Cursor rawQuery = sQLiteDatabase.rawQuery("SELECT * FROM blacklist", null);
            // Rows are deleted only when the count shows at least one exists.
            if (rawQuery.getCount() > 0) {
                sQLiteDatabase.execSQL("DELETE FROM blacklist;");
            }
            rawQuery.close();
            sQLiteDatabase.close();
        } catch (Exception e) {
        }
    }

    public static void addToBlacklist(String id, String title) {
        try {
            File dbDir = new File(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath())).append("/PellaTo/DataBase/").toString());
            if (!dbDir.exists()) {
                dbDir.mkdirs();
            }
            SQLiteDatabase sQLiteDatabase = SQLiteDatabase.openOrCreateDatabase(new File(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath())).append("/PellaTo/DataBase/").append("pellato.db").toString()), null);
            sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS blacklist(id VARCHAR,title VARCHAR);");
            // The parameter binding passes the id as a value, not as SQL text.
            Cursor rawQuery = sQLiteDatabase.rawQuery("SELECT id FROM blacklist WHERE id=?", new String[]{id});
            if (rawQuery.getCount() > 0) {
                // An existing id is deleted and inserted again, so one row keeps the newest title:
                // adding ("a","x") and then ("a","y") leaves only ("a","y"). Any duplicates of
                // that id are removed too.
                sQLiteDatabase.execSQL("DELETE FROM blacklist WHERE id=?;", new Object[]{id});
                sQLiteDatabase.execSQL("INSERT INTO blacklist VALUES(?,?);", new Object[]{id, title});
            } else {
                sQLiteDatabase.execSQL("INSERT INTO blacklist VALUES(?,?);", new Object[]{id, title});
            }
            rawQuery.close();
            sQLiteDatabase.close();
        } catch (Exception e) {
        }
    }

    public static boolean isBlacklisted(String id) {
        try {
            File dbDir = new File(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath())).append("/PellaTo/DataBase/").toString());
            if (!dbDir.exists()) {
                dbDir.mkdirs();
            }
            SQLiteDatabase sQLiteDatabase = SQLiteDatabase.openOrCreateDatabase(new File(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath())).append("/PellaTo/DataBase/").append("pellato.db").toString()), null);
            sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS blacklist(id VARCHAR,title VARCHAR);");
            Cursor rawQuery = sQLiteDatabase.rawQuery("SELECT id FROM blacklist WHERE id=?", new String[]{id});
            // True when at least one row has this id.
            boolean z = rawQuery.getCount() > 0;
            rawQuery.close();
            sQLiteDatabase.close();
            return z;
        } catch (Exception e) {
            // A failure, such as unreadable storage, is reported as not listed.
            return false;
        }
    }

    public static void removeFromBlacklist(String id) {
        try {
            File dbDir = new File(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath())).append("/PellaTo/DataBase/").toString());
            if (!dbDir.exists()) {
                dbDir.mkdirs();
            }
            SQLiteDatabase sQLiteDatabase = SQLiteDatabase.openOrCreateDatabase(new File(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath())).append("/PellaTo/DataBase/").append("pellato.db").toString()), null);
            sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS blacklist(id VARCHAR,title VARCHAR);");
            Cursor rawQuery = sQLiteDatabase.rawQuery("SELECT id FROM blacklist WHERE id=?", new String[]{id});
            if (rawQuery.getCount() > 0) {
                // The delete removes every row with this id, not just the first one.
                sQLiteDatabase.execSQL("DELETE FROM blacklist WHERE id=?;", new Object[]{id});
            }
            rawQuery.close();
            sQLiteDatabase.close();
        } catch (Exception e) {
        }
    }

    public static String[] getBlacklist() {
        try {
            File dbDir = new File(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath())).append("/PellaTo/DataBase/").toString());
            if (!dbDir.exists()) {
                dbDir.mkdirs();
            }
            SQLiteDatabase sQLiteDatabase = SQLiteDatabase.openOrCreateDatabase(new File(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath())).append("/PellaTo/DataBase/").append("pellato.db").toString()), null);
            sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS blacklist(id VARCHAR,title VARCHAR);");
            Cursor rawQuery = sQLiteDatabase.rawQuery("SELECT * FROM blacklist", null);
            // walk from the last row back to the first, newest entries first
            rawQuery.moveToLast();
            ArrayList<String> arrayList = new ArrayList<>();
            // The loop stops after moveToPrevious runs on the first row. For an empty table the
            // cursor already counts as before-first, so the body never runs.
            while (!rawQuery.isBeforeFirst()) {
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("", rawQuery.getString(rawQuery.getColumnIndex("")));
                    jSONObject.put("title", rawQuery.getString(rawQuery.getColumnIndex("title")));
                    // Each row becomes one JSON object string, so three rows give three strings,
                    // newest first.
                    arrayList.add(jSONObject.toString());
                    rawQuery.moveToPrevious();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // When there are no rows the method returns null rather than an empty array.
            String[] strArr = arrayList.size() > 0 ? arrayList.toArray(new String[arrayList.size()]) : null;
            rawQuery.close();
            sQLiteDatabase.close();
            return strArr;
        } catch (Exception e) {
            return null;
        }
    }
}
