package ru.dalsanix.khd.app.Extensions;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import okhttp3.internal.sw0;

import ru.dalsanix.khd.apk.R;

/**
 * "Plugins" drawer item of the main screens: lists the plugin apps the app can use (the Moonwalk
 * plugin ProfileFilmix offers to install), each marked installed or not. A row opens the plugin's
 * store page, as ProfileFilmix does when the plugin is missing.
 */
public class Plugins extends AppCompatActivity {

    private static final String[] PACKAGES = {"ru.veldetra.lib.mw"};
    private static final String[] NAMES = {"Moonwalk"};

    private boolean isInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (sw0.a(this).contains("White"))
            setTheme(R.style.AppTheme);
        else if (sw0.a(this).contains("Dark"))
            setTheme(R.style.AppDarkTheme_actionBar);
        else if (sw0.a(this).equalsIgnoreCase("Black"))
            setTheme(R.style.AppBlackTheme_actionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plugins);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.plugins_title);

        ListView listView = (ListView) findViewById(R.id.plugins_list_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGES[position])));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + PACKAGES[position])));
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-read on each start, so a plugin installed from here shows as installed on return.
        ArrayList<String> rows = new ArrayList<>();
        for (int i = 0; i < PACKAGES.length; i++) {
            rows.add(String.format("%s (%s)", NAMES[i], getString(isInstalled(PACKAGES[i]) ? R.string.plugins_installed : R.string.plugins_not_installed)));
        }
        ((ListView) findViewById(R.id.plugins_list_view)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
