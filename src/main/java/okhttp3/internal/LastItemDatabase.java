/*
 * Keeps a single link string in a SQLite table on external storage. saveLastItem replaces whatever
 * row is there with the new value, and loadLastItem reads back the first row's link. Each call
 * creates the folder, database file and table if they are missing, and opens and closes its own
 * connection. Any exception is swallowed, so a failure shows up only as an empty string or a save
 * that does nothing.
 */
package okhttp3.internal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;

public class LastItemDatabase {
    public static String loadLastItem(){
        // Stays empty when the table has no rows or any step throws, so a caller cannot tell a
        // failure from no saved link.
        String link = "";
        try {
            File database = new File( Environment.getExternalStorageDirectory().getPath()+"/PellaTo/DataBase/");
            // The folder must exist before openOrCreateDatabase can create the file inside it.
            if (!database.exists()) {
                database.mkdirs();
            }

            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(Environment.getExternalStorageDirectory().getPath()+"/PellaTo/DataBase/pellato.db"), null);
            db.execSQL("CREATE TABLE IF NOT EXISTS last_item(link VARCHAR);");
            Cursor c = db.rawQuery("SELECT * FROM last_item", null);
            // Only the first row is read, which is the latest value because saveLastItem deletes
            // all rows before it inserts.
            if (c.getCount()>0) {
                c.moveToFirst();
                link = c.getString(c.getColumnIndex("link"));
            }
            c.close();
            db.close();
        } catch (Exception ignored){}
        return link;
    }

    public static void saveLastItem(String link){
        try {
            File database = new File( Environment.getExternalStorageDirectory().getPath()+"/PellaTo/DataBase/");
            if (!database.exists()) {
                database.mkdirs();
            }

            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(Environment.getExternalStorageDirectory().getPath()+"/PellaTo/DataBase/pellato.db"), null);
            db.execSQL("CREATE TABLE IF NOT EXISTS last_item(link VARCHAR);");
            Cursor c = db.rawQuery("SELECT * FROM last_item", null);
            if (c.getCount()>0) {
                // Clearing the table first leaves exactly one row after the insert.
                db.execSQL("DELETE FROM last_item;");
                // String.valueOf turns a null link into the text "null", not a SQL NULL.
                db.execSQL("INSERT INTO last_item VALUES(?);", new Object[]{String.valueOf(link)});
            }
            else {
                db.execSQL("INSERT INTO last_item VALUES(?);", new Object[]{String.valueOf(link)});
            }

            c.close();
            db.close();
        } catch (Exception ignored){}
    }
}
