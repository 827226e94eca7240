/*
 * Reaches the Filmix settings hub from the catalogue drawer and checks that each row starts the
 * expected screen. It also drives the hub's backup menu: export, import and reset of the settings
 * file. Each confirmation runs inside Device.exits, so a test can assert whether pressing yes ends
 * the app. restart then expects the splash screen followed by the screen it opens. Theme changes
 * are checked by resolving colorPrimary on the restarted activity's theme.
 */
package net.pellato.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.util.TypedValue;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ru.dalsanix.khd.apk.R;
import standin.Device;

/** The Filmix settings list (drawer "settings") and its backup menu for the "Global" settings file. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsHubTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void boot() throws Exception {
        Device.boot();
    }

    @Test
    public void eachRowOpensItsSettingsScreen() throws Exception {
        Activity hub = openHub();
        ListView rows = hub.findViewById(R.id.new_settings_list);
        List<Class<?>> screens = Arrays.asList(net.pellato.Views.Settings.settings_1.class, net.pellato.Views.Settings.settings_2.class,
                net.pellato.Views.Settings.settings_3.class, net.pellato.Views.Settings.settings_4.class,
                com.pellato.filmix.Views.Others.AccountSettings.class, net.pellato.Views.Settings.settings_5.class,
                com.pellato.filmix.Views.Others.KidsControlSettings.class);
        // There are seven rows in the listed order, and rows 4 and 6 are also checked by their
        // label strings.
        assertEquals(screens.size(), rows.getCount());
        assertEquals(app.getString(R.string.accounts), rows.getItemAtPosition(4));
        assertEquals(app.getString(R.string.kc), rows.getItemAtPosition(6));
        for (int i = 0; i < screens.size(); i++) {
            rows.performItemClick(null, i, i);
            // Each click's intent is read from the application's queue, so its target is checked
            // even for the row that is not opened.
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(screens.get(i).getName(), started.getComponent().getClassName());
            // Accounts are another issue's; the others are opened
            if (i != 4) assertEquals(screens.get(i), Device.open(started).getClass());
        }
    }

    /** Export, a change, import: the exported settings are back and the app restarts into them. */
    @Test
    public void importBringsBackTheExportedSettingsAndRestarts() throws Exception {
        // "Dark" is passed before the export and "White" after it, so only an import that brings
        // the export back gives the night colour after the restart.
        okhttp3.internal.sw0.a(app, "Dark");
        Activity hub = openHub();
        shadowOf(hub).clickMenuItem(R.id.export_settings);
        // The export confirms itself with the backup-created toast.
        assertEquals(app.getString(R.string.backup_file_created), ShadowToast.getTextOfLatestToast());
        okhttp3.internal.sw0.a(app, "White");

        shadowOf(hub).clickMenuItem(R.id.import_settings);
        // Confirming the import must end the app, leaving the splash screen to restart it.
        assertTrue(Device.exits(() -> yes()));
        Activity main = restart();
        TypedValue bar = new TypedValue();
        main.getTheme().resolveAttribute(R.attr.colorPrimary, bar, true);
        assertEquals(app.getColor(R.color.colorPrimaryNight), bar.data);
    }

    /** A backup file cut short: the import fails, and the settings are still as they were. */
    @Test
    public void importOfATruncatedBackupKeepsTheSettings() throws Exception {
        okhttp3.internal.sw0.a(app, "Dark");
        Activity hub = openHub();
        shadowOf(hub).clickMenuItem(R.id.export_settings);
        Path backup = new File(Environment.getExternalStorageDirectory(), "PellaTo/Backup/PellaTo_Backup.khd").toPath();
        // Only the first 12 bytes of the export are kept, so the file can no longer be read whole.
        Files.write(backup, Arrays.copyOf(Files.readAllBytes(backup), 12));

        shadowOf(hub).clickMenuItem(R.id.import_settings);
        // A failed import must not end the app, and reading back still gives the value set before
        // the export.
        assertFalse(Device.exits(() -> yes()));
        assertEquals("Dark", okhttp3.internal.sw0.a(app));
    }

    @Test
    public void importWithoutABackupFileSaysSoAndStays() throws Exception {
        Activity hub = openHub();
        shadowOf(hub).clickMenuItem(R.id.import_settings);
        // With no backup file, confirming shows the not-found toast and the hub stays open.
        assertFalse(Device.exits(() -> yes()));
        assertEquals(app.getString(R.string.backup_files_not_found_error), ShadowToast.getTextOfLatestToast());
        assertFalse(hub.isFinishing());
    }

    /** Reset empties the settings file: the restarted app is back to the default theme. */
    @Test
    public void resetClearsTheSettingsAndRestarts() throws Exception {
        Activity hub = openHub();
        // The theme is changed after the hub has opened, so only the reset decides the colour
        // after the restart.
        okhttp3.internal.sw0.a(app, "Dark");
        shadowOf(hub).clickMenuItem(R.id.reset_settings);
        assertTrue(Device.exits(() -> yes()));
        assertTrue(hub.isFinishing());
        TypedValue bar = new TypedValue();
        restart().getTheme().resolveAttribute(R.attr.colorPrimary, bar, true);
        // The restarted screen must resolve the default colorPrimary, not the night colour.
        assertEquals(app.getColor(R.color.colorPrimary), bar.data);
    }

    private static void yes() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** The launcher the app started to restart itself, then the catalogue it opens. */
    private static Activity restart() throws Exception {
        Activity splash = Device.next();
        assertEquals(ru.dalsanix.khd.app.SplashScreen.class, splash.getClass());
        // The screen the splash opens next is what the caller checks.
        return Device.next();
    }

    /** From the launcher to the catalogue, then its drawer's settings entry. */
    private static Activity openHub() throws Exception {
        Activity main = Device.start();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.settings, 0);
        Activity hub = Device.next();
        // The drawer's settings entry must open new_settings, the hub every test drives.
        assertEquals(new_settings.class, hub.getClass());
        return hub;
    }
}
