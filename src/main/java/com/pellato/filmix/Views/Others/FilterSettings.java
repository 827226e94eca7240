/*
 * Screen for two search filters: a switch that stores the FX-rating flag through
 * FxRatingFilterPrefs, and a label plus a multi-choice dialog for the set of rip types that
 * RipsPrefs keeps as one comma-separated string. onCreate sets the theme, binds the switch and
 * loads its stored state. onStart refreshes the label from storage each time the screen becomes
 * visible. on_rip_clicked rewrites the stored string on every tap in the dialog and updates the
 * label as it goes.
 */
package com.pellato.filmix.Views.Others;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.pellato.global.frameworks.App;

import okhttp3.internal.FxRatingFilterPrefs;
import okhttp3.internal.RipsPrefs;
import okhttp3.internal.sw0;

import ru.dalsanix.khd.apk.R;

public class FilterSettings extends AppCompatActivity {
    private TextView enabledRips;
    private SwitchMaterial filterByFxRating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView so that the inflated
        // views use it; if the string from sw0.a matches none of the three checks, no theme is set
        // here.
        if (sw0.a(this).contains("White")) setTheme(R.style.AppTheme);
        else if (sw0.a(this).contains("Dark")) setTheme(R.style.AppDarkTheme_actionBar);
        else if (sw0.a(this).equalsIgnoreCase("Black")) setTheme(R.style.AppBlackTheme_actionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_settings);
        setTitle(R.string.settings);
        getSupportActionBar().setTitle(getString(R.string.adv_filters));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        enabledRips = findViewById(R.id.enabled_rips);
        filterByFxRating = findViewById(R.id.filter_by_fx_rating);

        filterByFxRating.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                FxRatingFilterPrefs.setFilterByFxRating(App.getAppContext(), b);
            }
        });
        // The listener is attached before this call, so if loading the stored value changes the
        // switch, that same value is written back through the listener.
        filterByFxRating.setChecked(FxRatingFilterPrefs.isFilterByFxRating(App.getAppContext()));

    }

    @Override
    protected void onStart() {
        // The label is read again on every start, so it matches storage when the screen comes back
        // to the foreground.
        enabledRips.setText(RipsPrefs.getRips(this));
        super.onStart();
    }

    public void on_rip_clicked(View view) {
        // checked_rips has one slot for each entry here, so the nine names and the array size have
        // to change together.
        final String[] RIPS_LIST = "WEB-DLRIP,WEBRIP,HDTVRIP,TS,SATRIP,BDRIP,CAM,4K UHD,DVDRIP".split(",");
        boolean[] checked_rips = new boolean[9];
        String rips = RipsPrefs.getRips(this);
        for (int i = 0; i < RIPS_LIST.length; i++) {
            // A rip counts as selected if its name appears anywhere in the stored string.
            checked_rips[i] = rips.contains(RIPS_LIST[i]);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMultiChoiceItems(RIPS_LIST, checked_rips, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i, boolean b) {
                String rip = RIPS_LIST[i];
                if (b) {
                    String new_rips = RipsPrefs.getRips(App.getAppContext()).trim();
                    // A leading comma left behind by earlier removals is dropped before the new
                    // rip is prepended.
                    if (new_rips.startsWith(",")) new_rips = new_rips.substring(1).trim();
                    // The new rip goes in front, e.g. stored "CAM" plus a tick on TS gives
                    // "TS,CAM".
                    RipsPrefs.setRips(App.getAppContext(), String.format("%s,%s", rip, new_rips));
                    enabledRips.setText(RipsPrefs.getRips(App.getAppContext()));
                }
                else {
                    // The rip is removed together with its separator: for "TS,CAM", unticking TS
                    // finds no ",TS" and then drops "TS," to leave "CAM".
                    RipsPrefs.setRips(App.getAppContext(), RipsPrefs.getRips(App.getAppContext()).replace(String.format(",%s", rip), "").replace(String.format("%s,", rip), ""));
                    enabledRips.setText(RipsPrefs.getRips(App.getAppContext()));
                }
            }
        });
        builder.setTitle(R.string.filter_by_rips);
        // Each tap is saved at once, so OK only closes the dialog.
        builder.setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // finish() closes the screen, and super is still called for its return value.
        finish();
        return super.onSupportNavigateUp();
    }
}
