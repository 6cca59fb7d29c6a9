/*
 * Supplies dimension resource IDs: getDimension returns the size as a float in pixels,
 * getDimensionPixelSize rounds it to a whole pixel count, and both depend on the device's density.
 */
package com.free.vpn.fastvpn.securevpn;

public final class R$dimen {
    public static int activity_horizontal_margin = 2131165266;
    public static int activity_vertical_margin = 2131165267;
    public static int item_height = 2131165346;
    public static int line_height = 2131165350;
    public static int normal_space = 2131165581;
    public static int switch_thumb = 2131165598;
    public static int text_item_sub_title = 2131165611;
    public static int text_item_title = 2131165612;
    public static int text_main_title = 2131165613;
    public static int text_other_title = 2131165614;
    public static int text_speed = 2131165615;
    public static int text_speed_unit = 2131165616;
    public static int text_tips = 2131165617;
    public static int title_bar_height = 2131165618;

    private R$dimen() {
    }
}
