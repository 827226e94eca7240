/*
 * Computes the lowercase hexadecimal MD5 digest of a string's US-ASCII bytes, and logs and returns
 * an empty string when MD5 is unavailable.
 */
package okhttp3.internal;

import android.util.Log;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static String md5(String in) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            byte[] bytes = in.getBytes(Charset.forName("US-ASCII"));
            digest.update(bytes, 0, bytes.length);
            byte[] ext = digest.digest();
            BigInteger bi = new BigInteger(1, ext);
            // Signum 1 keeps the number non-negative, and the width is twice the byte count, so a
            // 16-byte digest pads to 32 hex digits with leading zeros kept.
            return String.format("%0" + (ext.length << 1) + "x", bi);
        } catch (NoSuchAlgorithmException e) {
            Log.e("MD5ERR",e.getMessage()+" / ");
            return "";
        }
    }
}
