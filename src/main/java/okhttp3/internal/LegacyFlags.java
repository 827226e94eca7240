/*
 * Static flag holder whose flag starts false and has no setter here.
 */
package okhttp3.internal;

@Deprecated
public class LegacyFlags {
  private static boolean enabled = false;

  public static boolean getEnabled() {
    return enabled;
  }
}
