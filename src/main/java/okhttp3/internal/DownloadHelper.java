/*
 * Picks a downloader by the name that qq0.a returns and starts a download of a URL under a tidied
 * file name. startDownload builds the name, then either sends an explicit intent to the matching
 * installed app or calls startSystemDownload, which queues the file with the system
 * DownloadManager and shows a toast once that download completes. listInstalledDownloaders builds
 * the names of installed downloaders in a fixed order, and findSelectedIndex looks up the
 * configured name in that list. The name strings in the switch must equal those the list adds, or
 * a choice made from the list would not reach its branch.
 */
package okhttp3.internal;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import ru.dalsanix.khd.apk.R;

/**
 * Hands a download URL to the downloader the user picked in settings (qq0). If that app is
 * missing or fails to launch, it falls back to the system DownloadManager.
 */
public class DownloadHelper {
    /**
     * Returns the position of the configured name in listInstalledDownloaders, so the result
     * shifts with what is installed: with only DVGet and ADM present, the list is [Системный,
     * DVGet, ADM] and a setting of "ADM" gives 2. A name not in the list, such as one for an
     * uninstalled app, gives -1 from indexOf, while any exception from building the list or
     * reading the setting gives 1.
     */
    public static Integer findSelectedIndex(Context mContext) {
        try {
            List<String> downloaderList = DownloadHelper.listInstalledDownloaders(mContext);
            return downloaderList.indexOf(qq0.a(mContext));
        } catch (Exception e) {
            return 1;
        }
    }

    public static void startDownload(Activity mContext, String url, String title) {
        // The extension follows the URL: a URL ending in .m3u8 keeps .m3u8 and any other URL gets
        // .mp4. So title "Show (1x5)" with an .m3u8 URL becomes "Show (1x5).m3u8" and then "Show
        // (01x05).m3u8" below. Two-digit parts stay as they are: "(1x12)" only turns into
        // "(01x12)", because "x12)" holds no "x" followed directly by a single digit and ")".
        String fixed = title + (!url.endsWith(".m3u8") ? ".mp4" : ".m3u8");

        // Pad single-digit season and episode numbers, e.g. "(1x5)" becomes "(01x05)"
        fixed = (fixed == null ? DefaultFileNames.getDefaultFileName() : fixed).replace("(1x", "(01x").replace("(2x", "(02x")
                .replace("(3x", "(03x").replace("(4x", "(04x")
                .replace("(5x", "(05x").replace("(6x", "(06x")
                .replace("(7x", "(07x").replace("(8x", "(08x")
                .replace("(9x", "(09x").replace("x1)", "x01)")
                .replace("x2)", "x02)").replace("x3)", "x03)")
                .replace("x4)", "x04)").replace("x5)", "x05)")
                .replace("x6)", "x06)").replace("x7)", "x07)")
                .replace("x8)", "x08)").replace("x9)", "x09)");

        // One ACTION_VIEW intent is filled in only by the branches that launch an external app;
        // the system branch never uses it.
        Intent downloadIntent = new Intent(Intent.ACTION_VIEW);
        // Each case label must equal, character for character, the name listInstalledDownloaders
        // adds for that app. The "Системный" label is the first entry of that list and goes
        // straight to the DownloadManager.
        switch (qq0.a(mContext)) {
            case "Системный":
                startSystemDownload(mContext, url, fixed);
                break;
            // The six DVGet and ADM branches share one shape. Each confirms the package with
            // AppInstallChecker, targets that package's AEditor activity explicitly and starts it
            // for a result. A missing package shows a toast and then falls back to the system
            // DownloadManager, and any exception while building or starting the intent falls back
            // without a toast.
            case "DVGet":
                try {
                    if (AppInstallChecker.isInstalled(mContext, "com.dv.get")) {
                        downloadIntent.setPackage("com.dv.get");
                        downloadIntent.setClassName("com.dv.get", "com.dv.get.AEditor");
                        // These apps receive the URL as EXTRA_TEXT rather than as the intent data,
                        // unlike the IDM and Free Download Manager branches.
                        downloadIntent.putExtra(Intent.EXTRA_TEXT, url);
                        // The padded name is put under three extra keys, and every external branch
                        // sends the same three.
                        downloadIntent.putExtra("com.android.extra.filename", fixed);
                        downloadIntent.putExtra("filename", fixed);
                        downloadIntent.putExtra(Intent.EXTRA_TITLE, fixed);
                        // Request code 200 is used in every startActivityForResult call here, so
                        // the result reaches this activity's onActivityResult under that code.
                        mContext.startActivityForResult(downloadIntent, 200);
                    } else {
                        // The downloader's display name fills the format argument of
                        // downloader_not_installed_error, and the download still goes ahead
                        // through the system DownloadManager.
                        Toast.makeText(mContext, String.format(mContext.getString(R.string.downloader_not_installed_error), "DVGet"), Toast.LENGTH_SHORT).show();
                        startSystemDownload(mContext, url, fixed);
                    }
                } catch (Exception ex) {
                    // Exceptions thrown while building or starting the intent, such as
                    // ActivityNotFoundException from startActivityForResult, land here and fall
                    // back with no toast.
                    startSystemDownload(mContext, url, fixed);
                }
                break;
            case "DVGet Pro":
                try {
                    if (AppInstallChecker.isInstalled(mContext, "com.dv.get.pro")) {
                        downloadIntent.setPackage("com.dv.get.pro");
                        downloadIntent.setClassName("com.dv.get.pro", "com.dv.get.pro.AEditor");
                        downloadIntent.putExtra(Intent.EXTRA_TEXT, url);
                        downloadIntent.putExtra("com.android.extra.filename", fixed);
                        downloadIntent.putExtra("filename", fixed);
                        downloadIntent.putExtra(Intent.EXTRA_TITLE, fixed);
                        mContext.startActivityForResult(downloadIntent, 200);
                    } else {
                        Toast.makeText(mContext, String.format(mContext.getString(R.string.downloader_not_installed_error), "DVGet Pro"), Toast.LENGTH_SHORT).show();
                        startSystemDownload(mContext, url, fixed);
                    }
                } catch (Exception ex) {
                    startSystemDownload(mContext, url, fixed);
                }
                break;
            // The Holo name maps to the com.dv.get.old package, the same package
            // listInstalledDownloaders checks before adding "DVGet Holo".
            case "DVGet Holo":
                try {
                    if (AppInstallChecker.isInstalled(mContext, "com.dv.get.old")) {
                        downloadIntent.setPackage("com.dv.get.old");
                        downloadIntent.setClassName("com.dv.get.old", "com.dv.get.old.AEditor");
                        downloadIntent.putExtra(Intent.EXTRA_TEXT, url);
                        downloadIntent.putExtra("com.android.extra.filename", fixed);
                        downloadIntent.putExtra("filename", fixed);
                        downloadIntent.putExtra(Intent.EXTRA_TITLE, fixed);
                        mContext.startActivityForResult(downloadIntent, 200);
                    } else {
                        Toast.makeText(mContext, String.format(mContext.getString(R.string.downloader_not_installed_error), "DVGet Holo"), Toast.LENGTH_SHORT).show();
                        startSystemDownload(mContext, url, fixed);
                    }
                } catch (Exception ex) {
                    startSystemDownload(mContext, url, fixed);
                }
                break;
            case "ADM":
                try {
                    if (AppInstallChecker.isInstalled(mContext, "com.dv.adm")) {
                        downloadIntent.setPackage("com.dv.adm");
                        downloadIntent.setClassName("com.dv.adm", "com.dv.adm.AEditor");
                        downloadIntent.putExtra(Intent.EXTRA_TEXT, url);
                        downloadIntent.putExtra("com.android.extra.filename", fixed);
                        downloadIntent.putExtra("filename", fixed);
                        downloadIntent.putExtra(Intent.EXTRA_TITLE, fixed);
                        mContext.startActivityForResult(downloadIntent, 200);
                    } else {
                        Toast.makeText(mContext, String.format(mContext.getString(R.string.downloader_not_installed_error), "ADM"), Toast.LENGTH_SHORT).show();
                        startSystemDownload(mContext, url, fixed);
                    }
                } catch (Exception ex) {
                    startSystemDownload(mContext, url, fixed);
                }
                break;
            // ADM Pro corresponds to package com.dv.adm.pay, the same package
            // listInstalledDownloaders checks before adding "ADM Pro".
            case "ADM Pro":
                try {
                    if (AppInstallChecker.isInstalled(mContext, "com.dv.adm.pay")) {
                        downloadIntent.setPackage("com.dv.adm.pay");
                        downloadIntent.setClassName("com.dv.adm.pay", "com.dv.adm.pay.AEditor");
                        downloadIntent.putExtra(Intent.EXTRA_TEXT, url);
                        downloadIntent.putExtra("com.android.extra.filename", fixed);
                        downloadIntent.putExtra("filename", fixed);
                        downloadIntent.putExtra(Intent.EXTRA_TITLE, fixed);
                        mContext.startActivityForResult(downloadIntent, 200);
                    } else {
                        Toast.makeText(mContext, String.format(mContext.getString(R.string.downloader_not_installed_error), "ADM Pro"), Toast.LENGTH_SHORT).show();
                        startSystemDownload(mContext, url, fixed);
                    }
                } catch (Exception ex) {
                    startSystemDownload(mContext, url, fixed);
                }
                break;
            // ADM Holo uses com.dv.adm.old, which is paired with "ADM Holo" in
            // listInstalledDownloaders.
            case "ADM Holo":
                try {
                    if (AppInstallChecker.isInstalled(mContext, "com.dv.adm.old")) {
                        downloadIntent.setPackage("com.dv.adm.old");
                        downloadIntent.setClassName("com.dv.adm.old", "com.dv.adm.old.AEditor");
                        downloadIntent.putExtra(Intent.EXTRA_TEXT, url);
                        downloadIntent.putExtra("com.android.extra.filename", fixed);
                        downloadIntent.putExtra("filename", fixed);
                        downloadIntent.putExtra(Intent.EXTRA_TITLE, fixed);
                        mContext.startActivityForResult(downloadIntent, 200);
                    } else {
                        Toast.makeText(mContext, String.format(mContext.getString(R.string.downloader_not_installed_error), "ADM Holo"), Toast.LENGTH_SHORT).show();
                        startSystemDownload(mContext, url, fixed);
                    }
                } catch (Exception ex) {
                    startSystemDownload(mContext, url, fixed);
                }
                break;
            // The three IDM branches differ from the ones above. The URL is the intent data, the
            // target class is Downloader, and startActivity is used, so no result comes back to
            // this activity.
            case "IDM":
                try {
                    if (AppInstallChecker.isInstalled(mContext, "idm.internet.download.manager")) {
                        downloadIntent.setPackage("idm.internet.download.manager");
                        downloadIntent.setClassName("idm.internet.download.manager", "idm.internet.download.manager.Downloader");
                        downloadIntent.setData(Uri.parse(url));
                        downloadIntent.putExtra("com.android.extra.filename", fixed);
                        downloadIntent.putExtra("filename", fixed);
                        downloadIntent.putExtra(Intent.EXTRA_TITLE, fixed);
                        mContext.startActivity(downloadIntent);
                    } else {
                        Toast.makeText(mContext, String.format(mContext.getString(R.string.downloader_not_installed_error), "IDM"), Toast.LENGTH_SHORT).show();
                        startSystemDownload(mContext, url, fixed);
                    }
                } catch (Exception ex) {
                    // Only this branch logs the failure before falling back. A null message is
                    // logged as "null/", because string concatenation turns null into "null".
                    Log.e("Ex", ex.getMessage() + "/");
                    startSystemDownload(mContext, url, fixed);
                }
                break;
            // The package is the plus edition, but the class name keeps the base package prefix,
            // because setClassName takes the activity's full class name inside the given package.
            case "IDM+":
                try {
                    if (AppInstallChecker.isInstalled(mContext, "idm.internet.download.manager.plus")) {
                        downloadIntent.setPackage("idm.internet.download.manager.plus");
                        downloadIntent.setClassName("idm.internet.download.manager.plus", "idm.internet.download.manager.Downloader");
                        downloadIntent.setData(Uri.parse(url));
                        downloadIntent.putExtra("com.android.extra.filename", fixed);
                        downloadIntent.putExtra("filename", fixed);
                        downloadIntent.putExtra(Intent.EXTRA_TITLE, fixed);
                        mContext.startActivity(downloadIntent);
                    } else {
                        Toast.makeText(mContext, String.format(mContext.getString(R.string.downloader_not_installed_error), "IDM+"), Toast.LENGTH_SHORT).show();
                        startSystemDownload(mContext, url, fixed);
                    }
                } catch (Exception ex) {
                    startSystemDownload(mContext, url, fixed);
                }
                break;
            // This branch uses the same explicit Downloader class as IDM+, inside the Lite
            // package.
            case "IDM Lite":
                try {
                    if (AppInstallChecker.isInstalled(mContext, "idm.internet.download.manager.adm.lite")) {
                        downloadIntent.setPackage("idm.internet.download.manager.adm.lite");
                        downloadIntent.setClassName("idm.internet.download.manager.adm.lite", "idm.internet.download.manager.Downloader");
                        downloadIntent.setData(Uri.parse(url));
                        downloadIntent.putExtra("com.android.extra.filename", fixed);
                        downloadIntent.putExtra("filename", fixed);
                        downloadIntent.putExtra(Intent.EXTRA_TITLE, fixed);
                        mContext.startActivity(downloadIntent);
                    } else {
                        Toast.makeText(mContext, String.format(mContext.getString(R.string.downloader_not_installed_error), "IDM Lite"), Toast.LENGTH_SHORT).show();
                        startSystemDownload(mContext, url, fixed);
                    }
                } catch (Exception ex) {
                    startSystemDownload(mContext, url, fixed);
                }
                break;
            // Only the package is set here, with no class, so Android picks whichever activity in
            // that package handles ACTION_VIEW for this URI. If none does, the thrown exception
            // sends the download to the system DownloadManager.
            case "Free Download Manager":
                try {
                    if (AppInstallChecker.isInstalled(mContext, "org.freedownloadmanager.fdm")) {
                        downloadIntent.setPackage("org.freedownloadmanager.fdm");
                        downloadIntent.setData(Uri.parse(url));
                        downloadIntent.putExtra("com.android.extra.filename", fixed);
                        downloadIntent.putExtra("filename", fixed);
                        downloadIntent.putExtra(Intent.EXTRA_TITLE, fixed);
                        mContext.startActivity(downloadIntent);
                    } else {
                        Toast.makeText(mContext, String.format(mContext.getString(R.string.downloader_not_installed_error), "Free Download Manager"), Toast.LENGTH_SHORT).show();
                        startSystemDownload(mContext, url, fixed);
                    }
                } catch (Exception ex) {
                    startSystemDownload(mContext, url, fixed);
                }
                break;
        }
    }
    /**
     * Builds the names in a fixed order, with "Системный" always at index 0, then adds one entry
     * for each installed package checked below. findSelectedIndex depends on this order, which
     * differs from the switch in startDownload by placing DVGet Holo before DVGet Pro.
     */
    public static ArrayList<String> listInstalledDownloaders(Context mContext) {
        ArrayList<String> downloaderList = new ArrayList<>();
        downloaderList.add("Системный");
        PackageManager packageManager = mContext.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, so
            // the empty catch is what skips it. Each lookup has its own try, so one missing app
            // does not stop the later checks.
            if (packageManager.getPackageInfo("com.dv.get", 0) != null) {
                downloaderList.add("DVGet");
            }
        } catch (Exception ex) {
        }
        try {
            if (packageManager.getPackageInfo("com.dv.get.old", 0) != null) {
                downloaderList.add("DVGet Holo");
            }
        } catch (Exception ex) {
        }
        try {
            if (packageManager.getPackageInfo("com.dv.get.pro", 0) != null) {
                downloaderList.add("DVGet Pro");
            }
        } catch (Exception ex) {
        }

        try {
            if (packageManager.getPackageInfo("com.dv.adm", 0) != null) {
                downloaderList.add("ADM");
            }
        } catch (Exception ex) {
        }
        try {
            if (packageManager.getPackageInfo("com.dv.adm.old", 0) != null) {
                downloaderList.add("ADM Holo");
            }
        } catch (Exception ex) {
        }
        try {
            if (packageManager.getPackageInfo("com.dv.adm.pay", 0) != null) {
                downloaderList.add("ADM Pro");
            }
        } catch (Exception ex) {
        }
        try {
            if (packageManager.getPackageInfo("idm.internet.download.manager", 0) != null) {
                downloaderList.add("IDM");
            }
        } catch (Exception ex) {
        }
        try {
            if (packageManager.getPackageInfo("idm.internet.download.manager.plus", 0) != null) {
                downloaderList.add("IDM+");
            }
        } catch (Exception ex) {
        }
        try {
            if (packageManager.getPackageInfo("idm.internet.download.manager.adm.lite", 0) != null) {
                downloaderList.add("IDM Lite");
            }
        } catch (Exception ex) {
        }
        try {
            if (packageManager.getPackageInfo("org.freedownloadmanager.fdm", 0) != null) {
                downloaderList.add("Free Download Manager");
            }
        } catch (Exception ex) {
        }
        // The result is never empty, because the system entry is added before any lookup.
        return downloaderList;
    }

    /**
     * Queues the URL with DownloadManager under the padded name and shows a toast when that
     * download completes. Any exception along the way ends in the launch-error toast instead.
     */
    private static void startSystemDownload(Activity mContext, String url, String fixed) {
        try {
            Uri uri = Uri.parse(url);
            // The application context holds the completion receiver, so the receiver stays
            // registered after this activity finishes and can still show its toast then.
            final Context appContext = mContext.getApplicationContext();
            DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // VISIBILITY_VISIBLE shows the notification while the download runs.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            request.setTitle(fixed);
            request.setDescription(mContext.getString(R.string.film_downloading));
            // The file lands in the public Downloads folder under the padded name, for example
            // Download/Show (01x05).mp4.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fixed);
            request.setVisibleInDownloadsUi(true);
            // Both mobile data and Wi-Fi are allowed, so the download does not wait for Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // enqueue returns the id that the receiver below compares against each completion
            // broadcast.
            final long downloadId = downloadManager.enqueue(request);
            // A receiver is registered for each call. It shows the toast only for this download
            // and then unregisters itself.
            appContext.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A completion broadcast for another download, or one without the id extra
                    // (read here as -1), is ignored and leaves the receiver registered for its own
                    // download.
                    if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) != downloadId) {
                        return;
                    }
                    // Unregistering before the toast means the receiver acts at most once, for
                    // this download id.
                    appContext.unregisterReceiver(this);
                    Toast.makeText(appContext, R.string.f_load_completed, Toast.LENGTH_SHORT).show();
                }
            }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            // Result code 200 is set on the calling activity once the download is queued and the
            // receiver registered.
            mContext.setResult(200);
        } catch (Exception e) {
            // This runs when parsing, queuing or registering throws, and the user sees the
            // system_downloader_launch_error toast.
            Toast.makeText(mContext, R.string.system_downloader_launch_error, Toast.LENGTH_SHORT).show();
        }
    }
}
