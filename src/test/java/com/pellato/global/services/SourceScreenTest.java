/*
 * Follows the Videocdn source from a Filmix title page to the player intent. Only its switch is
 * left on, so the Play dialog must list it alone; its screen lists the translations, and the
 * quality dialog's third row starts the player. onlySource flips the switches on the
 * ServicesSetting screen by clicking them, so the settings change the way that screen changes
 * them. It finishes that screen before the title page opens. Unlike its sibling tests, this class
 * does not set native graphics mode.
 */
package com.pellato.global.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pellato.filmix.Views.API.Profile;
import com.pellato.filmix.Views.Others.ServicesSetting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ru.dalsanix.khd.apk.R;
import standin.Device;
import standin.Standin;

/**
 * A source screen opened from the source dialog of a Filmix title page, against the site stand-in
 * (stubs/server: Videocdn's search and the {"playlist": [...]} answer for title 101).
 */
@RunWith(RobolectricTestRunner.class)
public class SourceScreenTest {

    @Before
    public void boot() throws Exception {
        Device.boot();
    }

    @Test
    public void videocdnFromTheSourceDialogListsTheSiteFilesAndPlaysTheChosenQuality() throws Exception {
        onlySource(R.id.videocdn_state);
        // The "u" extra carries the title id 101 that the Profile page loads.
        Activity profile = Device.open(new Intent(RuntimeEnvironment.getApplication(), Profile.class).putExtra("u", "101"));
        profile.findViewById(R.id.filmix_profile_play_btn_tv).performClick();
        Device.settle();
        Device.screenshot(profile);
        ListView sources = ShadowDialog.getLatestDialog().findViewById(R.id.video_sources_list);
        assertEquals(1, sources.getAdapter().getCount());
        // Each source row's text is a key, a ']' and a JSON object; splitting with limit 2 keeps
        // any later ']' inside the JSON, whose service field names the source.
        assertEquals("Videocdn", new JSONObject(sources.getAdapter().getItem(0).toString().split("]", 2)[1]).getString("service"));

        sources.performItemClick(null, 0, 0);
        Activity screen = Device.next();
        assertEquals(Videocdn.class, screen.getClass());
        ListView files = screen.findViewById(R.id.service_list_view);
        assertEquals(Arrays.asList("Дубляж", "Оригинал"), rows(files.getAdapter()));

        files.performItemClick(null, 0, 0);
        Device.settle();
        // The qualities are the MaterialDialog's RecyclerView; only its laid-out children are
        // read, so each expected label must be on screen.
        RecyclerView qualities = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < qualities.getChildCount(); i++) {
            labels.add(((TextView) qualities.getChildAt(i).findViewById(com.afollestad.materialdialogs.R.id.md_title)).getText().toString());
        }
        assertEquals(Arrays.asList("480p", "720p", "1080p"), labels);
        // Child 2 is the 1080p row, which picks the standin_1080 file asserted below.
        qualities.getChildAt(2).performClick();
        // getNextStartedActivity returns the player intent: ACTION_VIEW on the stream URL, with
        // the title as an extra.
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals("http://127.0.0.1:" + Standin.PORT + "/_standin/media/101/0/0/0/standin_1080.mp4", player.getDataString());
        assertEquals("Северный ветер", player.getStringExtra("title"));
    }

    /** On the sources settings screen, as a user does: every source switched off but the one given. */
    private static void onlySource(int keep) throws Exception {
        Activity settings = Device.open(new Intent(RuntimeEnvironment.getApplication(), ServicesSetting.class));
        List<SwitchCompat> switches = new ArrayList<>();
        collect(settings.findViewById(android.R.id.content), switches);
        for (SwitchCompat s : switches) {
            // A switch is clicked only when its state differs from the wanted one, which is on for
            // the kept id and off for all others; for example, a checked switch with another id is
            // clicked off, and an unchecked kept switch is clicked on.
            if (s.isChecked() != (s.getId() == keep)) s.performClick();
        }
        // The settings screen is finished before the title page is opened, so the source dialog is
        // built with the new switch states.
        settings.finish();
    }

    /**
     * Depth-first walk that collects every SwitchCompat under the view in child order, including
     * switches nested in groups.
     */
    private static void collect(View view, List<SwitchCompat> out) {
        if (view instanceof SwitchCompat) out.add((SwitchCompat) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static List<String> rows(Adapter adapter) {
        List<String> rows = new ArrayList<>();
        // Uses each item's toString, the same form the file rows are compared in.
        for (int i = 0; i < adapter.getCount(); i++) rows.add(adapter.getItem(i).toString());
        return rows;
    }
}
