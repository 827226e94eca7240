/*
 * Builds the notification settings screen. It shows the stored sync interval as a label from the
 * sync_times array and offers a switch that stores the enabled flag and schedules or cancels
 * UpdateAlarm. Choosing an interval from the list stores its value and, when notifications are
 * enabled, reschedules the alarm by cancelling and then scheduling it. The label is rebuilt from
 * the stored value when the list closes.
 */
package net.pellato.Views.Settings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pellato.filmix.Notification.UpdateAlarm;

import okhttp3.internal.ht0;
import okhttp3.internal.NotificationPrefs;
import okhttp3.internal.qc;
import okhttp3.internal.sw0;

import ru.dalsanix.khd.apk.R;

public class settings_5 extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if(sw0.a(this).contains("White"))
        {
            setTheme(R.style.AppTheme);
        }
        else if (sw0.a(this).contains("Dark"))
        {
            setTheme(R.style.AppDarkTheme_actionBar);
        }
        else if (sw0.a(this).equalsIgnoreCase("Black"))
        {
            setTheme(R.style.AppBlackTheme_actionBar);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_5);
        setTitle(R.string.settings);
        getSupportActionBar().setSubtitle(R.string.notifications_subtitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView sync_time = findViewById(R.id.sync_time);
        String[] sync_times_list = getResources().getStringArray(R.array.sync_times);
        int notification_sync_time = NotificationPrefs.getNotificationsTime(this);
        // The intervals 15, 30, 60, 120, 240 and 480 map to indices 0 to 5 of sync_times, so the
        // array must list them in that order. Any other stored value leaves the label unchanged.
        switch (notification_sync_time)
        {
            case 15:
                sync_time.setText(sync_times_list[0]);
                break;
            case 30:
                sync_time.setText(sync_times_list[1]);
                break;
            case 60:
                sync_time.setText(sync_times_list[2]);
                break;
            case 120:
                sync_time.setText(sync_times_list[3]);
                break;
            case 240:
                sync_time.setText(sync_times_list[4]);
                break;
            case 480:
                sync_time.setText(sync_times_list[5]);
                break;
        }

        Switch enable_notifications = findViewById(R.id.notifications_enable_btn);
        // The listener is attached before setChecked, so opening the screen with notifications
        // stored as enabled fires it and schedules the alarm again. A stored false does not fire
        // it, because the switch starts unchecked and nothing changes.
        enable_notifications.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b)
            {
                ht0.a(settings_5.this, b);
                if(b)
                {
                    UpdateAlarm.scheduleAlarm(settings_5.this);
                }
                else
                {
                    UpdateAlarm.cancelAlarm(settings_5.this);
                }
            }
        });
        enable_notifications.setChecked(ht0.a(this));
    }

    public void on_sync_time_clicked(View v)
    {
        qc.e d = new qc.e(this);
        d.h(R.string.sync_time);
        d.c(R.array.sync_times);
        d.a(new qc.i()
        {
            @Override
            public void a(qc dialog, View view, int position, CharSequence input)
            {
                // Defaults to 15 for any position past 5.
                int time = 15;
                switch (position)
                {
                    case 0:
                        time = 15;
                        break;
                    case 1:
                        time = 30;
                        break;
                    case 2:
                        time = 60;
                        break;
                    case 3:
                        time = 120;
                        break;
                    case 4:
                        time = 240;
                        break;
                    case 5:
                        time = 480;
                        break;
                }
                NotificationPrefs.setNotificationsTime(settings_5.this, time);
                // When notifications are disabled, only the value is stored, and the next time the
                // switch is turned on, scheduling happens with the new interval. When enabled, the
                // alarm is cancelled first, then scheduled again so the new interval takes effect.
                if(ht0.a(settings_5.this))
                {
                    UpdateAlarm.cancelAlarm(settings_5.this);
                    UpdateAlarm.scheduleAlarm(settings_5.this);
                }
            }
        });
        // Rebuilds the label from the stored value on every dismiss, whether or not an item was
        // chosen.
        d.a(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialogInterface)
            {
                TextView sync_time = findViewById(R.id.sync_time);
                String[] sync_times_list = getResources().getStringArray(R.array.sync_times);
                int notification_sync_time = NotificationPrefs.getNotificationsTime(settings_5.this);
                switch (notification_sync_time)
                {
                    case 15:
                        sync_time.setText(sync_times_list[0]);
                        break;
                    case 30:
                        sync_time.setText(sync_times_list[1]);
                        break;
                    case 60:
                        sync_time.setText(sync_times_list[2]);
                        break;
                    case 120:
                        sync_time.setText(sync_times_list[3]);
                        break;
                    case 240:
                        sync_time.setText(sync_times_list[4]);
                        break;
                    case 480:
                        sync_time.setText(sync_times_list[5]);
                        break;
                }
            }
        });
        d.e();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closes the screen, then still defers to the superclass for the return value.
        finish();
        return super.onSupportNavigateUp();
    }
}
