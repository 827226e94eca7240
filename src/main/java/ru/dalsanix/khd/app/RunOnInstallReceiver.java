/*
 * Handles whatever broadcast it is registered for by calling TvChannels.refresh with the given
 * context, ignoring the intent's contents.
 */
package ru.dalsanix.khd.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ru.dalsanix.khd.app.tv.TvChannels;

public class RunOnInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        TvChannels.refresh(context);
    }

}
