/*
 * Integer ids for drawables, in groups: a phone image, sign-in button icon and text variants in
 * dark, light, focused, normal, background and disabled forms, and two small color images.
 */
package okhttp3.internal;

public final class DrawableIds2 {
    /**
     * This id and those after it, up to the light normal background text id, take consecutive
     * values; as compile-time constants, they are copied into any code that reads them, which must
     * be recompiled when a value changes.
     */
    public static final int common_full_open_on_phone = 2131230837;
    public static final int common_google_signin_btn_icon_dark = 2131230838;
    public static final int common_google_signin_btn_icon_dark_focused = 2131230839;
    public static final int common_google_signin_btn_icon_dark_normal = 2131230840;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230841;
    public static final int common_google_signin_btn_icon_disabled = 2131230842;
    public static final int common_google_signin_btn_icon_light = 2131230843;
    public static final int common_google_signin_btn_icon_light_focused = 2131230844;
    public static final int common_google_signin_btn_icon_light_normal = 2131230845;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131230846;
    public static final int common_google_signin_btn_text_dark = 2131230847;
    public static final int common_google_signin_btn_text_dark_focused = 2131230848;
    public static final int common_google_signin_btn_text_dark_normal = 2131230849;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131230850;
    public static final int common_google_signin_btn_text_disabled = 2131230851;
    public static final int common_google_signin_btn_text_light = 2131230852;
    public static final int common_google_signin_btn_text_light_focused = 2131230853;
    public static final int common_google_signin_btn_text_light_normal = 2131230854;
    public static final int common_google_signin_btn_text_light_normal_background = 2131230855;
    /**
     * These two ids follow a gap after the sign-in run and are consecutive with each other.
     */
    public static final int googleg_disabled_color_18 = 2131230902;
    public static final int googleg_standard_color_18 = 2131230903;
}
