/*
 * Supplies color resource IDs, which callers turn into actual ARGB values through a color lookup
 * such as ContextCompat.getColor.
 */
package com.free.vpn.fastvpn.securevpn;

public final class R$color {
    /**
     * An ID and a resolved color are both plain int, so passing R$color.black (2131099681) where a
     * color value is expected compiles without error and paints whatever that number means as ARGB
     * instead of the resource's color.
     */
    public static int black = 2131099681;
    public static int buttonBackground = 2131099692;
    public static int colorAccent = 2131099700;
    public static int colorBg1 = 2131099701;
    public static int colorBg2 = 2131099702;
    public static int colorBg3 = 2131099703;
    public static int colorBgNative = 2131099704;
    public static int colorBgNativeFull = 2131099705;
    public static int colorConnectFail1 = 2131099706;
    public static int colorConnectFail2 = 2131099707;
    public static int colorGrayNormal = 2131099708;
    public static int colorGreen1 = 2131099709;
    public static int colorGreen2 = 2131099710;
    public static int colorGreenNormal = 2131099711;
    public static int colorPrimary = 2131099712;
    public static int colorPrimaryDark = 2131099713;
    public static int colorProgressDotBg = 2131099714;
    public static int colorSelect1 = 2131099715;
    public static int colorSelect2 = 2131099716;
    public static int colorSpeedShadow = 2131099717;
    public static int colorSwitch = 2131099718;
    public static int colorText = 2131099719;
    public static int colorText64 = 2131099720;
    public static int colorTextGray = 2131099721;
    public static int colorTextGray2 = 2131099722;
    public static int gray = 2131099780;
    public static int main_radio = 2131099783;
    public static int textColor = 2131099894;
    public static int textColor2 = 2131099895;
    public static int transparent = 2131099898;
    public static int white = 2131099899;

    private R$color() {
    }
}
