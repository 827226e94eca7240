/*
 * Builds a settings screen with one switch per top-bar menu entry and keeps at least one of them
 * switched on. onCreate pairs the names array with the paths array by index, sets each switch's
 * checked state from ct0.a(this, path) and stores the path as the switch tag. on_left_menu_click
 * reads that tag back and passes the new state to ct0.a(this, path, checked). It then restores the
 * switch if all ten checked entries would be off.
 */
package com.pellato.global.views.settings;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import okhttp3.internal.ct0;
import okhttp3.internal.sw0;

import ru.dalsanix.khd.apk.R;

public class LeftMenuItems extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView to take effect; a value
        // matching none of the three cases keeps the default theme.
        if(sw0.a(LeftMenuItems.this).contains("White")){
            this.setTheme(R.style.AppTheme);
        } else if(sw0.a(LeftMenuItems.this).contains("Dark")){
            this.setTheme(R.style.AppDarkTheme_actionBar);
        } else if(sw0.a(LeftMenuItems.this).equalsIgnoreCase("Black")){
            this.setTheme(R.style.AppDarkTheme_actionBar);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_left_menu_items);
        setTitle(R.string.settings);
        getSupportActionBar().setSubtitle(R.string.left_menu);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String[] items = getResources().getStringArray(R.array.filmix_topbar_items);
        String[] paths = getResources().getStringArray(R.array.filmix_topbar_items_path);

        LinearLayout list = (LinearLayout) findViewById(R.id.left_menu_items_list);
        list.removeAllViews();

        try {
            // Both arrays must list entries in the same order; if paths is shorter, the index
            // error is caught below and only the rows built so far are shown.
            for (int i = 0; i < items.length; i++) {
                @SuppressLint("InflateParams") View view_lmi = getLayoutInflater().inflate(R.layout.fragment_left_menu_settigns, null);
                SwitchCompat switchCompat = (SwitchCompat) view_lmi.findViewById(R.id.left_menu_items_switch);
                switchCompat.setText(items[i]);
                // The tag carries the path so the click handler knows which entry was toggled.
                switchCompat.setTag(paths[i]);
                switchCompat.setChecked(ct0.a(this, paths[i]));
                list.addView(view_lmi);
            }
        } catch (Exception ex){ Log.e("UPDATE_TOR_HIS", ex.getMessage() + " | "); }

    }


    public void on_left_menu_click(View view){
        SwitchCompat foo = (SwitchCompat) view;
        String path = foo.getTag().toString();

        ct0.a(this, path, foo.isChecked());

        String[] arr_path = getResources().getStringArray(R.array.filmix_topbar_items_path);

        // Indices 0 to 9 are read, so the paths array needs at least ten entries; entries past the
        // tenth are not counted.
        boolean at_least_one_enabled = ct0.a(this, arr_path[0]) | ct0.a(this, arr_path[1]) |
                ct0.a(this, arr_path[2]) | ct0.a(this, arr_path[3]) | ct0.a(this, arr_path[4])
                | ct0.a(this, arr_path[5]) | ct0.a(this, arr_path[6]) | ct0.a(this, arr_path[7])
                | ct0.a(this, arr_path[8]) | ct0.a(this, arr_path[9]);

        // At least one menu item must stay enabled
        if(!at_least_one_enabled){
            Toast.makeText(this, getString(R.string.dont_disable_all_items)
                    , Toast.LENGTH_SHORT).show();
            // Example: with one item on, turning it off leaves all ten false, so the switch is
            // turned back on and true is stored again.
            foo.setChecked(true);
            ct0.a(this, path, foo.isChecked());
        }
    }
}
