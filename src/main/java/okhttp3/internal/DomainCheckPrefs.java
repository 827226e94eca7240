/*
 * Persists the check_domain_on_start boolean in the private Global preferences file; the setter
 * commits synchronously, and the getter treats a missing value as true, so the check is on by
 * default.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class DomainCheckPrefs {
    public static void setCheckDomainOnStart(Context context, boolean z) {
        SharedPreferences.Editor edit = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        edit.putBoolean("check_domain_on_start", z);
        edit.commit();
    }

    public static boolean isCheckDomainOnStart(Context context) {
        return context.getSharedPreferences("Global", Context.MODE_PRIVATE).getBoolean("check_domain_on_start", true);
    }
}
