/*
 * Asks the TV system to make channels browsable. initChannels runs the request pass only on API 26
 * or later, only when pf0.a allows it, and only while sp0.a(activity) is false.
 * requestChannelBrowsable sends the request for a single channel.
 */
package ru.dalsanix.khd.app.tv;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;

import okhttp3.internal.pf0;
import okhttp3.internal.sp0;

public class TvChannelBrowser
{
    public static void initChannels(Activity activity)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && pf0.a(activity))
        {
            if (!sp0.a(activity))
            {
                ChannelManager.requestBrowsableChannels(activity);
                // sp0.a(activity, true) follows the pass whether or not each request succeeded, so
                // the check above skips the pass on later calls.
                sp0.a(activity, true);
            }
        }
    }

    public static void requestChannelBrowsable(Activity activity, long channelId)
    {
        Intent i = new Intent(android.media.tv.TvContract.ACTION_REQUEST_CHANNEL_BROWSABLE);
        i.putExtra(android.media.tv.TvContract.EXTRA_CHANNEL_ID, channelId);

        try
        {
            activity.startActivityForResult(i, 0);
        }
        catch (ActivityNotFoundException e)
        {
            // Ignored
        }
    }
}
