/*
 * On each broadcast, including the repeating alarm from ChannelSyncScheduler, passes the received
 * context to TvChannels.refresh.
 */
package ru.dalsanix.khd.app.tv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ChannelsReceiver extends BroadcastReceiver
{
    public void onReceive(Context context, Intent intent)
    {
        TvChannels.refresh(context);
    }
}
