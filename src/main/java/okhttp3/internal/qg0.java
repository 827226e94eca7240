package okhttp3.internal;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The tracker pages give a topic's date as a Unix time ("data-ts_text"); a shows it as
 * dd.MM.yyyy. Text that is not a number is returned as it is.
 */
public class qg0 {
    public static String a(String value) {
        try {
            long seconds = Long.parseLong(value.trim());
            return new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date(seconds * 1000L));
        } catch (Exception e) {
            return value;
        }
    }
}
