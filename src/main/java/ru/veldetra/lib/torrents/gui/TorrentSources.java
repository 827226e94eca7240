/*
 * Shows one switch per torrent source and keeps each switch in step with a stored state. onCreate
 * sets every switch from its ew0 member's a(this), and on_torrent_switch writes the new checked
 * state back through the same member's a(this, boolean). Each source pairs one view id with one
 * ew0 member in both methods. Adding a source therefore needs a switch in the layout, a block in
 * onCreate and a case in on_torrent_switch, all using the same member.
 */
package ru.veldetra.lib.torrents.gui;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import okhttp3.internal.ew0;
import okhttp3.internal.sw0;

import ru.dalsanix.khd.apk.R;

public class TorrentSources extends AppCompatActivity
{
    /**
     * Used as a scratch reference for each switch in turn; after onCreate it holds only the last
     * one.
     */
    private SwitchCompat torrentSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // set app theme
        if(sw0.a(TorrentSources.this).contains("White"))
        {
            setTheme(R.style.AppTheme);
        }
        else if(sw0.a(TorrentSources.this).contains("Dark"))
        {
            setTheme(R.style.AppDarkTheme_actionBar);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_torrent_sources);
        setTitle(R.string.settings);

        getSupportActionBar().setSubtitle(R.string.torrents_source);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // filmix
        torrentSwitch = (SwitchCompat)findViewById(R.id.torrent_filmix);

        // setChecked fires no click, so restoring the states here does not call on_torrent_switch
        // and writes nothing back.
        if(ew0.b.a(this)) torrentSwitch.setChecked(true);
        else torrentSwitch.setChecked(false);

        // nnm
        torrentSwitch = (SwitchCompat)findViewById(R.id.torrent_nnm);

        if(ew0.g.a(this)) torrentSwitch.setChecked(true);
        else torrentSwitch.setChecked(false);

        // rutracker
        torrentSwitch = (SwitchCompat)findViewById(R.id.torrent_rutracker);

        if(ew0.c.a(this)) torrentSwitch.setChecked(true);
        else torrentSwitch.setChecked(false);

        // rutor
        torrentSwitch = (SwitchCompat)findViewById(R.id.torrent_rutor);

        if(ew0.j.a(this)) torrentSwitch.setChecked(true);
        else torrentSwitch.setChecked(false);

        // torrentby
        torrentSwitch = (SwitchCompat)findViewById(R.id.torrent_torrentby);

        if(ew0.o.a(this)) torrentSwitch.setChecked(true);
        else torrentSwitch.setChecked(false);

        // underverse
        torrentSwitch = (SwitchCompat)findViewById(R.id.torrent_underverse);

        if(ew0.p.a(this)) torrentSwitch.setChecked(true);
        else torrentSwitch.setChecked(false);

        // yohoho
        torrentSwitch = (SwitchCompat)findViewById(R.id.torrent_yohoho);

        if(ew0.q.a(this)) torrentSwitch.setChecked(true);
        else torrentSwitch.setChecked(false);

        // kinozal
        torrentSwitch = (SwitchCompat)findViewById(R.id.torrent_kinozal);

        if(ew0.e.a(this)) torrentSwitch.setChecked(true);
        else torrentSwitch.setChecked(false);

        // kinopad
        torrentSwitch = (SwitchCompat)findViewById(R.id.torrent_kinopad);

        if(ew0.d.a(this)) torrentSwitch.setChecked(true);
        else torrentSwitch.setChecked(false);

        // piratbit
        torrentSwitch = (SwitchCompat)findViewById(R.id.torrent_piratbit);

        if(ew0.h.a(this)) torrentSwitch.setChecked(true);
        else torrentSwitch.setChecked(false);

        // yts
        torrentSwitch = (SwitchCompat)findViewById(R.id.torrent_yts);

        if(ew0.r.a(this)) torrentSwitch.setChecked(true);
        else torrentSwitch.setChecked(false);

        // searchtor
        torrentSwitch = (SwitchCompat)findViewById(R.id.torrent_searchtor);

        if(ew0.l.a(this)) torrentSwitch.setChecked(true);
        else torrentSwitch.setChecked(false);

        // fast torrent
        torrentSwitch = (SwitchCompat)findViewById(R.id.torrent_fast_torrent);

        if(ew0.a.a(this)) torrentSwitch.setChecked(true);
        else torrentSwitch.setChecked(false);

        // 1337x
        torrentSwitch = (SwitchCompat)findViewById(R.id.torrent_1337);

        if(ew0.m.a(this)) torrentSwitch.setChecked(true);
        else torrentSwitch.setChecked(false);

        // megapeer
        torrentSwitch = (SwitchCompat)findViewById(R.id.torrent_megapeer);

        if(ew0.f.a(this)) torrentSwitch.setChecked(true);
        else torrentSwitch.setChecked(false);

        // rarbg
        torrentSwitch = (SwitchCompat)findViewById(R.id.torrent_rarbg);

        if(ew0.i.a(this)) torrentSwitch.setChecked(true);
        else torrentSwitch.setChecked(false);
    }

    /**
     * Runs for a click on any of the switches; the view must be a SwitchCompat, or the cast
     * throws. By the time the click arrives, isChecked already shows the toggled state, so that
     * value is stored as is, and ids matching no case are ignored.
     */
    public void on_torrent_switch(View view)
    {
        CompoundButton switchButton = (SwitchCompat) view;

        // Case labels on R.id values need those ids to be compile-time constants.
        switch(view.getId())
        {
            // For example, switching filmix on calls ew0.b.a(this, true); onCreate reads the same
            // state back through ew0.b.a(this).
            case R.id.torrent_filmix: ew0.b.a(this, switchButton.isChecked()); break;
            case R.id.torrent_nnm: ew0.g.a(this, switchButton.isChecked()); break;
            case R.id.torrent_rutracker: ew0.c.a(this, switchButton.isChecked()); break;
            case R.id.torrent_rutor: ew0.j.a(this, switchButton.isChecked()); break;
            case R.id.torrent_torrentby: ew0.o.a(this, switchButton.isChecked()); break;
            case R.id.torrent_underverse: ew0.p.a(this, switchButton.isChecked()); break;
            case R.id.torrent_yohoho: ew0.q.a(this, switchButton.isChecked()); break;
            case R.id.torrent_kinozal: ew0.e.a(this, switchButton.isChecked()); break;
            case R.id.torrent_kinopad: ew0.d.a(this, switchButton.isChecked()); break;
            case R.id.torrent_piratbit: ew0.h.a(this, switchButton.isChecked()); break;
            case R.id.torrent_yts: ew0.r.a(this, switchButton.isChecked()); break;
            case R.id.torrent_searchtor: ew0.l.a(this, switchButton.isChecked()); break;
            case R.id.torrent_fast_torrent: ew0.a.a(this, switchButton.isChecked()); break;
            case R.id.torrent_1337: ew0.m.a(this, switchButton.isChecked()); break;
            case R.id.torrent_megapeer: ew0.f.a(this, switchButton.isChecked()); break;
            case R.id.torrent_rarbg: ew0.i.a(this, switchButton.isChecked()); break;
        }
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        // Up acts like Back, and returning true marks the event as handled.
        super.onBackPressed();

        return true;
    }
}
