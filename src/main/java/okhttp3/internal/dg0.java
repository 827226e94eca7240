/*
 * Finds and plays a film trailer from one of several sources. The public six-argument a reads a
 * source index from rw0.a(context) and hands off to one method per index. Each method either
 * decodes a link from a JSON string, queries a search endpoint, or scrapes HTML pages, and on
 * success passes the URL to PlayerLauncher.play with a caption built from the title. Network calls
 * use the client from mg0.b() and complete on background threads, so every toast, dialog close and
 * playback is posted back through runOnUiThread, which requires the Context to be an Activity.
 * Failed lookups show the trailer_not_founded toast, except in c, whose catch only calls
 * rg0.a(activity, false).
 */
package okhttp3.internal;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;
import ru.dalsanix.khd.app.Extensions.PlayerLauncher;

public class dg0 {
    /**
     * Returns the video ID that follows one of several URL markers, plain or percent-encoded, and
     * stops at '#', '&', '?' or a newline; e.g. ".../watch?v=abc123&t=5" yields "abc123". With no
     * marker it returns an empty string. The lookbehind keeps the marker itself out of group().
     */
    public static String a(String urlStr) {
        Pattern pattern = Pattern.compile("(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|\\/e\\/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|embed%\u200c\u200b2F|youtu.be%2F|%2Fv%2F)[^#\\&\\?\\n]*");
        Matcher matcher = pattern.matcher(urlStr);
        if (matcher.find()) {
            return matcher.group();
        }
        return "";
    }

    /**
     * Plays the "link" field of json after it passes through LinkDecoder.unscramble. A null json, or any exception
     * while parsing or starting playback, falls back to b(title, kinopoiskID, activity).
     */
    private static void a(Activity activity, String str, String title, String originalName, String kinopoiskID, String json) {
        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String link = LinkDecoder.unscramble(jsonObject.getString("link"));
                // Every bracketed group is replaced non-greedily with one quality; e.g.
                // "x_[360,480].mp4" contains ",480" and becomes "x_480.mp4", while "x_[360].mp4"
                // becomes "x_360.mp4". The comma is part of the test, so a list that begins with
                // 480, such as "[480,720]", takes the 360 branch.
                if (link.contains(",480")) {
                    link = link.replaceAll("\\[.*?\\]", "480");
                } else {
                    link = link.replaceAll("\\[.*?\\]", "360");
                }
                // str and originalName are never read in this method; title is used only to build
                // the player caption.
                PlayerLauncher.play(
                        activity,
                        link, String.format("%s - трейлер", title), null, "0", null, null, null);
            } catch (Exception e) {
                b(title, kinopoiskID, activity);
            }
        } else {
            b(title, kinopoiskID, activity);
        }
    }


    private static void a(final Context context, final String url) {
    }

    /**
     * Looks the name up through a film site's suggestion endpoint and takes the first link in the
     * reply. If that link is a /movies page, it loads the page and plays the source of its first
     * video tag. This takes two chained asynchronous requests, and originalName is never read.
     * Every callback casts context to Activity, so the caller must pass one.
     */
    private static void a(final Context context, final String name, String originalName) {
        // The dialog returned by e() is shared by every callback below; each one wraps cancel and
        // dismiss in a try so that an exception there does not stop the rest of the callback.
        final qc.e dialogBuilder = new qc.e(context);
        dialogBuilder.b(true);
        dialogBuilder.a(true, 0);
        dialogBuilder.a(R.string.searching_in_filmpro);
        dialogBuilder.a(true);
        final qc dialog = dialogBuilder.e();
        OkHttpClient httpClient = mg0.b();
        Request.Builder builder = new Request.Builder();
        builder.url("https://www.filmpro.ru/suggest_global_search");
        builder.header("X-Requested-With","XMLHttpRequest");
        FormBody.Builder formBodyBuilder  = new FormBody.Builder();
        // addEncoded sends name exactly as given, so OkHttp does not percent-encode spaces or
        // reserved characters in it.
        formBodyBuilder.addEncoded("w",name);
        builder.post(formBodyBuilder.build());
        // enqueue delivers both callbacks on an OkHttp background thread, which is why each one
        // posts its UI work through runOnUiThread.
        httpClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call request, IOException e) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, R.string.trailer_not_founded, Toast.LENGTH_SHORT).show();
                        try {
                            dialog.cancel();
                            dialog.dismiss();
                        } catch (Exception ignored) {
                        }
                    }
                });

            }

            @Override
            public void onResponse(Call request, final Response response) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The dialog is closed before parsing, so it is gone whichever branch
                            // follows.
                            dialog.cancel();
                            dialog.dismiss();
                        } catch (Exception ignored) {
                        }
                            try {
                                String responseBody = response.body().string();
                                // 9 is the length of <a href=", so the cut starts at the first
                                // link target; e.g. "<a href=\"/movies/123/\">" leaves
                                // "/movies/123/" after the next cut at the closing quote. With no
                                // link, indexOf gives -1 and the cut starts at index 8, which
                                // normally fails the /movies check.
                                String uri = responseBody.substring(responseBody.indexOf("<a href=\"") + 9);
                                uri = uri.substring(0,uri.indexOf("\""));
                                // Only relative /movies links are followed; any other target ends
                                // with the not-found toast.
                                if (uri.startsWith("/movies")) {
                                    final String fullUri = "https://www.filmpro.ru"+uri;
                                    OkHttpClient httpClient = mg0.b();
                                    Request.Builder builder = new Request.Builder();
                                    builder.url(fullUri);
                                    // The second request loads the film page; its own callbacks
                                    // close the dialog and report the result.
                                    httpClient.newCall(builder.build()).enqueue(new Callback() {
                                        @Override
                                        public void onFailure(Call request, IOException e) {
                                            ((Activity) context).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(context, R.string.trailer_not_founded, Toast.LENGTH_SHORT).show();
                                                    try {
                                                        dialog.cancel();
                                                        dialog.dismiss();
                                                    } catch (Exception ignored) {
                                                    }
                                                }
                                            });

                                        }

                                        @Override
                                        public void onResponse(Call request, final Response response) {
                                            ((Activity) context).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        dialog.cancel();
                                                        dialog.dismiss();
                                                    } catch (Exception ignored) {
                                                    }
                                                    try {
                                                        String responseBody = response.body().string();
                                                        // With no <video tag, indexOf returns -1, substring
                                                        // throws and the catch shows the toast. Otherwise
                                                        // the first src attribute after the tag is taken; 5
                                                        // is the length of src=".
                                                        String uri = responseBody.substring(responseBody.indexOf("<video"));
                                                        uri = uri.substring(uri.indexOf("src=\"") + 5);
                                                        uri = uri.substring(0,uri.indexOf("\""));
                                                        // A protocol-relative source such as
                                                        // "//host/t/preview.mp4" gets an https: scheme.
                                                        if (uri.startsWith("//")) {
                                                              uri = "https:"+uri;
                                                         }
                                                        uri = uri.replace("preview.mp4","m3u8");
                                                        dg0.a(context, uri);
                                                        PlayerLauncher.play((Activity) context, uri, String.format("%s - трейлер", name), null, "0", null, null, null);
                                                    } catch (Exception e) {
                                                        Toast.makeText(context, R.string.trailer_not_founded, Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            });
                                        }
                                    });
                                    // Returning here skips the trailing close block, because the
                                    // second request's callbacks close the dialog themselves.
                                    return;
                                } else
                                    Toast.makeText(context, R.string.trailer_not_founded, Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                Toast.makeText(context, R.string.trailer_not_founded, Toast.LENGTH_SHORT).show();
                                try {
                                    dialog.cancel();
                                    dialog.dismiss();
                                } catch (Exception ignored) {
                                }
                                // Returns so the trailing close block, already done just above, is
                                // not run again.
                                return;
                            }
                        // Reached only on the non-/movies branch, where it repeats the close done
                        // at the start of run().
                        try {
                            dialog.cancel();
                            dialog.dismiss();
                        } catch (Exception ignored) {
                        }
                    }
                });
            }
        });
    }


    /**
     * rw0.a(context) picks the trailer source, and each case reorders the arguments to fit its
     * target; e.g. source 2 passes (title, kp_id, context) to the ID-based lookup. Indices outside
     * 0 to 5 do nothing. Every case except 4 casts context to Activity at some point, so context
     * must be an Activity.
     */
    public static void a(Context context, String title, String kp_id, String jsn,String orgName,String str) {
        int source = rw0.a(context);

        switch (source) {
            case 0 :  a((Activity)context,str,title,orgName,kp_id,jsn); break;
            case 1 : a(title,jsn,context); break;
            case 2 : b(title,kp_id,context); break;
            case 3 : a(context,title,orgName); break;
            case 4 : b(context,title,kp_id); break;
            case 5 : c(context,title,orgName); break;
        }
    }

    /**
     * Decodes the "link" field and builds an MP4 URL from its last bracketed quality list. 480 is
     * chosen whenever it is listed; otherwise the last of 360 and 720 that appears is used, so 720
     * wins over 360. A link without "[" makes substring(-1) throw, and a list with none of the
     * three qualities makes get(-1) throw; both end in the not-found toast.
     */
    private static void a(String str, String json,Context context) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String link = LinkDecoder.unscramble(jsonObject.getString("link"));
            String linkQ = link.substring(link.lastIndexOf("["));
            String elink = link.substring(0,link.lastIndexOf("["));
            String final_link = "";
            if (linkQ.contains("480"))
                final_link = elink + "480.mp4";
            else {
                List<String> links = new ArrayList<>();
                if (linkQ.contains("360"))
                    links.add(elink + "360.mp4");
                if (linkQ.contains("480"))
                    links.add(elink + "480.mp4");
                if (linkQ.contains("720"))
                    links.add(elink + "720.mp4");
                final_link = links.get(links.size()-1);
            }
            // One fixed host in the decoded link is rewritten to another before playback; links on
            // other hosts are left as they are.
            if (final_link.contains("wx12.poiuytrew.pw")) {
                final_link = final_link.replace("wx12.poiuytrew.pw","vs2.cdnlast.com");
            }
            a(context,final_link);
            PlayerLauncher.play((Activity) context, final_link, str + " - трейлер", null, "0", null, null,null);
        } catch (Exception e) {
                Toast.makeText(context, R.string.trailer_not_founded, Toast.LENGTH_SHORT).show();
            }
        }

    /**
     * Shows a fixed unavailability message and builds a search dialog through e(). No request is
     * made, and the dialog that e() returns is not kept.
     */
    private static void b(Context context, String str, String kp_id) {
        Toast.makeText(context, "Сервис не доступен", Toast.LENGTH_SHORT).show();
        final qc.e dialogBuilder = new qc.e(context);
        dialogBuilder.b(true);
        dialogBuilder.a(true, 0);
        dialogBuilder.a(R.string.searching_in_kinotreiler);
        dialogBuilder.a(true);
        dialogBuilder.e();
    }

    /**
     * With a non-null kinopoiskId, requests a trailers widget API and plays the streamUrl of its
     * first entry. With a null ID, it first searches by title; if the reply says founded, it calls
     * itself again with the returned ID, which opens a fresh dialog and takes the ID branch. Every
     * callback dismisses the dialog only while it is still showing, then reports on the UI thread.
     */
    private static void b(final String name, String kinopoiskId, final Context context) {
        final Activity activity = (Activity)context;
        final qc.e dialogBuilder = new qc.e(context);
        dialogBuilder.b(true);
        dialogBuilder.a(true, 0);
        dialogBuilder.a(R.string.searching_in_kp);
        dialogBuilder.a(true);
        final qc dialog = dialogBuilder.e();
        // Only null switches to the title search; any non-null string, even an empty one, is
        // appended to the request as is.
        if (kinopoiskId != null) {
            OkHttpClient httpClient = mg0.b();
            Request.Builder builder = new Request.Builder();
            builder.url("https://widgets.kinopoisk.ru/discovery/api/trailers?params=" + kinopoiskId);
            httpClient.newCall(builder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call request, IOException e) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            } catch (Exception ignored) {
                            }
                            Toast.makeText(context, R.string.trailer_not_founded, Toast.LENGTH_SHORT).show();
                        }
                    });

                }

                @Override
                public void onResponse(Call request, final Response response) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            } catch (Exception ignored) {
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().string());
                                // The reply is an object keyed by entry name, and the first name
                                // from names() is used whatever it is. An empty object makes
                                // names() return null, and the resulting exception lands in the
                                // catch.
                                String nm = jsonObject.names().getString(0);
                                JSONObject jsonObject2 = jsonObject.getJSONObject(nm);
                                String streamUrl = jsonObject2.getString("streamUrl");
                                dg0.a(context, streamUrl);
                                PlayerLauncher.play((Activity) context, streamUrl, String.format("%s - трейлер", name), null, "0", null, null, null);
                            } catch (Exception e) {
                                // Appending "/" means a null message still logs, as "null/".
                                Log.e("kp_trailer", e.getMessage() + "/");
                                Toast.makeText(context, R.string.trailer_not_founded, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });

        } else {

            OkHttpClient httpClient = mg0.b();
            Request.Builder builder = new Request.Builder();
            // Uri.encode percent-encodes the title; e.g. "Star Wars" is sent as "Star%20Wars".
            builder.url(String.format("http://visearch.info/get-film?title=%s",Uri.encode(name)));
            httpClient.newCall(builder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call request, IOException e) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            } catch (Exception ignored) {
                            }
                            Toast.makeText(context, R.string.trailer_not_founded, Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call request, final Response response) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            } catch (Exception ignored) {
                            }
                            try {
                                String jsonBody = response.body().string();
                                JSONObject jsonObject = new JSONObject(jsonBody);
                                // getBoolean throws when "founded" is missing, which also ends in
                                // the toast.
                                boolean founded = jsonObject.getBoolean("founded");
                                if (founded) {
                                    JSONObject jsonObject2 = jsonObject.getJSONObject("result");
                                    String kpId = jsonObject2.getString("kinopoisk_id");
                                    // Recurses on the UI thread with the found ID. getString never
                                    // yields null here, so the recursion goes at most one level
                                    // deep.
                                    dg0.b(name, kpId, context);
                                } else {
                                    Toast.makeText(context, R.string.trailer_not_founded, Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                Toast.makeText(context, R.string.trailer_not_founded, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Searches a video site for short videos matching the title, original name and a trailer word,
     * opens the first result, and plays the contentUrl from that page's JSON-LD video object. Both
     * page loads go through mg0.a, which returns the body as a String on the calling thread.
     * rg0.a(activity, true) is paired with rg0.a(activity, false) on every exit, including the
     * catch.
     */
    private static void c(Context context, String title, String originalName) {
        try {
            rg0.a((Activity) context, true);
            // URLEncoder form-encodes the whole query in UTF-8, so spaces become '+'.
            String searchBody = mg0.a("https://v-s.mobi/search/?duration=short&sort=on&q="+URLEncoder.encode(String.format("%s %s трейлер",title,originalName),"utf-8"));
            if (searchBody != null) {
                // If no video list item is present, indexOf gives -1 and substring throws; that
                // path reaches the catch, which shows no toast.
                String prepared = searchBody.substring(searchBody.indexOf("<li class=\"video\">")+0);
                // Skips the 9 characters of <a href=" so the cut starts at the result's path,
                // which is then prefixed with the site origin.
                String link = prepared.substring(prepared.indexOf("<a href=\"")+9);
                link = link.substring(0,link.indexOf("\""));
                link = String.format("https://v-s.mobi%s",link);
                String filmBody = mg0.a(link);
                if (filmBody != null) {
                    // 35 is the length of the opening JSON-LD script tag, so the cut starts at the
                    // JSON text. If the tag is missing, the cut starts at index 34 and parsing
                    // below throws.
                    String jsonBody = filmBody.substring(filmBody.indexOf("<script type=\"application/ld+json\">")+35);
                    jsonBody = jsonBody.substring(0,jsonBody.indexOf("</script>"));
                    jsonBody = jsonBody.trim();
                    // Expects a top-level object whose "video" member holds "contentUrl";
                    // getString throws when either key is missing, which reaches the catch.
                    JSONObject jsonObject = new JSONObject(jsonBody).getJSONObject("video");
                    String trLink = jsonObject.getString("contentUrl");
                    if (trLink != null) {
                        a(context,trLink);
                        PlayerLauncher.play((Activity) context, trLink, title+" - трейлер", null, "0", null, null,null);
                        rg0.a((Activity) context, false);
                    } else {
                        Toast.makeText(context, R.string.trailer_not_founded, Toast.LENGTH_SHORT).show();
                        rg0.a((Activity) context, false);
                    }
                } else {
                    Toast.makeText(context, R.string.trailer_not_founded, Toast.LENGTH_SHORT).show();
                    rg0.a((Activity) context, false);
                }
            } else {
                Toast.makeText(context, R.string.trailer_not_founded, Toast.LENGTH_SHORT).show();
                rg0.a((Activity) context, false);
            }
        } catch (Exception e) {
            // Any exception only clears the rg0 state; no message is shown.
            rg0.a((Activity) context, false);
        }
    }
}
