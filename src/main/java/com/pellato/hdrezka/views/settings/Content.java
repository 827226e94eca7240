/*
 * Settings screen that ties each control in activity_settings_content to a value kept through
 * static helper classes. Each switch, spinner and number field gets a listener that writes the new
 * value through its helper, and then takes its starting state from that helper. The listeners are
 * attached before the starting values are set, so loading the screen can fire them and write the
 * same value back. The side-menu tab dialog passes a comma-prefixed list of paths to ct0.b, which
 * updateTopbarLabels and the default-tab spinner then read back. Saving the tab dialog, or picking
 * a new catalog source, relaunches the app and ends the current process.
 */
package com.pellato.hdrezka.views.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.google.android.material.textfield.TextInputEditText;
import com.pellato.global.views.BlackList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.internal.ct0;
import okhttp3.internal.ep0;
import okhttp3.internal.eq0;
import okhttp3.internal.ht0;
import okhttp3.internal.jp0;
import okhttp3.internal.jt0;
import okhttp3.internal.ku0;
import okhttp3.internal.lm;
import okhttp3.internal.SearchHistoryPrefs;
import okhttp3.internal.nr0;
import okhttp3.internal.nt0;
import okhttp3.internal.op0;
import okhttp3.internal.oq0;
import okhttp3.internal.or0;
import okhttp3.internal.AdultContentPrefs;
import okhttp3.internal.RatingPosterPrefs;
import okhttp3.internal.qc;
import okhttp3.internal.sw0;
import okhttp3.internal.wt0;

import ru.dalsanix.khd.apk.R;

/**
 * Activity behind the content part of the settings; onCreate wires every control, and onStart
 * refreshes the side-menu summary each time the screen becomes visible.
 */
public class Content extends AppCompatActivity {
    TextInputEditText portraitColumnsInput;
    TextInputEditText landscapeColumnsInput;

    /**
     * filmix_topbar_items and filmix_topbar_items_path are parallel arrays, so one index picks
     * both a label and its path. The label is kept when ct0.a accepts the path. Each kept label is
     * appended as ", label", and the first comma is cut afterwards. With labels A and C kept, the
     * text goes ", A, C" → " A, C" → "A, C" after trim. With none kept, the label becomes empty.
     */
    private void updateTopbarLabels() {
        TextView leftMenu = findViewById(R.id.left_menu_items);
        String[] input = getResources().getStringArray(R.array.filmix_topbar_items);
        String[] input_path = getResources().getStringArray(R.array.filmix_topbar_items_path);
        String registeredItems = "";
        for (int i = 0; i < input_path.length; i++) {
            if (ct0.a(this, input_path[i].toString())) {
                registeredItems +=", " + input[i];
            }
        }
        if (registeredItems.startsWith(",")) {
            registeredItems = registeredItems.substring(1);
        }
        leftMenu.setText(registeredItems.trim());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView so the inflated views
        // use it. A value that matches none of the three branches leaves the activity's default
        // theme in place.
        if (sw0.a(this).contains("White")) {
            setTheme(R.style.AppTheme);
        } else if (sw0.a(this).contains("Dark")) {
            setTheme(R.style.AppDarkTheme_actionBar);
        } else if (sw0.a(this).equalsIgnoreCase("Black")) {
            setTheme(R.style.AppBlackTheme_actionBar);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_content);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String[] settings = getResources().getStringArray(R.array.settings_list);
        // The subtitle comes from entry 1 of settings_list, so that array needs at least two
        // entries.
        getSupportActionBar().setSubtitle(settings[1]);
        setTitle(R.string.settings);

        // Grid Columns Portrait
        portraitColumnsInput = findViewById(R.id.settings_portrait_grid_columns);
        // Each edit is written at once, and an empty field is written as 0. The load step below
        // turns a stored 0 back into an empty field, so the two sides round-trip. This watcher is
        // added before setText, so the first setText also fires it and writes the loaded value
        // back.
        portraitColumnsInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    nr0.a(Content.this, Integer.parseInt(s.toString()));
                } else {
                    nr0.a(Content.this, 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        // Starting value for the field; 0 is the marker for "no value" and is shown as blank
        // rather than as "0".
        int existingPortraitSize = nr0.a(this);
        if (existingPortraitSize == 0) {
            portraitColumnsInput.setText("");
        } else {
            portraitColumnsInput.setText(Integer.toString(existingPortraitSize));
        }

        // Grid Columns Landscape
        landscapeColumnsInput = findViewById(R.id.settings_landscape_grid_columns);
        // Same scheme as the portrait field, going through or0 instead of nr0, with the same
        // empty-to-0 and 0-to-empty mapping.
        landscapeColumnsInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    or0.a(Content.this, Integer.parseInt(s.toString()));
                } else {
                    or0.a(Content.this, 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        int existingLandscapeSize = or0.a(this);
        if (existingLandscapeSize == 0) {
            landscapeColumnsInput.setText("");
        } else {
            landscapeColumnsInput.setText(Integer.toString(existingLandscapeSize));
        }

        SwitchCompat disabling_poster_quality = findViewById(R.id.disable_quality);
        // Every switch below follows one pattern: the listener writes the new state, then
        // setChecked loads the current one. setChecked fires the listener only when it changes the
        // state. A loaded true is therefore written back once on opening, and a loaded false is
        // not.
        disabling_poster_quality.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                nt0.a(Content.this, isChecked);
            }
        });
        disabling_poster_quality.setChecked(nt0.a(this));

        SwitchCompat disabling_poster_rating = findViewById(R.id.disable_rating_switch);
        disabling_poster_rating.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                RatingPosterPrefs.setShowRatingInPoster(Content.this, isChecked);
            }
        });
        disabling_poster_rating.setChecked(RatingPosterPrefs.isShowRatingInPoster(this));

        SwitchCompat beta_search_btn = findViewById(R.id.beta_search_btn);
        beta_search_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                jp0.a(Content.this, isChecked);
            }
        });
        beta_search_btn.setChecked(jp0.a(this));

        SwitchCompat new_camrip_button = findViewById(R.id.new_camrip_button);
        new_camrip_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // op0.a is given a boxed Boolean here, unlike the other switch setters, which take
                // the primitive.
                op0.a(Content.this, Boolean.valueOf(isChecked));
            }
        });
        new_camrip_button.setChecked(op0.a(this));

        //Disable images loading
        SwitchCompat disable_images_switch = findViewById(R.id.disable_images_btn);
        disable_images_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                oq0.a(Content.this, isChecked);
                // The toast says the change only applies after a restart. Unlike the
                // catalog-source spinner, this switch does not restart the app itself.
                Toast.makeText(Content.this, R.string.changes_work_after_restart, Toast.LENGTH_SHORT).show();
            }
        });
        disable_images_switch.setChecked(oq0.a(this));

        // 18+ content
        SwitchCompat content_for_18 = findViewById(R.id.content_for_18);
        content_for_18.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AdultContentPrefs.setAdultContentEnabled(Content.this, isChecked);
            }
        });
        content_for_18.setChecked(AdultContentPrefs.isAdultContentEnabled(this));

        // Search history
        SwitchCompat search_history_switch = findViewById(R.id.search_history_setter);
        search_history_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SearchHistoryPrefs.setSearchHistoryState(Content.this, isChecked);
            }
        });
        search_history_switch.setChecked(SearchHistoryPrefs.isSearchHistoryState(this));

        // Notifications
        SwitchCompat notifications_switch = findViewById(R.id.notifications_toggle);
        notifications_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ht0.a(Content.this, isChecked);
            }
        });
        notifications_switch.setChecked(ht0.a(this));

        Spinner new_list_items_type = findViewById(R.id.new_list_items_type_setting);
        // The spinner position indexes new_items_list_types_array, so what gets saved is the
        // array's string at that position, not the index.
        new_list_items_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] new_items_list_types = getResources().getStringArray(R.array.new_items_list_types_array);
                eq0.a(Content.this, new_items_list_types[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Maps the saved string back to a position. The two case labels must equal the array
        // entries at positions 0 and 1 exactly. Any other value leaves the spinner at its default
        // position.
        switch (eq0.a(this)) {
            case "Список":
                new_list_items_type.setSelection(0);
                break;
            case "Сетка":
                new_list_items_type.setSelection(1);
                break;
        }

        Spinner on_start_action_settings = findViewById(R.id.on_start_actions);
        on_start_action_settings.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Like the list-type spinner, this saves the on_start_actions string at the chosen
                // position rather than the number.
                String[] actions_arr = getResources().getStringArray(R.array.on_start_actions);
                jt0.a(Content.this, actions_arr[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The six case labels must match the on_start_actions entries at positions 0 to 5,
        // character for character. If the array is reordered or reworded, the saved choice no
        // longer restores.
        switch (jt0.a(this)) {
            case "Главную страницу":
                on_start_action_settings.setSelection(0);
                break;
            case "Моих закладок":
                on_start_action_settings.setSelection(1);
                break;
            case "Историю просмотров":
                on_start_action_settings.setSelection(2);
                break;
            case "Rezka":
                on_start_action_settings.setSelection(3);
                break;
            case "Торренты":
                on_start_action_settings.setSelection(4);
                break;
            case "Моих подписок":
                on_start_action_settings.setSelection(5);
                break;
        }

        // Default topbar item
        String enabledItems = ct0.a(this);
        // Drops one leading comma before splitting, so ",a,b" gives ["a","b"]. An empty string
        // still yields one empty entry.
        String[] registeredItems = (enabledItems.startsWith(",") ? enabledItems.substring(1) : enabledItems).split(",");
        ArrayAdapter<String> registeredItemsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, registeredItems);
        registeredItemsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // A position in this list is the id saved for the selected spinner row. The switch below
        // maps the same ids back to the same indices, so reordering one means reordering the
        // other.
        final List<String> NAV_IDS = new ArrayList<>(Arrays.asList(new String[]{
                "nav_new_items",
                "nav_films",
                "nav_serials",
                "nav_cartoon",
                "nav_cartoon_series",
                "nav_anime",
                "nav_documentary",
                "nav_now",
                "nav_popular",
        }));
        Spinner new_topbar_items = findViewById(R.id.new_topbar_items_settings);
        new_topbar_items.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Saves the nav id at the chosen position, not the visible label.
                wt0.a(Content.this, NAV_IDS.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // An id that matches no case leaves the spinner at its default position.
        String selectedTopbarItem = wt0.a(this);
        switch (selectedTopbarItem) {
            case "nav_new_items":
                new_topbar_items.setSelection(0);
                break;
            case "nav_films":
                new_topbar_items.setSelection(1);
                break;
            case "nav_serials":
                new_topbar_items.setSelection(2);
                break;
            case "nav_cartoon":
                new_topbar_items.setSelection(3);
                break;
            case "nav_cartoon_series":
                new_topbar_items.setSelection(4);
                break;
            case "nav_anime":
                new_topbar_items.setSelection(5);
                break;
            case "nav_documentary":
                new_topbar_items.setSelection(6);
                break;
            case "nav_now":
                new_topbar_items.setSelection(7);
                break;
            case "nav_popular":
                new_topbar_items.setSelection(8);
                break;
        }

        SwitchCompat remember_trans_season = findViewById(R.id.remember_trans_season);
        remember_trans_season.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ku0.a(Content.this, isChecked);
            }
        });
        remember_trans_season.setChecked(ku0.a(this));

        // The first selection event is ignored; later ones save the mode and restart the app
        final boolean[] isFirst = {false};
        Spinner categories_source = findViewById(R.id.rezka_catalog_settings);
        // The flag lives in a one-element array because captured locals must be effectively final,
        // yet the listener has to change it. The spinner fires an event for its own starting
        // selection. Skipping that first one stops the screen from restarting the app as soon as
        // it opens.
        categories_source.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (isFirst[0]) {
                    // Position 0 saves 0 and any other position saves 2. The load step below reads
                    // 0 as position 0 and every other value as position 1, so a stored 2 shows as
                    // position 1.
                    if (position == 0) {
                        ep0.a(Content.this, 0);
                        // The launcher intent with NEW_TASK and CLEAR_TASK replaces the current
                        // task. finish closes this screen, and System.exit(0) ends the process, so
                        // the relaunched activity starts in a fresh process.
                        Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(mStartActivity);
                        finish();
                        System.exit(0);
                    } else {
                        ep0.a(Content.this, 2);
                        Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(mStartActivity);
                        finish();
                        System.exit(0);
                    }
                } else {
                    isFirst[0] = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // This setSelection comes after the listener is attached; the event it produces is the one
        // the isFirst flag swallows.
        if (ep0.a(this) == 0) {
            categories_source.setSelection(0);
        } else {
            categories_source.setSelection(1);
        }


    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every return to this screen, so the side-menu label picks up changes made while
        // the screen was hidden.
        lm.a(this);
        updateTopbarLabels();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Public with a single View parameter, the signature an android:onClick handler needs.
     */
    public void on_black_list(View v) {
        startActivity(new Intent(this, BlackList.class));
    }

    /**
     * Builds the pre-checked set from every index whose path ct0.a accepts. If collecting the
     * indices throws, the error is logged and the dialog opens with nothing checked, because
     * selectedIndicies keeps its empty starting array.
     */
    public void on_left_menu_settings_clicked(View v) {
        final String[] all_items = getResources().getStringArray(R.array.filmix_topbar_items);
        final String[] all_items_path = getResources().getStringArray(R.array.filmix_topbar_items_path);
        Integer[] selectedIndicies = {};
        List<Integer> list = new ArrayList<>();
        try {
            for (int i = 0; i < all_items_path.length; i++) {
                if (ct0.a(this, all_items_path[i].toString())) {
                    list.add(i);
                }
            }
            selectedIndicies = new Integer[list.size()];
            selectedIndicies = list.toArray(selectedIndicies);
        } catch (Exception e) {
            Log.e("SELECTED_INDICIES", e.getMessage() + " | ");
        }

        qc.e builder = new qc.e(this);
        builder.e("Вкладки бокового меню");
        builder.a(all_items);
        builder.a();
        builder.a(selectedIndicies, new qc.j() {
            @Override
            public boolean a(qc dialog, Integer[] which, CharSequence[] text) {
                // Rebuilds the path list from the checked indices in the order given, each with a
                // leading comma; indices 0 and 3 give ",path0,path3". An empty selection writes
                // nothing, so the previous list stays as it was.
                if (which.length > 0) {
                    String src = "";
                    for (Integer value : which) {
                        String source_url = all_items_path[value];
                        src += "," + source_url;
                    }
                    ct0.b(Content.this, src);
                    // Refreshes the summary label right away, without waiting for onStart.
                    updateTopbarLabels();
                }
                return true;
            }
        });
        builder.a(false);
        builder.g(R.string.subscriptions_dialog_save_btn);
        builder.c(new qc.n() {
            @Override
            public void a(qc dialog, DialogAction which) {
                // On save, paths 0 through 9 are checked one by one, so filmix_topbar_items_path
                // must have at least ten entries. If ct0.a accepts none of them, a warning is
                // shown and ",news" is appended to the current list before the relaunch.
                boolean atLeastOne = false;
                atLeastOne |= ct0.a(Content.this, all_items_path[0]);
                atLeastOne |= ct0.a(Content.this, all_items_path[1]);
                atLeastOne |= ct0.a(Content.this, all_items_path[2]);
                atLeastOne |= ct0.a(Content.this, all_items_path[3]);
                atLeastOne |= ct0.a(Content.this, all_items_path[4]);
                atLeastOne |= ct0.a(Content.this, all_items_path[5]);
                atLeastOne |= ct0.a(Content.this, all_items_path[6]);
                atLeastOne |= ct0.a(Content.this, all_items_path[7]);
                atLeastOne |= ct0.a(Content.this, all_items_path[8]);
                atLeastOne |= ct0.a(Content.this, all_items_path[9]);
                if (!atLeastOne) {
                    Toast.makeText(Content.this, getString(R.string.dont_disable_all_items), Toast.LENGTH_SHORT).show();
                    String src = ct0.a(Content.this);
                    src += ",news";
                    ct0.b(Content.this, src);
                    updateTopbarLabels();
                }
                // Saving relaunches the app the same way the catalog-source spinner does, whether
                // or not anything changed.
                Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mStartActivity);
                finish();
                System.exit(0);
            }
        });
        builder.e();
    }
}
