/*
 * Stores the "filmix_user_name" string in the private "Global" SharedPreferences. The getter
 * returns "deleted" when no name has been saved, and the setter commits synchronously.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class ww0 {
    public static String a(Context context){
        SharedPreferences settings = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return settings.getString("filmix_user_name","deleted");
    }

    public static void a(Context context, String o){
        SharedPreferences settings = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("filmix_user_name",o);
        editor.commit();
    }
}
