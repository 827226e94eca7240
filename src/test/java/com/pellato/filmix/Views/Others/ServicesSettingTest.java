package com.pellato.filmix.Views.Others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.SwitchCompat;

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

/** The sources screen: a source switched off there is not searched for the title page's source dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServicesSettingTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void boot() throws Exception {
        Device.boot();
    }

    /** With Videocdn and Alloha on, the dialog lists Videocdn; switched off there, it lists Alloha only. */
    @Test
    public void switchedOffSourceIsMissingFromTheSourceDialog() throws Exception {
        switchOnly(R.id.videocdn_state, R.id.alloha_state);
        assertTrue(sources().contains("Videocdn"));
        switchOnly(R.id.alloha_state);
        assertEquals(Arrays.asList("Alloha"), sources());
    }

    /** On the sources screen, as a user does: every switch off but those given. */
    private void switchOnly(Integer... on) throws Exception {
        Activity settings = Device.open(new Intent(app, ServicesSetting.class));
        List<SwitchCompat> switches = new ArrayList<>();
        collect(settings.findViewById(android.R.id.content), switches);
        for (SwitchCompat s : switches) {
            if (s.isChecked() != Arrays.asList(on).contains(s.getId())) s.performClick();
        }
        settings.finish();
    }

    private static void collect(View view, List<SwitchCompat> out) {
        if (view instanceof SwitchCompat) out.add((SwitchCompat) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The services the source dialog of "Северный ветер" lists, from its title page's play button. */
    private List<String> sources() throws Exception {
        Activity title = Device.open(new Intent(app, Profile.class).putExtra("u", "101"));
        title.findViewById(R.id.filmix_profile_play_btn_tv).performClick();
        Device.settle();
        Device.screenshot(title);
        ListAdapter rows = ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.video_sources_list)).getAdapter();
        List<String> services = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            services.add(new JSONObject(rows.getItem(i).toString().split("]", 2)[1]).getString("service"));
        }
        ShadowDialog.getLatestDialog().dismiss();
        title.finish();
        return services;
    }
}
