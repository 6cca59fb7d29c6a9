/*
 * Supplies layout resource IDs for setContentView and LayoutInflater.inflate. Views inside an
 * inflated layout are then found through R$id.
 */
package com.free.vpn.fastvpn.securevpn;

public final class R$layout {
    public static int activity_apps_list = 2131492892;
    public static int activity_exit = 2131492893;
    public static int activity_faq = 2131492894;
    public static int activity_full_screen_ad = 2131492895;
    public static int activity_ip_info = 2131492896;
    public static int activity_ip_loc = 2131492897;
    public static int activity_loading = 2131492898;
    public static int activity_main = 2131492899;
    /**
     * activity_servers2 (2131492900) and activity_servers_v2_ray (2131492901) are separate
     * layouts, so each holds its own set of views.
     */
    public static int activity_servers2 = 2131492900;
    public static int activity_servers_v2_ray = 2131492901;
    public static int activity_setting = 2131492902;
    public static int activity_speed = 2131492903;
    public static int activity_speed_test = 2131492904;
    public static int fragment_free_server = 2131492924;
    public static int fragment_history_server = 2131492925;
    public static int fragment_v2_ray_free_server = 2131492926;
    public static int item_apps = 2131492927;
    public static int item_faq = 2131492928;
    public static int item_faq_sub = 2131492929;
    public static int item_info = 2131492930;
    public static int item_info_section = 2131492931;
    public static int item_main_menu = 2131492932;
    public static int item_server = 2131492933;
    public static int item_server_free = 2131492934;
    public static int item_server_group = 2131492935;
    public static int item_server_section = 2131492936;
    public static int item_setting = 2131492937;
    public static int item_v2ray_free_server = 2131492938;
    public static int launchvpn = 2131492939;
    public static int layout_alert_zh = 2131492940;
    public static int layout_dialog_connect_fail = 2131492941;
    public static int layout_dialog_full_loading = 2131492942;
    public static int layout_disconnect_dialog = 2131492943;
    public static int layout_item_view = 2131492944;
    public static int layout_main_title_bar = 2131492945;
    public static int layout_speeds = 2131492946;
    public static int layout_title_bar = 2131492947;
    public static int layout_upgrade_dialog = 2131492948;
    /**
     * native_ad_full and native_dialog_item are numbered well after layout_upgrade_dialog
     * (2131492948 versus 2131492992), so the layout IDs are not a continuous range.
     */
    public static int native_ad_full = 2131492992;
    public static int native_dialog_item = 2131492993;

    private R$layout() {
    }
}
