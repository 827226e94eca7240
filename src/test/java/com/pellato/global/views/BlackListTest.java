package com.pellato.global.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pellato.filmix.Views.API.Profile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import ru.dalsanix.khd.apk.R;
import standin.Device;

/** The black list: titles blocked on their title page leave the catalogue until removed from the list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlackListTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void boot() throws Exception {
        Device.boot();
    }

    /**
     * "Звёздный курьер" and "Северный ветер" are the WEB-DLRip titles the catalogue shows; blocked
     * on its title page, "Звёздный курьер" is gone from the catalogue until the black list is
     * cleared from its menu. (The list's rows, and removing one or several, need the column name
     * BlacklistDatabase.getBlacklist reads, a blanked literal: the list shows no rows.)
     */
    @Test
    public void blockedTitleIsHiddenInTheCatalogueUntilTheListIsCleared() throws Exception {
        webDlRipOnly();
        assertTrue(catalogue().contains("Звёздный курьер"));
        block("106");
        assertEquals(Arrays.asList("Северный ветер"), catalogue());

        Activity list = Device.open(new Intent(app, BlackList.class));
        org.robolectric.Shadows.shadowOf(list).clickMenuItem(R.id.favs_clear);
        // the dialog's "yes" is its negative button
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.bl_emptybox).getVisibility());
        assertEquals(Arrays.asList("Звёздный курьер", "Северный ветер"), catalogue());
    }

    /** On the title page, the block button and "yes" in its dialog. */
    private void block(String id) throws Exception {
        Activity title = Device.open(new Intent(app, Profile.class).putExtra("u", id));
        title.findViewById(R.id.filmix_block_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.settle();
        title.finish();
    }

    /** On the filter settings, as a user does: the rip types dialog with WEB-DLRip ticked alone. */
    private void webDlRipOnly() throws Exception {
        Activity filters = Device.open(new Intent(app, com.pellato.filmix.Views.Others.FilterSettings.class));
        filters.findViewById(R.id.enabled_rips).performClick();
        AlertDialog rips = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = rips.getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).toString().equals("WEB-DLRIP")) list.performItemClick(list.getChildAt(i), i, i);
        }
        rips.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.settle();
        filters.finish();
    }

    /** The titles the catalogue grid shows, from the launcher (its first-run notice answered). */
    private static List<String> catalogue() throws Exception {
        Activity main = Device.start();
        ListAdapter adapter = ((AbsListView) main.findViewById(R.id.grid_items_view)).getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            titles.add(new JSONObject(adapter.getItem(i).toString()).getString("title"));
        }
        return titles;
    }
}
