/*
 * Shows a screen of on/off switches, one per service, and keeps each switch in step with a flag
 * read and written through static helper classes. It also offers a static helper that builds a
 * comma-separated label of enabled services. In onCreate a theme is picked before the layout is
 * inflated, then each switch is looked up by id and checked from the result of its own check. When
 * the user taps a switch, on_switch uses the view's tag to pick the setter that receives the new
 * checked state. getEnabledServices runs its own fixed list of checks in its own order and needs
 * only a Context, so other screens can call it without this activity.
 */
package com.pellato.filmix.Views.Others;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import okhttp3.internal.av0;
import okhttp3.internal.bv0;
import okhttp3.internal.cv0;
import okhttp3.internal.dv0;
import okhttp3.internal.ev0;
import okhttp3.internal.KinostranaPrefs;
import okhttp3.internal.ServiceKvhdPrefs;
import okhttp3.internal.hv0;
import okhttp3.internal.ServiceLookbasePrefs;
import okhttp3.internal.jv0;
import okhttp3.internal.ServiceMonsterPrefs;
import okhttp3.internal.ServiceMwPrefs;
import okhttp3.internal.mu0;
import okhttp3.internal.mv0;
import okhttp3.internal.nu0;
import okhttp3.internal.nv0;
import okhttp3.internal.ou0;
import okhttp3.internal.ov0;
import okhttp3.internal.AnimevostPrefs;
import okhttp3.internal.pv0;
import okhttp3.internal.qu0;
import okhttp3.internal.qv0;
import okhttp3.internal.ru0;
import okhttp3.internal.rv0;
import okhttp3.internal.su0;
import okhttp3.internal.sv0;
import okhttp3.internal.sw0;
import okhttp3.internal.tu0;
import okhttp3.internal.tv0;
import okhttp3.internal.uu0;
import okhttp3.internal.uv0;
import okhttp3.internal.FilmozavrPrefs;
import okhttp3.internal.VioPrefs;
import okhttp3.internal.wu0;
import okhttp3.internal.wv0;
import okhttp3.internal.ServiceHdgoPrefs;
import okhttp3.internal.ServiceZonaPrefs;
import okhttp3.internal.yu0;
import okhttp3.internal.zu0;

import ru.dalsanix.khd.apk.R;

/**
 * Activity with no state of its own besides the reused switch reference; every value it shows or
 * changes goes through static calls on other classes.
 */
public class ServicesSetting extends AppCompatActivity {

    /**
     * Reused for every lookup in onCreate, so once onCreate returns it points at the last switch
     * found (ustore_state); on_switch does not read it and works on the view it is handed.
     */
    SwitchCompat switchView;

    /**
     * Builds the label by appending "Name, " for each check that returns true, in the order
     * written here, then strips the trailing separator. Example: if only two checks pass, str
     * becomes "A, B, ", trim gives "A, B,", and the substring drops the final comma to return "A,
     * B". With no check passing, the result is the empty string.
     */
    public static String getEnabledServices(Context context) {
        String str = "";
        // Each check is tested on its own rather than in an else-if chain, so any number of names
        // can be appended.
        if (mu0.a(context)) {
            str = str + "Alloha, ";
        }
        if (nu0.a(context)) {
            str = str + "Anidub, ";
        }
        if (ou0.a(context)) {
            str = str + "Animedia, ";
        }
        if (AnimevostPrefs.isServiceAnimevost(context)) {
            str = str + "Animevost, ";
        }
        if (qu0.a(context)) {
            str = str + "Bazon, ";
        }
        if (ru0.a(context)) {
            str = str + "Cdnmovies, ";
        }
        if (tu0.a(context)) {
            str = str + "Filmix, ";
        }
        if (uu0.a(context)) {
            str = str + "FilmixEx, ";
        }
        // This check is called without the Context, unlike the others in this method; the matching
        // setter in on_switch is likewise called without one.
        if (FilmozavrPrefs.isFilmozavrService()) {
            str = str + "Filmozavr, ";
        }
        if (wu0.a(context)) {
            str = str + "Filmux, ";
        }
        if (yu0.a(context)) {
            str = str + "Imovies, ";
        }
        if (av0.a(context)) {
            str = str + "Kinobase, ";
        }
        if (bv0.a(context)) {
            str = str + "Kinogo, ";
        }
        if (cv0.a(context)) {
            str = str + "Kinolive, ";
        }
        if (dv0.a(context)) {
            str = str + "Kinopub, ";
        }
        if (ServiceKvhdPrefs.isServiceKvhd(context)) {
            str = str + "Kinovhd, ";
        }
        if (hv0.a(context)) {
            str = str + "Kodik, ";
        }
        if (ServiceLookbasePrefs.isServiceLookbase(context)) {
            str = str + "Lookbase, ";
        }
        if (jv0.a(context)) {
            str = str + "Makrohd, ";
        }
        if (nv0.a(context)) {
            str = str + "Namba, ";
        }
        if (pv0.a(context)) {
            str = str + "Rezka, ";
        }
        if (qv0.a(context)) {
            str = str + "Seasonvar, ";
        }
        if (rv0.a(context)) {
            str = str + "Tortuga, ";
        }
        if (zu0.a(context)) {
            str = str + "Videobd, ";
        }
        if (tv0.a(context)) {
            str = str + "Videocdn, ";
        }
        if (uv0.a(context)) {
            str = str + "Videoframe, ";
        }
        if (wv0.a(context)) {
            str = str + "Zombie, ";
        }
        if (ServiceZonaPrefs.isServiceZona(context)) {
            str = str + "Zona, ";
        }
        // trim removes only the trailing space, leaving the comma of the last appended entry,
        // which the next test strips.
        str = str.trim();
        if (str.endsWith(",")) {
            return str.substring(0, str.length() - 1);
        }
        // Reached only when nothing was appended, because any appended entry ends in ", " and so
        // leaves a trailing comma after trim; str is then empty and trimming again changes
        // nothing.
        return str.trim();
    }

    /**
     * The theme must be set before super.onCreate and setContentView, because views inflated
     * afterwards take their styling from the theme active at that moment; moving these calls later
     * would leave the screen in the activity's declared theme.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The string returned by sw0.a(this) is fetched again for each branch. "White" and "Dark"
        // match anywhere in it, while "Black" must equal it ignoring case. A value containing both
        // "White" and "Dark" gets R.style.AppTheme because that test runs first. If nothing
        // matches, setTheme is not called.
        if (sw0.a(this).contains("White")) {
            this.setTheme(R.style.AppTheme);
        } else if (sw0.a(this).contains("Dark")) {
            this.setTheme(R.style.AppDarkTheme_actionBar);
        } else if (sw0.a(this).equalsIgnoreCase("Black")) {
            this.setTheme(R.style.AppBlackTheme_actionBar);
        }

        super.onCreate(savedInstanceState);
        // The layout must contain every id looked up below, since findViewById returns null for a
        // missing id and the setChecked call that follows would then throw.
        setContentView(R.layout.activity_services_setting);

        // Настраиваем ActionBar
        setTitle(R.string.settings);
        // getSupportActionBar is used directly, so the theme chosen above must provide an action
        // bar; the subtitle names this page under the general settings title.
        getSupportActionBar().setSubtitle(getString(R.string.settings_services));
        // Turning on the up arrow makes a tap on it call onSupportNavigateUp below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Each block below follows one pattern: find the switch by id, then check it exactly when
        // its check returns true, so the screen opens showing the current values. Each if/else
        // amounts to setChecked with the check's result. The order of blocks does not matter
        // because every block touches a different id.
        switchView = (SwitchCompat) findViewById(R.id.filmozavr_state);
        if (FilmozavrPrefs.isFilmozavrService()) {
            switchView.setChecked(true);
        } else {
            switchView.setChecked(false);
        }

        switchView = (SwitchCompat) findViewById(R.id.anidub_state);
        if (nu0.a(this)) {
            switchView.setChecked(true);
        } else {
            switchView.setChecked(false);
        }

        // The ingfilm_state switch is driven by the same zu0 check that getEnabledServices reports
        // under the "Videobd" name, and on_switch writes it under the "ingfilm" tag.
        switchView = (SwitchCompat) findViewById(R.id.ingfilm_state);
        if (zu0.a(this)) {
            switchView.setChecked(true);
        } else {
            switchView.setChecked(false);
        }

        switchView = (SwitchCompat) findViewById(R.id.lookbase_state);
        if (ServiceLookbasePrefs.isServiceLookbase(this)) {
            switchView.setChecked(true);
        } else {
            switchView.setChecked(false);
        }

        switchView = (SwitchCompat) findViewById(R.id.tortuga_state);
        if (rv0.a(this)) {
            switchView.setChecked(true);
        } else {
            switchView.setChecked(false);
        }

        switchView = (SwitchCompat) findViewById(R.id.kinobase_state);
        if (av0.a(this)) {
            switchView.setChecked(true);
        } else {
            switchView.setChecked(false);
        }

        switchView = (SwitchCompat) findViewById(R.id.cdnmovies_state);
        if (ru0.a(this)) {
            switchView.setChecked(true);
        } else {
            switchView.setChecked(false);
        }

        switchView = (SwitchCompat) findViewById(R.id.imovies_state);
        if (yu0.a(this)) {
            switchView.setChecked(true);
        } else {
            switchView.setChecked(false);
        }

        // This switch, like movie60fps, monster and ustore below, has no entry in
        // getEnabledServices, so turning it on does not change that label.
        switchView = (SwitchCompat) findViewById(R.id.fanserials_state);
        if (su0.a(this)) {
            switchView.setChecked(true);
        } else {
            switchView.setChecked(false);
        }

        switchView = (SwitchCompat) findViewById(R.id.kinogo_state);
        if (bv0.a(this)) {
            switchView.setChecked(true);
        } else {
            switchView.setChecked(false);
        }

        switchView = (SwitchCompat) findViewById(R.id.filmux_state);
        if (wu0.a(this)) {
            switchView.setChecked(true);
        } else {
            switchView.setChecked(false);
        }

        switchView = (SwitchCompat) findViewById(R.id.kodik_state);
        if (hv0.a(this)) {
            switchView.setChecked(true);
        } else {
            switchView.setChecked(false);
        }

        switchView = (SwitchCompat) findViewById(R.id.movie60fps_state);
        if (mv0.a(this)) {
            switchView.setChecked(true);
        } else {
            switchView.setChecked(false);
        }

        switchView = (SwitchCompat) findViewById(R.id.seasonvar_state);
        if (qv0.a(this)) {
            switchView.setChecked(true);
        } else {
            switchView.setChecked(false);
        }

        switchView = (SwitchCompat) findViewById(R.id.videoframe_state);
        if (uv0.a(this)) {
            switchView.setChecked(true);
        } else {
            switchView.setChecked(false);
        }

        switchView = (SwitchCompat) findViewById(R.id.zona_state);
        if (ServiceZonaPrefs.isServiceZona(this)) {
            switchView.setChecked(true);
        } else {
            switchView.setChecked(false);
        }

        switchView = (SwitchCompat) findViewById(R.id.kinovhd_state);
        if (ServiceKvhdPrefs.isServiceKvhd(this)) {
            switchView.setChecked(true);
        } else {
            switchView.setChecked(false);
        }

        switchView = (SwitchCompat) findViewById(R.id.kinolive_state);
        if (cv0.a(this)) {
            switchView.setChecked(true);
        } else {
            switchView.setChecked(false);
        }

        switchView = (SwitchCompat) findViewById(R.id.namba_state);
        if (nv0.a(this)) {
            switchView.setChecked(true);
        } else {
            switchView.setChecked(false);
        }

        switchView = (SwitchCompat) findViewById(R.id.videocdn_state);
        if (tv0.a(this)) {
            switchView.setChecked(true);
        } else {
            switchView.setChecked(false);
        }

        switchView = (SwitchCompat) findViewById(R.id.animevost_state);
        if (AnimevostPrefs.isServiceAnimevost(this)) {
            switchView.setChecked(true);
        } else {
            switchView.setChecked(false);
        }

        switchView = (SwitchCompat) findViewById(R.id.makrohd_state);
        if (jv0.a(this)) {
            switchView.setChecked(true);
        } else {
            switchView.setChecked(false);
        }

        switchView = (SwitchCompat) findViewById(R.id.kinopub_state);
        if (dv0.a(this)) {
            switchView.setChecked(true);
        } else {
            switchView.setChecked(false);
        }

        switchView = (SwitchCompat) findViewById(R.id.zombie_state);
        if (wv0.a(this)) {
            switchView.setChecked(true);
        } else {
            switchView.setChecked(false);
        }

        switchView = (SwitchCompat) findViewById(R.id.monster_state);
        if (ServiceMonsterPrefs.isServiceMonster(this)) {
            switchView.setChecked(true);
        } else {
            switchView.setChecked(false);
        }

        switchView = (SwitchCompat) findViewById(R.id.filmix_state);
        if (tu0.a(this)) {
            switchView.setChecked(true);
        } else {
            switchView.setChecked(false);
        }

        switchView = (SwitchCompat) findViewById(R.id.rezka_state);
        if (pv0.a(this)) {
            switchView.setChecked(true);
        } else {
            switchView.setChecked(false);
        }

        switchView = (SwitchCompat) findViewById(R.id.animedia_state);
        if (ou0.a(this)) {
            switchView.setChecked(true);
        } else {
            switchView.setChecked(false);
        }

        switchView = (SwitchCompat) findViewById(R.id.bazon_state);
        if (qu0.a(this)) {
            switchView.setChecked(true);
        } else {
            switchView.setChecked(false);
        }

        switchView = (SwitchCompat) findViewById(R.id.filmixex_state);
        if (uu0.a(this)) {
            switchView.setChecked(true);
        } else {
            switchView.setChecked(false);
        }

        switchView = (SwitchCompat) findViewById(R.id.alloha_state);
        if (mu0.a(this)) {
            switchView.setChecked(true);
        } else {
            switchView.setChecked(false);
        }

        switchView = (SwitchCompat) findViewById(R.id.ustore_state);
        if (sv0.a(this)) {
            switchView.setChecked(true);
        } else {
            switchView.setChecked(false);
        }
    }

    /**
     * Handles a tap on any switch. The view must be a SwitchCompat whose tag is set; otherwise the
     * cast or the toString call throws. The new checked state is passed straight to the setter
     * picked by the tag, so each tap is written at once rather than when the screen closes.
     */
    public void on_switch(View v) {
        // Tags are compared exactly and case-sensitively, so a tag spelled any other way matches
        // no branch and the tap writes nothing.
        String tag = v.getTag().toString();
        CompoundButton button = (SwitchCompat) v;

        // These are separate ifs rather than an else-if chain, so every comparison runs on each
        // tap, but since all the tags are different, at most one setter is called.
        if (tag.equals("filmozavr")) {
            FilmozavrPrefs.setFilmozavrService(button.isChecked());
        }

        if (tag.equals("anidub")) {
            nu0.a(this, button.isChecked());
        }

        if (tag.equals("ingfilm")) {
            zu0.a(this, button.isChecked());
        }

        if (tag.equals("kinobase")) {
            av0.a(this, button.isChecked());
        }

        if (tag.equals("lookbase")) {
            ServiceLookbasePrefs.setServiceLookbase(this, button.isChecked());
        }

        if (tag.equals("cdnmovies")) {
            ru0.a(this, button.isChecked());
        }

        if (tag.equals("namba")) {
            nv0.a(this, button.isChecked());
        }

        if (tag.equals("tortuga")) {
            rv0.a(this, button.isChecked());
        }

        if (tag.equals("filmux")) {
            wu0.a(this, button.isChecked());
        }

        if (tag.equals("kinogo")) {
            bv0.a(this, button.isChecked());
        }

        if (tag.equals("movie60fps")) {
            mv0.a(this, button.isChecked());
        }

        if (tag.equals("imovies")) {
            yu0.a(this, button.isChecked());
        }

        if (tag.equals("alloha")) {
            mu0.a(this, button.isChecked());
        }

        if (tag.equals("bazon")) {
            qu0.a(this, button.isChecked());
        }

        if (tag.equals("fanserials")) {
            su0.a(this, button.isChecked());
        }

        // The hdgo, kinostrana, moonwalk, kinosha, vio and onik tags have setters here but no
        // matching block in onCreate, so their switches are not set from any check when the screen
        // opens and show whatever checked state the layout gives them.
        if (tag.equals("hdgo")) {
            ServiceHdgoPrefs.setServiceHdgoOld(this, button.isChecked());
        }

        if (tag.equals("kinostrana")) {
            KinostranaPrefs.setServiceKinostrana(this, button.isChecked());
        }

        if (tag.equals("kodik")) {
            hv0.a(this, button.isChecked());
        }

        if (tag.equals("moonwalk")) {
            ServiceMwPrefs.setServiceMw(this, button.isChecked());
        }

        if (tag.equals("seasonvar")) {
            qv0.a(this, button.isChecked());
        }

        if (tag.equals("videoframe")) {
            uv0.a(this, button.isChecked());
        }

        if (tag.equals("zona")) {
            ServiceZonaPrefs.setServiceZona(this, button.isChecked());
        }

        if (tag.equals("kinovhd")) {
            ServiceKvhdPrefs.setServiceKvhd(this, button.isChecked());
        }

        if (tag.equals("kinolive")) {
            cv0.a(this, button.isChecked());
        }

        if (tag.equals("kinosha")) {
            ev0.a(this, button.isChecked());
        }

        if (tag.equals("vio")) {
            VioPrefs.setVioService(this, button.isChecked());
        }

        if (tag.equals("videocdn")) {
            tv0.a(this, button.isChecked());
        }

        if (tag.equals("animevost")) {
            AnimevostPrefs.setServiceAnimevost(this, button.isChecked());
        }

        if (tag.equals("zombie")) {
            wv0.a(this, button.isChecked());
        }

        if (tag.equals("makrohd")) {
            jv0.a(this, button.isChecked());
        }

        if (tag.equals("kinopub")) {
            dv0.a(this, button.isChecked());
        }

        if (tag.equals("monster")) {
            ServiceMonsterPrefs.setServiceMonster(this, button.isChecked());
        }

        if (tag.equals("filmix")) {
            tu0.a(this, button.isChecked());
        }

        if (tag.equals("rezka")) {
            pv0.a(this, button.isChecked());
        }

        if (tag.equals("animedia")) {
            ou0.a(this, button.isChecked());
        }

        if (tag.equals("onik")) {
            ov0.a(this, button.isChecked());
        }

        // filmixex and filmix go to different setters (uu0 and tu0), matching their separate
        // switches in onCreate and separate entries in getEnabledServices.
        if (tag.equals("filmixex")) {
            uu0.a(this, button.isChecked());
        }

        if (tag.equals("ustore")) {
            sv0.a(this, button.isChecked());
        }
    }

    /**
     * Called when the up arrow turned on in onCreate is tapped. finish runs first, so this screen
     * closes whatever the parent call does, and the parent's return value is passed back
     * unchanged.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }
}
