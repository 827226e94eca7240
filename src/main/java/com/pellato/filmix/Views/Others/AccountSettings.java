/*
 * Lists the online accounts from a string array and, on a tap, either offers logout (or opens
 * Account for the Filmix entry) or starts that service's login, chosen by a stored logged-in
 * state. Each inner class holds the flows for one service: form POST logins that read cookies,
 * page text or a Location header from the reply, a device-code flow with a countdown that polls
 * for a token, and logout dialogs that reset stored values. Results are kept through static
 * helpers given a Context and reported with Snackbar or Toast. Most requests are enqueued on
 * OkHttp and hop back with runOnUiThread, while RutrackerAccount calls execute and handles the
 * reply inline.
 */
package com.pellato.filmix.Views.Others;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.pellato.filmix.Views.Account;
import com.pellato.global.frameworks.App;
import com.pellato.global.helpers.DeviceInfo;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.aq0;
import okhttp3.internal.au0;
import okhttp3.internal.eu0;
import okhttp3.internal.UrlOpener;
import okhttp3.internal.RezkaUserPrefs;
import okhttp3.internal.RezkaCredentialsPrefs;
import okhttp3.internal.ir0;
import okhttp3.internal.ju0;
import okhttp3.internal.mf0;
import okhttp3.internal.mg0;
import okhttp3.internal.of0;
import okhttp3.internal.FilmixPrefs;
import okhttp3.internal.qc;
import okhttp3.internal.qr0;
import okhttp3.internal.rf0;
import okhttp3.internal.rg0;
import okhttp3.internal.rr0;
import okhttp3.internal.sr0;
import okhttp3.internal.st0;
import okhttp3.internal.sw0;
import okhttp3.internal.tq0;
import okhttp3.internal.tw0;
import okhttp3.internal.uw0;
import okhttp3.internal.vf0;
import okhttp3.internal.RutrackerLoggedPrefs;
import okhttp3.internal.wo0;
import okhttp3.internal.ws0;
import okhttp3.internal.ww0;
import okhttp3.internal.RutrackerLoginPrefs;
import okhttp3.internal.KpubapiUserPrefs;
import okhttp3.internal.FilmixUserPassPrefs;
import okhttp3.internal.yg0;
import okhttp3.internal.yo0;
import okhttp3.internal.ys0;

import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;

/**
 * Declares no fields of its own, so each inner account object is created fresh per tap and nothing
 * is carried between taps except what the static helpers store.
 */
public class AccountSettings extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView inflate any view, or it
        // is not applied. The sw0.a value is matched by substring for the first two themes and
        // exactly, ignoring case, for the last; when none match, the activity keeps its manifest
        // theme. A value containing both White and Dark gets AppTheme because that test comes
        // first.
        if (sw0.a(AccountSettings.this).contains("White")) {
            setTheme(R.style.AppTheme);
        } else if (sw0.a(AccountSettings.this).contains("Dark")) {
            setTheme(R.style.AppDarkTheme_actionBar);
        } else if (sw0.a(AccountSettings.this).equalsIgnoreCase("Black")) {
            setTheme(R.style.AppBlackTheme_actionBar);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_settings);
        setTitle(R.string.settings);
        getSupportActionBar().setTitle(R.string.accounts);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String[] lists;

        // The same array feeds the adapter and the click handler, so a tapped position maps
        // straight back to the displayed name.
        lists = getResources().getStringArray(R.array.online_accounts);

        ListView account_list = findViewById(R.id.accounts_list);
        account_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                int pos;
                // Cases are chosen by display name rather than by list position, so the array can
                // be reordered without touching them. For example, tapping the row whose text is
                // Filmix gives pos 3 wherever it sits. A name not listed here gives -1, which
                // matches no case below, so the tap does nothing.
                switch (lists[position]) {
                    case "Seasonvar":
                        pos = 0;
                        break;
                    case "Rutracker":
                        pos = 1;
                        break;
                    case "Kinopub":
                        pos = 2;
                        break;
                    case "Filmix":
                        pos = 3;
                        break;
                    case "Rezka":
                        pos = 4;
                        break;
                    case "Toloka":
                        pos = 5;
                        break;
                    default:
                        pos = -1;
                }
                // Each case first checks that service's stored logged-in state: when it is set the
                // tap goes to logout, otherwise to login.
                switch (pos) {
                    case 0:
                        if (yo0.a(AccountSettings.this)) {
                            logoutSeasonvar();
                        } else {
                            showSeasonvarLoginDialog();
                        }
                        break;
                    case 1:
                        if (RutrackerLoggedPrefs.isRutrackerLogged(AccountSettings.this)) {
                            new RutrackerAccount().logout();
                        } else {
                            new RutrackerAccount().showLoginDialog();
                        }
                        break;
                    case 2:
                        if(KpubapiUserPrefs.hasUser(AccountSettings.this)) {
                            new KinopubAccount().logout();
                        } else {
                            new KinopubAccount().requestDeviceCode();
                        }
                        break;
                    case 3:
                        if (FilmixPrefs.isFilmixUserPresent(AccountSettings.this)) {
                            // For Filmix a present user opens the Account screen instead of a
                            // logout dialog.
                            Intent account = new Intent(AccountSettings.this, Account.class);
                            startActivity(account);
                        } else {
                            // ir0.a() picks between the two Filmix login variants, which differ in
                            // endpoint, form fields and how the reply is judged.
                            if (ir0.a()) {
                                new FilmixNetAccount().showLoginDialog();
                            } else {
                                new FilmixTodayAccount().showLoginDialog();
                            }
                        }
                        break;
                    case 4:
                        if (au0.a(AccountSettings.this)) {
                            new RezkaAccount().logout();
                        } else {
                            new RezkaAccount().showLoginDialog();
                        }
                        break;
                    case 5:
                        if (qr0.a(AccountSettings.this)) {
                            new TolokaAccount().logout();
                        } else {
                            new TolokaAccount().showLoginDialog();
                        }
                        break;
                }
            }
        });

        // simple_list_item_1 shows each array string as a single text row.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lists);
        account_list.setAdapter(adapter);
    }

    private void logoutSeasonvar() {
    }

    private void showSeasonvarLoginDialog() {
        vf0.a(this);
        final View inputView = getLayoutInflater().inflate(R.layout.dialog_login, null);
        final EditText login = inputView.findViewById(R.id.d_login);
        final EditText password = inputView.findViewById(R.id.d_pass);

        // The callback given to builder.c checks the typed values and passes them on; the one
        // given to builder.b opens the registration page.
        final qc.e builder = new qc.e(AccountSettings.this);
        builder.a(inputView, true);
        builder.h(R.string.authenticate_title);
        builder.g(R.string.login);
        builder.e(R.string.registration);
        builder.c(new qc.n() {
            @Override
            public void a(qc dialog, DialogAction action) {
                RelativeLayout coordinatorLayout = findViewById(R.id.account_settings);
                // Accepts a login of 3 to 256 characters and a password of at least 2. For
                // example, a 2-character login fails and the dialog shows no message, unlike the
                // other login dialogs here.
                if (!(login.getText().toString().length() < 3 | login.getText().toString().length() > 256) && password.getText().toString().length() >= 2) {
                    onCredentialsEntered(login.getText().toString(), password.getText().toString());
                }
            }
        });
        builder.b(new qc.n() {
            @Override
            public void a(qc dialog, DialogAction action) {
                UrlOpener.openUrl(AccountSettings.this,
                        String.format("%s/?mod=reg",
                                "http://seasonvar.ru"));
            }
        });

        final qc dialog = builder.c();
        dialog.show();

    }

    private void onCredentialsEntered(String login, String password) {
    }

    /**
     * Takes the tapped View as a click handler and relies on the activation button built in
     * requestDeviceCode, whose text is the activation address and whose content description is the
     * user code. The code goes to the clipboard, with the code also used as the clip label, before
     * the address opens, so it can be pasted there.
     */
    public void on_kp_activate(View v){
        Button btn = (Button) v;
        String url = btn.getText().toString();
        String usercode = btn.getContentDescription().toString();
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(usercode, usercode);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, "Код устройства скопирована в буфер обмена", Toast.LENGTH_LONG).show();
        UrlOpener.openUrl(this, url);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // finish closes this screen; the super call's result is still returned to the framework.
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * Login is a form POST whose outcome is read from the returned page. A captcha page sends the
     * user through showCaptchaDialog and loginWithCaptcha, which may repeat until the reply shows
     * an error text, a session cookie or a captcha that cannot be parsed.
     */
    private class RutrackerAccount{
        private void showLoginDialog() {
            final View inputView = getLayoutInflater().inflate(R.layout.dialog_login, null);
            final EditText login = inputView.findViewById(R.id.d_login);
            final EditText password = inputView.findViewById(R.id.d_pass);

            final qc.e builder = new qc.e(AccountSettings.this);
            builder.a(inputView, true);
            builder.h(R.string.authenticate_title);
            builder.g(R.string.login);
            builder.e(R.string.registration);
            builder.c(new qc.n() {
                @Override
                public void a(qc dialog, DialogAction action) {
                    RelativeLayout mainlay = findViewById(R.id.account_settings);
                    // Login must be 3 to 256 characters and password at least 2. Only the first
                    // failed check reports, so a 2-character login with a 1-character password
                    // shows just the login error.
                    if (login.getText().toString().length() < 3 | login.getText().toString().length() > 256) {
                        Snackbar.make(mainlay, getString(R.string.r_login_error_1), Snackbar.LENGTH_SHORT).show();
                    } else if (password.getText().toString().length() < 2) {
                        Snackbar.make(mainlay, R.string.r_pass_error_1, Snackbar.LENGTH_SHORT).show();
                    } else {
                        login(login.getText().toString(), password.getText().toString());
                    }
                }
            });

            builder.b(new qc.n() {
                @Override
                public void a(qc dialog, DialogAction action) {
                    // The value from ju0.a is the prefix for this register path and for the login
                    // POST to /forum/login.php.
                    String rutrackerDomain = ju0.a(App.getAppContext());
                    UrlOpener.openUrl(AccountSettings.this,
                            String.format("%s/forum/profile.php?mode=register", rutrackerDomain));
                }
            });


            final qc dialog = builder.c();
            dialog.show();
        }

        /**
         * Uses the synchronous execute, so the reply is handled inline in this call rather than in
         * a Callback, and every branch ends in a Snackbar on mainLayout.
         */
        private void login(final String login, final String pass) {
            final RelativeLayout mainLayout = findViewById(R.id.account_settings);
            // redirects are not followed so the session cookie of the login response can be read
            OkHttpClient.Builder rutrackerCheckRedirects = new OkHttpClient.Builder();
            rutrackerCheckRedirects.followRedirects(false);
            rutrackerCheckRedirects.followSslRedirects(false);
            OkHttpClient checkredirect = rutrackerCheckRedirects.build();

            // addEncoded places names and values in the body as given, with no percent-encoding
            // applied, so login and password go out exactly as typed.
            FormBody.Builder rutrackerForm = new FormBody.Builder();
            rutrackerForm.addEncoded("login_username", login);
            rutrackerForm.addEncoded("login_password", pass);
            rutrackerForm.addEncoded("login", "Вход");
            FormBody rutrackerFormBody = rutrackerForm.build();
            Request.Builder check_request = new Request.Builder();
            check_request.url((ju0.a(App.getAppContext())) + "/forum/login.php");
            check_request.header("User-Agent", "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.121 Safari/537.36");
            check_request.method("POST", rutrackerFormBody);
            Request request = check_request.build();
            Call response = checkredirect.newCall(request);
            try {
                Response result = response.execute();
                // The body is read once into responsetxt. Three outcomes are told apart by fixed
                // page sentences: the first leads to rutracker_login_error, the second to captcha
                // extraction, and anything else to the session cookie check.
                final String responsetxt = result.body().string();
                if (responsetxt.contains("Вы ввели неверное/неактивное имя пользователя или неверный пароль")) {
                    Snackbar.make(mainLayout, R.string.rutracker_login_error, -1).show();
                } else if (responsetxt.contains("Пожалуйста, введите код подтверждения (символы, изображенные на картинке)")) {
                    String captcha_img = "";
                    String cap_sid = "";
                    String cap_code = "";
                    try {
                        // The +15 skips the 15 characters of the marker <div><img src=" so the
                        // substring starts at the image address, which runs to the next quote; a
                        // page part <div><img src="cap.jpg" width gives cap.jpg. Any exception
                        // leaves captcha_img empty.
                        int makeCapPos1 = responsetxt.indexOf("<div><img src=\"") + 15;
                        String captchaTail = responsetxt.substring(makeCapPos1);
                        int makeCapPos2 = captchaTail.indexOf("\"");
                        captcha_img = captchaTail.substring(0, makeCapPos2).trim();
                    } catch (final Exception ignored) {

                    }

                    try {
                        // The +22 is the length of the marker name="cap_sid" value=" so the value
                        // starts right after it and ends at the next quote; an exception leaves
                        // cap_sid empty.
                        int makeCapPos1 = responsetxt.indexOf("name=\"cap_sid\" value=\"") + 22;
                        String sidTail = responsetxt.substring(makeCapPos1);
                        int makeCapPos2 = sidTail.indexOf("\"");
                        cap_sid = sidTail.substring(0, makeCapPos2).trim();
                    } catch (final Exception ignored) {
                    }

                    try {
                        // The +43 skips the marker through name=" so cap_code becomes the name
                        // attribute of the captcha text field. That name is later used as the form
                        // field name carrying the typed captcha.
                        int makeCapPos1 = responsetxt.indexOf("<input class=\"reg-input\" type=\"text\" name=\"") + 43;
                        String codeTail = responsetxt.substring(makeCapPos1);
                        int makeCapPos2 = codeTail.indexOf("\"");
                        cap_code = codeTail.substring(0, makeCapPos2).trim();
                    } catch (final Exception ignored) {
                    }

                    // All three parts must be non-empty to show the captcha dialog; the & operands
                    // only compare lengths, so evaluating all of them is harmless. If any part is
                    // empty the generic error Snackbar appears.
                    if (!(captcha_img.length() > 0 & cap_sid.length() > 0 & cap_code.length() > 0)) {
                        Snackbar.make(mainLayout, R.string.seasonvar_login_error, -1).show();
                    } else {
                        showCaptchaDialog(captcha_img, cap_sid, cap_code, login, pass);
                    }
                } else {
                    String rsp_cookie = null;
                    // The session cookie is searched for in the whole header block rendered as
                    // text. For example, Set-Cookie: bb_session=abc; path=/ yields bb_session=abc;
                    // with the semicolon put back. A bb_session with no semicolon after it makes
                    // substring throw, which lands in the catch below.
                    String cookies = result.headers().toString();
                    if (cookies.contains("bb_session=")) {
                        int makeCookiePos1 = cookies.indexOf("bb_session=");
                        rsp_cookie = cookies.substring(makeCookiePos1);
                        int makeCookiePos2 = rsp_cookie.indexOf(";");
                        rsp_cookie = rsp_cookie.substring(0, makeCookiePos2)+";";
                        // The logged flag stored here is what onItemClick reads to offer logout
                        // next time; the cookie and the typed login are stored alongside it.
                        RutrackerLoggedPrefs.setRutrackerLogged(AccountSettings.this, true);
                        wo0.a(AccountSettings.this, rsp_cookie);
                        RutrackerLoginPrefs.setRutrackerLogin(AccountSettings.this, login);
                        Snackbar.make(mainLayout, R.string.auth_success, -1).show();
                    } else {
                        Snackbar.make(mainLayout, R.string.seasonvar_login_error, -1).show();
                    }
                }
            } catch (Exception e) {
                // A TLS chain failure adds the date_time_error Toast, and the generic Snackbar
                // still follows. getMessage can be null, which is checked before equals.
                if(e.getMessage() != null && e.getMessage().equals("Chain validation failed"))
                    Toast.makeText(AccountSettings.this, getString(R.string.date_time_error), Toast.LENGTH_SHORT).show();

                Snackbar.make(mainLayout, R.string.seasonvar_login_error, -1).show();
                Log.e("ex", e.getMessage()+" / ");
            }
        }

        /**
         * Prefills login and password from the attempt that got the captcha and loads the captcha
         * image address into the ImageView with Glide. On submit it applies the same length checks
         * as showLoginDialog before calling loginWithCaptcha.
         */
        private void showCaptchaDialog(String captcha_img, final String cap_sid, final String cap_code, String login, String password) {
            vf0.a(AccountSettings.this);
            final View inputView = getLayoutInflater().inflate(R.layout.dialog_login_second, null);

            final EditText login1 = inputView.findViewById(R.id.d_login);
            final EditText password1 = inputView.findViewById(R.id.d_pass);
            final EditText captcha = inputView.findViewById(R.id.d_captcha);
            final ImageView image = inputView.findViewById(R.id.d_cap);

            Glide.with(AccountSettings.this).load(captcha_img).into(image);

            login1.setText(login);
            password1.setText(password);

            final qc.e builder = new qc.e(AccountSettings.this);
            builder.a(inputView, true);
            builder.h(R.string.authenticate_title);
            builder.g(R.string.login);
            builder.e(R.string.registration);
            builder.c(new qc.n() {
                @Override
                public void a(qc dialog, DialogAction action) {
                    RelativeLayout mainlay = findViewById(R.id.account_settings);
                    if (login1.getText().toString().length() < 3 | login1.getText().toString().length() > 256) {
                        Snackbar.make(mainlay, getString(R.string.r_login_error_1), Snackbar.LENGTH_SHORT).show();
                    } else if (password1.getText().toString().length() < 2) {
                        Snackbar.make(mainlay, R.string.r_pass_error_1, Snackbar.LENGTH_SHORT).show();
                    } else {
                        // Argument order follows loginWithCaptcha's signature, with cap_code
                        // before cap_sid and the typed captcha last.
                        loginWithCaptcha(login1.getText().toString(), password1.getText().toString(), cap_code, cap_sid, captcha.getText().toString());
                    }
                }
            });

            builder.b(new qc.n() {
                @Override
                public void a(qc dialog, DialogAction action) {
                    String rutrackerDomain = ju0.a(App.getAppContext());
                    UrlOpener.openUrl(AccountSettings.this,
                            String.format("%s/forum/profile.php?mode=register",
                                    rutrackerDomain));
                }
            });

            final qc dialog = builder.c();
            dialog.show();

        }

        /**
         * Confirming only resets the logged flag; the stored cookie and login name stay as they
         * are. The message fills the placeholder in rutracker_logout_msgs with the stored login.
         */
        private void logout() {
            qc.e builder = new qc.e(AccountSettings.this);
            builder.h(R.string.account_exit);
            builder.a(String.format(getString(R.string.rutracker_logout_msgs), RutrackerLoginPrefs.getRutrackerLogin(AccountSettings.this)));
            builder.e(R.string.btn_exit);
            builder.d(R.color.background_color);
            builder.g(R.string.mw_cancel);
            builder.b(new qc.n() {
                @Override
                public void a(qc dialog, DialogAction action) {
                    RutrackerLoggedPrefs.setRutrackerLogged(AccountSettings.this, false);
                }
            });
            builder.e();
        }

        /**
         * Sends the same form as login plus cap_sid and the typed captcha, with no User-Agent
         * header set, and judges the reply by the same three page checks.
         */
        private void loginWithCaptcha(String username, String password, String cap_code, String cap_sid, String cap_value) {
            vf0.a(AccountSettings.this);
            RelativeLayout mainLayout = findViewById(R.id.account_settings);
            OkHttpClient.Builder rutrackerCheckRedirects = new OkHttpClient.Builder();
            rutrackerCheckRedirects.followRedirects(false);
            rutrackerCheckRedirects.followSslRedirects(false);
            OkHttpClient checkredirect = rutrackerCheckRedirects.build();
            String rsp_cookie = null;

            FormBody.Builder rutrackerForm = new FormBody.Builder();
            rutrackerForm.addEncoded("cap_sid", cap_sid);
            // The field name is the cap_code read from the captcha page, so the typed text goes
            // under whatever name that page used.
            rutrackerForm.addEncoded(cap_code, cap_value);
            rutrackerForm.addEncoded("login_username", username);
            rutrackerForm.addEncoded("login_username", username);
            rutrackerForm.addEncoded("login_password", password);
            rutrackerForm.addEncoded("login", "Вход");
            FormBody rutrackerFormBody = rutrackerForm.build();
            Request.Builder check_request = new Request.Builder();

            check_request.url(ju0.a(App.getAppContext()) + "/forum/login.php");
            check_request.method("POST", rutrackerFormBody);
            Request request = check_request.build();
            Call response = checkredirect.newCall(request);
            try {
                Response result = response.execute();
                final String responsetxt = result.body().string();
                if (responsetxt.contains("Вы ввели неверное/неактивное имя пользователя или неверный пароль")) {
                    Snackbar.make(mainLayout, R.string.rutracker_login_error, -1).show();
                } else if (responsetxt.contains("Пожалуйста, введите код подтверждения (символы, изображенные на картинке)")) {
                    String captcha_img = "";
                    String cap_sid2 = "";
                    String cap_code2 = "";
                    try {
                        int makeCapPos1 = responsetxt.indexOf("<div><img src=\"") + 15;
                        String captchaTail = responsetxt.substring(makeCapPos1);
                        int makeCapPos2 = captchaTail.indexOf("\"");
                        captcha_img = captchaTail.substring(0, makeCapPos2).trim();
                    } catch (final Exception ignored) {

                    }

                    try {
                        int makeCapPos1 = responsetxt.indexOf("name=\"cap_sid\" value=\"") + 22;
                        String sidTail = responsetxt.substring(makeCapPos1);
                        int makeCapPos2 = sidTail.indexOf("\"");
                        cap_sid2 = sidTail.substring(0, makeCapPos2).trim();
                    } catch (final Exception ignored) {
                    }

                    try {
                        int makeCapPos1 = responsetxt.indexOf("<input class=\"reg-input\" type=\"text\" name=\"") + 43;
                        String codeTail = responsetxt.substring(makeCapPos1);
                        int makeCapPos2 = codeTail.indexOf("\"");
                        cap_code2 = codeTail.substring(0, makeCapPos2).trim();
                    } catch (final Exception ignored) {
                    }

                    // A second captcha page reopens showCaptchaDialog with the fresh sid and field
                    // name, so each retry uses the values from the latest page.
                    if (!(captcha_img.length() > 0 & cap_sid2.length() > 0 & cap_code2.length() > 0)) {
                        Snackbar.make(mainLayout, R.string.seasonvar_login_error, -1).show();
                    } else {
                        showCaptchaDialog(captcha_img, cap_sid2, cap_code2, username, password);
                    }
                } else {
                    String cookies = result.headers().toString();
                    if (cookies.contains("bb_session=")) {
                        int makeCookiePos1 = cookies.indexOf("bb_session=");
                        rsp_cookie = cookies.substring(makeCookiePos1);
                        int makeCookiePos2 = rsp_cookie.indexOf(";");
                        rsp_cookie = rsp_cookie.substring(0, makeCookiePos2)+";";
                        RutrackerLoggedPrefs.setRutrackerLogged(AccountSettings.this, true);
                        wo0.a(AccountSettings.this, rsp_cookie);
                        RutrackerLoginPrefs.setRutrackerLogin(AccountSettings.this, username);
                        Snackbar.make(mainLayout, R.string.auth_success, -1).show();
                    } else {
                        Snackbar.make(mainLayout, R.string.seasonvar_login_error, -1).show();
                    }
                }
            } catch (Exception e) {
                // Any failure here, including a missing body or a cookie with no semicolon, gives
                // only the generic Snackbar, without the date_time_error Toast that login adds.
                Snackbar.make(mainLayout, R.string.seasonvar_login_error, -1).show();
            }

        }
    }

    /**
     * Device-code sign-in: requestDeviceCode gets a user code and shows it with a countdown, the
     * countdown calls pollDeviceToken, and a 200 reply with a token stores it and then reports
     * this device through notifyDevice. logout unlinks the device with the stored token and clears
     * the saved values.
     */
    public class KinopubAccount{

        private void requestDeviceCode(){
            // rg0.a is called with true here and with false first thing in both callbacks, so each
            // true is followed by one false whatever the outcome.
            rg0.a(AccountSettings.this, true);

            OkHttpClient client = mg0.b();
            Request.Builder requestBuilder = new Request.Builder();

            String code_url = "https://api.service-kp.com/oauth2/device?grant_type=device_code&client_id=android&client_secret=YOUR_CLIENT_SECRET";
            requestBuilder.url(code_url);

            // The form body is empty; the grant type and client values travel in the query string.
            FormBody body = new FormBody.Builder()
                    .build();

            requestBuilder.post(body);
            Request request = requestBuilder.build();

            Call call = client.newCall(request);

            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call currentCall, final IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            rg0.a(AccountSettings.this, false);
                            Toast.makeText(AccountSettings.this, "Не удалось запросить код: "+e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call currentCall, final Response response) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            rg0.a(AccountSettings.this, false);
                            try{
                                // The reply must hold code, user_code and expires_in; a missing
                                // key makes getString or getInt throw and only the Toast below is
                                // shown.
                                String body_str = response.body().string();
                                JSONObject resp = new JSONObject(body_str);
                                final String dev_code = resp.getString("code");
                                String usercode = resp.getString("user_code");
                                // Kept in one-element arrays so the anonymous Runnable can change
                                // them, since Java lets inner classes capture only effectively
                                // final locals.
                                final int[] expires = {resp.getInt("expires_in")};
                                View kp_dialog_view = getLayoutInflater().inflate(R.layout.dialog_kp_usercode, null, false);
                                Button activation = kp_dialog_view.findViewById(R.id.kp_dialog_activation_btn);
                                // The button text is the activation address and its content
                                // description the user code; on_kp_activate reads both back when
                                // the button is tapped.
                                activation.setText(aq0.a(AccountSettings.this)+"/device");
                                activation.setContentDescription(usercode);
                                TextView usercode_textview = kp_dialog_view.findViewById(R.id.kp_dialog_usercode);
                                final TextView expires_in = kp_dialog_view.findViewById(R.id.kp_dialog_expires_in);
                                final ProgressBar exp_progress = kp_dialog_view.findViewById(R.id.kp_dialog_expires_in_progress);
                                // The bar starts full and is set to the remaining seconds on each
                                // tick, so it empties toward zero.
                                exp_progress.setMax(expires[0]);
                                exp_progress.setProgress(expires[0]);
                                usercode_textview.setText(usercode);
                                qc.e builder = new qc.e(AccountSettings.this);
                                builder.a(kp_dialog_view, true);
                                final qc dialog = builder.e();
                                final int[] count = {0};
                                final int[] polls = {0};
                                final Handler handler = new Handler();
                                // ticks once a second; every sixth tick asks whether the code was activated
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        int minutes, seconds;
                                        // For expires_in 125, minutes is 125%3600/60 = 2 and
                                        // seconds 125%60 = 5, shown as 02:05.
                                        minutes = expires[0]%3600/60;
                                        seconds = expires[0]%60;
                                        String str = String.format("Код истечёт через %02d:%02d", minutes, seconds);
                                        expires_in.setText(str);
                                        exp_progress.setProgress(expires[0]);
                                        // count[0] stays 0, so the tick reschedules itself while
                                        // expires[0] is above zero and counts it down by one. The
                                        // tick that reads 0 removes every pending callback,
                                        // dismisses the dialog and tells the user to request a new
                                        // code.
                                        if(count[0] < expires[0]){
                                            handler.postDelayed(this, 1000);
                                            expires[0]--;
                                            // polls climbs from 0 to 5 and polls at 5 before
                                            // resetting, so the token is requested on ticks 6, 12,
                                            // 18 and so on; the last else only resets a value
                                            // outside that range.
                                            if(polls[0] < 5){
                                                polls[0]++;
                                            } else if(polls[0] == 5){
                                                // The handler and dialog go along so a successful
                                                // poll can stop this countdown and close the dialog.
                                                pollDeviceToken(dev_code, dialog, handler);
                                                polls[0] = 0;
                                            } else {
                                                polls[0] = 0;
                                            }
                                        } else {
                                            handler.removeCallbacksAndMessages(null);
                                            dialog.dismiss();
                                            Toast.makeText(AccountSettings.this, "Ваш код истёк! Запросите повторно!", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }catch (Exception ex){
                                Toast.makeText(AccountSettings.this, "Не удалось запросить код: "+ex.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });
        }

        /**
         * Sends the device code to the token endpoint. Replies other than 200 are ignored, leaving
         * the countdown to poll again, and network failures are only logged.
         */
        private void pollDeviceToken(String dev_code, final qc dialog, final Handler handler){
            OkHttpClient client = mg0.b();
            Request.Builder requestBuilder = new Request.Builder();

            String token_url = "https://api.service-kp.com/oauth2/device?grant_type=device_token&client_id=android&client_secret=YOUR_CLIENT_SECRET";
            requestBuilder.url(token_url);

            FormBody.Builder bodyBuilder = new FormBody.Builder();
            bodyBuilder.addEncoded("code", dev_code);
            FormBody body = bodyBuilder.build();
            requestBuilder.post(body);
            Request request = requestBuilder.build();

            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call currentCall, IOException e) {
                    Log.e("FAIL", e.getMessage()+" / ");
                }

                @Override
                public void onResponse(Call currentCall, final Response response) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                if(response.code() == 200){
                                    // Stops the countdown and closes the dialog before parsing, so
                                    // any 200 reply ends the flow even if it carries no usable
                                    // token.
                                    handler.removeCallbacksAndMessages(null);
                                    dialog.dismiss();
                                    String token_resp_str = response.body().string();
                                    JSONObject token_resp_json = new JSONObject(token_resp_str);
                                    // The access token must be present, not JSON null and
                                    // non-empty, and each failure has its own Toast. refresh_token
                                    // is read with getString, so if it is absent the throw comes
                                    // after notifyDevice and the access token store have run, and
                                    // is only logged.
                                    if(token_resp_json.has("access_token")){
                                        if(!token_resp_json.isNull("access_token")){
                                            if(token_resp_json.getString("access_token").length()>0){
                                                notifyDevice(token_resp_json.getString("access_token"));
                                                ws0.a(AccountSettings.this, token_resp_json.getString("access_token"));
                                                ys0.a(AccountSettings.this, token_resp_json.getString("refresh_token"));
                                                // Setting this flag is what makes the next tap on
                                                // the list entry offer logout instead of a new code.
                                                KpubapiUserPrefs.setHasUser(AccountSettings.this, true);
                                                Toast.makeText(AccountSettings.this, R.string.auth_success, Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(AccountSettings.this, "Ошибка авторизации, пустой токен", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(AccountSettings.this, "Ошибка авторизации, пустой токен", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(AccountSettings.this, "Ошибка авторизации, токен отсутсвует", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }catch(Exception ex){
                                Log.e("ex", ex.getMessage()+" / ");
                            }
                        }
                    });
                }
            });
        }

        /**
         * Reports this device with the bearer token and ignores the outcome. A device whose
         * RELEASE is 13 sends software Android 13, and hardware is manufacturer and model joined
         * by a space.
         */
        private void notifyDevice(String token){
            try{
                String os_info = String.format("Android %s", Build.VERSION.RELEASE);
                String dev_info = String.format("%s %s", Build.MANUFACTURER, Build.MODEL);
                OkHttpClient client = mg0.b();
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url("https://api.service-kp.com/v1/device/notify");
                requestBuilder.header("Authorization", "Bearer "+token);
                FormBody.Builder bodyBuilder = new FormBody.Builder();
                bodyBuilder.addEncoded("title", "Кино HD");
                bodyBuilder.addEncoded("hardware", dev_info);
                bodyBuilder.addEncoded("software", os_info);
                FormBody body = bodyBuilder.build();

                requestBuilder.post(body);
                Request request = requestBuilder.build();

                Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call currentCall, IOException e) {
                    }

                    @Override
                    public void onResponse(Call currentCall, Response response) {
                        // The response is closed unread to release its connection back to OkHttp.
                        response.close();
                    }
                });
            }catch (Exception ex){
                ex.printStackTrace();
            }

        }

        private void logout(){
            qc.e builder = new qc.e(AccountSettings.this);
            builder.h(R.string.account_exit);
            builder.a(R.string.kinopub_logout_msg);
            builder.e(R.string.btn_exit);
            builder.d(R.color.background_color);
            builder.g(R.string.mw_cancel);
            builder.b(new qc.n() {
                @Override
                public void a(qc dialog, DialogAction action) {
                    // unlinkDevice receives ws0.a's value before ws0.a is called with an empty
                    // string below, so the Bearer header carries the token saved at sign-in; the
                    // request is enqueued, so the clearing does not wait for it.
                    unlinkDevice(ws0.a(AccountSettings.this));
                    KpubapiUserPrefs.setHasUser(AccountSettings.this, false);
                    ys0.a(AccountSettings.this, "");
                    ws0.a(AccountSettings.this, "");
                }
            });
            builder.e();
        }

        /**
         * Posts an empty form with the bearer token; failures are ignored and a reply is closed
         * unread.
         */
        private void unlinkDevice(String token) {
            OkHttpClient client = mg0.b();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url("https://api.service-kp.com/v1/device/unlink");
            requestBuilder.header("Authorization", "Bearer "+token);

            FormBody body = new FormBody.Builder()
                    .build();

            requestBuilder.post(body);
            Request request = requestBuilder.build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call currentCall, IOException e) {
                }

                @Override
                public void onResponse(Call currentCall, Response response) {
                    response.close();
                }
            });
        }

    }

    /**
     * Login through a form POST to an ajax endpoint, with success judged from the Set-Cookie
     * values in the reply headers.
     */
    public class FilmixNetAccount {
        private void showLoginDialog() {
            final View inputView = getLayoutInflater().inflate(R.layout.dialog_login, null);
            final EditText login = inputView.findViewById(R.id.d_login);
            final EditText password = inputView.findViewById(R.id.d_pass);
            final qc.e builder = new qc.e(AccountSettings.this);
            builder.a(inputView, true);
            builder.h(R.string.authenticate_title);
            builder.g(R.string.login);
            builder.e(R.string.registration);
            builder.c(new qc.n() {
                @Override
                public void a(qc dialog, DialogAction action) {
                    RelativeLayout mainLayout = findViewById(R.id.account_settings);
                    // Login must be 3 to 60 characters and password at least 4; only the first
                    // failed check reports.
                    if (login.getText().toString().length() < 3 | login.getText().toString().length() > 60) {
                        Snackbar.make(mainLayout, getString(R.string.r_login_error_1), Snackbar.LENGTH_SHORT).show();
                    } else if (password.getText().toString().length() < 4) {
                        Snackbar.make(mainLayout, R.string.r_pass_error_1, Snackbar.LENGTH_SHORT).show();
                    } else {
                        login(login.getText().toString(), password.getText().toString());
                    }
                }
            });

            builder.b(new qc.n() {
                @Override
                public void a(qc dialog, DialogAction action) {
                    String registerUrl = "https://filmix.ac/register";
                    UrlOpener.openUrl(AccountSettings.this,
                            String.format("%s",
                                    registerUrl));
                }
            });

            final qc dialog = builder.c();
            dialog.show();
        }

        private void login(final String login, final String password) {
            // The qc built here is shown before the request and dismissed in onFailure and on the
            // success path; the unsuccessful-reply branch only shows a Toast.
            final qc.e builder2 = new qc.e(AccountSettings.this);
            builder2.a(true, 0);
            builder2.b(true);
            builder2.a(false);
            builder2.a(R.string.authenticating);
            final qc dialog = builder2.e();

            FormBody.Builder form = new FormBody.Builder();

            // form.add encodes the values, unlike the addEncoded used in the other account
            // classes; login_not_save is sent as 1.
            form.add("login_password", password);
            form.add("login_name", login);
            form.add("login_not_save", "1");
            form.add("login", "submit");

            FormBody body = form.build();
            Request.Builder builder = new Request.Builder();
            // The endpoint and the Referer header both start with the value of rf0.a.
            builder.url((rf0.a((Context) AccountSettings.this)+"/engine/ajax/user_auth.php"));
            builder.header("Accept", "*/*");
            builder.header("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            builder.header("User-Agent", DeviceInfo.getUserAgent());
            builder.header("Referer", rf0.a((Context) AccountSettings.this));
            builder.header("Cookie","x-auth=4; x-a-key=sinatra;");
            builder.header("X-Requested-With","XMLHttpRequest");

            builder.post(body);
            Request request = builder.build();

            OkHttpClient client = mg0.a();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call currentCall, final IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            Snackbar.make(findViewById(R.id.account_settings), "Нет интернета", Snackbar.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call currentCall, final Response response) {
                    // isSuccessful covers 2xx codes; any other reply shows the HTTP reason phrase
                    // in a Toast.
                    if (response.isSuccessful()) {
                        AccountSettings.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                final RelativeLayout rootView = findViewById(R.id.account_settings);
                                // One Snackbar is created with auth_error and shown by any failing
                                // step. Only the dle_hash step changes its text to auth_success,
                                // so success is judged by that cookie.
                                final Snackbar builder = Snackbar.make(rootView, R.string.auth_error, Snackbar.LENGTH_SHORT);
                                String fmx_cookies;
                                try {
                                    // The FILMIXNET value comes from the headers via the pattern
                                    // given to yg0.a and is stored through tq0.a, the body is read
                                    // and discarded, and of0.a.a gets the typed credentials. A
                                    // throw anywhere here shows auth_error and skips all cookie
                                    // parsing below.
                                    tq0.a(App.getAppContext(), String.format("FILMIXNET%s;", yg0.a(response.headers().toString(), "FILMIXNET(.*?);")));
                                    dialog.dismiss();
                                    response.body().string();
                                    of0.a.a(login, password, AccountSettings.this);
                                    fmx_cookies = response.headers().toString();
                                } catch (Exception e) {
                                    Log.e("ex", e.getMessage() + "/");
                                    builder.show();
                                    return;
                                }
                                try {
                                    // Each cookie is cut from its name to the next semicolon and
                                    // stored with the name included, so dle_user_id=42; path=/
                                    // gives dle_user_id=42. startPos > 0 skips the -1 of a missing
                                    // cookie; a cookie with no semicolon after it throws and shows
                                    // auth_error.
                                    int startPos = fmx_cookies.indexOf("dle_user_id=");
                                    if (startPos > 0) {
                                        String dleTemp = (fmx_cookies.substring(startPos));
                                        dleTemp = dleTemp.substring(0, dleTemp.indexOf(";"));
                                        uw0.a(AccountSettings.this, dleTemp);
                                    }
                                } catch (Exception e0) {
                                    builder.show();
                                }

                                try {
                                    int startPos = fmx_cookies.indexOf("dle_password=");
                                    if (startPos > 0) {
                                        String dleTemp = (fmx_cookies.substring(startPos));
                                        dleTemp = dleTemp.substring(0, dleTemp.indexOf(";"));
                                        FilmixUserPassPrefs.setFilmixUserPass(AccountSettings.this, dleTemp);
                                    }
                                } catch (Exception e0) {
                                    builder.show();
                                }

                                try {
                                    int startPos = fmx_cookies.indexOf("dle_hash=");
                                    if (startPos > 0) {
                                        String dleTemp = (fmx_cookies.substring(startPos));
                                        dleTemp = dleTemp.substring(0, dleTemp.indexOf(";"));
                                        tw0.a(AccountSettings.this, dleTemp);

                                        builder.setText(R.string.auth_success);
                                        builder.show();
                                        // Only when dle_hash is found is the user flagged present,
                                        // which is what onItemClick checks to open Account instead
                                        // of this login; the login name is stored and mf0.d and
                                        // Account.checkProStatus follow.
                                        FilmixPrefs.setFilmixUserPresent(AccountSettings.this, true);
                                        ww0.a(AccountSettings.this, login);
                                        mf0.d(App.getAppContext());
                                        Account.checkProStatus();
                                    }
                                } catch (Exception e0) {
                                    builder.show();
                                }
                                try {
                                    // A FILMIXNET= value in the headers is stored again through
                                    // tq0.a in name=value form; failures here are ignored without
                                    // a message.
                                    int startPos = fmx_cookies.indexOf("FILMIXNET=");
                                    if (startPos > 0) {
                                        String dleTemp = (fmx_cookies.substring(startPos));
                                        dleTemp = dleTemp.substring(0, dleTemp.indexOf(";"));
                                        tq0.a(AccountSettings.this, dleTemp);
                                    }
                                } catch (Exception ignored0) {
                                }
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try{
                                    Toast.makeText(AccountSettings.this, response.message(), Toast.LENGTH_SHORT).show();
                                }catch(Exception ex){
                                }

                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Uses the same dialog checks and cookie handling as FilmixNetAccount but posts to
     * android.php?get_profile under rf0.b's value and needs user_data in a JSON reply.
     */
    public class FilmixTodayAccount {
        private void showLoginDialog() {
            final View inputView = getLayoutInflater().inflate(R.layout.dialog_login, null);
            final EditText login = inputView.findViewById(R.id.d_login);
            final EditText password = inputView.findViewById(R.id.d_pass);
            final qc.e builder = new qc.e(AccountSettings.this);
            builder.a(inputView, true);
            builder.h(R.string.authenticate_title);
            builder.g(R.string.login);
            builder.e(R.string.registration);
            builder.c(new qc.n() {
                @Override
                public void a(qc dialog, DialogAction action) {
                    RelativeLayout mainLayout = findViewById(R.id.account_settings);
                    // Login must be 3 to 60 characters and password at least 4; only the first
                    // failed check reports.
                    if (login.getText().toString().length() < 3 | login.getText().toString().length() > 60) {
                        Snackbar.make(mainLayout, getString(R.string.r_login_error_1), Snackbar.LENGTH_SHORT).show();
                    } else if (password.getText().toString().length() < 4) {
                        Snackbar.make(mainLayout, R.string.r_pass_error_1, Snackbar.LENGTH_SHORT).show();
                    } else {
                        login(login.getText().toString(), password.getText().toString());
                    }
                }
            });

            builder.b(new qc.n() {
                @Override
                public void a(qc dialog, DialogAction action) {
                    String filmixDomain = "https://filmix.today";
                    UrlOpener.openUrl(AccountSettings.this,
                            String.format("%s/register",
                                    filmixDomain));
                }
            });

            final qc dialog = builder.c();
            dialog.show();
        }

        private void login(final String login, final String password) {
            final qc.e builder2 = new qc.e(AccountSettings.this);
            builder2.a(true, 0);
            builder2.b(true);
            builder2.a(false);
            builder2.a(R.string.authenticating);
            final qc dialog = builder2.e();

            FormBody.Builder form = new FormBody.Builder();

            form.add("login_password", password);
            form.add("login_name", login);
            form.add("login", "submit");

            FormBody body = form.build();
            Request.Builder builder = new Request.Builder();
            builder.url((rf0.b(AccountSettings.this)+"/android.php?get_profile"));
            // Accept and User-Agent are sent as empty values.
            builder.header("Accept", "");
            builder.header("User-Agent", "");
            // post(body) on the next line replaces this empty body, so the login form is what is
            // sent.
            builder.method("POST", RequestBody.create(null, new byte[0]));
            builder.post(body);
            Request request = builder.build();

            OkHttpClient client = mg0.a(AccountSettings.this);
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call currentCall, final IOException e) {
                    // Failure runs an empty Runnable, so the dialog stays open and nothing is
                    // shown.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }

                @Override
                public void onResponse(Call currentCall, final Response response) {
                    if (response.isSuccessful()) {
                        AccountSettings.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                final RelativeLayout rootView = findViewById(R.id.account_settings);
                                final Snackbar builder = Snackbar.make(rootView, R.string.auth_error, Snackbar.LENGTH_SHORT);
                                String fmx_cookies;
                                try {
                                    dialog.dismiss();
                                    String response_body = response.body().string();
                                    JSONObject object = new JSONObject(response_body);

                                    // A JSON reply without user_data returns here after the dialog
                                    // is dismissed, with no message and nothing stored.
                                    if(!object.has("user_data")){
                                        return;
                                    }
                                    // The raw body goes to Account.updateProState before the
                                    // credentials and cookies are stored.
                                    Account.updateProState(response_body, AccountSettings.this);
                                    of0.a.a(login, password, AccountSettings.this);
                                    fmx_cookies = response.headers().toString();
                                } catch (Exception e) {
                                    builder.show();
                                    return;
                                }
                                try {
                                    int startPos = fmx_cookies.indexOf("dle_user_id=");
                                    if (startPos > 0) {
                                        String dleTemp = (fmx_cookies.substring(startPos));
                                        dleTemp = dleTemp.substring(0, dleTemp.indexOf(";"));
                                        uw0.a(AccountSettings.this, dleTemp);
                                    }
                                } catch (Exception e0) {
                                    builder.show();
                                }

                                try {
                                    int startPos = fmx_cookies.indexOf("dle_password=");
                                    if (startPos > 0) {
                                        String dleTemp = (fmx_cookies.substring(startPos));
                                        dleTemp = dleTemp.substring(0, dleTemp.indexOf(";"));
                                        FilmixUserPassPrefs.setFilmixUserPass(AccountSettings.this, dleTemp);
                                    }
                                } catch (Exception e0) {
                                    builder.show();
                                }

                                try {
                                    int startPos = fmx_cookies.indexOf("dle_hash=");
                                    if (startPos > 0) {
                                        String dleTemp = (fmx_cookies.substring(startPos));
                                        dleTemp = dleTemp.substring(0, dleTemp.indexOf(";"));
                                        tw0.a(AccountSettings.this, dleTemp);

                                        builder.setText(R.string.auth_success);
                                        builder.show();
                                        // As in FilmixNetAccount, only a found dle_hash sets the
                                        // present flag and shows auth_success; this variant then
                                        // calls mf0.c instead of mf0.d.
                                        FilmixPrefs.setFilmixUserPresent(AccountSettings.this, true);
                                        ww0.a(AccountSettings.this, login);
                                        mf0.c(AccountSettings.this);
                                    }
                                } catch (Exception e0) {
                                    builder.show();
                                }
                                try {
                                    int startPos = fmx_cookies.indexOf("FILMIXNET=");
                                    if (startPos > 0) {
                                        String dleTemp = (fmx_cookies.substring(startPos));
                                        dleTemp = dleTemp.substring(0, dleTemp.indexOf(";"));
                                        tq0.a(AccountSettings.this, dleTemp);
                                    }
                                } catch (Exception ignored0) {
                                }
                            }
                        });
                    } else {
                        // An unsuccessful reply runs an empty Runnable, so the dialog stays open
                        // and nothing is shown.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Login is a form POST whose JSON success field decides the outcome, and the session is
     * rebuilt from two Set-Cookie values; logout is a confirmation that also carries a sync
     * switch.
     */
    public class RezkaAccount {

        //<editor-fold desc="Login to rezka">
        private void showLoginDialog() {
            final View inputView = getLayoutInflater().inflate(R.layout.dialog_login, null);
            final EditText login = inputView.findViewById(R.id.d_login);
            final EditText password = inputView.findViewById(R.id.d_pass);

            final qc.e builder = new qc.e(AccountSettings.this);
            builder.a(inputView, true);
            builder.h(R.string.authenticate_title);
            builder.g(R.string.login);
            builder.e(R.string.registration);
            builder.c(new qc.n() {
                @Override
                public void a(qc dialog, DialogAction action) {
                    RelativeLayout mainlay = findViewById(R.id.account_settings);
                    // Login must be 3 to 60 characters and password at least 4; only the first
                    // failed check reports.
                    if (login.getText().toString().length() < 3 | login.getText().toString().length() > 60) {
                        Snackbar.make(mainlay, getString(R.string.r_login_error_1), Snackbar.LENGTH_SHORT).show();
                    } else if (password.getText().toString().length() < 4) {
                        Snackbar.make(mainlay, R.string.r_pass_error_1, Snackbar.LENGTH_SHORT).show();
                    } else {
                        login(login.getText().toString(), password.getText().toString());
                    }
                }
            });

            builder.b(new qc.n() {
                @Override
                public void a(qc dialog, DialogAction action) {
                    String rezkaDomain = "https://rezka.ag/";
                    UrlOpener.openUrl(AccountSettings.this,
                            String.format("%s",
                                    rezkaDomain));
                }
            });

            final qc dialog = builder.c();
            dialog.show();
        }

        /**
         * Posts login_name, login_password and login_not_save 0 to /ajax/login/ under rf0.e's
         * value. Network failures are ignored, and any parse error is swallowed by the empty
         * catch, so neither shows a message.
         */
        private void login(final String username, final String user_pass) {
            OkHttpClient client = mg0.b();
            Request.Builder requestBuilder = new Request.Builder();

            requestBuilder.url(String.format("%s/ajax/login/", rf0.e(AccountSettings.this)));
            requestBuilder.header("X-Requested-With", "XMLHttpRequest");

            FormBody.Builder bodyBuilder = new FormBody.Builder();
            bodyBuilder.addEncoded("login_name", username);
            bodyBuilder.addEncoded("login_password", user_pass);
            bodyBuilder.addEncoded("login_not_save", "0");

            requestBuilder.post(bodyBuilder.build());

            client.newCall(requestBuilder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call currentCall, IOException e) {

                }

                @Override
                public void onResponse(Call currentCall, Response response) {
                    try {
                        final RelativeLayout mainlay = findViewById(R.id.account_settings);
                        String body = response.body().string();

                        JSONObject json = new JSONObject(body);

                        // Header text reading dle_user_id=deleted or dle_password=deleted is
                        // removed first, so the patterns below see only the cookies set with real
                        // values.
                        String newCookies = response.headers().toString().replace("dle_user_id=deleted", "").replace("dle_password=deleted", "");

                        if (json.getBoolean("success")) {
                            // Rebuilds a cookie string from the parts captured by the two
                            // patterns, for example dle_user_id=7; dle_password=abc; with one
                            // space between them.
                            newCookies = String.format("%s %s",
                                    String.format("dle_user_id=%s;",
                                            yg0.a(newCookies, "dle_user_id=([^-]+);")),
                                    String.format("dle_password=%s;",
                                            yg0.a(newCookies, "dle_password=([^-]+);"))
                            );

                            // On success the logged flag, typed name, typed password and rebuilt
                            // cookie string are all stored; the flag is what onItemClick reads to
                            // offer logout.
                            au0.a(AccountSettings.this, true);
                            RezkaUserPrefs.setRezkaUserName(AccountSettings.this, username);
                            RezkaCredentialsPrefs.setRezkaUserPass(AccountSettings.this, user_pass);
                            st0.a(AccountSettings.this, newCookies);
                            Snackbar.make(mainlay, R.string.auth_success, Snackbar.LENGTH_LONG).show();
                        } else {
                            // The message field holds HTML, so Html.fromHtml renders it for the
                            // Snackbar; a reply missing success or message throws into the empty
                            // catch.
                            Snackbar.make(mainlay, Html.fromHtml(json.getString("message")), Snackbar.LENGTH_LONG).show();
                        }

                    } catch (Exception e) {
                    }
                }
            });
        }
        //</editor-fold>

        //<editor-fold desc="Logout from rezka">
        private void logout() {
            // Confirming resets the logged flag and empties the cookie, password and name. The
            // sync switch stores its state through eu0.a as soon as it changes, whether or not
            // logout is confirmed.
            qc.e builder = new qc.e(AccountSettings.this);
            builder.h(R.string.account_exit);
            builder.a(String.format(getString(R.string.rezka_logout_msg), RezkaUserPrefs.getRezkaUserName(AccountSettings.this)));
            builder.e(R.string.btn_exit);
            builder.d(R.color.background_color);
            builder.a("Синхронизация", eu0.a(AccountSettings.this), new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    eu0.a(AccountSettings.this, isChecked);
                }
            });
            builder.g(R.string.close);
            builder.b(new qc.n() {
                @Override
                public void a(qc dialog, DialogAction action) {
                    au0.a(AccountSettings.this, false);
                    st0.a(AccountSettings.this, "");
                    RezkaCredentialsPrefs.setRezkaUserPass(AccountSettings.this, "");
                    RezkaUserPrefs.setRezkaUserName(AccountSettings.this, "");
                }
            });
            builder.e();
        }
        //</editor-fold>
    }

    /**
     * Login is a form POST judged by a Location header in the reply; the sid parameter of that
     * address is kept as the session, and logout clears the stored values.
     */
    public class TolokaAccount{

        private void showLoginDialog(){
            final View inputView = getLayoutInflater().inflate(R.layout.dialog_login, null);
            final EditText login = inputView.findViewById(R.id.d_login);
            final EditText password = inputView.findViewById(R.id.d_pass);

            final qc.e builder = new qc.e(AccountSettings.this);
            builder.a(inputView, true);
            builder.h(R.string.authenticate_title);
            builder.g(R.string.login);
            builder.e(R.string.registration);

            builder.c(new qc.n() {
                @Override
                public void a(qc dialog, DialogAction action) {
                    RelativeLayout mainlay = findViewById(R.id.account_settings);
                    // Login must be 3 to 60 characters and password at least 4; only the first
                    // failed check reports.
                    if (login.getText().toString().length() < 3 | login.getText().toString().length() > 60) {
                        Snackbar.make(mainlay, getString(R.string.r_login_error_1), Snackbar.LENGTH_SHORT).show();
                    } else if (password.getText().toString().length() < 4) {
                        Snackbar.make(mainlay, R.string.r_pass_error_1, Snackbar.LENGTH_SHORT).show();
                    } else {
                        login(login.getText().toString(), password.getText().toString());
                    }
                }
            });

            builder.b(new qc.n() {
                @Override
                public void a(qc dialog, DialogAction action) {
                    String registerUrl = "https://toloka.to/profile.php?mode=register";
                    UrlOpener.openUrl(AccountSettings.this,
                            String.format("%s",
                                    registerUrl));
                }
            });

            final qc dialog = builder.c();
            dialog.show();
        }

        /**
         * Sends username, password, autologin on and a redirect target, and judges success only by
         * the Location header of the reply.
         */
        private void login(final String username, String user_pass){
            OkHttpClient client = mg0.a.a();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url("https://toloka.to/login.php");
            requestBuilder.header("Content-Type", "application/x-www-form-urlencoded");
            requestBuilder.header("user-agent", "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.121 Safari/537.36");
            FormBody.Builder loginForm = new FormBody.Builder();
            loginForm.addEncoded("username", username);
            loginForm.addEncoded("password", user_pass);
            loginForm.addEncoded("autologin", "on");
            loginForm.addEncoded("redirect", "index.php?");
            loginForm.addEncoded("login", "Вхід");
            requestBuilder.post(loginForm.build());

            Call call = client.newCall(requestBuilder.build());

            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call currentCall, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Snackbar.make(findViewById(R.id.account_settings), R.string.auth_error, Snackbar.LENGTH_LONG).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call currentCall, final Response response) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RelativeLayout mainLayout = findViewById(R.id.account_settings);
                            try{
                                // Only a reply carrying Location counts as success. For example,
                                // Location index.php?sid=abc stores abc as the session, along with
                                // the flag and the typed username.
                                String redirectUrl = response.header("Location");
                                if(redirectUrl != null){
                                    Uri redirect = Uri.parse(redirectUrl);
                                    String sid = redirect.getQueryParameter("sid");
                                    qr0.a(AccountSettings.this, true);
                                    sr0.a(AccountSettings.this, username);
                                    rr0.a(AccountSettings.this, sid);
                                    Snackbar.make(mainLayout, R.string.auth_success, Snackbar.LENGTH_LONG).show();
                                } else {
                                    Snackbar.make(mainLayout, R.string.auth_error, Snackbar.LENGTH_LONG).show();
                                }
                            }catch(Exception ex){
                                Snackbar.make(mainLayout, R.string.auth_error, Snackbar.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            });
        }

        /**
         * The message fills the placeholder in toloka_logout_msg with the username from sr0.a;
         * confirming resets the flag and empties the username and session values.
         */
        private void logout(){
            qc.e builder = new qc.e(AccountSettings.this);
            builder.h(R.string.account_exit);
            builder.a(String.format(getString(R.string.toloka_logout_msg), sr0.a(AccountSettings.this)));
            builder.e(R.string.btn_exit);
            builder.d(R.color.background_color);
            builder.g(R.string.close);
            builder.b(new qc.n() {
                @Override
                public void a(qc dialog, DialogAction action) {
                    qr0.a(AccountSettings.this, false);
                    sr0.a(AccountSettings.this, "");
                    rr0.a(AccountSettings.this, "");
                }
            });
            builder.e();
        }
    }
}
