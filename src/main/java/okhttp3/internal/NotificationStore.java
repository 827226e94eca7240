/*
 * Keeps notification rows in an SQLite file under a fixed directory on external storage. Each
 * method works on its own: it creates the directory if missing, opens or creates the database,
 * creates the notifications table if absent, runs its query, then closes the cursor and the
 * database, so no connection is held between calls. Failures are absorbed: hasNotification returns
 * false, getNotifications returns null and removeNotification does nothing.
 */
package okhttp3.internal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationStore {

    public static boolean hasNotification(String id) {
        String DATABASE_TABLE = "notifications";
        try {
            File dir = new File(Environment.getExternalStorageDirectory().getPath()+"/PellaTo/DataBase/");
            // The mkdirs result is not checked; if the directory cannot be made, opening the
            // database fails and the catch below returns false.
            if (!dir.exists()) dir.mkdirs();
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(Environment.getExternalStorageDirectory().getPath()+"/PellaTo/DataBase/pellato.db"),null);
            db.execSQL("CREATE TABLE IF NOT EXISTS "+DATABASE_TABLE+"(id VARCHAR,name VARCHAR,link VARCHAR,season VARCHAR,episode VARCHAR,datetime VARCHAR,sid VARCHAR);");
            // The id is bound as a parameter rather than pasted into the SQL; String.valueOf turns
            // a null id into the text null.
            Cursor cursor = db.rawQuery("SELECT id FROM "+DATABASE_TABLE+" WHERE id=?",new String[]{String.valueOf(id)});
            // Any matching row counts, so duplicate ids still give true.
            boolean hasNotification = (cursor.getCount() > 0);
            cursor.close();
            db.close();
            return hasNotification;
        }
        catch (Exception e) {
            return false;
        }
    }

    public static String[] getNotifications() {
        String DATABASE_TABLE = "notifications";
        try {
            File dir = new File(Environment.getExternalStorageDirectory().getPath()+"/PellaTo/DataBase/");
            if (!dir.exists()) dir.mkdirs();
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(Environment.getExternalStorageDirectory().getPath()+"/PellaTo/DataBase/pellato.db"),null);
            db.execSQL("CREATE TABLE IF NOT EXISTS "+DATABASE_TABLE+"(id VARCHAR,name VARCHAR,link VARCHAR,season VARCHAR,episode VARCHAR,datetime VARCHAR,sid VARCHAR);");
            Cursor cursor = db.rawQuery("SELECT * FROM "+DATABASE_TABLE,null);
            // Starting at the last row and stepping back returns the rows in reverse cursor order.
            // On an empty table isBeforeFirst is already true, so the loop never runs and the
            // method returns null rather than an empty array.
            cursor.moveToLast();
            List<String> data = new ArrayList<>();
            while (!cursor.isBeforeFirst()) {
                JSONObject o = new JSONObject();
                try {
                    o.put("",cursor.getString(cursor.getColumnIndex("")));
                    o.put("name",cursor.getString(cursor.getColumnIndex("name")));
                    o.put("link",cursor.getString(cursor.getColumnIndex("link")));
                    o.put("season",cursor.getString(cursor.getColumnIndex("season")));
                    // trim on a null episode throws NullPointerException, which the outer catch
                    // turns into a null result for the whole call.
                    o.put("episode",cursor.getString(cursor.getColumnIndex("episode")).trim());
                    o.put("datetime",cursor.getString(cursor.getColumnIndex("datetime")));
                    o.put("",cursor.getString(cursor.getColumnIndex("")));
                    data.add(o.toString());
                    cursor.moveToPrevious();
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            String[] res = null;
            if (data.size() > 0) {
                res = new String[data.size()];
                res = data.toArray(res);
            }
            cursor.close();
            db.close();
            return res;
        }
        catch (Exception e) {
            Log.e("",e.getMessage());
            return null;
        }
    }

    public static void removeNotification(String id) {
        String DATABASE_TABLE = "notifications";
        try {
            File dir = new File(Environment.getExternalStorageDirectory().getPath()+"/PellaTo/DataBase/");
            if (!dir.exists()) dir.mkdirs();
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(Environment.getExternalStorageDirectory().getPath()+"/PellaTo/DataBase/pellato.db"),null);
            db.execSQL("CREATE TABLE IF NOT EXISTS "+DATABASE_TABLE+"(id VARCHAR,name VARCHAR,link VARCHAR,season VARCHAR,episode VARCHAR,datetime VARCHAR,sid VARCHAR);");
            Cursor cursor = db.rawQuery("SELECT id FROM "+DATABASE_TABLE+" WHERE id=?",new String[]{String.valueOf(id)});
            // DELETE runs only when the lookup found a row, and it removes every row with that id.
            if (cursor.getCount() > 0) db.execSQL("DELETE FROM "+DATABASE_TABLE+" WHERE id=?;",new Object[]{String.valueOf(id)});
            cursor.close();
            db.close();
        }
        catch (Exception e) {}
    }
}
