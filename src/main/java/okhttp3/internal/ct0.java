package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class ct0 {
    /**
     * The enabled left-menu paths, each with a leading comma, e.g. ",news,top". Until the user
     * saves a choice, every path of the filmix_topbar_items_path array is enabled.
     */
    public static String a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return prefs.getString("left_menu_items", allItems(context));
    }

    public static void b(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        editor.putString("left_menu_items", value);
        editor.commit();
    }

    /** Whether the path is in the enabled list. */
    public static boolean a(Context context, String path) {
        return (a(context) + ",").contains("," + path + ",");
    }

    /** Adds the path to the enabled list or removes it. */
    public static void a(Context context, String path, boolean enabled) {
        String list = (a(context) + ",").replace("," + path + ",", ",");
        list = list.substring(0, list.length() - 1);
        if (enabled) {
            list = list + "," + path;
        }
        b(context, list);
    }

    /** The first enabled path, or "" when none is enabled. */
    public static String b(Context context) {
        String list = a(context);
        if (list.startsWith(",")) {
            list = list.substring(1);
        }
        return list.split(",")[0];
    }

    private static String allItems(Context context) {
        int id = context.getResources().getIdentifier("filmix_topbar_items_path", "array", context.getPackageName());
        if (id == 0) {
            return "";
        }
        String list = "";
        for (String path : context.getResources().getStringArray(id)) {
            list += "," + path;
        }
        return list;
    }
}
