/*
 * Serves as the launch gate: onCreate runs startup calls (remote config, several helpers, TV
 * channel refresh and scheduling on API 26 and above, an update alarm, a proxy check), then either
 * shows a PIN dialog when kids control and app lock are both on, or calls openStartScreen
 * directly. openStartScreen maps the int from ep0.a and the string from jt0.a to one destination
 * activity, passes the static useProxy flag to main screens, and finishes the splash. The PIN
 * dialog reaches openStartScreen only on a matching PIN, and cancelling it closes the splash with
 * no screen opened.
 */
package ru.dalsanix.khd.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.pellato.filmix.Notification.UpdateAlarm;
import com.pellato.filmix.Views.Others.Kinopoisk;
import com.pellato.filmix.Views.v2.FilmixMain;
import com.pellato.global.frameworks.App;
import com.pellato.global.helpers.Startup;
import com.pellato.global.views.Torrents;
import com.pellato.hdrezka.views.Profile;
import com.pellato.hdrezka.views.RezkaMain;

import net.pellato.Views.new_favs;

import okhttp3.internal.KidsControlAppLockPrefs;
import okhttp3.internal.KidsControlPinPrefs;
import okhttp3.internal.ep0;
import okhttp3.internal.KidsControlPrefs;
import okhttp3.internal.io0;
import okhttp3.internal.ir0;
import okhttp3.internal.jt0;
import okhttp3.internal.LastItemDatabase;
import okhttp3.internal.pf0;
import okhttp3.internal.pg0;
import okhttp3.internal.qo0;
import okhttp3.internal.so0;
import androidx.multidex.MultiDex;

import org.pellato.api.views.MainApp;

import ru.dalsanix.khd.app.tv.ChannelSyncScheduler;
import ru.dalsanix.khd.app.tv.TvChannels;
import ru.dalsanix.khd.apk.R;

public class SplashScreen extends AppCompatActivity {
    /**
     * Static, so it outlives this activity instance for the life of the process; onCreate only
     * ever sets it to true, so once true it stays true on later launches in the same process.
     */
    private static boolean useProxy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so that classes kept in secondary dex files can be loaded by
        // everything that follows; on API 21 and above the runtime loads them itself and this does
        // nothing.
        MultiDex.install(this);
        super.onCreate(savedInstanceState);
        // Allowing everything turns off StrictMode checks on the main thread, so the startup calls
        // below may touch disk or network here without being flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        Startup.loadRemoteConfig(this);
        qo0.a("MODDERS", App.getWarningText());
        setContentView(R.layout.activity_splash_screen);
        pg0.a(this);
        // TV channel work needs both pf0.a to return true and API 26 (Android O) or later; the
        // same pair of checks guards the scheduling below.
        if (pf0.a(this)) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                TvChannels.refresh(this);
            }
        }
        // Any exception from so0.a is swallowed so that startup carries on to the proxy check and
        // the launch.
        try {
            so0.a(this);
        } catch (Exception e) {
        }
        // The two io0 values are compared with !=; any difference sets useProxy, while equal
        // values leave it untouched.
        if (io0.a(this) != io0.c(this)){
            useProxy = true;
        }
        // The update alarm is scheduled on every launch, before the PIN check, so it is set even
        // if the user cancels the dialog.
        UpdateAlarm.scheduleAlarm(this);
        if (pf0.a(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ChannelSyncScheduler.scheduleChannelUpdates(this);
            }
        }
        // The single & evaluates isAppLock() even when kids control is off; the PIN dialog appears
        // only when both return true, otherwise the else branch launches straight away.
        if (KidsControlPrefs.getKidsControlState(this) & KidsControlAppLockPrefs.isAppLock()){
            // Inflated with no parent because the dialog supplies its own container through
            // setView.
            View v = getLayoutInflater().inflate(R.layout.activity_kids_control, null, false);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setView(v);
            // Cancelling the dialog, for example with Back, finishes the splash without opening
            // any start screen.
            alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    finish();
                }
            });
            final AlertDialog dialog = alertDialogBuilder.show();
            // Forces the soft keyboard open with the dialog so the PIN can be typed right after
            // pinView takes focus.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            TextInputEditText pinView = v.findViewById(R.id.kids_control_pinview);
            pinView.requestFocus();
            pinView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                    // Checks the PIN only when the keyboard's Done action fires; a mismatch shows
                    // a toast and leaves the dialog open for another try.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        // The stored PIN is read again on each check and compared ignoring case,
                        // so a stored "ab12" also accepts "AB12".
                        if (textView.getText().toString().equalsIgnoreCase(KidsControlPinPrefs.getPin(SplashScreen.this))) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            openStartScreen();
                        } else {
                            Toast.makeText(SplashScreen.this, getString(R.string.wrong_pin_code), Toast.LENGTH_SHORT).show();
                        }
                    }
                    return false;
                }
            });

            // Unlocks as soon as the typed text matches, so Done is not required; isShowing guards
            // each dismiss because either listener may have closed the dialog already.
            pinView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.toString().equalsIgnoreCase(KidsControlPinPrefs.getPin(SplashScreen.this))){
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        openStartScreen();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) { }
            });
        } else {
            openStartScreen();
        }
    }
    /**
     * Chooses and starts one activity, then finishes the splash. ep0.a selects the branch: 1 opens
     * MainApp regardless of the start page, while 0, 2 and 3 each switch on the start-page string
     * from jt0.a. Any other int, or a string matching no case, starts nothing, yet finish() still
     * runs, so the splash closes with no new screen.
     */
    public void openStartScreen(){
        /*
        Запуск главных экранов
         */
        int app_main = ep0.a(this);
        // Only the main-screen intents carry use_proxy; the bookmarks, history, torrents and
        // last-item screens are started without it.
        if (1 == app_main) {
            Intent i = new Intent(this, MainApp.class);
            i.putExtra("use_proxy", useProxy);
            startActivity(i);
        } else if (0 == app_main) {
            // Грузим по умолчанию
            switch (jt0.a(this)) {
                // The cases are Russian labels for the main page, my bookmarks, view history,
                // torrents and last film; a null string from jt0.a would throw
                // NullPointerException at the switch.
                case "Главную страницу":
                    // ir0.a() picks which FilmixMain class opens: the Views.v2 one when true, the
                    // Views one otherwise.
                    Intent mainIntent = new Intent(this, ir0.a() ? FilmixMain.class : com.pellato.filmix.Views.FilmixMain.class);
                    mainIntent.putExtra("use_proxy", useProxy);
                    startActivity(mainIntent);
                    break;
                // Bookmarks and history open the same new_favs screen and differ only in the "i"
                // extra (0 or 2) and the title string in "t".
                case "Моих закладок":
                    Intent f = new Intent(this, new_favs.class);
                    f.putExtra("i", 0);
                    f.putExtra("t", getResources().getString(R.string.f_my_favs));
                    f.putExtra("from", "left");
                    startActivity(f);
                    break;
                case "Историю просмотров":
                    Intent f_ = new Intent(this, new_favs.class);
                    f_.putExtra("i", 2);
                    f_.putExtra("t", getResources().getString(R.string.viewed));
                    f_.putExtra("from", "left");
                    startActivity(f_);
                    break;
                case "Торренты":
                    Intent i = new Intent(this, Torrents.class);
                    i.putExtra("from", "left");
                    startActivity(i);
                    break;
                // The last item is read from LastItemDatabase on each use rather than kept in a
                // variable; it must be longer than three characters, so an empty string or a bare
                // "kp_" falls back to the main screen.
                case "Последний фильм":
                    if (LastItemDatabase.loadLastItem().length() > 3) {
                        // The prefix decides the screen: "kp_12345" sends id "12345" to Kinopoisk,
                        // "r_abc" sends "abc" as "u" to the imported Profile, and any other value
                        // goes whole as "u" to the API Profile.
                        if (LastItemDatabase.loadLastItem().startsWith("kp_")) {
                            String id = LastItemDatabase.loadLastItem().substring(3);
                            Intent intent = new Intent(this, Kinopoisk.class);
                            intent.putExtra("id", id);
                            intent.putExtra("from", "splash");
                            startActivity(intent);
                        } else if (LastItemDatabase.loadLastItem().startsWith("r_")) {
                            String url = LastItemDatabase.loadLastItem().substring(2);
                            Intent intent = new Intent(this, Profile.class);
                            intent.putExtra("from", "splash");
                            intent.putExtra("u", url);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(this, com.pellato.filmix.Views.API.Profile.class);
                            intent.putExtra("u", LastItemDatabase.loadLastItem());
                            intent.putExtra("from", "splash");
                            startActivity(intent);
                        }
                    } else {
                        // Same fallback as the main-page case, including the ir0.a() choice and
                        // the use_proxy extra.
                        Intent fff = new Intent(this, ir0.a() ? FilmixMain.class : com.pellato.filmix.Views.FilmixMain.class);
                        fff.putExtra("use_proxy", useProxy);
                        startActivity(fff);
                    }
                    break;
            }
        } else if (2 == app_main) {
            // Грузим по умолчанию
            switch (jt0.a(this)) {
                // The branch for 2 mirrors branch 0 except that the main page and its fallback are
                // RezkaMain.
                case "Главную страницу":
                    Intent mainIntent = new Intent(this, RezkaMain.class);
                    mainIntent.putExtra("use_proxy", useProxy);
                    startActivity(mainIntent);
                    break;
                case "Моих закладок":
                    Intent f = new Intent(this, new_favs.class);
                    f.putExtra("i", 0);
                    f.putExtra("t", getResources().getString(R.string.f_my_favs));
                    f.putExtra("from", "left");
                    startActivity(f);
                    break;
                case "Историю просмотров":
                    Intent f_ = new Intent(this, new_favs.class);
                    f_.putExtra("i", 2);
                    f_.putExtra("t", getResources().getString(R.string.viewed));
                    f_.putExtra("from", "left");
                    startActivity(f_);
                    break;
                case "Торренты":
                    Intent i = new Intent(this, Torrents.class);
                    i.putExtra("from", "left");
                    startActivity(i);
                    break;
                case "Последний фильм":
                    if (LastItemDatabase.loadLastItem().length() > 3) {
                        if (LastItemDatabase.loadLastItem().startsWith("kp_")) {
                            String id = LastItemDatabase.loadLastItem().substring(3);
                            Intent intent = new Intent(this, Kinopoisk.class);
                            intent.putExtra("id", id);
                            intent.putExtra("from", "splash");
                            startActivity(intent);
                        } else if (LastItemDatabase.loadLastItem().startsWith("r_")) {
                            String url = LastItemDatabase.loadLastItem().substring(2);
                            Intent intent = new Intent(this, Profile.class);
                            intent.putExtra("from", "splash");
                            intent.putExtra("u", url);
                            startActivity(intent);
                        } else {
                            // Unprefixed last items here go to the API Profile under
                            // com.pellato.fx rather than the one under com.pellato.filmix used
                            // when the int is 0.
                            Intent intent = new Intent(this, com.pellato.fx.API.Profile.class);
                            intent.putExtra("u", LastItemDatabase.loadLastItem());
                            intent.putExtra("from", "splash");
                            startActivity(intent);
                        }
                    } else {
                        Intent fff = new Intent(this, RezkaMain.class);
                        fff.putExtra("use_proxy", useProxy);
                        startActivity(fff);
                    }
                    break;
            }

        } else if (3 == app_main) {
            // Грузим по умолчанию
            switch (jt0.a(this)) {
                // Branch 3 matches branch 2 except that the main page and its fallback are
                // com.pellato.fx.FilmixMain.
                case "Главную страницу":
                    Intent mainIntent = new Intent(this, com.pellato.fx.FilmixMain.class);
                    mainIntent.putExtra("use_proxy", useProxy);
                    startActivity(mainIntent);
                    break;
                case "Моих закладок":
                    Intent f = new Intent(this, new_favs.class);
                    f.putExtra("i", 0);
                    f.putExtra("t", getResources().getString(R.string.f_my_favs));
                    f.putExtra("from", "left");
                    startActivity(f);
                    break;
                case "Историю просмотров":
                    Intent f_ = new Intent(this, new_favs.class);
                    f_.putExtra("i", 2);
                    f_.putExtra("t", getResources().getString(R.string.viewed));
                    f_.putExtra("from", "left");
                    startActivity(f_);
                    break;
                case "Торренты":
                    Intent i = new Intent(this, Torrents.class);
                    i.putExtra("from", "left");
                    startActivity(i);
                    break;
                case "Последний фильм":
                    if (LastItemDatabase.loadLastItem().length() > 3) {
                        if (LastItemDatabase.loadLastItem().startsWith("kp_")) {
                            String id = LastItemDatabase.loadLastItem().substring(3);
                            Intent intent = new Intent(this, Kinopoisk.class);
                            intent.putExtra("id", id);
                            intent.putExtra("from", "splash");
                            startActivity(intent);
                        } else if (LastItemDatabase.loadLastItem().startsWith("r_")){
                            String url = LastItemDatabase.loadLastItem().substring(2);
                            Intent intent = new Intent(this, Profile.class);
                            intent.putExtra("from", "splash");
                            intent.putExtra("u", url);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(this, com.pellato.fx.API.Profile.class);
                            intent.putExtra("u", LastItemDatabase.loadLastItem());
                            intent.putExtra("from", "splash");
                            startActivity(intent);
                        }
                    } else {
                        Intent fff = new Intent(this, com.pellato.fx.FilmixMain.class);
                        fff.putExtra("use_proxy", useProxy);
                        startActivity(fff);
                    }
                    break;
            }
        }
        // Reached after every branch, and from the PIN listeners by way of this method, so the
        // splash is removed from the back stack once a screen starts.
        finish();
    }
}
