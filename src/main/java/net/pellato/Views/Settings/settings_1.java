/*
 * Settings screen for the first section. It mirrors values from static helper calls in switches
 * and spinners and passes each user change straight back to the matching helper. Everything is
 * wired in onCreate, where each control gets its listener first and its starting value second, so
 * several listeners can also run once for that starting value. Picking another theme passes the
 * new name on, then relaunches the app in a fresh task and ends the process, because the theme is
 * only chosen in onCreate before any view is inflated.
 */
package net.pellato.Views.Settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import okhttp3.internal.dp0;
import okhttp3.internal.dw0;
import okhttp3.internal.AppSearchPrefs;
import okhttp3.internal.lm;
import okhttp3.internal.DomainCheckPrefs;
import okhttp3.internal.qc;
import okhttp3.internal.qq0;
import okhttp3.internal.ro0;
import okhttp3.internal.DownloadHelper;
import okhttp3.internal.sw0;

import ru.dalsanix.khd.apk.R;

public class settings_1 extends AppCompatActivity{

    Spinner themeSpinner;
    Spinner downloaderSpinner;
    SwitchCompat updaterSwitch;

    // skips the selection event fired when the spinner is first set up
    boolean themeSpinnerReady = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // setTheme must run before super.onCreate and setContentView so the inflated views use it.
        // "White" and "Dark" match anywhere in the string, so "DarkBlue" still gets the dark
        // action bar theme. "Black" must match the whole string, ignoring case. Any other string
        // keeps the activity's default theme.
        if (sw0.a(this).contains("White")){
            setTheme(R.style.AppTheme);
        }else if (sw0.a(this).contains("Dark")){
            setTheme(R.style.AppDarkTheme_actionBar);
        }else if (sw0.a(this).equalsIgnoreCase("Black")) {
            setTheme(R.style.AppBlackTheme_actionBar);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_1);
        setTitle(R.string.settings);
        // Entry 0 of settings_list is used because the list in new_settings opens this screen from
        // position 0 of the same array.
        getSupportActionBar().setSubtitle(getResources().getStringArray(R.array.settings_list)[0]);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        SwitchCompat antizapret = findViewById(R.id.antizapret);
        // The listener is attached before setChecked. If the value from dp0.a(this) differs from
        // the switch's initial state, the listener fires and passes that same value straight back
        // to dp0.a. If it matches, nothing fires.
        antizapret.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dp0.a(net.pellato.Views.Settings.settings_1.this , isChecked);
            }
        });
        antizapret.setChecked(dp0.a(this));


        SwitchCompat checkStarter_domain = findViewById (R.id.check_domain_btn);
        checkStarter_domain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DomainCheckPrefs.setCheckDomainOnStart(net.pellato.Views.Settings.settings_1.this , isChecked);
            }
        });
        // Same order as above, so the listener may echo the starting value back to
        // DomainCheckPrefs.
        checkStarter_domain.setChecked(DomainCheckPrefs.isCheckDomainOnStart(this));


        updaterSwitch = findViewById(R.id.new_updater_button);
        if (updaterSwitch != null) {updaterSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ro0.a(settings_1.this, isChecked);
            }
        }); }
        // As with the other switches, the listener is already in place and can echo the value from
        // ro0.b back to ro0.a.
        updaterSwitch.setChecked(ro0.b(this));


        themeSpinner = findViewById(R.id.new_s_themes);
        // Only positions 0 and 1 are handled; any other position just arms themeSpinnerReady. The
        // first call is skipped so that the starting selection does not pass the theme again and
        // relaunch the app every time this screen opens.
        themeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (themeSpinnerReady) {
                    if(position==0) {
                        sw0.a(settings_1.this, "White");
                        qc.e builder = new qc.e(settings_1.this);
                        builder.h(R.string.restrart);
                        builder.a(R.string.restart_for_set);
                        builder.f(R.string.ok_button);
                        builder.e();
                        // Relaunches the app. The launcher intent with NEW_TASK and CLEAR_TASK
                        // starts a fresh task, finish closes this screen, and System.exit(0) ends
                        // the process. The new activity then runs onCreate in a fresh process and
                        // chooses its theme again before inflating.
                        Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage( getBaseContext().getPackageName() );
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
                        startActivity(intent);
                        finish();
                        System.exit(0);
                    }
                    // Same steps as position 0, but passes "Dark".
                    if(position==1){
                        sw0.a(settings_1.this, "Dark");
                        qc.e builder = new qc.e(settings_1.this);
                        builder.h(R.string.restrart);
                        builder.a(R.string.restart_for_set);
                        builder.f(R.string.ok_button);
                        builder.e();
                        Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage( getBaseContext().getPackageName() );
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK );
                        startActivity(intent);
                        finish();
                        System.exit(0);
                    }
                }
                // The flag is set after the checks, so the first event only arms it and every
                // later event is acted on.
                themeSpinnerReady = true;
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });




        //выбор текущей темы
        if (sw0.a(this).contains("White")){
            // Matches the spinner to the current theme string. A "Black" value matches neither
            // check and leaves the spinner where the layout put it.
            themeSpinner.setSelection(0);
        }else if (sw0.a(this).contains("Dark")){
            themeSpinner.setSelection(1);
        }


        // The adapter shows whatever listInstalledDownloaders returns, and findSelectedIndex gives
        // the start position. That selection is made before the listener exists, but Spinner can
        // still report it once after layout, which passes the already chosen name back to qq0.a.
        ArrayAdapter<String> dAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, DownloadHelper.listInstalledDownloaders(this));
        dAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        downloaderSpinner = (Spinner) findViewById(R.id.new_downloaders);
        downloaderSpinner.setAdapter(dAdapter);
        downloaderSpinner.setSelection(DownloadHelper.findSelectedIndex(this));
        downloaderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The list is rebuilt here and indexed by the picked position. This relies on it
                // keeping the same order as the list given to the adapter.
                String downloader = DownloadHelper.listInstalledDownloaders(net.pellato.Views.Settings.settings_1.this).get(position);
                qq0.a(net.pellato.Views.Settings.settings_1.this, downloader);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });



        final Spinner textSize = findViewById(R.id.setting_text_size);
        // The value from dw0.a is truncated to an int and mapped as position = size - 12, so 12
        // selects 0 and 20 selects 8. A value such as 14.5 truncates to 14 and selects position 2.
        // Anything outside 12 to 20 after truncation leaves the spinner where the layout put it.
        int textSizeNow = (int)dw0.a(this);
        switch (textSizeNow){
            case 12:
                textSize.setSelection(0,true);
                break;
            case 13:
                textSize.setSelection(1,true);
                break;
            case 14:
                textSize.setSelection(2,true);
                break;
            case 15:
                textSize.setSelection(3,true);
                break;
            case 16:
                textSize.setSelection(4,true);
                break;
            case 17:
                textSize.setSelection(5,true);
                break;
            case 18:
                textSize.setSelection(6,true);
                break;
            case 19:
                textSize.setSelection(7,true);
                break;
            case 20:
                textSize.setSelection(8,true);
                break;
        }
        textSize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The chosen entry of R.array.text_sizes is parsed as a float and passed to dw0.a.
                // Because the listener is attached after the selection above, this can also run
                // once for the starting position after layout.
                dw0.a(net.pellato.Views.Settings.settings_1.this, Float.parseFloat(net.pellato.Views.Settings.settings_1.this.getResources().getStringArray(R.array.text_sizes)[position]));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        //поиск
        SwitchCompat searchBut = findViewById(R.id.search_key);
        searchBut.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppSearchPrefs.setAppSearchBtn(settings_1.this, isChecked);
            }
        });
        // The listener comes first, then the value from getAppSearchBtn, as with the other
        // switches.
        searchBut.setChecked(AppSearchPrefs.getAppSearchBtn(this));


    }

    @Override public boolean onSupportNavigateUp() {
        // Up in the action bar just closes this screen and returns true, so no parent activity
        // lookup happens.
        finish();
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        lm.a(this);
    }
}
