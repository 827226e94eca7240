/*
 * Keeps the grid_columns count in the private Global preferences; a missing key reads as 0, so
 * callers cannot tell it apart from a saved 0.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class nr0
{
    public static int a(Context context)
    {
        return context.getSharedPreferences("Global", Context.MODE_PRIVATE).getInt("grid_columns", 0);
    }

    public static void a(Context context, int columns)
    {
        final SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE)
                .edit();
        editor.putInt("grid_columns", columns);
        editor.commit();
    }
}
