package com.pellato.global.helpers;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.ArrayList;

import okhttp3.internal.rf0;

/**
 * Small media helpers: image and stream URLs, saved playlists, session ids.
 */
public class MediaUtils {
    /** Gives a scheme-relative URL ("//host/...") the scheme, e.g. "https:". */
    public static String fixScheme(String url, String scheme) {
        if (url != null && url.startsWith("//")) {
            return scheme + url;
        }
        return url;
    }

    /** The poster thumbnail URL to load: scheme-relative URLs get "https:". */
    public static String thumbnailUrl(String url, Context context) {
        return fixScheme(url, "https:");
    }

    /** An image URL from a suggestion: relative paths get the Filmix base URL. */
    public static String resolveImageUrl(String url, Context context) {
        if (url == null) {
            return null;
        }
        if (url.startsWith("//")) {
            return "https:" + url;
        }
        if (url.startsWith("/")) {
            return rf0.b(context) + url;
        }
        return url;
    }

    /** A random session id: 32 lowercase hex digits. */
    public static String randomSessionId() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        StringBuilder id = new StringBuilder();
        for (byte b : bytes) {
            id.append(String.format("%02x", b & 0xFF));
        }
        return id.toString();
    }

    /**
     * Saves the episodes as an M3U playlist ("#EXTINF:0,name" then the URL, as PellaTo's VLC
     * playlist) in PellaTo/Playlists, named after the title and the season label, and says where.
     */
    public static void savePlaylist(ArrayList<String> urls, ArrayList<String> names, String title, String playlistName, Context context) {
        try {
            StringBuilder playlist = new StringBuilder("#EXTM3U\n");
            for (int i = 0; i < urls.size(); i++) {
                String name = i < names.size() ? names.get(i) : title;
                playlist.append(String.format("#EXTINF:0,%s\n%s\n", name, urls.get(i)));
            }
            File dir = new File(Environment.getExternalStorageDirectory(), "PellaTo/Playlists");
            dir.mkdirs();
            String fileName = (title + " - " + playlistName).replaceAll("[\\\\/:*?\"<>|]", "_") + ".m3u";
            File file = new File(dir, fileName);
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(playlist.toString().getBytes(Charset.forName("utf-8")));
            } finally {
                out.close();
            }
            Toast.makeText(context, file.getAbsolutePath(), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(context, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
        }
    }
}
