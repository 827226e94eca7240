/*
 * An Android settings screen that opens a section screen for each list row and uses its action-bar
 * menu to export, import or wipe the "Global" shared preferences. Export writes the whole
 * preference map as one Java-serialized object to a fixed file under external storage. Import
 * reads that file back, allowing only the listed classes, and replaces every preference. A
 * successful import or a reset then relaunches the app and exits the process. createBackup and
 * restoreBackup share the folder and file name, so both must change together.
 */
package com.pellato.hdrezka.views;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.pellato.filmix.Views.Others.AccountSettings;
import com.pellato.filmix.Views.Others.KidsControlSettings;
import com.pellato.hdrezka.views.settings.Content;
import com.pellato.hdrezka.views.settings.Videos;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.pellato.Views.Settings.settings_1;
import net.pellato.Views.Settings.settings_4;
import net.pellato.Views.Settings.settings_5;

import okhttp3.internal.lm;
import okhttp3.internal.qc;
import okhttp3.internal.sw0;

import ru.dalsanix.khd.apk.R;

public class Settings extends AppCompatActivity {

    /**
     * Class names that resolveClass will load while reading a backup. Any other descriptor makes
     * readObject throw InvalidClassException, and the restore returns false. Number is listed
     * because an Integer, Long or Float also carries its superclass descriptor in the stream, and
     * that descriptor is resolved too.
     */
    private static final Set<String> BACKUP_CLASSES = new HashSet<String>(Arrays.asList(
            "java.util.HashMap",
            "java.util.HashSet",
            "java.lang.Boolean",
            "java.lang.Number",
            "java.lang.Float",
            "java.lang.Integer",
            "java.lang.Long",
            "java.lang.String"));

    /**
     * Returns true only when the file was read and the new preferences were committed. A missing
     * file shows a toast and returns false. Any exception while reading or applying also returns
     * false, and the preferences stay untouched because nothing was committed.
     */
    private boolean restoreBackup(){
        // This folder and file name must match the ones createBackup writes, or a fresh export can
        // never be imported.
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PellaTo/Backup");
        File dataFile = new File(dir, "PellaTo_Backup.khd");
        boolean rez = false;
        if (dataFile.exists()) {
            ObjectInputStream inputStream = null;
            FileInputStream fileStream = null;
            try {
                fileStream = new FileInputStream(dataFile);
                // resolveClass is called for every class descriptor before that class is loaded,
                // so the check covers nested values, not only the top-level map.
                inputStream = new ObjectInputStream(fileStream) {
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                        if (!BACKUP_CLASSES.contains(desc.getName())) {
                            throw new InvalidClassException(desc.getName(), "Unexpected class in backup file");
                        }
                        return super.resolveClass(desc);
                    }
                };
                // This cast is unchecked. If the top object is not a Map, a ClassCastException is
                // thrown, caught below, and nothing is committed.
                Map<String, ?> all_entries = (Map<String, ?>) inputStream.readObject();
                SharedPreferences.Editor prefEdit = getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
                // Keys that exist now but are absent from the backup are dropped. The Editor
                // applies clear before the puts, whatever the call order, so the restored entries
                // survive the commit.
                prefEdit.clear();
                for (Map.Entry<String, ?> entry : all_entries.entrySet()) {
                    Object entry_value = entry.getValue();
                    String entry_key = entry.getKey();
                    // account hashes are never restored from a backup
                    boolean skip = (entry_key.equals("filmix_hash" )|entry_key.equals("system_hash" ));
                    if (!(skip)){
                        // Only these types are written back. Other values are read but dropped.
                        if (entry_value instanceof Boolean) {
                            prefEdit.putBoolean(entry_key, (Boolean) entry_value);
                        }else if (entry_value instanceof Float) {
                            prefEdit.putFloat(entry_key, (Float) entry_value);
                        }else if (entry_value instanceof Integer) {
                            prefEdit.putInt(entry_key, (Integer) entry_value);
                        }else if (entry_value instanceof Long) {
                            prefEdit.putLong(entry_key, (Long) entry_value);
                        }else if (entry_value instanceof String) {
                            prefEdit.putString(entry_key, ((String) entry_value));
                        }else if (entry_value instanceof Set) {
                            prefEdit.putStringSet(entry_key, (Set<String>) entry_value);
                        }
                    }
                }
                // commit is synchronous, so the values are on disk before the caller exits the
                // process.
                prefEdit.commit();
                rez = true;
            }catch (Exception e){
            }finally {
                // Closing the object stream closes the file stream under it. The second close
                // matters only when the ObjectInputStream constructor failed, for example on a
                // file with a bad header.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                    }
                }
                if (fileStream != null) {
                    try {
                        fileStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }else{
            // Only the missing-file case gives the user a message here.
            Toast.makeText(this, getString(R.string.backup_files_not_found_error), Toast.LENGTH_LONG).show();
        }
        return rez;
    }

    /**
     * Writes the "Global" preferences, minus the two hash keys, to one fixed file that overwrites
     * any earlier backup. Returns false on any exception, and a toast reports success or the error.
     */
    private boolean createBackup() {
        // If mkdirs fails, for example without storage access, the FileOutputStream constructor
        // throws, and the catch shows that error as a toast.
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PellaTo/Backup");
        //noinspection ResultOfMethodCallIgnored
        dir.mkdirs();
        File dataFile = new File(dir, "PellaTo_Backup.khd");

        ObjectOutputStream outputStream = null;
        boolean rez = false;
        try {
            // Opening the file truncates any earlier backup at once, before the preferences are
            // read.
            outputStream = new ObjectOutputStream(new FileOutputStream(dataFile));
            SharedPreferences pre = getSharedPreferences("Global", Context.MODE_PRIVATE);
            Map<String, ?> tmp_map = pre.getAll();
            // The hash keys are removed before writing, so they never reach the file.
            // restoreBackup also skips them if they appear.
            if (tmp_map.containsKey("filmix_hash")){
                tmp_map.remove("filmix_hash");
                Log.e("filmix_hash","founded_removed");
            }
            if (tmp_map.containsKey("system_hash")){
                tmp_map.remove("system_hash");
                Log.e("system_hash","founded_removed");
            }
            // The map is written as a single object, and restoreBackup expects exactly one Map as
            // the first object in the stream.
            outputStream.writeObject(tmp_map);
            outputStream.close();
            Toast.makeText(this, getString(R.string.backup_file_created), Toast.LENGTH_SHORT).show();
            rez = true;
        } catch (Exception e) {
            // String.valueOf turns a null message into the text "null" instead of throwing inside
            // the catch.
            Toast.makeText(this, String.valueOf(e.getLocalizedMessage()), Toast.LENGTH_LONG).show();
        } finally {
            // This close covers the case where an exception skipped the close inside try. Errors
            // here are ignored.
            if (outputStream != null) {
                try {
                    outputStream.flush();
                    outputStream.close();
                } catch (Exception ignored) {

                }
            }
        }
        return rez;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so that the inflated views use it. "White"
        // and "Dark" match as substrings, while "Black" must be the whole value, ignoring case.
        // For example, "Black" gives AppBlackTheme_actionBar, and any other value keeps the
        // default theme.
        if (sw0.a(this).contains("White")){
            setTheme(R.style.AppTheme);
        }else if (sw0.a(this).contains("Dark")){
            setTheme(R.style.AppDarkTheme_actionBar);
        }else if (sw0.a(this).equalsIgnoreCase("Black")){
            setTheme(R.style.AppBlackTheme_actionBar);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_settings);
        setTitle(R.string.settings);
        // The up arrow is handled by onSupportNavigateUp, which closes this screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ListView list = (ListView) findViewById(R.id.new_settings_list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of R.array.settings_list, so tapping the third row
                // (position 2) opens Videos. Rows past position 6 do nothing.
                switch (position) {
                    case 0: {
                        Intent settings = new Intent(Settings.this, settings_1.class);
                        startActivity(settings);
                        break;
                    }
                    case 1: {
                        Intent settings = new Intent(Settings.this, Content.class);
                        startActivity(settings);
                        break;
                    }
                    case 2: {
                        Intent settings = new Intent(Settings.this, Videos.class);
                        startActivity(settings);
                        break;
                    }
                    case 3: {
                        Intent settings = new Intent(Settings.this, settings_4.class);
                        startActivity(settings);
                        break;
                    }
                    case 4: {
                        Intent settings = new Intent(Settings.this, AccountSettings.class);
                        startActivity(settings);
                        break;
                    }
                    case 5: {
                        Intent settings = new Intent(Settings.this, settings_5.class);
                        startActivity(settings);
                        break;
                    }
                    case 6: {
                        Intent settings = new Intent(Settings.this, KidsControlSettings.class);
                        startActivity(settings);
                        break;
                    }
                }
            }
        });
        // The row labels come from the string array. Reordering it without changing the switch
        // above would open the wrong screens.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(Settings.this,
                android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.settings_list));
        list.setAdapter(adapter);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.settings, menu);
        // Returning true makes the menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        if (id == R.id.export_settings){
            // The result is not used, because createBackup already reports success or failure with
            // a toast.
            createBackup();

        }
        if (id == R.id.import_settings){
            qc.e builder = new qc.e(this);
            builder.a(R.string.settings_import_text);
            builder.g(R.string.yes);
            builder.e(R.string.no);
            builder.c(new qc.n() {
                @Override
                public void a(qc dialog, DialogAction action) {
                    // The app restarts only after a successful restore, so a failed import keeps
                    // the app running with its old settings.
                    if (restoreBackup()){
                        // A fresh launch intent with CLEAR_TASK replaces the whole task.
                        // System.exit then kills the process, so every component rereads the new
                        // preferences from disk.
                        Intent i = getBaseContext().getPackageManager()
                                .getLaunchIntentForPackage( getBaseContext().getPackageName() );
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        Settings.this.startActivity(i);
                        finish();
                        System.exit(0);
                    }
                }
            });
            builder.e();
        }

        if (id == R.id.reset_settings){
            qc.e builder = new qc.e(this);
            builder.a(R.string.new_settings_clear_all_settings);
            builder.g(R.string.yes);
            builder.e(R.string.no);
            builder.c(new qc.n() {
                @Override
                public void a(qc dialog, DialogAction action) {
                    // Every key is removed, the hash keys included, and no backup is taken first.
                    SharedPreferences.Editor editor = getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
                    editor.clear().commit();
                    Intent i = getBaseContext().getPackageManager()
                            .getLaunchIntentForPackage( getBaseContext().getPackageName() );
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    Settings.this.startActivity(i);
                    finish();
                    System.exit(0);
                }
            });
            builder.e();
        }

        // No branch returns early, so the superclass result is returned for every item.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Finishing returns to whichever screen started this one, rather than to a declared
        // parent.
        finish();
        return true;
    }


    @Override
    public void onStart() {
        super.onStart();
        lm.a(this);
    }
}
