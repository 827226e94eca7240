/*
 * Builds the playback settings screen. It applies a theme picked from a stored string, then fills
 * switches, a radio group and several spinners from stored values, and each control's listener
 * writes changes straight back through static setters. The screen therefore keeps no state of its
 * own beyond its view fields and the shared players list. The video format is shown twice, as a
 * radio group and as a spinner, and both write the same "mp4" or "hls" value. onStart refreshes
 * the enabled-services text each time the screen becomes visible. Public handlers taking a View
 * cover the auto-skip dialog, the two switches and opening ServicesSetting.
 */
package net.pellato.Views.Settings;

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
import okhttp3.internal.hp0;
import okhttp3.internal.PlaylistPrefs;
import okhttp3.internal.lm;
import okhttp3.internal.mo0;
import okhttp3.internal.mt0;
import okhttp3.internal.ot0;
import okhttp3.internal.qc;
import okhttp3.internal.rw0;
import okhttp3.internal.sw0;
import okhttp3.internal.to0;
import okhttp3.internal.CastPlayerPrefs;
import okhttp3.internal.yv0;

import ru.dalsanix.khd.apk.R;

public class settings_3 extends AppCompatActivity {
    Spinner qualitySpinner;
    Spinner castPlayerSpinner;
    Spinner playerSpinner;
    Spinner sourceSpinner;
    Spinner trailerSpinner;
    /**
     * Assigned in onCreate and read again in onStart, which runs after onCreate and so always
     * finds it set.
     */
    TextView enabledServicesText;

    /**
     * Static, and replaced on every onCreate. The player listener looks up names in this list by
     * spinner position, so it must be the same list the adapter was built from.
     */
    private static ArrayList<String> players;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme must be set before super.onCreate and setContentView, or the views are built
        // with the default theme. "White" and "Dark" match anywhere in the string, but "Black"
        // must be the whole value, ignoring case. A value containing both "White" and "Dark" gets
        // the White theme, and any other value keeps the default theme.
        if(sw0.a(this).contains("White"))
        {
            setTheme(R.style.AppTheme);
        }
        else if (sw0.a(this).contains("Dark"))
        {
            setTheme(R.style.AppDarkTheme_actionBar);
        }
        else if (sw0.a(this).equalsIgnoreCase("Black"))
        {
            setTheme(R.style.AppBlackTheme_actionBar);
        }


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_3);
        // The subtitle is the third entry (index 2) of settings_list.
        String ou = getResources().getStringArray(R.array.settings_list)[2];
        getSupportActionBar().setSubtitle(ou);
        setTitle(R.string.settings);

        SwitchCompat playlist_disabler = findViewById(R.id.playlist_disabler);
        // Only the starting state is set here; on_playlist_disable saves the changes.
        playlist_disabler.setChecked(PlaylistPrefs.isPlaylistAutostart(this));

        enabledServicesText = findViewById(R.id.enabled_services);
        SwitchCompat s_disabler = findViewById(R.id.services_disabler);
        s_disabler.setChecked(yv0.a(this));

        players = new ArrayList<>();
        // This list backs the player spinner built below.
        players = to0.a(this);

        TextView auto_skip_sec = findViewById(R.id.auto_skip_player_sec);
        // The stored value is a string. Only an exact "0" shows the disabled label; for example
        // "10" is shown as "10 сек.".
        if (hp0.a(this).equals("0")) {
            auto_skip_sec.setText(R.string.disabled);
        } else {
            auto_skip_sec.setText(String.format("%s сек.", hp0.a(this)));
        }

        // VIDEO FORMAT
        final RadioGroup video_format;
        final Spinner video_format_spinner;
        video_format = findViewById(R.id.video_format_radio);
        // The listener is attached before the initial check further down, so that check fires it
        // and writes the stored format back unchanged.
        video_format.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // Any checked id other than video_mp4 saves "hls".
                if(checkedId == R.id.video_mp4)
                {
                    ax0.a(settings_3.this, "mp4");
                }
                else
                {
                    ax0.a(settings_3.this, "hls");
                }
            }
        });

        video_format_spinner = findViewById(R.id.video_format_spinner);
        video_format_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemSelected, int selectedItemPosition, long selectedId)
            {
                // Position 0 is mp4, and every other position saves hls.
                if(selectedItemPosition==0)
                {
                    ax0.a(settings_3.this, "mp4");
                }
                else
                {
                    ax0.a(settings_3.this, "hls");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> selectedItemView)
            {
            }
        });

        // Any stored value other than exactly "mp4", including an unexpected one, selects hls in
        // both controls.
        if(ax0.a(this).equals("mp4"))
        {
            video_format.check(R.id.video_mp4);
            video_format_spinner.setSelection(0);
        }
        else
        {
            video_format.check(R.id.video_hls);
            video_format_spinner.setSelection(1);
        }

        // SETTING UP PLAYER SPINNER
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, players);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        playerSpinner = findViewById(R.id.new_s_player);
        playerSpinner.setAdapter(adapter);
        // The index from to0.a must fall inside the players list, or setSelection has nothing to
        // select.
        playerSpinner.setSelection(to0.a(players, this));
        playerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemSelected, int selectedItemPosition, long selectedId) {
                // The position indexes the same list the adapter shows, so the saved value is the
                // name the user saw.
                String player = players.get(selectedItemPosition);
                mt0.a(settings_3.this, player);
            }

            @Override
            public void onNothingSelected(AdapterView<?> selectedItemView) {
            }
        });

        sourceSpinner = findViewById(R.id.new_s_sources);
        // Maps a stored source name to its spinner position. The listener saves
        // new_video_sources[position], so this order must match that array. For example, "Kinopub"
        // selects 15, and choosing row 15 saves filters[15]. A name not listed here leaves the
        // spinner at its default selection.
        switch (bx0.a(this)) {
            case "Всегда спрашивать":
                sourceSpinner.setSelection(0);
                break;
            case "Alloha":
                sourceSpinner.setSelection(1);
                break;
            case "Anidub":
                sourceSpinner.setSelection(2);
                break;
            case "Animedia":
                sourceSpinner.setSelection(3);
                break;
            case "Animevost":
                sourceSpinner.setSelection(4);
                break;
            case "Bazon":
                sourceSpinner.setSelection(5);
                break;
            case "Cdnmovies":
                sourceSpinner.setSelection(6);
                break;
            case "Filmix":
                sourceSpinner.setSelection(7);
                break;
            case "FilmixEx":
                sourceSpinner.setSelection(8);
                break;
            case "Filmozavr":
                sourceSpinner.setSelection(9);
                break;
            case "Filmux":
                sourceSpinner.setSelection(10);
                break;
            case "Imovies":
                sourceSpinner.setSelection(11);
                break;
            case "Kinobase":
                sourceSpinner.setSelection(12);
                break;
            case "Kinogo":
                sourceSpinner.setSelection(13);
                break;
            case "Kinolive":
                sourceSpinner.setSelection(14);
                break;
            case "Kinopub":
                sourceSpinner.setSelection(15);
                break;
            case "Kinovhd":
                sourceSpinner.setSelection(16);
                break;
            case "Kodik":
                sourceSpinner.setSelection(17);
                break;
            case "Lookbase":
                sourceSpinner.setSelection(18);
                break;
            case "Makrohd":
                sourceSpinner.setSelection(19);
                break;
            case "Namba":
                sourceSpinner.setSelection(20);
                break;
            case "Rezka":
                sourceSpinner.setSelection(21);
                break;
            case "Seasonvar":
                sourceSpinner.setSelection(22);
                break;
            case "Tortuga":
                sourceSpinner.setSelection(23);
                break;
            case "Videobd":
                sourceSpinner.setSelection(24);
                break;
            case "Videocdn":
                sourceSpinner.setSelection(25);
                break;
            case "Videoframe":
                sourceSpinner.setSelection(26);
                break;
            case "Zombie":
                sourceSpinner.setSelection(27);
                break;
            case "Zona":
                sourceSpinner.setSelection(28);
                break;
        }
        sourceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemSelected, int selectedItemPosition, long selectedId) {
                // The array is re-read on every selection, and the position must be within its
                // length.
                String[] filters = getResources().getStringArray(R.array.new_video_sources);
                String filter = filters[selectedItemPosition];
                bx0.a(settings_3.this, filter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> selectedItemView) {
            }
        });

        // SETUP ACTION_BAR
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // SETUP QUALITY OPTIONS
        qualitySpinner = findViewById(R.id.new_qualtys);
        // The stored quality must be a numeric string; anything else makes parseInt throw and
        // onCreate fails.
        qualitySpinner.setSelection(Integer.parseInt(ot0.a(this)));
        qualitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemSelected, int selectedItemPosition, long selectedId) {
                // The item id is saved, not the position. The parseInt above reads it back as a
                // position, so the two must agree; for example, an item whose id is 2 saves "2"
                // and is re-selected at index 2.
                String qua = Long.toString(qualitySpinner.getSelectedItemId());
                ot0.a(settings_3.this, qua);
            }

            @Override
            public void onNothingSelected(AdapterView<?> selectedItemView) {
            }
        });

        // Trailer player
        trailerSpinner = findViewById(R.id.new_trailer_service);
        // The trailer choice is stored as a plain int position, with no name mapping.
        trailerSpinner.setSelection(rw0.a(this));
        trailerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemSelected, int selectedItemPosition, long selectedId) {
                rw0.a(settings_3.this, selectedItemPosition);
            }

            @Override
            public void onNothingSelected(AdapterView<?> selectedItemView) {
            }
        });

        // Cast player
        castPlayerSpinner = findViewById(R.id.new_cast_player);

        // mo0.b is called again at each use. An empty list gets a single placeholder entry, and
        // because no listener is attached below in that case, the placeholder is never saved.
        if (mo0.b(this).size() < 1) {
            String[] no_item = {getString(R.string.cast_player_not_choosed)};
            ArrayAdapter<String> adapter_student = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, no_item);
            adapter_student.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            castPlayerSpinner.setAdapter(adapter_student);
        } else {
            ArrayAdapter<String> adapter_student = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, mo0.b(this));
            adapter_student.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            castPlayerSpinner.setAdapter(adapter_student);
            // "no" means no default is stored. If several entries match, the last one stays
            // selected; if none match, position 0 stays selected.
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
                public void onItemSelected(AdapterView<?> parent, View itemSelected, int selectedItemPosition, long selectedId) {
                    // The position indexes a fresh mo0.b result, which must keep the same order as
                    // the list the adapter was given.
                    CastPlayerPrefs.setDefaultCastPlayer(settings_3.this, mo0.b(settings_3.this).get(selectedItemPosition));
                }

                @Override
                public void onNothingSelected(AdapterView<?> selectedItemView) {
                }
            });
        }

        Spinner moonwalk_source = findViewById(R.id.moonwalk_source);
        moonwalk_source.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemSelected, int selectedItemPosition, long selectedId)
            {
                MoonwalkSourcePrefs.setMoonwalkSource(settings_3.this, selectedItemPosition);
            }

            @Override
            public void onNothingSelected(AdapterView<?> selectedItemView)
            {
            }
        });
        // The listener is attached first, so restoring the stored position can fire it and save
        // the same value again.
        moonwalk_source.setSelection(MoonwalkSourcePrefs.getMoonwalkSource(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        lm.a(this);
        // Done in onStart rather than onCreate so that returning from ServicesSetting shows the
        // updated list.
        enabledServicesText.setText(ServicesSetting.getEnabledServices(this));
    }

    /**
     * Opens an input prefilled with the stored seconds. On input, one leading zero is stripped
     * when the text is longer than one character: "05" becomes "5", "007" becomes "07", and "0"
     * stays "0". The result is saved, and the label is updated with the same rule as onCreate.
     */
    public void on_player_skipper(View v) {
        qc.e sort_d = new qc.e(this);
        sort_d.h(R.string.mx_vlc);
        sort_d.b(2);
        sort_d.a(getString(R.string._0_auto), hp0.a(this), false, new qc.h() {
            @Override
            public void a(qc dialog, CharSequence input) {
                if (input.length() > 1 && input.toString().startsWith("0")) {
                    input = input.toString().substring(1);
                }
                hp0.a(settings_3.this, input.toString());
                TextView auto_skip_sec = findViewById(R.id.auto_skip_player_sec);
                if (input.toString().equals("0")) {
                    auto_skip_sec.setText(R.string.disabled);
                } else {
                    auto_skip_sec.setText(String.format("%s сек.", input));
                }
            }

        });
        sort_d.e();
    }

    public void on_playlist_disable(View v) {
        // v must be a SwitchCompat, or the cast throws ClassCastException.
        PlaylistPrefs.setPlaylistAutostart(this, ((SwitchCompat) v).isChecked());
    }

    public void on_services_disabler(View v) {
        // Same cast requirement as on_playlist_disable.
        yv0.a(this, ((SwitchCompat) v).isChecked());
    }

    public void on_services_settings_clicked(View v) {
        Intent services = new Intent(this, ServicesSetting.class);
        startActivity(services);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closes this screen rather than navigating to a parent activity.
        finish();
        return true;
    }
}
