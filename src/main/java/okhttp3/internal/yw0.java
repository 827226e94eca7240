/*
 * Keeps one key string in the private "Global" preferences file. The getter returns a built-in
 * default until the string is replaced through the decoding setter.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

public class yw0 {
    public static String a(Context context) {
        SharedPreferences shared = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return shared.getString("ust_keys","zqaswdcZQAWSDC01234:polkiumPOLKUIM98765:WO87FXYEZP4abQ2cdR0efS9ghTHijUK:k6lBmCnJoMpGq3rAsLt1uNv5wDxIyVz:length.php");
    }

    public static void a(Context context, String b64str) {
        try {
            // Drops the first character, decodes the rest as Base64 and stores the result. Any
            // exception, as from null, empty or malformed input, is swallowed and nothing is
            // written.
            String keys = new String(Base64.decode(b64str.substring(1), 0));
            SharedPreferences shared = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();
            editor.putString("ust_keys",keys);
            editor.commit();
        } catch (Exception e) {
        }
    }
}
