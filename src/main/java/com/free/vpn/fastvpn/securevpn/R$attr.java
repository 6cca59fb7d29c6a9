/*
 * Holds the ID of each custom XML attribute. R$styleable copies these values into its attribute
 * arrays when it is initialized. The order of those arrays, not the order here, fixes the index
 * each attribute has in a TypedArray.
 */
package com.free.vpn.fastvpn.securevpn;

/**
 * The fields are static but not final, so they are not constant expressions: Java rejects them as
 * switch case labels, and any assignment to one changes every later read, including the copies
 * R$styleable takes if it is initialized afterwards.
 */
public final class R$attr {
    public static int animator_play_time = 2130968626;
    public static int color_dial_bg = 2130968785;
    public static int color_dial_high = 2130968786;
    public static int color_dial_lower = 2130968787;
    public static int color_dial_middle = 2130968788;
    public static int color_pointer = 2130968789;
    /**
     * image, text_content, text_content_res, text_sub_title, text_title and text_title_res feed
     * R$styleable.CustomItemView, and layout_res feeds NativeRenderView; every other field here
     * feeds ClockView.
     */
    public static int image = 2130968998;
    public static int layout_res = 2130969108;
    public static int radius_circle_dial = 2130969281;
    public static int stroke_width_dial = 2130969356;
    public static int text_content = 2130969434;
    public static int text_content_res = 2130969435;
    public static int text_size_dial = 2130969436;
    public static int text_size_value = 2130969437;
    public static int text_sub_title = 2130969438;
    public static int text_title = 2130969439;
    public static int text_title_color = 2130969440;
    public static int text_title_dial = 2130969441;
    public static int text_title_res = 2130969442;
    public static int text_title_size = 2130969443;

    private R$attr() {
    }
}
