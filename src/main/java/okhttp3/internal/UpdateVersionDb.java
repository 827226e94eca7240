/*
 * Records and checks update version numbers in a SQLite database file on external storage, one row
 * per version in the update_version table. Both methods create the directory and table on demand,
 * so either can be called first. Both swallow every exception: a failed save is silent and a
 * failed check reports false.
 */
package okhttp3.internal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;

public class UpdateVersionDb {

    public static void saveUpdateVersion(Integer num) {
        try {
            // The folder has to exist first, because openOrCreateDatabase creates the file but not
            // its parent directories.
            File file = new File(Environment.getExternalStorageDirectory().getPath() + "/PellaTo/DataBase/");
            if (!file.exists()) {
                file.mkdirs();
            }
            SQLiteDatabase openOrCreateDatabase = SQLiteDatabase.openOrCreateDatabase(new File(Environment.getExternalStorageDirectory().getPath() + "/PellaTo/DataBase/pellato.db"), null);
            // IF NOT EXISTS lets this run on every call without failing once the table is there.
            openOrCreateDatabase.execSQL("CREATE TABLE IF NOT EXISTS update_version(id VARCHAR);");
            // Matching is textual, since id is VARCHAR; a null num is concatenated as the text
            // null.
            Cursor rawQuery = openOrCreateDatabase.rawQuery("SELECT id FROM update_version WHERE id='" + num + "'", null);
            if (rawQuery.getCount() > 0) {
                // Deleting before inserting removes every existing copy of the version, so
                // afterwards it is stored exactly once.
                openOrCreateDatabase.execSQL("DELETE FROM update_version WHERE id='" + num + "';");
                openOrCreateDatabase.execSQL("INSERT INTO update_version VALUES('" + num + "');");
            } else {
                openOrCreateDatabase.execSQL("INSERT INTO update_version VALUES('" + num + "');");
            }
            rawQuery.close();
            openOrCreateDatabase.close();
        } catch (Exception e) {
        }
    }

    public static boolean hasUpdateVersion(Integer num) {
        try {
            File file = new File(Environment.getExternalStorageDirectory().getPath() + "/PellaTo/DataBase/");
            if (!file.exists()) {
                file.mkdirs();
            }
            SQLiteDatabase openOrCreateDatabase = SQLiteDatabase.openOrCreateDatabase(new File(Environment.getExternalStorageDirectory().getPath() + "/PellaTo/DataBase/pellato.db"), null);
            // Starts true and is cleared when the query finds no row, so the result is true only
            // for a version already stored.
            boolean z = true;
            openOrCreateDatabase.execSQL("CREATE TABLE IF NOT EXISTS update_version(id VARCHAR);");
            Cursor rawQuery = openOrCreateDatabase.rawQuery("SELECT id FROM update_version WHERE id='" + num + "'", null);
            if (rawQuery.getCount() <= 0) {
                z = false;
            }
            rawQuery.close();
            openOrCreateDatabase.close();
            return z;
        } catch (Exception e) {
            // Any failure, such as unreadable external storage, is reported as the version being
            // absent.
            return false;
        }
    }
}
