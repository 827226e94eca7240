package com.pellato.global.helpers;

import android.content.Context;

import okhttp3.Request;
import org.json.JSONObject;

import okhttp3.internal.DomainCheckPrefs;
import okhttp3.internal.RezkaDomainPrefs;
import okhttp3.internal.aq0;
import okhttp3.internal.bq0;
import okhttp3.internal.cq0;
import okhttp3.internal.ju0;
import okhttp3.internal.mg0;
import okhttp3.internal.nq0;
import okhttp3.internal.wp0;

/**
 * Start-up remote configuration, called first thing by SplashScreen on the main thread (which
 * allows network calls for it). When "check domain on start" is on (settings_1), it reads the
 * published domain list that settings_4's "update all" reads and saves the domains it names.
 * A failed request or a bad list leaves the saved domains as they are.
 */
public class Startup {
    public static void loadRemoteConfig(Context context) {
        if (!DomainCheckPrefs.isCheckDomainOnStart(context)) return;
        try {
            Request.Builder url = new Request.Builder();
            url.url("https://raw.githubusercontent.com/example-user/example-repo/main/api/domains.json?timestamp=" + (System.currentTimeMillis() / 1000));
            JSONObject object = new JSONObject(mg0.b().newCall(url.build()).execute().body().string());
            if (object.has("kinopub")) aq0.a(context, object.getString("kinopub"));
            if (object.has("zona")) nq0.a(context, object.getString("zona"));
            if (object.has("kinovhd")) cq0.a(context, object.getString("kinovhd"));
            if (object.has("fanserials")) wp0.a(context, object.getString("fanserials"));
            if (object.has("rezka")) RezkaDomainPrefs.setRezkaDomain(context, object.getString("rezka"));
            if (object.has("rutracker")) ju0.a(context, object.getString("rutracker"));
            if (object.has("kinolive")) bq0.a(context, object.getString("kinolive"));
        } catch (Exception ignored) {
        }
    }
}
