/*
 * Supplies drawable resource IDs, passed to calls such as ContextCompat.getDrawable or
 * ImageView.setImageResource. The numbers rise down the list with gaps, so no ID can be reached
 * from another by arithmetic.
 */
package com.free.vpn.fastvpn.securevpn;

/**
 * Uninstantiable holder of static ints; the fields are not final, so they cannot serve as switch
 * case labels.
 */
public final class R$drawable {
    public static int advance_icon = 2131230811;
    public static int app_icon = 2131230812;
    public static int apps_arrow_down = 2131230813;
    public static int apps_arrow_up = 2131230814;
    public static int arrow_white = 2131230815;
    /**
     * Gaps are normal here: au is 2131230816 and the next field, back_icon, is 2131230819, so
     * stepping through drawables by adding 1 would hit IDs that have no field in this class.
     */
    public static int au = 2131230816;
    public static int back_icon = 2131230819;
    public static int bg_btn_share = 2131230820;
    public static int bg_connect = 2131230821;
    public static int bg_connect_fail = 2131230822;
    public static int bg_exit_item = 2131230823;
    public static int bg_main_server = 2131230824;
    public static int bg_no_img = 2131230825;
    public static int bg_server_status_off = 2131230826;
    public static int bg_server_status_on = 2131230827;
    public static int bg_skip = 2131230828;
    public static int bg_tv_test = 2131230829;
    public static int bj_img = 2131230830;
    public static int ca = 2131230841;
    public static int ch = 2131230842;
    public static int circle_bg1 = 2131230843;
    public static int circle_bg2 = 2131230844;
    public static int close = 2131230845;
    public static int cs = 2131230865;
    public static int de = 2131230866;
    public static int dk = 2131230872;
    public static int down_icon = 2131230873;
    public static int download_icon = 2131230874;
    public static int england_icon = 2131230875;
    public static int es = 2131230876;
    public static int fi = 2131230877;
    public static int fr = 2131230878;
    public static int friends_icon = 2131230879;
    public static int help_icon = 2131230882;
    public static int icon_auto = 2131230889;
    /**
     * The selected and unselect variants are separate resources (2131230890 and 2131230891); a
     * view that toggles between them must set each ID explicitly.
     */
    public static int icon_circle_server_item_selected = 2131230890;
    public static int icon_circle_server_item_unselect = 2131230891;
    public static int icon_faq = 2131230892;
    public static int icon_faq_expand = 2131230893;
    public static int icon_like = 2131230894;
    public static int icon_upgrade_bg = 2131230895;
    public static int icon_upgrade_cancel_btn = 2131230896;
    public static int icon_upgrade_rocket = 2131230897;
    public static int icon_upgrade_sure_btn = 2131230898;
    public static int id = 2131230899;
    public static int il = 2131230900;
    public static int improve_icon = 2131230901;
    public static int in = 2131230902;
    public static int ip_icon = 2131230903;
    public static int it = 2131230904;
    public static int jp = 2131230905;
    public static int kr = 2131230906;
    public static int like_icon = 2131230907;
    public static int loading_icon = 2131230908;
    public static int location = 2131230909;
    public static int lu = 2131230910;
    public static int map_img = 2131230911;
    public static int map_link_icon = 2131230912;
    public static int more_icon = 2131230923;
    public static int nl = 2131230935;
    public static int no = 2131230936;
    public static int other = 2131230949;
    public static int pl = 2131230950;
    public static int position_icon = 2131230951;
    public static int privacy_icon = 2131230952;
    public static int rate = 2131230953;
    public static int ro = 2131230954;
    public static int rsa = 2131230955;
    public static int ru = 2131230956;
    public static int setting_icon = 2131230957;
    public static int sg = 2131230958;
    public static int shape_upgrade_bg = 2131230959;
    public static int share_exit = 2131230960;
    public static int speed = 2131230961;
    public static int speed_bar = 2131230962;
    public static int speed_logo = 2131230963;
    public static int speed_main = 2131230964;
    /**
     * star_checked (2131230965) and star_normal (2131230966) are adjacent but independent;
     * swapping them compiles and only shows up on screen.
     */
    public static int star_checked = 2131230965;
    public static int star_normal = 2131230966;
    /**
     * The switch thumb and track each have on, off and selector entries; the on and off fields are
     * separate drawables from the selector fields beside them.
     */
    public static int switch_custom_thumb_off = 2131230967;
    public static int switch_custom_thumb_on = 2131230968;
    public static int switch_custom_thumb_selector = 2131230969;
    public static int switch_custom_track_off = 2131230970;
    public static int switch_custom_track_on = 2131230971;
    public static int switch_custom_track_selector = 2131230972;
    public static int tr = 2131230976;
    public static int uk = 2131230977;
    public static int ukr = 2131230978;
    public static int upload_icon = 2131230979;
    public static int us = 2131230980;
    public static int vip_icon = 2131230982;
    public static int vpn_icon = 2131230983;

    private R$drawable() {
    }
}
