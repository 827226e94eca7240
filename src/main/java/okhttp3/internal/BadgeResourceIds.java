/*
 * Exposes one int resource identifier, assigned in a static initializer.
 */
package okhttp3.internal;

public final class BadgeResourceIds {
    public final static int mtrl_badge_content_description;
    
    static {
        mtrl_badge_content_description = 2131689472;
    }
}
