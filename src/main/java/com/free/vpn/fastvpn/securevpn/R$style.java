/*
 * Supplies style resource IDs, applied through setTheme before any views are inflated or through a
 * Dialog constructor that takes a theme ID.
 */
package com.free.vpn.fastvpn.securevpn;

public final class R$style {
    public static int AppTheme = 2131820553;
    public static int AppTheme_AdAttribution = 2131820554;
    public static int ChooseRadio = 2131820778;
    public static int MySwitchTheme = 2131820791;
    public static int NativeActionBtn = 2131820792;
    public static int ThemeDialog = 2131821019;
    public static int ToolbarNavigationStyle = 2131821069;
    public static int TransparentActivity = 2131821070;
    public static int TransparentDialog = 2131821071;
    public static int VerticalLine = 2131821072;

    private R$style() {
    }
}
