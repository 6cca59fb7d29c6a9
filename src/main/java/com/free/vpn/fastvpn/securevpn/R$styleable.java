/*
 * Maps custom view attributes to TypedArray slots. Each int[] lists R$attr IDs for one custom
 * view, for use with obtainStyledAttributes. Each index field gives the position of one attribute
 * in that array, for the TypedArray getters. The arrays take their values from R$attr when this
 * class is initialized.
 */
package com.free.vpn.fastvpn.securevpn;

public final class R$styleable {
    /**
     * Index fields restart at 0 for each view: ClockView runs 0 to 12, CustomItemView 0 to 5,
     * NativeRenderView only 0. Each index must equal the position of its attribute in the array
     * below; ClockView_text_title_size = 12 reads slot 12, which holds R$attr.text_title_size.
     */
    public static int ClockView_animator_play_time = 0;
    public static int ClockView_color_dial_bg = 1;
    public static int ClockView_color_dial_high = 2;
    public static int ClockView_color_dial_lower = 3;
    public static int ClockView_color_dial_middle = 4;
    public static int ClockView_color_pointer = 5;
    public static int ClockView_radius_circle_dial = 6;
    public static int ClockView_stroke_width_dial = 7;
    public static int ClockView_text_size_dial = 8;
    public static int ClockView_text_size_value = 9;
    public static int ClockView_text_title_color = 10;
    public static int ClockView_text_title_dial = 11;
    public static int ClockView_text_title_size = 12;
    public static int CustomItemView_image = 0;
    public static int CustomItemView_text_content = 1;
    public static int CustomItemView_text_content_res = 2;
    public static int CustomItemView_text_sub_title = 3;
    public static int CustomItemView_text_title = 4;
    public static int CustomItemView_text_title_res = 5;
    public static int NativeRenderView_layout_res = 0;
    /**
     * Reordering this array without renumbering the ClockView_* indices makes every getter read
     * the wrong attribute. For example, moving color_dial_bg out of slot 1 would make
     * ClockView_color_dial_bg return another attribute's value.
     */
    public static int[] ClockView = {R$attr.animator_play_time, R$attr.color_dial_bg, R$attr.color_dial_high, R$attr.color_dial_lower, R$attr.color_dial_middle, R$attr.color_pointer, R$attr.radius_circle_dial, R$attr.stroke_width_dial, R$attr.text_size_dial, R$attr.text_size_value, R$attr.text_title_color, R$attr.text_title_dial, R$attr.text_title_size};
    public static int[] CustomItemView = {R$attr.image, R$attr.text_content, R$attr.text_content_res, R$attr.text_sub_title, R$attr.text_title, R$attr.text_title_res};
    /**
     * A single-entry array, so after obtainStyledAttributes(attrs, NativeRenderView) the only
     * valid index is NativeRenderView_layout_res, which is 0.
     */
    public static int[] NativeRenderView = {R$attr.layout_res};

    private R$styleable() {
    }
}
