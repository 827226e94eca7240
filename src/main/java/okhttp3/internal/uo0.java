package okhttp3.internal;

/**
 * PlayerLauncher asks this in every player's fallback path; both of its branches do the same
 * (open the external-player chooser), and the code shows no setting behind it.
 */
public class uo0 {
    public static boolean a() {
        return false;
    }
}
