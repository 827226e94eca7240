/*
 * Torrent settings screen. A seek bar edits the number kept through gy0, and a text view shows
 * what ew0.a(this) returns, refreshed each time the screen starts. A click handler opens
 * TorrentSources.
 */
package ru.veldetra.lib.torrents.gui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import okhttp3.internal.ew0;
import okhttp3.internal.gy0;
import okhttp3.internal.sw0;

import ru.dalsanix.khd.apk.R;

public class Settings extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // set app theme
        if(sw0.a(Settings.this).contains("White"))
        {
            setTheme(R.style.AppTheme);
        }
        else if(sw0.a(Settings.this).contains("Dark"))
        {
            setTheme(R.style.AppDarkTheme_actionBar);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_torrent);
        setTitle(getString(R.string.settings));

        getSupportActionBar().setSubtitle(getString(R.string.torrents));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final SeekBar seekBar = (SeekBar) findViewById(R.id.torrents_count_selector);

        // The starting position comes from gy0.a, and the listener below writes the value back
        // through gy0.a(this, value).
        seekBar.setProgress(gy0.a(Settings.this).intValue());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            // Stores the value once, when a touch drag ends, rather than on each intermediate step
            // reported to onProgressChanged.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                int progress = seekBar.getProgress();

                gy0.a(Settings.this, Integer.valueOf(progress));
            }
        });
    }

    @Override
    public void onStart()
    {
        // Set in onStart rather than onCreate, so the text is recomputed after returning from
        // TorrentSources, where the sources can be changed.
        TextView trackersListTextView = (TextView)findViewById(R.id.enabled_torrents);
        trackersListTextView.setText(ew0.a(this));

        super.onStart();
    }

    /**
     * Public, with a single View parameter: the signature that a layout onClick attribute calls.
     */
    public void on_torrent_sources(View view)
    {
        Intent intent = new Intent(this, TorrentSources.class);

        startActivity(intent);
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        // Up acts like Back and returns to the previous screen.
        super.onBackPressed();

        return true;
    }
}
