/*
 * Wraps a Context to answer permission and package questions through PackageManager, AppOpsManager
 * and the Binder calling identity. The lookup methods pass straight to PackageManager and let
 * NameNotFoundException through when a package is not installed. The two boolean checks choose
 * their code path based on m.k() and m.f().
 */
package okhttp3.internal;

import androidx.core.util.Pair;
import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Binder;

import androidx.annotation.RecentlyNonNull;

public class PermissionChecker {
    @RecentlyNonNull
    protected final Context context;

    public PermissionChecker(@RecentlyNonNull Context context) {
        this.context = context;
    }

    public int checkCallingPermission(@RecentlyNonNull String str) {
        // Grants when either the IPC caller or this process holds the permission, so outside an
        // IPC call it tests this app itself.
        return this.context.checkCallingOrSelfPermission(str);
    }

    public int checkPackagePermission(@RecentlyNonNull String str, @RecentlyNonNull String str2) {
        // str is the permission name and str2 the package name, in that order.
        return this.context.getPackageManager().checkPermission(str, str2);
    }

    @RecentlyNonNull
    public ApplicationInfo getAppInfo(@RecentlyNonNull String str, int i) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getApplicationInfo(str, i);
    }

    public boolean isInstantCaller() {
        // A call from this process's own uid is answered by AppCheck for this app. Otherwise the
        // calling uid's package name is looked up, and a uid with no name gives false.
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return AppCheck.isInstantApp(this.context);
        }
        if (com.google.android.gms.common.util.m.k()) {
            String nameForUid = this.context.getPackageManager().getNameForUid(Binder.getCallingUid());
            if (nameForUid != null) {
                return this.context.getPackageManager().isInstantApp(nameForUid);
            }
        }
        return false;
    }

    @TargetApi(19)
    public final boolean isPackageOfUid(int i, @RecentlyNonNull String str) {
        // When m.f() is true, checkPackage throws SecurityException if str does not belong to uid
        // i, and that becomes false; a missing AppOpsManager throws NullPointerException, which is
        // not caught here.
        if (com.google.android.gms.common.util.m.f()) {
            try {
                AppOpsManager appOpsManager = (AppOpsManager) this.context.getSystemService("appops");
                if (appOpsManager != null) {
                    appOpsManager.checkPackage(i, str);
                    return true;
                }
                throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
            } catch (SecurityException unused) {
                return false;
            }
        } else {
            // Otherwise the uid's package list is scanned for an exact match; a null str or a uid
            // with no packages gives false.
            String[] packagesForUid = this.context.getPackageManager().getPackagesForUid(i);
            if (!(str == null || packagesForUid == null)) {
                for (String packageName : packagesForUid) {
                    if (str.equals(packageName)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    @RecentlyNonNull
    public PackageInfo getPkgInfo(@RecentlyNonNull String str, int i) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getPackageInfo(str, i);
    }

    @RecentlyNonNull
    public CharSequence getAppLabel(@RecentlyNonNull String str) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getApplicationLabel(this.context.getPackageManager().getApplicationInfo(str, 0));
    }

    @RecentlyNonNull
    public Pair<CharSequence, Drawable> getAppLabelAndIcon(@RecentlyNonNull String str) throws PackageManager.NameNotFoundException {
        ApplicationInfo applicationInfo = this.context.getPackageManager().getApplicationInfo(str, 0);
        // A single ApplicationInfo lookup supplies both the label and the icon.
        return Pair.create(this.context.getPackageManager().getApplicationLabel(applicationInfo), this.context.getPackageManager().getApplicationIcon(applicationInfo));
    }
}
