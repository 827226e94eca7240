/*
 * Settings screen for parental controls, opened behind a PIN gate. onCreate shows the options area
 * only while the master switch is on. It binds each genre switch and age checkbox to its stored
 * flag, and every change is saved at once. Ticking an age box also ticks each higher age box. It
 * then opens a set-PIN dialog if no PIN is stored, or otherwise an unlock dialog that closes once
 * the stored PIN is typed; cancelling either dialog finishes the activity. on_pin_change opens the
 * set-PIN dialog again, but cancelling it there keeps the screen open.
 */
package com.pellato.filmix.Views.Others;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.pellato.global.frameworks.App;

import okhttp3.internal.KidsControlActionPrefs;
import okhttp3.internal.KidsControlAge16Prefs;
import okhttp3.internal.KidsControlAge6Prefs;
import okhttp3.internal.KidsControlAnimePrefs;
import okhttp3.internal.KidsControlAppLockPrefs;
import okhttp3.internal.KidsControlEroticPrefs;
import okhttp3.internal.KidsControlFantasyPrefs;
import okhttp3.internal.KidsControlHorrorPrefs;
import okhttp3.internal.KidsControlPinPrefs;
import okhttp3.internal.KidsControlPrefs;
import okhttp3.internal.KidsControlThrillerPrefs;
import okhttp3.internal.sw0;
import okhttp3.internal.KidsControlAge12Prefs;
import okhttp3.internal.KidsControlAge18Prefs;

import ru.dalsanix.khd.apk.R;

public class KidsControlSettings extends AppCompatActivity {
    /**
     * The age boxes form a cascade from 6+ up to 18+ in which the listeners of lower boxes tick
     * the higher ones, so the boxes are held in fields the listeners can reach.
     */
    private MaterialCheckBox sixPlusLock, twelvePlusLock, sixteenPlusLock, eighteenPlusLock;
    /**
     * Each switch mirrors one stored flag; kidsControlEnabled also shows or hides the options
     * scroll area.
     */
    private SwitchCompat kidsControlEnabled, appLock, animeLock, horrorLock, thrillerLock, eroticLock, fantasyLock, actionLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so that the inflated views pick it up; if
        // nothing matches, no theme is set here.
        if (sw0.a(this).contains("White")) setTheme(R.style.AppTheme);
        else if (sw0.a(this).contains("Dark")) setTheme(R.style.AppDarkTheme_actionBar);
        else if (sw0.a(this).equalsIgnoreCase("Black")) setTheme(R.style.AppBlackTheme_actionBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kids_control_settings);
        getSupportActionBar().setTitle(R.string.kc);
        setTitle(R.string.settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final ScrollView scroller = findViewById(R.id.kc_scroller);
        // The options are hidden while kids control is off, and the master switch listener below
        // keeps this in step.
        if (KidsControlPrefs.getKidsControlState(this)) scroller.setVisibility(View.VISIBLE);
        else scroller.setVisibility(View.GONE);

        kidsControlEnabled = findViewById(R.id.kc_state);
        // The checked state is set before the listener is attached, so loading it does not write
        // back to storage; each switch and box below follows the same order.
        kidsControlEnabled.setChecked(KidsControlPrefs.getKidsControlState(this));
        kidsControlEnabled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The flag is saved first and the panel is then shown or hidden, so the panel
                // matches the saved value.
                KidsControlPrefs.setKidsControlState(App.getAppContext(), b);
                if (b ) scroller.setVisibility(View.VISIBLE);
                else scroller.setVisibility(View.GONE);
            }
        });

        appLock = findViewById(R.id.kc_app_lock);
        appLock.setChecked(KidsControlAppLockPrefs.isAppLock());
        appLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                KidsControlAppLockPrefs.setAppLock(b);
            }
        });

        eroticLock = findViewById(R.id.kc_erotic_lock);
        eroticLock.setChecked(KidsControlEroticPrefs.isEroticLock());
        eroticLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                KidsControlEroticPrefs.setEroticLock(b);
            }
        });

        horrorLock = findViewById(R.id.kc_horror_lock);
        horrorLock.setChecked(KidsControlHorrorPrefs.isHorrorLock());
        horrorLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                KidsControlHorrorPrefs.setHorrorLock(b);
            }
        });

        thrillerLock = findViewById(R.id.kc_triller_lock);
        thrillerLock.setChecked(KidsControlThrillerPrefs.isThrillerLock());
        thrillerLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                KidsControlThrillerPrefs.setThrillerLock(b);
            }
        });

        animeLock = findViewById(R.id.kc_anime_lock);
        animeLock.setChecked(KidsControlAnimePrefs.isAnimeLock());
        animeLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                KidsControlAnimePrefs.setAnimeLock(b);
            }
        });

        actionLock = findViewById(R.id.kc_action_lock);
        actionLock.setChecked(KidsControlActionPrefs.isActionLock());
        actionLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                KidsControlActionPrefs.setActionLock(b);
            }
        });

        fantasyLock = findViewById(R.id.kc_fantas_lock);
        fantasyLock.setChecked(KidsControlFantasyPrefs.isFantasyLock());
        fantasyLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                KidsControlFantasyPrefs.setFantasyLock(b);
            }
        });

        sixPlusLock = findViewById(R.id.kc_6_lock);
        sixPlusLock.setChecked(KidsControlAge6Prefs.isKidsControlAge6());
        // Ticking 6+ also ticks and saves 12+, 16+ and 18+, while unticking changes only 6+, so
        // the higher ages can stay locked on their own.
        sixPlusLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                KidsControlAge6Prefs.setKidsControlAge6(b);
                if (b) {
                    // The higher boxes are looked up further down in onCreate, so these fields are
                    // still null when this listener is created, and the checks skip any box not
                    // yet found.
                    if (twelvePlusLock != null) {
                        // When the 12+ box changes state, setChecked also runs that box's own
                        // listener, which ticks 16+ and 18+; the explicit calls after it set the
                        // same true values again.
                        twelvePlusLock.setChecked(true);
                        KidsControlAge12Prefs.setKidsControlAge12(true);
                    }
                    if (sixteenPlusLock != null) {
                        sixteenPlusLock.setChecked(true);
                        KidsControlAge16Prefs.setKidsControlAge16(true);
                    }
                    if (eighteenPlusLock != null) {
                        eighteenPlusLock.setChecked(true);
                        KidsControlAge18Prefs.setAge18(true);
                    }
                }
            }
        });
        twelvePlusLock = findViewById(R.id.kc_12_lock);
        twelvePlusLock.setChecked(KidsControlAge12Prefs.isKidsControlAge12());
        twelvePlusLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // This is the same cascade one level up: ticking 12+ forces 16+ and 18+ on.
                KidsControlAge12Prefs.setKidsControlAge12(b);
                if (b) {
                    if (sixteenPlusLock != null) {
                        sixteenPlusLock.setChecked(true);
                        KidsControlAge16Prefs.setKidsControlAge16(true);
                    }
                    if (eighteenPlusLock != null) {
                        eighteenPlusLock.setChecked(true);
                        KidsControlAge18Prefs.setAge18(true);
                    }
                }
            }
        });
        sixteenPlusLock = findViewById(R.id.kc_16_lock);
        sixteenPlusLock.setChecked(KidsControlAge16Prefs.isKidsControlAge16());
        sixteenPlusLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Ticking 16+ forces only 18+ on.
                KidsControlAge16Prefs.setKidsControlAge16(b);
                if (b) {
                    if (eighteenPlusLock != null) {
                        eighteenPlusLock.setChecked(true);
                        KidsControlAge18Prefs.setAge18(true);
                    }
                }
            }
        });
        eighteenPlusLock = findViewById(R.id.kc_18_lock);
        eighteenPlusLock.setChecked(KidsControlAge18Prefs.isAge18());
        eighteenPlusLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // 18+ is the top of the cascade, so this listener changes nothing else.
                KidsControlAge18Prefs.setAge18(b);
            }
        });
        // An empty stored PIN means none has been set, so the user must create one first;
        // otherwise the stored PIN has to be entered to unlock the screen.
        if (KidsControlPinPrefs.getPin(this).length() == 0) {
            // The view is inflated with no parent because the dialog supplies the container.
            final View pinSetView = getLayoutInflater().inflate(R.layout.dialog_kc_pinset, null, false);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(pinSetView);
            // OK accepts exactly four characters; any other length shows the length message and
            // finishes the activity, and in both cases the button closes the dialog.
            builder.setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppCompatEditText pinview = pinSetView.findViewById(R.id.kids_control_pinsetview);
                    try {
                        // The check is on length alone, e.g. "0000" is accepted.
                        if (pinview.getText().length() == 4) {
                            KidsControlPinPrefs.setPin(App.getAppContext(), pinview.getText().toString());
                            Toast.makeText(KidsControlSettings.this, getString(R.string.pin_set), Toast.LENGTH_SHORT).show();
                        }
                        else {
                            Toast.makeText(KidsControlSettings.this, getString(R.string.pin_code_length), Toast.LENGTH_SHORT).show();
                            KidsControlSettings.this.finish();
                        }
                    } catch (Exception ignored){

                    }
                }
            });
            // Back or a touch outside cancels the dialog and finishes the activity, so the
            // settings are not left open without a PIN being set.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    KidsControlSettings.this.finish();
                }
            });
            final AlertDialog pinDialog = builder.show();
            // The keyboard is shown as soon as the dialog appears.
            pinDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            // This is the same field the OK handler reads; focusing it lets typing start at once.
            TextInputEditText t = pinSetView.findViewById(R.id.kids_control_pinsetview);
            t.requestFocus();
            // Done on the keyboard is a second way to save. Four characters save the PIN and close
            // the dialog; any other length only shows the message and keeps the dialog open for
            // another try, unlike the OK button.
            t.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        if (v.getText().length() == 4) {
                            KidsControlPinPrefs.setPin(App.getAppContext(), v.getText().toString());
                            Toast.makeText(KidsControlSettings.this, getString(R.string.pin_set), Toast.LENGTH_SHORT).show();
                            if (pinDialog.isShowing()) pinDialog.dismiss();
                        }
                        else Toast.makeText(KidsControlSettings.this, getString(R.string.pin_code_length), Toast.LENGTH_SHORT).show();
                    }
                    // Returning false leaves the Done event unconsumed, so the editor's default
                    // handling still runs.
                    return false;
                }
            });
        }
        else {
            // A PIN exists, so the unlock dialog is shown; it has no buttons and closes only on a
            // matching PIN or on cancel.
            final View kidsControl = getLayoutInflater().inflate(R.layout.activity_kids_control, null, false);
            AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
            builder2.setView(kidsControl);
            // Cancelling the unlock dialog finishes the activity; dismiss() after a correct PIN
            // does not run this listener, so the screen stays open.
            builder2.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    KidsControlSettings.this.finish();
                }
            });
            final AlertDialog lockDialog = builder2.show();
            lockDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            // The screen unlocks in two ways: pressing Done with the right PIN, or the text
            // watcher below firing as soon as the typed text matches.
            TextInputEditText pinview = kidsControl.findViewById(R.id.kids_control_pinview);
            pinview.requestFocus();
            pinview.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        // The text is compared with the stored PIN ignoring case, and the PIN is
                        // read again on each attempt.
                        if (v.getText().toString().equalsIgnoreCase(KidsControlPinPrefs.getPin(App.getAppContext()))) {
                            if (lockDialog.isShowing()) lockDialog.dismiss();

                        }
                        else {
                            // A wrong PIN only shows a message and leaves the dialog open for
                            // another try.
                            Toast.makeText(KidsControlSettings.this, R.string.wrong_pin_code, Toast.LENGTH_SHORT).show();
                        }

                    }
                    return false;
                }
            });
            // This unlocks without Done: with a stored PIN of "1234", typing the fourth digit
            // makes the text equal the PIN and the dialog closes.
            pinview.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (charSequence.toString().equalsIgnoreCase(KidsControlPinPrefs.getPin(App.getAppContext()))) {
                        // The isShowing check makes a repeat match harmless once the dialog is
                        // gone.
                        if (lockDialog.isShowing()) lockDialog.dismiss();

                    }

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }
    }

    /**
     * Replaces the stored PIN with a new four-character one. The length rules are the same as in
     * the first-time dialog, but a wrong length or a cancel never closes the screen, and a cancel
     * reports the PIN as unchanged.
     */
    public void on_pin_change(View view) {
        final View pinSetView = getLayoutInflater().inflate(R.layout.dialog_kc_pinset, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(pinSetView);
        builder.setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppCompatEditText pinview = pinSetView.findViewById(R.id.kids_control_pinsetview);
                try {
                    // A wrong length only shows a message; the OK button still closes the dialog,
                    // so the old PIN stays.
                    if (pinview.getText().length() == 4) {
                        KidsControlPinPrefs.setPin(App.getAppContext(), pinview.getText().toString());
                        Toast.makeText(KidsControlSettings.this, getString(R.string.pin_set), Toast.LENGTH_SHORT).show();
                    }
                    else Toast.makeText(KidsControlSettings.this, getString(R.string.pin_code_length), Toast.LENGTH_SHORT).show();
                } catch (Exception ignored){

                }
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Toast.makeText(KidsControlSettings.this, getString(R.string.pin_not_changed), Toast.LENGTH_SHORT).show();
            }
        });
        final AlertDialog pinDialog = builder.show();
        pinDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        TextInputEditText t = pinSetView.findViewById(R.id.kids_control_pinsetview);
        t.requestFocus();
        // Done saves a valid PIN and closes the dialog, while a wrong length keeps the dialog
        // open.
        t.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (v.getText().length() == 4) {
                        KidsControlPinPrefs.setPin(App.getAppContext(), v.getText().toString());
                        Toast.makeText(KidsControlSettings.this, getString(R.string.pin_set), Toast.LENGTH_SHORT).show();
                        if (pinDialog.isShowing()) pinDialog.dismiss();
                    }
                    else Toast.makeText(KidsControlSettings.this, getString(R.string.pin_code_length), Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // finish() closes the screen, and super is still called for its return value.
        finish();
        return super.onSupportNavigateUp();
    }
}
