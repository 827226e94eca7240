/*
 * Starts video playback for either a plain address or a JSON descriptor, and saves the position a
 * player sends back. play parses the input, fills the static headers array from the calling
 * activity's class name or the JSON service field, then branches on the mode from hq0.a. In mode 0
 * it also branches on the player label from mt0.a. Each external-player branch catches any
 * exception and falls back to startExternalPlayer with the raw input. startExternalPlayer repeats
 * the parsing and header choice, sends an implicit video intent, and on failure calls
 * startBuiltInPlayer. handleResult passes a positive returned position to sx0.a under the item id.
 */
package ru.dalsanix.khd.app.Extensions;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.pellato.global.helpers.DeviceInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.internal.hp0;
import okhttp3.internal.hq0;
import okhttp3.internal.PlaylistPrefs;
import okhttp3.internal.mo0;
import okhttp3.internal.mt0;
import okhttp3.internal.DownloadHelper;
import okhttp3.internal.sx0;
import okhttp3.internal.to0;
import okhttp3.internal.uo0;
import okhttp3.internal.vx0;

import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;
import ru.dalsanix.khd.app.Player;
import ru.dalsanix.khd.app.Services.Zona;

/**
 * All members are static. The only state is headers, which play and startExternalPlayer each
 * reassign before building their intents, so every launch sends the pairs chosen by the most
 * recent assignment.
 */
public class PlayerLauncher {

    /**
     * Flat list of HTTP header name/value pairs: names sit at even indexes and values at odd ones,
     * and every assignment in this class keeps an even length. This initial pair lasts only until
     * the first call to play or startExternalPlayer replaces it. An empty array means no headers,
     * and the generic launch and the to0-package branch then also leave out the decode_mode extra.
     */
    private static String[] headers = {"Referer", "https://videobalancer.net/"};

    /**
     * Each of the three extras is read in its own try block, so a null intent, null extras or a
     * missing key only skips that block. Bundle.getInt returns 0 when the key holds a long, and
     * getLong returns 0 when it holds an int, so a value of the wrong type is dropped by the > 0
     * check instead of being stored. When several keys are positive, sx0.a is called once for
     * each, in the order position, extra_position, end_by.
     */
    public static void handleResult(int requestCode, int resultCode, Intent data, String id_){
        /*
         * Сохранение позиции, которую вернул внешний плеер.
         * Значение позиции может прийти как int, так и long.
         */

        try{
            // Example: an int extra position of 125000 is passed as the string "125000" with id_.
            // A value of 0 or below, or a missing key, passes nothing.
            String position = Integer.toString(data.getExtras().getInt("position"));
            if (data.getExtras().getInt("position") > 0)
                sx0.a(id_, position);
        }catch (Exception e){}

        try{
            // Same rule for a long extra under extra_position: 90000L is passed as "90000".
            String position = Long.toString(data.getExtras().getLong("extra_position"));
            if (data.getExtras().getLong("extra_position") > 0)
                sx0.a(id_, position);
        }catch (Exception e){}

        try{
            // end_by is also read as a long. If it is present and positive, it is passed to sx0.a
            // after the two keys above.
            String position = Long.toString(data.getExtras().getLong("end_by"));
            if (data.getExtras().getLong("end_by") > 0)
                sx0.a(id_, position);
        }catch (Exception e){}

    }

    /**
     * Opens the in-app Player activity with the stream address in the "u" extra. It is the last
     * fallback of startExternalPlayer. If starting it fails too, the user sees the
     * player-not-found toast and nothing else happens.
     */
    private static void startBuiltInPlayer(Activity context, String title, String url, Exception e) {
        try{
            Intent i = new Intent(context, Player.class);
            i.putExtra("u", url);
            context.startActivity(i);
        }catch (Exception ex){
            Toast.makeText(context, R.string.video_player_not_founded, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Entry point for a playback request. url is either a plain address or the text of a JSON
     * object with a "url" field and optional "referer", "ua" and "service" fields. urls and
     * str_urls form a parallel playlist of addresses and names, and subs and smi are parallel
     * subtitle uris and names. pellato_id keys the stored position, and the value "0" is handled
     * separately in each branch. The method returns nothing; the outcome is an activity start, a
     * download, a hand-off to mo0.a or a toast.
     */
    public static void play(
            Activity context,
            String url,
            String title,
            Uri[] urls,
            String pellato_id,
            String[] str_urls,
            Uri[] subs,
            String[] smi
    ){
        // Lets a failed JSON parse restore url. It is replaced by the JSON "referer" field when
        // that field exists.
        String original_url = url;
        // Исходная строка (ссылка или JSON) для запасного запуска
        String source = url;
        // Builds an agent string of the form prefix (Maker/Model/Android release), leaving out a
        // maker or model that is empty or equals "unknown". Example: maker Acme, model X1 and
        // release 12 give "...(Acme/X1/Android 12)".
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        StringBuilder ua = new StringBuilder("Zona/1.9.8 (");
        try {
            // Zona.encode can throw UnsupportedEncodingException. The catch only logs, so the
            // builder keeps what it already holds and the model part is still tried.
            if(!Zona.isEmpty(manufacturer) && !"unknown".equals(manufacturer)) {
                ua.append(Zona.encode(manufacturer));
                ua.append("/");
            }
        } catch (UnsupportedEncodingException e) {
            Log.i("ZonaApplication","Error while encoding manufacturer string", e);
        }
        try {
            if(!Zona.isEmpty(model) && !"unknown".equals(model)) {
                ua.append(Zona.encode(model));
                ua.append("/");
            }
        } catch (UnsupportedEncodingException e) {
            Log.i("ZonaApplication","Error while encoding model string", e);
        }
        // The release is appended without encoding. This step runs even when both parts above were
        // skipped, giving for example "...(Android 12)".
        ua.append("Android ")
                .append(Build.VERSION.RELEASE)
                .append(")");

        ua.toString();

        // When PlaylistPrefs.isPlaylistAutostart is false, no playlist is passed on, so players get only the single url.
        Uri[] video_list = null;
        String[] video_names = null;
        if(!PlaylistPrefs.isPlaylistAutostart(context)){
            video_list = null;
            video_names = null;
        } else{
            // urls and str_urls are passed on as the same parallel arrays. The playlist-file
            // branch below reads index i of one together with index i of the other.
            video_list = urls;
            video_names = str_urls;
        }

        DeviceInfo.getUserAgent();
        // Starts as an empty string rather than null, so the equalsIgnoreCase checks below do not
        // throw when the input is a plain address or the JSON has no service field.
        String service = "";
        try{
            // Only a string whose first character is '{' is parsed as JSON; anything else keeps
            // url unchanged. A malformed object or a missing "url" field throws before
            // original_url changes, so the catch at the bottom puts the raw string back. A null
            // url throws on startsWith and is caught the same way, so it stays null.
            if(url.startsWith("{")){
                JSONObject obj = new JSONObject(url);

                // From here url holds the stream address, while source still holds the full JSON
                // text for the fallbacks to parse again.
                url = obj.getString("url");

                // A missing "referer" keeps original_url as the raw input, and "service" is
                // still read.
                try{
                    original_url = obj.optString("referer", original_url);

                    try{
                        obj.getString("ua");
                    }catch (Exception err){

                    }

                    try{
                        // getString turns a non-string value into its text form. A missing key
                        // leaves service empty.
                        service = obj.getString("service");
                    }catch (Exception err){

                    }

                }catch (Exception err){

                }

            }
        }catch (Exception e){
             // original_url is only changed after "url" has been read, so this restores the raw
             // input string.
             url = original_url;
        }

        // Headers are chosen in a fixed order. The simple class name of the calling activity is
        // matched first, ignoring case, and the JSON service field is checked only if none of the
        // five names match. Example: an activity class named Zombie with service "bazon" still
        // gets the fixed Referer. An activity with any other name and service "bazon" gets
        // original_url as its Referer.
        String att = context.getClass().getSimpleName();
        if (att.equalsIgnoreCase("zombie")) {
            headers = new String[]{
                    "Referer",
                    "https://videobalancer.net/"
            };
        } else if (att.equalsIgnoreCase("kinolive")) {
            // Four entries, so two headers: a browser User-Agent and a fixed Referer.
            headers = new String[]{
                    "User-Agent",
                    "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.121 Safari/537.36",
                    "Referer",
                    "http://klplayer.website/"
            };
        } else if (att.equalsIgnoreCase("makrohd")) {
            // Uses the stream address itself as the Referer, that is url after JSON extraction,
            // not the raw input.
            headers = new String[]{
                    "Referer",
                    url
            };
        } else if (att.equalsIgnoreCase("bazon")) {
            // original_url is the JSON "referer" when one is given. Otherwise it is the raw input:
            // the address for plain input, or the whole object text for JSON without a referer.
            headers = new String[]{
                    "Referer",
                    original_url
            };
        } else if (att.equalsIgnoreCase("ustore")) {
            headers = new String[]{
                    "Referer",
                    "https://start.u-play.pro/"
            };
        } else if(service.equalsIgnoreCase("ustore")){
            headers = new String[]{
                    "Referer",
                    "https://start.u-play.pro/"
            };
        } else if (service.equalsIgnoreCase("bazon")){
            headers = new String[]{
                    "Referer",
                    original_url
            };
        }else {
            // Because headers is static, an input that matches nothing must clear any pairs left
            // by an earlier call.
            headers = new String[]{};
        }

        Intent intent;
        // hq0.a picks the launch mode: 2 downloads through DownloadHelper, 1 hands url and title
        // to mo0.a, and 0 opens an external player. Any other value matches no case, and play
        // returns without starting anything. Modes 1 and 2 get the extracted address but not the
        // headers just computed, because headers is private to this class and is not passed to
        // them.
        int PlayerMode = hq0.a(context);
        switch (PlayerMode) {
            case 2:
                // The download gets only the extracted address and the title. No playlist or
                // position is passed.
                DownloadHelper.startDownload(context, url, title);
                break;
            case 1:
                mo0.a(context, url, title);
                break;

            case 0: // Внешний плеер
                // getPackageInfo throws NameNotFoundException for a package that is not installed.
                // So in every branch below, a missing player ends in that branch's catch, not at
                // the pInfo != null check.
                PackageManager pm = context.getPackageManager();
                PackageInfo pInfo = null;
                // mt0.a gives the label that selects the branch. A label that matches no case
                // starts nothing. A null label makes the String switch throw NullPointerException
                // out of play.
                String namePlayer = mt0.a(context);
                switch (namePlayer) {
                    // This label and the next one both go straight to startExternalPlayer. They
                    // pass the raw source, so the JSON and headers are worked out again there.
                    case "Встроенный плеер":
                        if (uo0.a()) {
                            startExternalPlayer(source, title, context, video_list, pellato_id, video_names, subs, smi);
                        }else{
                            startExternalPlayer(source, title, context, video_list, pellato_id, video_names, subs, smi);
                        }
                        break;
                    case "Всегда спрашивать":
                        startExternalPlayer(source, title, context, video_list, pellato_id, video_names, subs, smi);
                        break;
                    // When a playlist is present and vx0.a() allows it, this branch writes the
                    // entries to an m3u file and plays that file instead of url. Otherwise it
                    // plays url alone.
                    case "VLC Player":
                        try {

                            // Создаем m3u файл
                            // M3U Player для VLC
                            StringBuilder m3uplaylist = new StringBuilder();
                            // Example with two entries named E1 and E2: the file holds #EXTM3U,
                            // then #EXTINF:0,E1 followed by its address, then #EXTINF:0,E2
                            // followed by its address, each on its own line.
                            m3uplaylist.append("#EXTM3U\n");
                            if(video_list!=null){

                                // video_names is indexed with the same counter. A null or shorter
                                // names array throws here, and the catch sends the raw source to
                                // startExternalPlayer.
                                for(int m3uc=0;m3uc<video_list.length;m3uc++){
                                    m3uplaylist.append(String.format(
                                            "#EXTINF:0,%s\n%s\n",
                                            video_names[m3uc],
                                            video_list[m3uc].toString()
                                    ));
                                }

                                // An empty array leaves only the header line, so no file is
                                // written and url stays the single address.
                                if(!m3uplaylist.toString().contains("EXTINF")){
                                    // Playlist is empty
                                } else{

                                    // When vx0.a() is false, the user sees a toast about storage
                                    // permission and playback continues with the single url.
                                    if(vx0.a()) {

                                        // The PellaTo/Temp directory must already exist, or
                                        // FileOutputStream throws FileNotFoundException and the
                                        // branch falls back.
                                        File vlcm3uplaylist = new File(Environment.getExternalStorageDirectory(), "PellaTo/Temp/vlc.m3u");
                                        FileOutputStream fosm3uvlc = new FileOutputStream(vlcm3uplaylist);
                                        try {
                                            // The text is written as UTF-8 so that names outside
                                            // ASCII are kept. close runs in finally even if write
                                            // throws, and the exception still reaches the catch
                                            // below.
                                            fosm3uvlc.write(m3uplaylist.toString().getBytes(Charset.forName("utf-8")));
                                        } finally {
                                            fosm3uvlc.close();
                                        }
                                        // url now holds the absolute file path. source is still
                                        // the raw input, so any later fallback plays the address,
                                        // not the file.
                                        url = vlcm3uplaylist.toString();

                                    }else{
                                        Toast.makeText(context, "Для автозапуска серий нужно дать разрешения на память", Toast.LENGTH_SHORT).show();
                                    }

                                }

                            }

                            // Throws NameNotFoundException when the package is absent. The catch
                            // then falls back with the raw source, so a file written above goes
                            // unused.
                            pInfo = pm.getPackageInfo(    "org.videolan.vlc", 0);
                            if (pInfo != null) {

                                Uri uri = Uri.parse(url);
                                Intent vlcInt = new Intent(Intent.ACTION_VIEW);
                                vlcInt.setPackage("org.videolan.vlc");
                                vlcInt.setData(uri);
                                vlcInt.putExtra("title", title);
                                vlcInt.putExtra("from_start", false);

                                // An id of "0" or a stored value of 1 or less uses hp0.a(context)
                                // as the start position. Only a stored value of 2 or more is sent
                                // as is. A null pellato_id throws here and leads to the fallback.
                                if (pellato_id.equals("0")) {
                                    vlcInt.putExtra("position", hp0.a(context));
                                } else {
                                    // sx0.a(pellato_id) is called twice: once for the test and
                                    // once for the value. Example: a stored 5400 is sent as 5400,
                                    // while a stored 1 is replaced by hp0.a(context).
                                    if (sx0.a(pellato_id) <= 1) {
                                        vlcInt.putExtra("position", hp0.a(context));
                                    } else {
                                        int position = sx0.a(pellato_id);
                                        vlcInt.putExtra("position", position);
                                    }
                                }

                                // Добавляем заголовки
                                vlcInt.putExtra("headers", headers);
                                vlcInt.putExtra("secure_uri", true);
                                // subs and smi are sent as parallel arrays of subtitle uris and
                                // their names. A null array is put as a null extra.
                                vlcInt.putExtra("subs", subs);
                                vlcInt.putExtra("subs.name", smi);

                                // An explicit component ties the launch to one activity of that
                                // package. If that activity is missing, startActivityForResult
                                // throws and the catch falls back.
                                vlcInt.setComponent(new ComponentName("org.videolan.vlc", "org.videolan.vlc.gui.video.VideoPlayerActivity"));
                                // Request code 0 sends the player's reply to the calling
                                // activity's onActivityResult.
                                context.startActivityForResult(vlcInt, 0);
                            }
                        } catch (Exception e) {
                            if (uo0.a()) {
                                startExternalPlayer(source, title, context, video_list, pellato_id, video_names, subs, smi);
                            }else{
                                startExternalPlayer(source, title, context, video_list, pellato_id, video_names, subs, smi);
                            }
                        }
                        break;
                    case "ViMu Player":
                        try {
                            // The package is checked before the playlist is built, so a missing
                            // package goes straight to the catch.
                            pInfo = pm.getPackageInfo("net.gtvbox.videoplayer", 0);
                            ArrayList <String> playlist;
                            // names is copied as given. Nothing checks that it has the same length
                            // as playlist.
                            ArrayList names;
                            playlist = new ArrayList();
                            names = new ArrayList();
                            Intent vimuInt;
                            if(video_list!=null){
                                for(Uri vUrl : video_list) {
                                    playlist.add(vUrl.toString());
                                }
                            }
                            if(video_names!=null){
                                names.addAll(Arrays.asList(video_names));
                            }
                            if (pInfo != null) {
                                vimuInt = new Intent(Intent.ACTION_VIEW);
                                vimuInt.setPackage("net.gtvbox.videoplayer");
                                Uri uri = Uri.parse(url);
                                if (playlist.isEmpty()) {
                                    vimuInt.setDataAndType(uri, "video/*");
                                } else {
                                    vimuInt.setDataAndType(uri, "application/vnd.gtvbox.filelist");
                                }

                                vimuInt.putExtra("forcename", title);
                                vimuInt.putExtra("forceresume", true);
                                vimuInt.putExtra("forcedirect", true);

                                // Same position rule as the m3u branch, but under the startfrom
                                // key: id "0", or a stored value of 1 or less, sends
                                // hp0.a(context).
                                if (pellato_id.equals("0")) {
                                    vimuInt.putExtra("startfrom", hp0.a(context));
                                } else {
                                    if (sx0.a(pellato_id) <= 1) {
                                        vimuInt.putExtra("startfrom", hp0.a(context));
                                    } else {
                                        int position = sx0.a(pellato_id);
                                        vimuInt.putExtra("startfrom", position);
                                    }
                                }

                                // Добавление заголовков
                                vimuInt.putExtra("headers", headers);
                                // Only subs is sent in this branch; the names in smi are not
                                // passed.
                                vimuInt.putExtra("forcedsrt", subs);

                                if(!playlist.isEmpty()){
                                    vimuInt.putStringArrayListExtra("asusfilelist", playlist);
                                    vimuInt.putStringArrayListExtra("asusnamelist", names);
                                }
                                // No result is requested, so no returned position reaches the
                                // activity from this launch.
                                context.startActivity(vimuInt);
                            }

                        } catch (Exception e) {
                            // Unlike the other branches, this one shows the exception message in a
                            // long toast before the fallback runs.
                            Toast.makeText(context, "EX: "+e.getMessage(), Toast.LENGTH_LONG).show();
                            if (uo0.a()) {
                                startExternalPlayer(source, title, context, video_list, pellato_id, video_names, subs, smi);
                            }else{
                                startExternalPlayer(source, title, context, video_list, pellato_id, video_names, subs, smi);
                            }
                        }
                        break;
                    // The branches from here up to the nPlayer case share this template. The title
                    // goes under every common key, and a stored position is sent whenever
                    // pellato_id is not "0", even when it is 1 or less. There is no hp0 default in
                    // these branches.
                    case "KMPlayer":
                        try {
                            // A missing package throws NameNotFoundException here, so the pInfo
                            // check never sees it. The catch then sends the raw source to
                            // startExternalPlayer.
                            pInfo = pm.getPackageInfo(    "com.kmplayer", 0);
                            if (pInfo != null) {
                                intent = new Intent(Intent.ACTION_VIEW);
                                // Only the single extracted address is sent; the playlist arrays
                                // are not passed to this target.
                                intent.setDataAndType(Uri.parse(url), "video/*");

                                intent.putExtra("title", title);
                                intent.putExtra(Intent.EXTRA_SUBJECT, title);
                                intent.putExtra(Intent.EXTRA_TITLE, title);
                                intent.putExtra(Intent.EXTRA_TEXT, title);
                                intent.putExtra("filename", title);
                                intent.putExtra("file", title);
                                intent.putExtra("name", title);
                                intent.setPackage("com.kmplayer");

                                if (!pellato_id.equals("0")) {
                                    // A null result from sx0.a would be boxed as is. A null
                                    // pellato_id throws and leads to the fallback.
                                    Integer position = sx0.a(pellato_id);
                                    intent.putExtra("position", position);
                                }

                                // Добавляем заголовки
                                intent.putExtra("headers", headers);
                                intent.putExtra("secure_uri", true);
                                intent.putExtra("subs", subs);
                                intent.putExtra("subs.name", smi);

                                // Plain startActivity: no result is requested, so no returned
                                // position reaches the activity from this launch.
                                context.startActivity(intent);
                            }
                        } catch (Exception e) {
                            if (uo0.a()) {
                                startExternalPlayer(source, title, context, video_list, pellato_id, video_names, subs, smi);
                            }else{
                                startExternalPlayer(source, title, context, video_list, pellato_id, video_names, subs, smi);
                            }
                        }
                        break;
                    case "321 Player":
                        try {
                            // Same template as the branch above, with only the package name
                            // changed. An edit to one of these branches has to be copied to the
                            // others to keep them the same.
                            pInfo = pm.getPackageInfo("my.bhul.video.player", 0);
                            if (pInfo != null) {
                                intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.parse(url), "video/*");

                                intent.putExtra("title", title);
                                intent.putExtra(Intent.EXTRA_SUBJECT, title);
                                intent.putExtra(Intent.EXTRA_TITLE, title);
                                intent.putExtra(Intent.EXTRA_TEXT, title);
                                intent.putExtra("filename", title);
                                intent.putExtra("file", title);
                                intent.putExtra("name", title);
                                intent.setPackage("my.bhul.video.player");

                                if (!pellato_id.equals("0")) {
                                    // Example: pellato_id "7" with a stored 0 sends position 0
                                    // here, where the m3u branch would send hp0.a(context).
                                    Integer position = sx0.a(pellato_id);
                                    intent.putExtra("position", position);
                                }

                                // Добавляем заголовки
                                intent.putExtra("headers", headers);
                                intent.putExtra("secure_uri", true);
                                intent.putExtra("subs", subs);
                                intent.putExtra("subs.name", smi);

                                context.startActivity(intent);
                            }
                        } catch (Exception e) {
                            if (uo0.a()) {
                                startExternalPlayer(source, title, context, video_list, pellato_id, video_names, subs, smi);
                            }else{
                                startExternalPlayer(source, title, context, video_list, pellato_id, video_names, subs, smi);
                            }
                        }
                        break;
                    case "BSPlayer":
                        try {
                            pInfo = pm.getPackageInfo("com.bsplayer.bspandroid.free", 0);
                            if (pInfo != null) {
                                intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.parse(url), "video/*");

                                intent.putExtra("title", title);
                                intent.putExtra(Intent.EXTRA_SUBJECT, title);
                                intent.putExtra(Intent.EXTRA_TITLE, title);
                                intent.putExtra(Intent.EXTRA_TEXT, title);
                                intent.putExtra("filename", title);
                                intent.putExtra("file", title);
                                intent.putExtra("name", title);
                                intent.setPackage("com.bsplayer.bspandroid.free");

                                if (!pellato_id.equals("0")) {
                                    Integer position = sx0.a(pellato_id);
                                    intent.putExtra("position", position);
                                }

                                // Добавляем заголовки
                                intent.putExtra("headers", headers);
                                intent.putExtra("secure_uri", true);
                                intent.putExtra("subs", subs);
                                intent.putExtra("subs.name", smi);

                                context.startActivity(intent);
                            }
                        } catch (Exception e) {
                            if (uo0.a()) {
                                startExternalPlayer(source, title, context, video_list, pellato_id, video_names, subs, smi);
                            }else{
                                startExternalPlayer(source, title, context, video_list, pellato_id, video_names, subs, smi);
                            }
                        }
                        break;
                    case "MoboPlayer":
                        try {
                            // The package checked here must match the one passed to setPackage.
                            // Otherwise the install check and the launch target differ.
                            pInfo = pm.getPackageInfo("com.clov4r.android.nil.noplug", 0);
                            if (pInfo != null) {
                                intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.parse(url), "video/*");

                                intent.putExtra("title", title);
                                intent.putExtra(Intent.EXTRA_SUBJECT, title);
                                intent.putExtra(Intent.EXTRA_TITLE, title);
                                intent.putExtra(Intent.EXTRA_TEXT, title);
                                intent.putExtra("filename", title);
                                intent.putExtra("file", title);
                                intent.putExtra("name", title);
                                intent.setPackage("com.clov4r.android.nil.noplug");

                                if (!pellato_id.equals("0")) {
                                    Integer position = sx0.a(pellato_id);
                                    intent.putExtra("position", position);
                                }

                                // Добавляем заголовки
                                intent.putExtra("headers", headers);
                                intent.putExtra("secure_uri", true);
                                intent.putExtra("subs", subs);
                                intent.putExtra("subs.name", smi);

                                context.startActivity(intent);
                            }
                        } catch (Exception e) {
                            if (uo0.a()) {
                                startExternalPlayer(source, title, context, video_list, pellato_id, video_names, subs, smi);
                            }else{
                                startExternalPlayer(source, title, context, video_list, pellato_id, video_names, subs, smi);
                            }
                        }
                        break;
                    case "GOM Player":
                        try {
                            // headers was filled at the top of play, before the mode switch. Every
                            // branch reads it only after that point, so moving that step below the
                            // switch would send stale pairs from the last call.
                            pInfo = pm.getPackageInfo(    "com.gretech.gomplayerko", 0);
                            if (pInfo != null) {
                                intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.parse(url), "video/*");

                                intent.putExtra("title", title);
                                intent.putExtra(Intent.EXTRA_SUBJECT, title);
                                intent.putExtra(Intent.EXTRA_TITLE, title);
                                intent.putExtra(Intent.EXTRA_TEXT, title);
                                intent.putExtra("filename", title);
                                intent.putExtra("file", title);
                                intent.putExtra("name", title);
                                intent.setPackage("com.gretech.gomplayerko");

                                if (!pellato_id.equals("0")) {
                                    Integer position = sx0.a(pellato_id);
                                    intent.putExtra("position", position);
                                }

                                // Добавляем заголовки
                                intent.putExtra("headers", headers);
                                intent.putExtra("secure_uri", true);
                                intent.putExtra("subs", subs);
                                intent.putExtra("subs.name", smi);

                                context.startActivity(intent);
                            }
                        } catch (Exception e) {
                            if (uo0.a()) {
                                startExternalPlayer(source, title, context, video_list, pellato_id, video_names, subs, smi);
                            }else{
                                startExternalPlayer(source, title, context, video_list, pellato_id, video_names, subs, smi);
                            }
                        }
                        break;
                    case "Google Фото":
                        try {
                            pInfo = pm.getPackageInfo(    "com.google.android.apps.photos", 0);
                            if (pInfo != null) {
                                intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.parse(url), "video/*");

                                intent.putExtra("title", title);
                                intent.putExtra(Intent.EXTRA_SUBJECT, title);
                                intent.putExtra(Intent.EXTRA_TITLE, title);
                                intent.putExtra(Intent.EXTRA_TEXT, title);
                                intent.putExtra("filename", title);
                                intent.putExtra("file", title);
                                intent.putExtra("name", title);
                                intent.setPackage("com.google.android.apps.photos");

                                if (!pellato_id.equals("0")) {
                                    Integer position = sx0.a(pellato_id);
                                    intent.putExtra("position", position);
                                }

                                // Добавляем заголовки
                                intent.putExtra("headers", headers);
                                intent.putExtra("secure_uri", true);
                                intent.putExtra("subs", subs);
                                intent.putExtra("subs.name", smi);

                                context.startActivity(intent);
                            }
                        } catch (Exception e) {
                            if (uo0.a()) {
                                startExternalPlayer(source, title, context, video_list, pellato_id, video_names, subs, smi);
                            }else{
                                startExternalPlayer(source, title, context, video_list, pellato_id, video_names, subs, smi);
                            }
                        }
                        break;
                    case "Mi Видео":
                        try {
                            pInfo = pm.getPackageInfo(    "com.miui.videoplayer", 0);
                            if (pInfo != null) {
                                intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.parse(url), "video/*");

                                intent.putExtra("title", title);
                                intent.putExtra(Intent.EXTRA_SUBJECT, title);
                                intent.putExtra(Intent.EXTRA_TITLE, title);
                                intent.putExtra(Intent.EXTRA_TEXT, title);
                                intent.putExtra("filename", title);
                                intent.putExtra("file", title);
                                intent.putExtra("name", title);
                                intent.setPackage("com.miui.videoplayer");

                                if (!pellato_id.equals("0")) {
                                    Integer position = sx0.a(pellato_id);
                                    intent.putExtra("position", position);
                                }

                                // Добавляем заголовки
                                intent.putExtra("headers", headers);
                                intent.putExtra("secure_uri", true);
                                intent.putExtra("subs", subs);
                                intent.putExtra("subs.name", smi);

                                context.startActivity(intent);
                            }
                        } catch (Exception e) {
                            if (uo0.a()) {
                                startExternalPlayer(source, title, context, video_list, pellato_id, video_names, subs, smi);
                            }else{
                                startExternalPlayer(source, title, context, video_list, pellato_id, video_names, subs, smi);
                            }
                        }
                        break;
                    case "Wiseplay":
                        try {
                            // Like the other template branches, this one catches every Exception.
                            // So a failure inside startActivity, and not only a missing package,
                            // ends in startExternalPlayer.
                            pInfo = pm.getPackageInfo(    "com.wiseplay", 0);
                            if (pInfo != null) {
                                intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.parse(url), "video/*");

                                intent.putExtra("title", title);
                                intent.putExtra(Intent.EXTRA_SUBJECT, title);
                                intent.putExtra(Intent.EXTRA_TITLE, title);
                                intent.putExtra(Intent.EXTRA_TEXT, title);
                                intent.putExtra("filename", title);
                                intent.putExtra("file", title);
                                intent.putExtra("name", title);
                                intent.setPackage("com.wiseplay");

                                if (!pellato_id.equals("0")) {
                                    Integer position = sx0.a(pellato_id);
                                    intent.putExtra("position", position);
                                }

                                // Добавляем заголовки
                                intent.putExtra("headers", headers);
                                intent.putExtra("secure_uri", true);
                                intent.putExtra("subs", subs);
                                intent.putExtra("subs.name", smi);

                                context.startActivity(intent);
                            }
                        } catch (Exception e) {
                            if (uo0.a()) {
                                startExternalPlayer(source, title, context, video_list, pellato_id, video_names, subs, smi);
                            }else{
                                startExternalPlayer(source, title, context, video_list, pellato_id, video_names, subs, smi);
                            }
                        }
                        break;
                    case "nPlayer":
                        try {
                            // Unlike the template branches above, this one sends the playlist
                            // arrays as video_list and video_list.name and asks for a result with
                            // return_result.
                            pInfo = pm.getPackageInfo(    "com.newin.nplayer.pro", 0);
                            if (pInfo != null) {
                                intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.parse(url), "video/*");

                                intent.putExtra("title", title);
                                intent.putExtra("video_list", video_list);
                                intent.putExtra("video_list.name", video_names);
                                intent.setPackage("com.newin.nplayer.pro");
                                intent.putExtra("return_result", true);

                                // Id "0" sends the fixed position 1. Any other id sends the stored
                                // value unchanged, so a stored 0 or 1 is passed as is, with no hp0
                                // default.
                                if (pellato_id.equals("0")) {
                                    intent.putExtra("position", 1);
                                } else {
                                        Integer position = sx0.a(pellato_id);
                                        intent.putExtra("position", position);
                                }

                                // Добавляем заголовки
                                intent.putExtra("headers", headers);
                                intent.putExtra("secure_uri", true);
                                intent.putExtra("subs", subs);
                                intent.putExtra("subs.name", smi);

                                // Request code 0, as in the m3u branch, so the reply reaches the
                                // activity's onActivityResult.
                                context.startActivityForResult(intent, 0);
                            }
                        } catch (Exception e) {
                            // This catch calls startExternalPlayer directly, with the same raw
                            // source and arrays.
                            startExternalPlayer(source, title, context, video_list, pellato_id, video_names, subs, smi);
                        }
                        break;
                    case "Night Player":
                        // com.rz.night.player
                        try {
                            // Same shape as the branch above apart from the package, including
                            // sending 1 for id "0".
                            pInfo = pm.getPackageInfo(    "com.rz.night.player", 0);
                            if (pInfo != null) {
                                intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.parse(url), "video/*");

                                intent.putExtra("title", title);
                                intent.putExtra("video_list", video_list);
                                intent.putExtra("video_list.name", video_names);
                                intent.setPackage("com.rz.night.player");
                                intent.putExtra("return_result", true);

                                if (pellato_id.equals("0")) {
                                    intent.putExtra("position", 1);
                                } else {
                                    Integer position = sx0.a(pellato_id);
                                    intent.putExtra("position", position);
                                }

                                // Добавляем заголовки
                                intent.putExtra("headers", headers);
                                intent.putExtra("secure_uri", true);
                                intent.putExtra("subs", subs);
                                intent.putExtra("subs.name", smi);

                                context.startActivityForResult(intent, 0);
                            }
                        } catch (Exception e) {
                            startExternalPlayer(source, title, context, video_list, pellato_id, video_names, subs, smi);
                        }
                        break;
                    case "MX Player":

                        try {
                            // The package name comes from to0.b(context) and is used both for the
                            // install check and for setPackage. Whatever that call returns decides
                            // which installed app is targeted.
                            pInfo = pm.getPackageInfo(to0.b(context), 0);
                            if (pInfo != null) {
                                intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.parse(url), "video/*");

                                intent.putExtra("title", title);
                                // The playlist array, or null when playlist autostart is off.
                                intent.putExtra("video_list", video_list);

                                // A decode_mode byte is added only when headers holds at least one
                                // pair. With the empty array it is left out.
                                if(headers.length > 0)
                                    intent.putExtra("decode_mode", (byte) 0x04);

                                intent.putExtra("video_list.name", video_names);

                                intent.setPackage(to0.b(context));
                                intent.putExtra("return_result", true);

                                if (pellato_id.equals("0")) {
                                    // Same resume rule as the m3u branch. Example: a stored 2 is
                                    // sent as 2, while a stored 1 or id "0" becomes
                                    // hp0.a(context).
                                    intent.putExtra("position", hp0.a(context));
                                } else {
                                    if (sx0.a(pellato_id) <= 1) {
                                        intent.putExtra("position", hp0.a(context));
                                    } else {
                                        int position = sx0.a(pellato_id);
                                        intent.putExtra("position", position);
                                    }
                                }

                                // Добавляем заголовки
                                intent.putExtra("headers", headers);
                                intent.putExtra("secure_uri", true);
                                intent.putExtra("subs", subs);
                                intent.putExtra("subs.name", smi);

                                context.startActivityForResult(intent, 0);
                            }
                        } catch (Exception e) {
                            if (uo0.a()) {
                                startExternalPlayer(source, title, context, video_list, pellato_id, video_names, subs, smi);
                            }else{
                                startExternalPlayer(source, title, context, video_list, pellato_id, video_names, subs, smi);
                            }
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Generic launch with no target package. It takes the raw input, so the JSON parsing and
     * header choice are done again here, and because headers is shared, this call overwrites
     * whatever play chose. On any exception, including when no installed app handles the intent,
     * it opens the in-app Player with the extracted address.
     */
    public static void startExternalPlayer(String url, String title, Activity context, Uri[] video_list, String pellato_id, String[] video_names, Uri[] subs, String[] smi) {
        // Lets a parse failure restore url. It is replaced by the JSON referer when one is given.
        String original_url = url;

        String service = "";
        try{
            if(url.startsWith("{")){
                JSONObject obj = new JSONObject(url);
                // The rules match play: a missing "url" restores the raw string, and "service" is
                // read even when "referer" is missing.
                url = obj.getString("url");

                try{
                    original_url = obj.optString("referer", original_url);

                    try{
                        service = obj.getString("service");
                    }catch (Exception err){

                    }
                }catch (Exception err){

                }
            }else{
                url = original_url;
            }
        }catch (Exception e){
            // A null url also lands here, because startsWith throws, and it stays null.
            url = original_url;
        }

        // Same order as in play: the activity class name wins over the JSON service field. bazon
        // and makrohd are checked in the other order here, which has no effect because a name can
        // match only one of them.
        String att = context.getClass().getSimpleName();
        if (att.equalsIgnoreCase("zombie")) {
            headers = new String[]{
                    "Referer",
                    "https://videobalancer.net/"
            };
        } else if (att.equalsIgnoreCase("kinolive")) {
            headers = new String[]{
                    "User-Agent",
                    "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.121 Safari/537.36",
                    "Referer",
                    "http://klplayer.website/"
            };
        } else if (att.equalsIgnoreCase("bazon")) {
            headers = new String[]{
                    "Referer",
                    original_url
            };
        } else if (att.equalsIgnoreCase("makrohd")) {
            // url here is the address after JSON extraction.
            headers = new String[]{
                    "Referer",
                    url
            };
        } else if (att.equalsIgnoreCase("ustore")) {
            headers = new String[]{
                    "Referer",
                    "https://start.u-play.pro/"
            };
        } else if (service.equalsIgnoreCase("ustore")) {
            headers = new String[]{
                    "Referer",
                    "https://start.u-play.pro/"
            };
        } else if (service.equalsIgnoreCase("bazon")) {
            headers = new String[]{
                    "Referer",
                    original_url
            };
        } else {
            // Clearing to an empty array also leaves out the decode_mode extra below.
            headers = new String[]{};
        }

        // Drops the playlist when PlaylistPrefs.isPlaylistAutostart is false, as play does. Callers that already dropped it
        // pass null either way.
        Boolean removePlaylist = ! PlaylistPrefs.isPlaylistAutostart(context);
        if(removePlaylist){
            video_list = null;
            video_names = null;
        }

        Intent intent;
        try {
            ArrayList playlist;
            ArrayList names;
            playlist = new ArrayList();
            names = new ArrayList();

            // These list copies are used only for the file-list extras. The arrays themselves are
            // also sent as video_list and video_list.name.
            if(video_list!=null){
                for(Uri vUrl : video_list) {
                    playlist.add(vUrl.toString());
                }
            }
            if(video_names!=null){
                names.addAll(Arrays.asList(video_names));
            }
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), "video/*");

            // Передаём название под всеми распространёнными метками.
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TITLE, title);
            intent.putExtra(Intent.EXTRA_TEXT, title);
            intent.putExtra("title", title);
            intent.putExtra("filename", title);
            intent.putExtra("file", title);
            intent.putExtra("name", title);

            intent.putExtra("video_list", video_list);

            intent.putExtra("from_start", false);
            // The file-list extras are added only for a non-empty playlist. With autostart off,
            // the intent carries only the single address plus null list extras.
            if(!playlist.isEmpty()){
                intent.putStringArrayListExtra("asusfilelist", playlist);
                intent.putStringArrayListExtra("asusnamelist", names);
            }

            if(headers.length > 0)
                intent.putExtra("decode_mode", (byte) 0x04);

            // position and startfrom always get the same value. Example: pellato_id "42" with a
            // stored 5000 sends 5000 under both keys. A stored value of 1 or less, or id "0",
            // sends hp0.a(context) under both.
            if (pellato_id.equals("0")) {
                intent.putExtra("position", hp0.a(context));
                intent.putExtra("startfrom", hp0.a(context));
            } else {
                if (sx0.a(pellato_id) <= 1) {
                    intent.putExtra("position", hp0.a(context));
                    intent.putExtra("startfrom", hp0.a(context));
                } else {
                    int position = sx0.a(pellato_id);
                    intent.putExtra("position", position);
                    intent.putExtra("startfrom", position);
                }
            }

            // Добавляем заголовки
            intent.putExtra("headers", headers);

            intent.putExtra("return_result", true);
            intent.putExtra("video_list.name", video_names);

            intent.putExtra("secure_uri", true);
            intent.putExtra("subs", subs);
            intent.putExtra("subs.name", smi);

            // Request code 0 sends any reply to the calling activity's onActivityResult.
            context.startActivityForResult(intent, 0);

        } catch (Exception e) {
            // Gets url after JSON extraction, or the raw string when extraction failed.
            startBuiltInPlayer(context, title, url, e);
        }
    }

}
