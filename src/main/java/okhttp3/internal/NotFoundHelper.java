/*
 * Tells the user a file was not found with a short toast, then closes the given activity.
 */
package okhttp3.internal;

import android.app.Activity;
import android.widget.Toast;

import ru.dalsanix.khd.apk.R;

public class NotFoundHelper
{
    public static void showNotFoundAndFinish(Activity activity)
    {
        Toast.makeText(activity, R.string.mw_file_is_not_found, Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
