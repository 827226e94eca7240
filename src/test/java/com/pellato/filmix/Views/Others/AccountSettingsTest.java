/*
 * Signs in to and out of several services on the accounts screen, reached from a main screen's
 * drawer through the settings list. Each sign-in goes through login, which taps the service's row,
 * fills the login dialog and confirms it; the outcome is then read from the snackbar text.
 * Sign-out differs by service: one row opens an account screen with a logout confirmation, another
 * shows a logout dialog straight from its row. One service instead shows a device code that the
 * test lets the dialog poll until the site accepts it. signIn and row are public so other tests
 * can reuse them.
 */
package com.pellato.filmix.Views.Others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.navigation.NavigationView;
import com.pellato.filmix.Views.Account;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ru.dalsanix.khd.apk.R;
import standin.Device;

/** Signing in and out on the accounts screen (drawer, settings, accounts) against stubs/server/data/accounts.json. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountSettingsTest {

    @Before
    public void boot() throws Exception {
        Device.boot();
    }

    @Test
    public void filmixSignInOpensTheAccountScreenWhereTheUserSignsOut() throws Exception {
        // Device.start gives a main screen whose drawer is the entry point open uses.
        Activity main = Device.start();
        AccountSettings accounts = signIn(main, "Filmix", "tester", "secret42");
        assertEquals(accounts.getString(R.string.auth_success), snackbar(accounts));

        row(accounts, "Filmix");
        // Once signed in, the row opens the account screen instead of the login dialog.
        Account account = (Account) Device.next();
        // The logout handler is called directly with a null view rather than through a tap.
        account.on_logout_click(null);
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Logout is the confirm dialog's NEGATIVE action; pressing it must finish the account
        // screen.
        assertEquals(account.getString(R.string.logout), confirm.getActionButton(DialogAction.NEGATIVE).getText().toString());
        confirm.getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(account.isFinishing());
        // Signed out, the row asks for a login again.
        row(accounts, "Filmix");
        assertEquals(accounts.getString(R.string.authenticate_title), ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
    }

    @Test
    public void rezkaRefusesAWrongPasswordWithTheSitesMessageAndSignsOut() throws Exception {
        Activity main = Device.start();
        AccountSettings accounts = signIn(main, "Rezka", "rezkauser", "wrong-pass");
        // The refusal text comes from the site's answer, so it is compared as a literal rather
        // than a string resource.
        assertEquals("Неверный логин или пароль", snackbar(accounts));

        // The same accounts screen is reused: a second login with the right password follows the
        // failed one.
        login(accounts, "Rezka", "rezkauser", "rezka123");
        assertEquals(accounts.getString(R.string.auth_success), snackbar(accounts));
        row(accounts, "Rezka");
        // For this service a signed-in row opens a logout dialog directly, with no account screen;
        // its NEGATIVE action signs out.
        MaterialDialog logout = (MaterialDialog) ShadowDialog.getLatestDialog();
        logout.getActionButton(DialogAction.NEGATIVE).performClick();
        // Signed out, the row asks for a login again.
        row(accounts, "Rezka");
        assertEquals(accounts.getString(R.string.authenticate_title), ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
    }

    @Test
    public void rutrackerRefusesAWrongPasswordAndSignsInWithTheRightOne() throws Exception {
        AccountSettings accounts = signIn(Device.start(), "Rutracker", "trk", "wrong-pass");
        // A wrong password here is reported with this service's own error string, unlike the
        // generic auth_error below.
        assertEquals(accounts.getString(R.string.rutracker_login_error), snackbar(accounts));
        login(accounts, "Rutracker", "trk", "trk-pass");
        assertEquals(accounts.getString(R.string.auth_success), snackbar(accounts));
    }

    @Test
    public void tolokaRefusesAWrongPasswordAndSignsInWithTheRightOne() throws Exception {
        AccountSettings accounts = signIn(Device.start(), "Toloka", "tolo", "wrong-pass");
        assertEquals(accounts.getString(R.string.auth_error), snackbar(accounts));
        login(accounts, "Toloka", "tolo", "tolo-pass");
        assertEquals(accounts.getString(R.string.auth_success), snackbar(accounts));
    }

    @Test
    public void kinopubShowsTheDeviceCodeAndSignsInOnceTheSiteConfirmsIt() throws Exception {
        AccountSettings accounts = open(Device.start());
        row(accounts, "Kinopub");
        MaterialDialog code = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The user code the site issued must be shown in the dialog before any confirmation.
        assertEquals("ABCD12", ((TextView) code.findViewById(R.id.kp_dialog_usercode)).getText().toString());
        // The dialog asks every six seconds whether the code was confirmed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Device.settle();
        // Once the code is confirmed the dialog closes itself, and success is shown as a toast
        // rather than a snackbar.
        assertFalse(code.isShowing());
        assertEquals(accounts.getString(R.string.auth_success), ShadowToast.getTextOfLatestToast());
    }

    /** From a main screen's drawer to the accounts screen, and signs in to a service there. */
    public static AccountSettings signIn(Activity main, String service, String user, String password) throws Exception {
        AccountSettings accounts = open(main);
        login(accounts, service, user, password);
        return accounts;
    }

    /** From a main screen's drawer, through the settings, to the accounts screen. */
    private static AccountSettings open(Activity main) throws Exception {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.settings, 0);
        Activity settings = Device.next();
        ListView list = settings.findViewById(R.id.new_settings_list);
        // Position 4 is the accounts entry of the settings list; any other screen there fails the
        // cast on the next line.
        list.performItemClick(null, 4, 4);
        return (AccountSettings) Device.next();
    }

    private static void login(AccountSettings accounts, String service, String user, String password) throws Exception {
        row(accounts, service);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.d_login)).setText(user);
        ((EditText) dialog.findViewById(R.id.d_pass)).setText(password);
        // Settling after confirming lets the login finish before the caller reads the snackbar.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Device.settle();
        Device.screenshot(accounts);
    }

    /** Taps a service's row on the accounts screen. */
    public static void row(AccountSettings accounts, String service) throws Exception {
        ListView list = accounts.findViewById(R.id.accounts_list);
        for (int i = 0; i < list.getCount(); i++) {
            // Items are compared with equals against the service name; a name with no row taps
            // nothing, and the test then fails later at a cast or assertion.
            if (list.getItemAtPosition(i).equals(service)) list.performItemClick(null, i, i);
        }
        Device.settle();
    }

    private static String snackbar(Activity activity) {
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        // Returns null when no snackbar is shown, so a failed assertion reports null instead of
        // throwing.
        return text == null ? null : text.getText().toString();
    }
}
