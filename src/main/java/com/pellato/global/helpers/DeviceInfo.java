package com.pellato.global.helpers;

/**
 * Device facts for the HTTP headers.
 */
public class DeviceInfo {
    /** The device's own HTTP user agent (the system "http.agent" property). */
    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        if (agent == null || agent.length() == 0) {
            agent = "Mozilla/5.0 (Linux; Android " + android.os.Build.VERSION.RELEASE + ")";
        }
        return agent;
    }
}
