/*
 * Reads the TV provider's channel list through TvContract and acts on each channel: it asks the
 * system to make channels browsable, deletes their programs, reports whether any channel exists,
 * or reloads the programs of each browsable channel. Every public method queries
 * Channels.CONTENT_URI with channelProjection, walks the rows, and takes column 0 as the channel
 * id. isChannelBrowsable is shared by the request pass and the sync pass, so only browsable
 * channels get new programs. Each method catches every exception, so on failure callers see false
 * or no effect.
 */
package ru.dalsanix.khd.app.tv;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.net.Uri;
import android.util.Log;

import okhttp3.internal.ia;
import okhttp3.internal.ma;
import okhttp3.internal.mf0;
import okhttp3.internal.FilmixPrefs;

public class ChannelManager
{
    /**
     * Column order matters: the code reads index 0 as the channel id and index 3 as the display
     * name, so reordering these entries changes what those reads return.
     */
    final static String[] channelProjection =
    {
        TvContract.Channels._ID,
        TvContract.Channels.COLUMN_INTERNAL_PROVIDER_ID,
        TvContract.Channels.COLUMN_BROWSABLE,
        TvContract.Channels.COLUMN_DISPLAY_NAME
    };

    /**
     * Each row with a non-null id that isChannelBrowsable reports as not browsable gets a system
     * request through TvChannelBrowser. context must be an Activity; any other context makes the
     * cast throw, the catch ends the loop, and later channels get no request.
     */
    @TargetApi(21)
    public static void requestBrowsableChannels(Context context)
    {
        try
        {
            Cursor c = context.getContentResolver().query(TvContract.Channels.CONTENT_URI, channelProjection, null, null, null);

            if(c != null)
            {
                while (c.moveToNext())
                {
                    if (!c.isNull(0))
                    {
                        long channelId = c.getLong(0);

                        if (!isChannelBrowsable(context, channelId))
                        {
                            TvChannelBrowser.requestChannelBrowsable((Activity)context, channelId);
                        }
                    }
                }
                c.close();
            }
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * Queries the Uri from ma.c(channelId) with ChannelProgramsTask.programProjection, where
     * column 0 is the program id, then deletes the Uri from ma.b for each id, logging every
     * deletion at error level. An exception stops the loop silently and leaves the remaining
     * programs in place.
     */
    private static void deletePrograms(Context context, Long channelId)
    {
        Uri programUri = ma.c(channelId);

        try
        {
            Cursor c = context.getContentResolver().query(programUri, ChannelProgramsTask.programProjection, null, null, null);

            if(c != null)
            {
                while (c.moveToNext())
                {
                    if (!c.isNull(0))
                    {
                        long programId = c.getLong(0);

                        Log.e("CHANNEL: " + channelId, "DELETING: " + programId);

                        context.getContentResolver().delete(ma.b(programId), null, null);
                    }
                }
                c.close();
            }
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * Returns the boolean that ia.a(c).a() gives for the first row at the channel Uri from ma.a. A
     * null cursor, an empty cursor or any exception gives false, so a channel that cannot be read
     * counts as not browsable.
     */
    @TargetApi(21)
    public static boolean isChannelBrowsable(Context context, long channelId)
    {
        try
        {
            Uri channelUri = ma.a(channelId);
            Cursor c = context.getContentResolver().query(channelUri, null, null, null, null);

            if (c != null && c.moveToNext())
            {
                boolean browsable = ia.a(c).a();
                c.close();
                return browsable;
            }
            if (c != null)
            {
                c.close();
            }
        }
        catch (Exception ex)
        {

        }

        return false;
    }

    /**
     * Calls deletePrograms for every channel row with a non-null id; the channel rows themselves
     * are kept, and only their programs are removed.
     */
    @TargetApi(21)
    public static void deleteAllPrograms(Context context)
    {
        try
        {
            Cursor c = context.getContentResolver().query(TvContract.Channels.CONTENT_URI, channelProjection, null, null, null);

            if(c != null)
            {
                while (c.moveToNext())
                {
                    if (!c.isNull(0))
                    {
                        long channelId = c.getLong(0);

                        deletePrograms(context, channelId);
                    }
                }
                c.close();
            }
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * True only when the channel query returns at least one row; a null cursor or an exception
     * gives false.
     */
    @TargetApi(21)
    public static boolean hasChannels(Context context)
    {
        try
        {
            Cursor c = context.getContentResolver().query(TvContract.Channels.CONTENT_URI, channelProjection, null, null, null);

            if(c != null)
            {
                int count = c.getCount();
                c.close();
                if(count > 0)
                {
                    return true;
                }
            }
        }
        catch (Exception ex)
        {

        }

        return false;
    }

    /**
     * Only browsable channels are reloaded. The first two names always load a TvChannels section,
     * while the last two choose between server data and local entries.
     */
    @TargetApi(21)
    public static void syncChannelPrograms(Context context)
    {
        try
        {
            // получение всех каналов приложения TV
            Cursor c = context.getContentResolver().query(TvContract.Channels.CONTENT_URI, channelProjection, null, null, null);

            if(c != null)
            {
                while (c.moveToNext())
                {
                    if (!c.isNull(0))
                    {
                        long channelId = c.getLong(0);

                        // получение названия канала
                        String channelName = c.getString(3);

                        if (isChannelBrowsable(context, channelId))
                        {
                            // Matching is exact string equality on the display name, so a channel
                            // whose name matches no case is skipped. A null name makes the switch
                            // throw NullPointerException; the catch below then ends the pass for
                            // the remaining channels.
                            switch(channelName)
                            {
                                case "Обновлении / Новинки": TvChannels.loadSectionPrograms(context, channelId, TvChannels.newsSection); break;
                                case "Сейчас смотрят": TvChannels.loadSectionPrograms(context, channelId, TvChannels.watchingSection); break;
                                case "История":

                                    // Server data is used only when both FilmixPrefs.isFilmixUserPresent and mf0.b hold.
                                    // Otherwise local entries under the key "history" or "favs"
                                    // are inserted.
                                    if (FilmixPrefs.isFilmixUserPresent(context) && mf0.b(context))
                                    {
                                        TvChannels.loadWatchedPrograms(context, channelId);
                                    }
                                    else
                                    {
                                        TvChannels.insertLocalPrograms(context, channelId, "history");
                                    }

                                    break;

                                // Uses the same condition as the history branch: favoritesSection
                                // from the server, otherwise local entries under "favs".
                                case "Мои закладки":

                                    if (FilmixPrefs.isFilmixUserPresent(context) && mf0.b(context))
                                    {
                                        TvChannels.loadSectionPrograms(context, channelId, TvChannels.favoritesSection);
                                    }
                                    else
                                    {
                                        TvChannels.insertLocalPrograms(context, channelId, "favs");
                                    }

                                    break;
                            }
                        }
                    }
                }
                c.close();
            }
        }
        catch (Exception ex)
        {

        }
    }
}
