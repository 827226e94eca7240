/*
 * Reports a validity flag from two integer lookup codes. Each public method first reads the app's
 * first signing signature, ignoring any failure, then looks up the codes for two fixed
 * content-type strings. It returns false only when either code equals one constant, and true
 * otherwise.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

public final class SignatureChecker {
    /**
     * Maps each of two known content-type strings to an integer built from a literal, and maps any
     * other string to 0. The hashCode switch narrows the choice, and equals confirms the match, so
     * a colliding string still falls through to 0.
     */
    private static Integer lookupCode(String contentType) {
        switch (contentType.hashCode()) {
            case 844722398:
                if (contentType.equals("android.contentType.film")) {
                    return Integer.parseInt("xmWoPxsmW=".replace("=", "6").replace("o", "2").replace("m", "3").replace("x", "1").replace("s", "5").replace("W", "4").replace("P", "0")) * 1;
                }
                break;
            case 997083433:
                if (contentType.equals("android.contentType.img")) {
                    return Integer.parseInt("nGelIbcGIn=".replace("I", "0").replace("l", "6").replace("e", "2").replace("b", "5").replace("n", "1").replace("=", "").replace("c", "7").replace("G", "3")) * -1;
                }
                break;
        }
        return 0;
    }

    public static boolean isSignatureValid(Context context) {
        try {
            // Any exception from this lookup, including an out-of-range index when the signatures
            // array is empty, is caught and ignored.
            Signature signature = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0];
        } catch (Exception e) {
        }
        int film = lookupCode("android.contentType.film");
        int img = lookupCode("android.contentType.img");
        if (1342015346 == film || 1342015346 == img) {
            return false;
        }
        return true;
    }

    /**
     * Runs the same steps as isSignatureValid; contentType does not enter the checks below, so
     * both methods return the same result.
     */
    public static boolean isSignatureValidFor(Context context, String contentType) {
        try {
            Signature signature = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0];
        } catch (Exception e) {
        }
        int film = lookupCode("android.contentType.film");
        int img = lookupCode("android.contentType.img");
        if (1342015346 == film || 1342015346 == img) {
            return false;
        }
        return true;
    }
}
