/*
 * An AsyncTask whose background step returns null at once; programProjection lists the program
 * columns that ChannelManager queries, with the id first at index 0.
 */
package ru.dalsanix.khd.app.tv;

import android.os.AsyncTask;

public class ChannelProgramsTask extends AsyncTask<Void, Void, Void>
{
    static final String[] programProjection =
    {
        "_id",
        "internal_provider_id",
        "title",
        "interaction_type",
        "interaction_count"
    };

    @Override
    protected Void doInBackground(Void... params)
    {
        return null;
    }
}
