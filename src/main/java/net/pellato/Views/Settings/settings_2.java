/*
 * Builds a settings screen in which each widget shows a value read through a helper call and hands
 * every change back to the matching write call. onCreate picks a theme, then for each text field,
 * switch and spinner it attaches the change listener first and restores the stored state second,
 * so the restore also passes back through the listener. Both catalog-source spinners relaunch the
 * app and end the process after a real pick, and so does the save button of the left-menu dialog.
 * The left-menu summary is rebuilt in onStart and after each dialog choice, from the same pair of
 * parallel string arrays the dialog uses.
 */
package net.pellato.Views.Settings;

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
import com.pellato.filmix.Views.Others.FilterSettings;
import com.pellato.global.views.BlackList;

import java.util.ArrayList;

import okhttp3.internal.ct0;
import okhttp3.internal.ep0;
import okhttp3.internal.eq0;
import okhttp3.internal.AutoSetCheckedPrefs;
import okhttp3.internal.ht0;
import okhttp3.internal.jp0;
import okhttp3.internal.jr0;
import okhttp3.internal.jt0;
import okhttp3.internal.TopBarPrefs;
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

import ru.dalsanix.khd.apk.R;

/**
 * Activity whose only fields are the two column inputs; every other value is fetched and stored
 * through the static calls made in onCreate.
 */
public class settings_2 extends AppCompatActivity {
    /**
     * Assigned in onCreate; in both column fields an empty text stands for 0 and a 0 is shown as
     * empty text.
     */
    TextInputEditText portraitColumnsInput;
    TextInputEditText landscapeColumnsInput;

    /**
     * Pairs index i of the display-name array with index i of the path array, so the two arrays
     * must keep the same order and the name array needs at least as many entries. For each path
     * where ct0.a(this, path) is true it appends ", name". With names A and C enabled it builds ",
     * A, C"; the startsWith check drops the first comma and trim removes the space, giving "A, C".
     * With nothing enabled the text ends up empty.
     */
    private void updateLeftMenuSummary() {
        TextView left_menu_items_tv = findViewById(R.id.left_menu_items);

        String items = "";
        String[] left_menu_names_local =  getResources().getStringArray(R.array.filmix_topbar_items);
        String[] left_menu_names_database = getResources().getStringArray(R.array.filmix_topbar_items_path);
        for (int i = 0; i < left_menu_names_database.length; i++) {
            if (ct0.a(settings_2.this, left_menu_names_database[i])) {
                items += ", " + left_menu_names_local[i];
            }
        }
        if (items.startsWith(",")) {
            items = items.substring(1);
        }
        items = items.trim();

        left_menu_items_tv.setText(items);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView inflate any views.
        // "White" and "Dark" match anywhere in the value and are tested in that order, while
        // "Black" must be the whole value, ignoring case. Any other value keeps the activity's
        // default theme.
        if (sw0.a(this).contains("White"))
            setTheme(R.style.AppTheme);

        else if (sw0.a(this).contains("Dark"))
            setTheme(R.style.AppDarkTheme_actionBar);

        else if (sw0.a(this).equalsIgnoreCase("Black"))
            setTheme(R.style.AppBlackTheme_actionBar);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings_2);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The subtitle is the second entry of settings_list, so that array needs at least two
        // entries.
        getSupportActionBar().setSubtitle(getResources().getStringArray(R.array.settings_list)[1]);
        setTitle(R.string.settings);
        portraitColumnsInput = findViewById (R.id.settings_portrait_grid_columns);

        portraitColumnsInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit passes the whole current text on: "4" stores 4, and clearing the field
                // stores 0.
                if(s.length()>0) {
                    nr0.a(settings_2.this, Integer.parseInt(s.toString()));
                }
                else
                {
                    nr0.a(settings_2.this, 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Because the watcher is already attached, this setText fires onTextChanged and writes the
        // same number back; a stored 3 becomes "3" and then 3 again, while 0 produces an empty
        // field and a write of 0.
        int columns = nr0.a(this);
        if(columns == 0){
            portraitColumnsInput.setText("");
        }
        else
        {
            portraitColumnsInput.setText(Integer.toString(columns));
        }

        landscapeColumnsInput = findViewById (R.id.settings_landscape_grid_columns);

        // Same pattern as the portrait field, but every read and write goes through or0.
        landscapeColumnsInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length()>0) {
                    or0.a(settings_2.this, Integer.parseInt(s.toString()));
                }
                else
                {
                    or0.a(settings_2.this, 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        int landscapeColumns = or0.a(this);
        if(landscapeColumns == 0){
            landscapeColumnsInput.setText("");
        }
        else
        {
            landscapeColumnsInput.setText(Integer.toString(landscapeColumns));
        }

        // For this switch and the ones below, the listener is attached before setChecked.
        // Restoring true flips the default unchecked state and writes that same true back.
        // Restoring false changes nothing, so no callback fires.
        SwitchCompat disable_quality = findViewById(R.id.disable_quality);
        disable_quality.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                nt0.a(settings_2.this, isChecked);
            }
        });
        disable_quality.setChecked(nt0.a(this));

        SwitchCompat disable_rating_view = findViewById(R.id.disable_rating_switch);
        disable_rating_view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                RatingPosterPrefs.setShowRatingInPoster(settings_2.this, isChecked);
            }
        });
        disable_rating_view.setChecked(RatingPosterPrefs.isShowRatingInPoster(this));

        SwitchCompat enable_check_switch = findViewById(R.id.set_check_viewed);
        enable_check_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AutoSetCheckedPrefs.setAutoSetChecked(settings_2.this, isChecked);
            }
        });
        enable_check_switch.setChecked(AutoSetCheckedPrefs.isAutoSetChecked(this));

        SwitchCompat use_beta_search = findViewById(R.id.beta_search_btn);
        use_beta_search.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                jp0.a(settings_2.this, isChecked);
            }
        });
        use_beta_search.setChecked(jp0.a(this));

        SwitchCompat new_camrip_button = findViewById(R.id.new_camrip_button);
        new_camrip_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is passed boxed as a Boolean rather than as a primitive.
                op0.a(settings_2.this, Boolean.valueOf(isChecked));
            }
        });
        new_camrip_button.setChecked(op0.a(this));

        SwitchCompat disabling_images = findViewById(R.id.disable_images_btn);
        disabling_images.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                oq0.a(settings_2.this, isChecked);
                // The notice also appears on the toggle caused by setChecked when the stored value
                // is true, so it can show as soon as the screen opens.
                Toast.makeText(settings_2.this, R.string.changes_work_after_restart, Toast.LENGTH_SHORT).show();
            }
        });
        disabling_images.setChecked(oq0.a(this));

        SwitchCompat adult_content_view = findViewById(R.id.content_for_18);
        adult_content_view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AdultContentPrefs.setAdultContentEnabled(settings_2.this, isChecked);
            }
        });
        adult_content_view.setChecked(AdultContentPrefs.isAdultContentEnabled(this));

        SwitchCompat search_history_view = findViewById(R.id.search_history_setter);
        search_history_view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SearchHistoryPrefs.setSearchHistoryState(settings_2.this, isChecked);
            }
        });
        search_history_view.setChecked(SearchHistoryPrefs.isSearchHistoryState(this));

        SwitchCompat notifications_view = findViewById(R.id.notifications_toggle);
        notifications_view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ht0.a(settings_2.this, isChecked);
            }
        });
        notifications_view.setChecked(ht0.a(this));

        // The listener stores the entry of new_items_list_types_array at the chosen position, so
        // that array has to line up with the spinner's own entries.
        final Spinner items_type_spinner = (Spinner) findViewById(R.id.new_list_items_type_setting);
        items_type_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] new_items_types = getResources().getStringArray(R.array.new_items_list_types_array);
                String type = new_items_types[position];
                eq0.a(settings_2.this, type);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Only the two literal values are recognised: the first maps to position 1 and the second
        // to position 0. Any other value leaves position 0, and the spinner's initial selection
        // callback then stores entry 0 of the array in its place.
        String item_type = eq0.a(this);
        switch (item_type)
        {
            case "Сетка":
                items_type_spinner.setSelection(1);
                break;

            case "Список":
                items_type_spinner.setSelection(0);
                break;
        }

        final Spinner on_start_actions_spinner = (Spinner) findViewById(R.id.on_start_actions);
        on_start_actions_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] on_start_items_types = getResources().getStringArray(R.array.on_start_actions);
                String type = on_start_items_types[position];
                jt0.a(settings_2.this, type);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The five literal values map to positions 0 to 4 in order, so the on_start_actions array
        // must keep that order. An unmatched value leaves position 0, and the initial callback
        // stores entry 0.
        String s = jt0.a(this);
        switch (s)
        {
            case "Главную страницу":
                on_start_actions_spinner.setSelection(0);
                break;

            case "Моих закладок":
                on_start_actions_spinner.setSelection(1);
                break;

            case "Историю просмотров":
                on_start_actions_spinner.setSelection(2);
                break;

            case "Торренты":
                on_start_actions_spinner.setSelection(3);
                break;

            case "Последний фильм":
                on_start_actions_spinner.setSelection(4);
                break;
        }

        // Strips one leading comma and splits the rest on commas, so ",a,b" becomes ["a", "b"]. An
        // empty string yields a single empty entry, and two adjacent commas leave an empty entry
        // in the list.
        String menu_items_string = ct0.a(settings_2.this);

        if (menu_items_string.startsWith(",")) {
            menu_items_string = menu_items_string.substring(1);
        }
        final String[] menu_items_array= (menu_items_string).split(",");


        final ArrayAdapter<String> topbar_items_adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, menu_items_array);
        topbar_items_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        final Spinner topbar_items_settings = (Spinner) findViewById(R.id.new_topbar_items_settings);
        topbar_items_settings.setAdapter(topbar_items_adapter);
        topbar_items_settings.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes menu_items_array directly because the adapter was built
                // from that same array.
                String type = menu_items_array[position];
                TopBarPrefs.setDefaultTopBarItem(settings_2.this, type);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Preselects only when ct0.a(this, default) returns true. The loop has no break, so with
        // duplicate entries the last match wins. Without a preselection the spinner stays at 0,
        // and the initial callback saves entry 0 as the new default.
        if(ct0.a(settings_2.this, TopBarPrefs.getDefaultTopBarItem(this))){
            String top_item = TopBarPrefs.getDefaultTopBarItem(this);
            for (int i = 0; menu_items_array.length > i; i ++){
                if(top_item.equals(menu_items_array[i])){
                    topbar_items_settings.setSelection(i);
                }
            }
        }

        SwitchCompat remember_trans_season_view = findViewById(R.id.remember_trans_season);
        remember_trans_season_view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ku0.a(settings_2.this, isChecked);
            }
        });
        remember_trans_season_view.setChecked(ku0.a(this));

        // The first selection event comes from the initial setSelection and is skipped
        final boolean[] FirstfxCatalogSpinnerLaunch = {false};
        Spinner spinner = findViewById(R.id.fx_catalog_source);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any pick after the skipped one stores the raw position and restarts at once, so
                // the position order is the stored format.
                if (FirstfxCatalogSpinnerLaunch[0]) {
                    jr0.a(settings_2.this, position);
                    // Restart the app so the new catalog source takes effect
                    Intent mStartActivity;
                    // The package's launch intent with NEW_TASK and CLEAR_TASK starts the app in a
                    // fresh task without the current activities. finish then closes this screen,
                    // and System.exit(0) ends the process, so the next start rebuilds everything
                    // from the stored value.
                    mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                    mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(mStartActivity);
                    settings_2.this.finish();
                    System.exit(0);
                } else FirstfxCatalogSpinnerLaunch[0] = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Restores the stored position. This call causes the one callback that the flag lets
        // through without effect.
        spinner.setSelection(jr0.a(this));


        // The one-element array lets the anonymous listener flip a flag, which a captured local
        // variable could not do.
        final boolean[] FirstRezkaCatalogSpinnerLaunch = {false};
        Spinner rezkaSpinner = findViewById(R.id.rezka_catalog_settings);
        rezkaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (FirstRezkaCatalogSpinnerLaunch[0]) {
                    // Position 0 stores 0 and any other position stores 2. Both branches then run
                    // the same relaunch and exit sequence as the catalog spinner above.
                    if (position == 0) {
                        ep0.a(settings_2.this, 0);
                        Intent mStartActivity ;
                        mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(mStartActivity);
                        settings_2.this.finish();
                        System.exit(0);
                    } else {
                        ep0.a(settings_2.this, 2);
                        Intent mStartActivity;
                        mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(mStartActivity);
                        settings_2.this.finish();
                        System.exit(0);
                    }
                } else FirstRezkaCatalogSpinnerLaunch[0] = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Stored values 0 and 3 both show position 0, and 2 shows position 1; any other value also
        // leaves position 0. This screen writes only 0 or 2, so a stored 3 is read here but never
        // written.
        if (ep0.a(this) == 0) {
            rezkaSpinner.setSelection(0);
        } else if (ep0.a(this) == 3) {
            rezkaSpinner.setSelection(0);
        } else if (ep0.a(this) == 2) {
            rezkaSpinner.setSelection(1);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the activity becomes visible, so the summary reflects the current ct0.a
        // results after returning from another screen.
        lm.a(this);
        updateLeftMenuSummary();
    }

    /**
     * The View parameter matches the signature of onClick handlers declared in a layout. This
     * handler and the next only open another screen.
     */
    public void on_black_list(View view) {
        startActivity(new Intent(this, BlackList.class));
    }

    public void on_filters_clicked(View view) {
        startActivity(new Intent(this, FilterSettings.class));
    }

    /**
     * Collects the indices whose path key passes ct0.a, so the dialog can preselect them. If
     * anything throws, the error is logged and the dialog opens with nothing preselected, because
     * selectedIndicies keeps its empty initial array.
     */
    public void on_left_menu_settings_clicked(View view) {
        String[] left_menu_items_local =  this.getResources().getStringArray(R.array.filmix_topbar_items);
        final String[] left_menu_items = getResources().getStringArray(R.array.filmix_topbar_items_path);

        Integer[] selectedIndicies = {};
        ArrayList<Integer> arrayList = new ArrayList();
        try{
            for (int i = 0; i < left_menu_items.length; i++){
                if(ct0.a(this, left_menu_items[i]))
                    arrayList.add(i);
            }

            // toArray fills the array sized to the match count, giving an Integer[] of the
            // matching indices in ascending order.
            selectedIndicies = new Integer[arrayList.size()];
            selectedIndicies = arrayList.toArray(selectedIndicies);
        }
        catch (Exception e)
        {
            Log.e("SELECTED_INDICIES", e.getMessage() + " | ");
        }

        qc.e builder = new qc.e(this);
        builder.e("Вкладки бокового меню");
        builder.a(left_menu_items_local);
        builder.a();
        builder.a(selectedIndicies, new qc.j() {
            @Override
            public boolean a(qc dialog, Integer[] which, CharSequence[] text) {
                if (which.length > 0) {
                    String enabled_list = "";
                    for (Integer integer : which) {
                        enabled_list += "," + left_menu_items[integer];
                    }
                    ct0.b(settings_2.this, enabled_list);
                    updateLeftMenuSummary();
                }
                return true;
            }
        });
        builder.a(false);
        builder.g(R.string.subscriptions_dialog_save_btn);
        builder.c(new qc.n() {
            @Override
            public void a(qc dialog, DialogAction which) {
                // The single | evaluates all ten ct0.a calls without short-circuiting. Because
                // indices 0 to 9 are read, the path array needs at least ten entries. The if body
                // is empty, so when any key passes nothing changes before the relaunch.
                if (ct0.a(settings_2.this, left_menu_items[0]) |
                        ct0.a(settings_2.this, left_menu_items[1]) |
                        ct0.a(settings_2.this, left_menu_items[2]) |
                        ct0.a(settings_2.this, left_menu_items[3]) |
                        ct0.a(settings_2.this, left_menu_items[4]) |
                        ct0.a(settings_2.this, left_menu_items[5]) |
                        ct0.a(settings_2.this, left_menu_items[6]) |
                        ct0.a(settings_2.this, left_menu_items[7]) |
                        ct0.a(settings_2.this, left_menu_items[8]) |
                        ct0.a(settings_2.this, left_menu_items[9])) {
                } else {
                    // At least one menu item must stay enabled
                    Toast.makeText(settings_2.this, getString(R.string.dont_disable_all_items), Toast.LENGTH_SHORT).show();
                    // Appends ",news" to the current string from ct0.a so that key counts as
                    // enabled again; an empty string becomes ",news".
                    String enabled_list = ct0.a(settings_2.this) + ",news";
                    ct0.b(settings_2.this, enabled_list);
                    updateLeftMenuSummary();
                }
                // This runs after both branches, so every save restarts the app in the same way as
                // the catalog spinners.
                Intent mStartActivity;
                mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mStartActivity);
                settings_2.this.finish();
                System.exit(0);
            }
        });
        builder.e();
    }
}
