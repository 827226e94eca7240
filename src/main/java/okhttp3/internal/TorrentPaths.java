/*
 * Constants for a torrents folder on external storage and one temporary .torrent file per source
 * inside it. Interface fields are static final, so the paths are computed once, when the interface
 * initializes.
 */
package okhttp3.internal;

import android.os.Environment;

import java.io.File;

public interface TorrentPaths {

    String torrentsDir = Environment.getExternalStorageDirectory() + "/PellaTo/Torrents/";
    File tolokaTmpFile = new File(Environment.getExternalStorageDirectory() + "/PellaTo/Torrents/_toloka_tmp.torrent");
    File rutrackerTmpFile = new File(Environment.getExternalStorageDirectory() + "/PellaTo/Torrents/_rutracker_tmp.torrent");
    File fasttorTmpFile = new File(Environment.getExternalStorageDirectory() + "/PellaTo/Torrents/_fasttor_tmp.torrent");
}
