/*
 * Top-level settings menu. A list opens the section screens for positions 0 to 6, and an options
 * menu exports, imports or wipes the "Global" SharedPreferences. Export serializes the preferences
 * map to a fixed file on external storage. Import reads that file back through a stream limited to
 * the classes in BACKUP_CLASSES, replaces the stored entries, and relaunches the app. Reset clears
 * the same preferences and relaunches as well. The keys filmix_hash and system_hash are left out
 * of the export and skipped on import.
 */
package net.pellato.Views;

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

import net.pellato.Views.Settings.settings_4;
import net.pellato.Views.Settings.settings_5;

import okhttp3.internal.lm;
import okhttp3.internal.qc;
import okhttp3.internal.sw0;

import ru.dalsanix.khd.apk.R;

public class new_settings extends AppCompatActivity {

    // classes that SharedPreferences.getAll() maps consist of
    private static final Set<String> BACKUP_CLASSES = new HashSet<>(Arrays.asList(
            "java.util.HashMap",
            "java.util.HashSet",
            "java.lang.Boolean",
            "java.lang.Float",
            "java.lang.Integer",
            "java.lang.Long",
            "java.lang.Number",
            "java.lang.String"));

    /**
     * Returns true only after the map in the backup file was read and committed. A missing file
     * shows a toast and returns false. Any exception while reading also returns false, without a
     * toast.
     */
    private boolean restoreBackup() {
        boolean result = true;
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PellaTo/Backup");
        File file = new File (dir, "PellaTo_Backup.khd");
        if (file.exists()){
            ObjectInputStream input = null;
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                input = new ObjectInputStream(fis) {
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                        // Every class descriptor in the stream passes through here, superclasses
                        // included. That is why java.lang.Number is in the set: Integer, Float and
                        // Long are serialized with Number as their parent. Any other class aborts
                        // the read with InvalidClassException.
                        if (!BACKUP_CLASSES.contains(desc.getName())) {
                            throw new InvalidClassException(desc.getName(), "Unexpected class in backup file");
                        }
                        return super.resolveClass(desc);
                    }
                };
                SharedPreferences.Editor ed = getSharedPreferences("Global", MODE_PRIVATE).edit();
                // The clear is only committed together with the restored entries below. Any
                // exception before that commit returns false and leaves the preferences untouched.
                ed.clear();
                // If the top object in the file is not a Map, for example a bare HashSet, the cast
                // throws ClassCastException, which is caught below as a failed restore.
                Map<String, ?> entries = (Map<String, ?>) input.readObject();
                for (Map.Entry<String, ?> entry : entries.entrySet()) {
                    Object v = entry.getValue();
                    String key = entry.getKey();

                    // These two keys are never put back. The editor applies its clear before the
                    // puts on commit, so after a successful restore both keys are absent, even if
                    // they existed before.
                    boolean rem = (key.equals("filmix_hash") | key.equals("system_hash"));
                    if (!rem) {
                        // Values of other types are dropped without notice. A HashSet comes from a
                        // string set.
                        if (v instanceof Boolean)
                            ed.putBoolean(key, ((Boolean) v).booleanValue());
                        else if (v instanceof Float)
                            ed.putFloat(key, ((Float) v).floatValue());
                        else if (v instanceof Integer)
                            ed.putInt(key, ((Integer) v).intValue());
                        else if (v instanceof Long)
                            ed.putLong(key, ((Long) v).longValue());
                        else if (v instanceof String)
                            ed.putString(key, ((String) v));
                        else if (v instanceof Set)
                            ed.putStringSet(key, ((Set<String>) v));
                    }
                }
                // commit writes synchronously, so the caller can relaunch and end the process
                // right after a true result.
                ed.commit();
            } catch (Exception e) {
                result = false;
            } finally {
                try {
                    // Closing the ObjectInputStream also closes fis. fis is closed on its own only
                    // when the ObjectInputStream constructor failed, for example on a file with a
                    // bad stream header.
                    if (input != null) {
                        input.close();
                    } else if (fis != null) {
                        fis.close();
                    }
                } catch (IOException ex) {
                    // Ignore
                }
            }
        }else{
            result = false;
            // Only the missing-file case tells the user; a failed read returns false silently.
            Toast.makeText(new_settings.this, getString(R.string.backup_files_not_found_error), Toast.LENGTH_LONG).show();
        }
        return result ;
    }

    /**
     * Writes the whole "Global" map as a single serialized object. Returns true only if
     * writeObject and close finished; a failure shows its message in a toast.
     */
    private boolean backupSettings() {
        boolean result = false;

        File fileDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PellaTo/Backup");
        // The result of mkdirs is not checked. A directory that cannot be used shows up as the
        // FileOutputStream exception, whose message lands in the toast.
        fileDir.mkdirs();

        File outputFile = new File(fileDir,"PellaTo_Backup.khd");
        ObjectOutputStream output = null;
        try {
            output = new ObjectOutputStream(new FileOutputStream(outputFile));
            SharedPreferences pref = getSharedPreferences("Global", MODE_PRIVATE);
            Map<String, ?> entries = pref.getAll();
            // Both keys are taken out before writing so the backup file never carries them;
            // restoreBackup skips them as well.
            if (entries.containsKey("filmix_hash")) {
                entries.remove("filmix_hash");
                Log.e ("filmix_hash", "founded_removed");
            }
            if (entries.containsKey("system_hash")) {
                entries.remove("system_hash");
                Log.e ("system_hash", "founded_removed");
            }
            // The whole map is written as one object, which is what restoreBackup reads back with
            // a single readObject.
            output.writeObject(entries);
            output.close();
            result = true;
            // This toast is shown only after the stream was flushed and closed.
            Toast.makeText(new_settings.this, getString(R.string.backup_file_created), Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            // String.valueOf keeps a null message from failing; the toast then shows "null".
            Toast.makeText(new_settings.this, String.valueOf(ex.getLocalizedMessage()), Toast.LENGTH_LONG).show();
        } finally {
            try {
                // This also runs after the successful close above. A second flush or close there
                // may throw, and any exception here is ignored, so the result set in the try
                // stands.
                if (output != null) {
                    output.flush();
                    output.close();
                }
            } catch (Exception ex) {
            }
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //сделаем нашу тему
        if (sw0.a(this).contains("White")){
            // Same theme choice as in the section screens: setTheme before super.onCreate, with
            // "White" and "Dark" matched as substrings and "Black" matched whole, ignoring case.
            setTheme(R.style.AppTheme);
        }else if (sw0.a(this).contains("Dark")){
            setTheme(R.style.AppDarkTheme_actionBar);
        }else if (sw0.a(this).equalsIgnoreCase("Black")) {
            setTheme(R.style.AppBlackTheme_actionBar);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_settings);
        setTitle(R.string.settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        ListView lst = findViewById(R.id.new_settings_list);
        lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow R.array.settings_list as set on the adapter below. Any position
                // above 6 does nothing.
                switch (position){
                    case 0:
                        Intent intent = new Intent(net.pellato.Views.new_settings.this,net.pellato.Views.Settings.settings_1.class);
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(net.pellato.Views.new_settings.this,net.pellato.Views.Settings.settings_2.class);
                        startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(net.pellato.Views.new_settings.this,net.pellato.Views.Settings.settings_3.class);
                        startActivity(intent);
                        break;
                    case 3:
                        intent = new Intent(net.pellato.Views.new_settings.this,settings_4.class);
                        startActivity(intent);
                        break;
                    case 4:
                        intent = new Intent(net.pellato.Views.new_settings.this, AccountSettings.class);
                        startActivity(intent);
                        break;
                    case 5:
                        intent = new Intent(net.pellato.Views.new_settings.this,settings_5.class);
                        startActivity(intent);
                        break;
                    case 6:
                        intent = new Intent(net.pellato.Views.new_settings.this, KidsControlSettings.class);
                        startActivity(intent);
                        break;
                }
            }
        });
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.settings_list));
        lst.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.settings,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The three ifs are independent, and the method always ends in the superclass call. A
        // handled item therefore still returns whatever super returns.
        if (id == R.id.export_settings) {
            backupSettings();
        }

        if (id == R.id.import_settings) {

            qc.e builder = new qc.e(this);
            builder.a(R.string.settings_import_text);
            builder.g(R.string.yes);
            builder.e(R.string.no);
            // The callback given to builder.c relaunches only when restoreBackup returned true. A
            // failed restore keeps this screen open, with a toast only when the file was missing.
            builder.c(new qc.n() {
                @Override
                public void a(qc dialog, DialogAction which) {
                    if (restoreBackup()) {
                        // Relaunch pattern: a fresh task from the launcher intent, then finish,
                        // then System.exit(0), so every screen is rebuilt from the restored
                        // preferences.
                        Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage( getBaseContext().getPackageName() );
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
                        startActivity(intent);
                        finish();
                        System.exit(0);
                    }
                }
            });
            builder.e();
        }

        if (id == R.id.reset_settings) {

            qc.e builder = new qc.e(this);
            builder.a(R.string.new_settings_clear_all_settings);
            builder.g(R.string.yes);
            builder.e(R.string.no);
            builder.c(new qc.n() {
                @Override
                public void a(qc dialog, DialogAction which) {
                    // commit rather than apply, so the cleared preferences are on disk before
                    // System.exit(0) ends the process.
                    getSharedPreferences("Global", MODE_PRIVATE).edit().clear().commit();
                    Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage( getBaseContext().getPackageName() );
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
                    startActivity(intent);
                    finish();
                    System.exit(0);
                }
            });
            builder.e();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        lm.a(this);
    }

    @Override public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
