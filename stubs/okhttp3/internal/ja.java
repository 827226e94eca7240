package okhttp3.internal;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.media.tv.TvContract;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in: androidx.tvprovider's ChannelLogoUtils under its short name (the tvprovider artifact
 * is not served here). Only storeChannelLogo, which the app's TV channel code calls.
 */
public final class ja {

    private ja() {
    }

    /**
     * storeChannelLogo(Context, long, Bitmap): writes the logo as PNG to the channel's logo URI in
     * the TV provider. False when the logo could not be written (no provider, no bitmap).
     */
    public static boolean a(Context context, long channelId, Bitmap logo) {
        boolean result;
        OutputStream outputStream = null;
        try {
            outputStream = context.getContentResolver().openOutputStream(TvContract.buildChannelLogoUri(channelId));
            result = logo.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
        } catch (SQLiteException | IOException | NullPointerException e) {
            result = false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    result = false;
                }
            }
        }
        return result;
    }
}
