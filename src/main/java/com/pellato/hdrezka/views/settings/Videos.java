/*
 * Builds the video settings screen: it reads each control's starting selection from a helper call
 * and writes every change back through the matching call. onCreate first applies the theme. It
 * then wires, in turn, the video format radio group and its spinner twin, the player list, the
 * source list, quality, trailer service, the cast player and the moonwalk source spinner. The
 * services switch and the enabled-services label work with ServicesSetting: the screen can open
 * it, and onStart refreshes the label each time the screen comes back into view.
 */
package com.pellato.hdrezka.views.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.pellato.filmix.Views.Others.ServicesSetting;

import java.util.ArrayList;

import okhttp3.internal.ax0;
import okhttp3.internal.bx0;
import okhttp3.internal.MoonwalkSourcePrefs;
import okhttp3.internal.lm;
import okhttp3.internal.mo0;
import okhttp3.internal.mt0;
import okhttp3.internal.ot0;
import okhttp3.internal.rw0;
import okhttp3.internal.sw0;
import okhttp3.internal.to0;
import okhttp3.internal.CastPlayerPrefs;
import okhttp3.internal.yv0;

import ru.dalsanix.khd.apk.R;

public class Videos extends AppCompatActivity {

    /**
     * Static, so every instance shares it. Each onCreate replaces it, and the player listener maps
     * a position back to a name through it, so its order must match the adapter built from it.
     */
    private static ArrayList<String> playerNames;
    Spinner playerSpinner;
    Spinner sourcesSpinner;
    Spinner qualitySpinner;
    Spinner trailerServiceSpinner;
    Spinner castPlayerSpinner;
    TextView enabledServicesText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so the inflated views
        // take its styles. The checks run in order, so a value containing "White" wins over
        // "Dark", while "Black" must match whole, ignoring case. A value matching none keeps the
        // activity's declared theme.
        if (sw0.a(this).contains("White")) {
            setTheme(R.style.AppTheme);
        } else if (sw0.a(this).contains("Dark")) {
            setTheme(R.style.AppDarkTheme_actionBar);
        } else if (sw0.a(this).equalsIgnoreCase("Black")) {
            setTheme(R.style.AppBlackTheme_actionBar);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_videos);
        // The subtitle is the third entry of R.array.settings_list, so that array's order decides
        // it.
        getSupportActionBar().setSubtitle(getResources().getStringArray(R.array.settings_list)[2]);
        setTitle(R.string.settings);

        this.enabledServicesText = (TextView) findViewById(R.id.enabled_services);
        SwitchCompat servicesDisable = (SwitchCompat) findViewById(R.id.services_disabler);
        // The starting state comes from yv0.a(this); on_services_disabler below writes the new
        // state back through yv0.a(this, checked).
        servicesDisable.setChecked(yv0.a(this));

        // The radio group and videoFmtSpinner both write the one format value through ax0.a, and
        // the lines below set both from it, so the two controls always start in agreement.
        RadioGroup vfRadio = (RadioGroup) findViewById(R.id.video_format_radio);
        vfRadio.setFocusable(true);
        vfRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.video_mp4) {
                    ax0.a(com.pellato.hdrezka.views.settings.Videos.this, "mp4");
                } else {
                    ax0.a(com.pellato.hdrezka.views.settings.Videos.this, "hls");
                }
            }
        });
        Spinner videoFmtSpinner = (Spinner) findViewById(R.id.video_format_spinner);
        videoFmtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only position 0 means "mp4"; every other position, not just 1, stores "hls".
                if (i == 0) {
                    ax0.a(com.pellato.hdrezka.views.settings.Videos.this, "mp4");
                } else {
                    ax0.a(com.pellato.hdrezka.views.settings.Videos.this, "hls");
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Any value other than exactly "mp4" selects hls in both controls.
        if (ax0.a(this).equals("mp4")) {
            vfRadio.check(R.id.video_mp4);
            videoFmtSpinner.setSelection(0);
        }
        else {
            vfRadio.check(R.id.video_hls);
            videoFmtSpinner.setSelection(1);
        }
        //#region Player spinner
        playerNames = new ArrayList<>();

        // to0.a(this) supplies the names; to0.a(playerNames, this) then gives the current player's
        // index in that list, and intValue() throws if that Integer is null.
        playerNames = to0.a(this);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, playerNames);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        playerSpinner = (Spinner) findViewById(R.id.new_s_player);
        playerSpinner.setAdapter(dataAdapter);
        playerSpinner.setSelection(to0.a(playerNames, this).intValue());
        playerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The name is looked up by position in the same static list the adapter was built
                // from, then passed to mt0.a.
                String tmp = playerNames.get(position);
                mt0.a(Videos.this, tmp);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //#endregion
        //#region Selecting video sources
        sourcesSpinner = (Spinner) findViewById(R.id.new_s_sources);

        // These positions must follow the order of R.array.rezka_video_sources, because the listener
        // maps a position back through that array. Adding a source means changing both. A stored
        // value with no case leaves the spinner on its default first item.
        switch (bx0.a(this)){
                case "Всегда спрашивать":{
                    sourcesSpinner.setSelection(0);
                    break;
                }

                case "Alloha":
                    sourcesSpinner.setSelection(1);
                    break;
                case "Anidub":
                    sourcesSpinner.setSelection(2);
                    break;
                case "Animedia":
                    sourcesSpinner.setSelection(3);
                    break;
                case "Animevost":
                    sourcesSpinner.setSelection(4);
                    break;
                case "Bazon":
                    sourcesSpinner.setSelection(5);
                    break;
                case "Cdnmovies":
                    sourcesSpinner.setSelection(6);
                    break;
                case "FanSerials":
                    sourcesSpinner.setSelection(7);
                    break;
                case "Filmix":
                    sourcesSpinner.setSelection(8);
                    break;
                case "FilmixEx":
                    sourcesSpinner.setSelection(9);
                    break;
                case "Filmux":
                    sourcesSpinner.setSelection(10);
                    break;
                case "Imovies":
                    sourcesSpinner.setSelection(11);
                    break;
                case "Ingfilm":
                    sourcesSpinner.setSelection(12);
                    break;
                case "Kinobase":
                    sourcesSpinner.setSelection(13);
                    break;
                case "Kinogo":
                    sourcesSpinner.setSelection(14);
                    break;
                case "Kinolive":
                    sourcesSpinner.setSelection(15);
                    break;
                case "Kinomonster":
                    sourcesSpinner.setSelection(16);
                    break;
                case "Kinopub":
                    sourcesSpinner.setSelection(17);
                    break;
                case "Kinovhd":
                    sourcesSpinner.setSelection(18);
                    break;
                case "Kodik":
                    sourcesSpinner.setSelection(19);
                    break;
                case "Lookbase":
                    sourcesSpinner.setSelection(20);
                    break;
                case "Makrohd":
                    sourcesSpinner.setSelection(21);
                    break;
                case "Movie60fps":
                    sourcesSpinner.setSelection(22);
                    break;
                case "Namba":
                    sourcesSpinner.setSelection(23);
                    break;
                case "Rezka":
                    sourcesSpinner.setSelection(24);
                    break;
                case "Seasonvar":
                    sourcesSpinner.setSelection(25);
                    break;
                case "Tortuga":
                    sourcesSpinner.setSelection(26);
                    break;
                case "Ustore":
                    sourcesSpinner.setSelection(27);
                    break;
                case "Videocdn":
                    sourcesSpinner.setSelection(28);
                    break;
                case "Videoframe":
                    sourcesSpinner.setSelection(29);
                    break;
                case "Zombie":
                    sourcesSpinner.setSelection(30);
                    break;
                case "Zona":
                    sourcesSpinner.setSelection(31);
                    break;
            }

        sourcesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The array is read again on each selection and indexed by position. The text
                // passed to bx0.a must equal one of the case labels above for that choice to be
                // selected again on the next start.
                String[] sources = getResources().getStringArray(R.array.rezka_video_sources);
                String selectedItem = sources[position];
                bx0.a(Videos.this, selectedItem);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //#endregion
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        qualitySpinner = (Spinner) findViewById(R.id.new_qualtys);
        // The quality value must be decimal integer text, or parseInt throws and onCreate fails;
        // the listener below writes it back in that same form.
        qualitySpinner.setSelection(Integer.parseInt(ot0.a(this)));
        qualitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected item's id, not its position, is stored, written as decimal text
                // such as "3" so that parseInt above can read it back.
                long id1 = qualitySpinner.getSelectedItemId();
                String itemData = Long.toString(id1);
                ot0.a(Videos.this, itemData);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        trailerServiceSpinner = (Spinner) findViewById(R.id.new_trailer_service);
        // The trailer setting is a plain position: rw0.a(this) gives it, and the listener passes
        // each new position to rw0.a unchanged.
        trailerServiceSpinner.setSelection(rw0.a(this));
        trailerServiceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                rw0.a(com.pellato.hdrezka.views.settings.Videos.this, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        castPlayerSpinner = (Spinner) findViewById(R.id.new_cast_player);
        // With no entries from mo0.b(this), the spinner shows a single placeholder string and gets
        // no listener below, so that placeholder is never stored.
        if (mo0.b(this).size() < 1) {
            String[] defaultCastPlayer = {getString(R.string.cast_player_not_choosed)};
            ArrayAdapter<String> castPlayerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, defaultCastPlayer);
            castPlayerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            castPlayerSpinner.setAdapter(castPlayerAdapter);
        } else {
            ArrayAdapter<String> castPlayerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, mo0.b(this));
            castPlayerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            castPlayerSpinner.setAdapter(castPlayerAdapter);
            // A saved value of "no" skips the search. Otherwise every entry is compared and the
            // last equal one is selected; for example, saved "B" in [A, B, C] selects position 1.
            // With no match, the spinner stays on its first item.
            if (!CastPlayerPrefs.getDefaultCastPlayer(this).equals("no")) {
                for (int i = 0; i < mo0.b(this).size(); i++) {
                    if (CastPlayerPrefs.getDefaultCastPlayer(this).equals(mo0.b(this).get(i))) {
                        castPlayerSpinner.setSelection(i);
                    }
                }
            }
        }

        if (mo0.b(this).size() > 0) {
            castPlayerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The position is turned back into a name by calling mo0.b again, which relies
                    // on it returning the same list, in the same order, as when the adapter was
                    // built.
                    CastPlayerPrefs.setDefaultCastPlayer(com.pellato.hdrezka.views.settings.Videos.this, mo0.b(Videos.this).get(position));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

        Spinner moonwalkSource;
        moonwalkSource = (Spinner) findViewById(R.id.moonwalk_source);
        moonwalkSource.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The moonwalk source is stored as the raw position, which getMoonwalkSource hands
                // back to setSelection on the next start.
                MoonwalkSourcePrefs.setMoonwalkSource(com.pellato.hdrezka.views.settings.Videos.this, i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });
        moonwalkSource.setSelection(MoonwalkSourcePrefs.getMoonwalkSource(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        lm.a(this);
        // Runs each time the screen comes back into view, so after on_services_settings_clicked
        // opens ServicesSetting and the user returns, the label shows the services as they now
        // stand.
        this.enabledServicesText.setText(ServicesSetting.getEnabledServices(this));
    }
    public void on_services_disabler(View view){
        // Reads the switch's state after the toggle and passes it to yv0.a, the same value
        // setChecked restored in onCreate.
        yv0.a(this, ((SwitchCompat) view).isChecked());
    }
    public void on_services_settings_clicked(View view){
        Intent servicesSettingsIntent = new Intent(this, ServicesSetting.class);
        startActivity(servicesSettingsIntent);
    }

    @Override
    public boolean onSupportNavigateUp(){
        finish();
        return true;
    }
}
