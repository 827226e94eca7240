package okhttp3.internal;

/**
 * The file name DownloadHelper falls back to when it has no title-based name.
 */
public class DefaultFileNames {
    public static String getDefaultFileName() {
        return "video.mp4";
    }
}
