package okhttp3.internal;

import android.content.Context;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.Build;

/**
 * Stand-in: androidx.tvprovider's TvContractCompat under its short name (the tvprovider artifact
 * is not served here). Only the members the app's TV channel code calls; each hands on to
 * android.media.tv.TvContract, whose URIs address the device's TV provider.
 */
public final class ma {

    private ma() {
    }

    /** requestChannelBrowsable(Context, long): asks the system to show the channel (API 26+). */
    public static void a(Context context, long channelId) {
        if (Build.VERSION.SDK_INT >= 26) {
            TvContract.requestChannelBrowsable(context, channelId);
        }
    }

    /** buildChannelUri(long) */
    public static Uri a(long channelId) {
        return TvContract.buildChannelUri(channelId);
    }

    /** buildPreviewProgramUri(long) */
    public static Uri b(long programId) {
        return TvContract.buildPreviewProgramUri(programId);
    }

    /** buildPreviewProgramsUriForChannel(long): the preview programs of one channel. */
    public static Uri c(long channelId) {
        return TvContract.buildPreviewProgramsUriForChannel(channelId);
    }

    /** TvContractCompat.Channels */
    public static final class b {
        /** CONTENT_URI */
        public static final Uri a = TvContract.Channels.CONTENT_URI;

        private b() {
        }
    }

    /** TvContractCompat.PreviewPrograms */
    public static final class c {
        /** CONTENT_URI */
        public static final Uri a = TvContract.PreviewPrograms.CONTENT_URI;

        private c() {
        }
    }
}
