/*
 * Drives the about screen, reached through the catalogue's drawer, and the donate screen under
 * Robolectric with native graphics, checking view texts, the latest dialog, toasts and the intents
 * recorded on the application's shadow. The update test follows one chain: the check button raises
 * an offer dialog, its positive button opens the updater, and the updater's update button ends in
 * an install intent for a saved APK. Every test starts from Device.boot. The private helpers
 * about, button and text find screens and views the way a user would, by drawer item and visible
 * label.
 */
package com.pellato.filmix.Views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;
import com.pellato.global.widgets.WebActivity;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ru.dalsanix.khd.apk.R;
import ru.dalsanix.khd.app.Views.Donate;
import ru.dalsanix.khd.app.Views.UpdaterView;
import standin.Device;

/**
 * About (its update check against stubs/server/data/update.json: 9.9.9, newer than the
 * installed 1.0) and Donate, from the catalogue's drawer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AboutTest {
    /**
     * Held per test instance; shadowOf(app) both grants permissions and reads the queue of started
     * activities for this application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void boot() throws Exception {
        Device.boot();
    }

    @Test
    public void aboutShowsTheVersionAndItsUpdateCheckOpensTheUpdaterWhichHandsTheApkToTheInstaller() throws Exception {
        // Granted before any screen opens, since the update flow ends in a file under external
        // storage that the last assertion measures.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity about = about();
        assertEquals("Версия 1.0", text(about, R.id.app_version));
        button(about, "Проверить обновления").performClick();
        Device.settle();
        // The offer is an androidx AlertDialog, so its title is read from the appcompat alertTitle
        // view rather than from a getter.
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.update_title), ((TextView) offer.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.settle();
        Activity updater = Device.next();
        assertEquals(UpdaterView.class, updater.getClass());
        assertEquals("9.9.9", text(updater, R.id.version_name));
        // 204.8 КБ is 204800 bytes divided by 1000, the same byte count the file length check
        // asserts at the end.
        assertEquals("204.8 КБ", text(updater, R.id.version_size));

        button(updater, app.getString(R.string.update_word)).performClick();
        // The install intent may need several rounds of settling to appear, so this settles at
        // most ten times and stops once peekNextStartedActivity sees one; peeking leaves it queued
        // for the next line to take.
        for (int i = 0; i < 10 && shadowOf(app).peekNextStartedActivity() == null; i++) Device.settle();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed over as a content URI under the app's provider authority, pointing at
        // the saved file, not as a file path.
        assertEquals("content://ru.dalsanix.khd.apk.provider/external/PellaTo/Update/app-release.apk", install.getDataString());
        // The stand-in's APK is as long as its update data says.
        assertEquals(204800, new File(Environment.getExternalStorageDirectory(), "PellaTo/Update/app-release.apk").length());
    }

    @Test
    public void donateKeepsThePremiumSwitchHiddenRefusesSumsUnderTenAndOpensThePaymentPage() throws Exception {
        Activity about = about();
        // Billing answers unpaid: the ads label stays.
        assertEquals(app.getString(R.string.ads_versions), text(about, R.id.ads_version));
        button(about, app.getString(R.string.help_to_project)).performClick();
        Activity donate = Device.next();
        assertEquals(Donate.class, donate.getClass());
        assertEquals(View.GONE, donate.findViewById(R.id.switch1).getVisibility());
        ((TextView) donate.findViewById(R.id.donate_summ)).setText("5");
        button(donate, "Перевести").performClick();
        assertEquals("Сумма не можеть быть меньше 10", ShadowToast.getTextOfLatestToast());
        button(donate, "ЮMoney").performClick();
        // This button starts an outside intent for the donation URL rather than an in-app screen,
        // so it is read from the application's started-activity queue.
        assertEquals("http://project.example/donate", shadowOf(app).getNextStartedActivity().getDataString());

        // A sum of 10 or more opens the payment page in the app's own web screen.
        ((TextView) donate.findViewById(R.id.donate_summ)).setText("100");
        button(donate, "Перевести").performClick();
        Activity web = Device.next();
        assertEquals(WebActivity.class, web.getClass());
        assertEquals("Donation", web.getTitle().toString());
    }

    /** From the launcher to the catalogue, then "О приложении" in its drawer. */
    private static Activity about() throws Exception {
        Device.launch();
        FilmixMain main = (FilmixMain) Device.next();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.about_app, 0);
        // performIdentifierAction runs the drawer item's handler directly; the class check fails
        // the test early if another screen opened.
        Activity about = Device.next();
        assertEquals(About.class, about.getClass());
        return about;
    }

    /**
     * findViewsWithText matches any view whose text contains the label, ignoring case, so the
     * first of several matches wins; with no match, found.get(0) throws and fails the test.
     */
    private static View button(Activity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /**
     * A missing id or a view that is not a TextView throws here and fails the test.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
