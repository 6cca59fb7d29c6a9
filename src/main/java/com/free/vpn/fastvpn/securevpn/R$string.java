/*
 * Supplies string resource IDs. Calls such as getString, or setText(int) on a TextView, resolve an
 * ID to the text for the current locale. The fields carry only ints, so none of the wording is
 * visible or checked here.
 */
package com.free.vpn.fastvpn.securevpn;

/**
 * Uninstantiable holder whose fields are static but not final: they are not compile-time constants
 * and cannot be switch case labels, and an assignment to any of them changes every later lookup
 * that reads it.
 */
public final class R$string {
    /**
     * Values rise down the list but skip numbers, for example allowed_vpn_apps_info 2131755057
     * followed by app_name 2131755059, so one string's ID can never be derived from another's by
     * adding an offset.
     */
    public static int abi_mismatch = 2131755035;
    public static int activity_title_apps = 2131755036;
    public static int activity_title_faq = 2131755037;
    public static int activity_title_ip_info = 2131755038;
    public static int activity_title_ip_loc = 2131755039;
    public static int activity_title_main = 2131755040;
    public static int activity_title_server = 2131755041;
    public static int activity_title_setting = 2131755042;
    public static int activity_title_speed = 2131755043;
    public static int ad_dialog_exit = 2131755044;
    public static int add_profile = 2131755045;
    public static int alert_text_no_input_gateway = 2131755046;
    public static int alert_text_no_input_username = 2131755047;
    public static int alert_text_no_ips = 2131755048;
    public static int alert_text_no_proposal = 2131755049;
    public static int alert_text_no_subnets = 2131755050;
    public static int alert_text_nocertfound = 2131755051;
    public static int alert_text_nocertfound_title = 2131755052;
    public static int alert_text_out_of_range = 2131755053;
    public static int alert_zh_btn = 2131755054;
    public static int alert_zh_message = 2131755055;
    public static int alert_zh_title = 2131755056;
    public static int allowed_vpn_apps_info = 2131755057;
    /**
     * The field is an int handle, not text: getString(R$string.app_name) yields the string, while
     * concatenating the field into a String prints its digits, 2131755059.
     */
    public static int app_name = 2131755059;
    public static int app_no_longer_exists = 2131755060;
    public static int auth_username = 2131755062;
    public static int auto = 2131755063;
    /**
     * The rate units sort by name, not by size: bits_per_second 2131755064, gbits_per_second
     * 2131755163, kbits_per_second 2131755190, mbits_per_second 2131755224. Code that picks a unit
     * for a magnitude must name each field explicitly rather than step through them in order.
     */
    public static int bits_per_second = 2131755064;
    public static int building_configration = 2131755071;
    public static int built_by = 2131755072;
    public static int cancel = 2131755073;
    public static int cancel_retry = 2131755074;
    public static int cannotparsecert = 2131755075;
    public static int cert_import_failed = 2131755076;
    public static int cert_imported_successfully = 2131755077;
    public static int channel_description_background = 2131755078;
    public static int channel_description_status = 2131755079;
    public static int channel_name_background = 2131755080;
    public static int channel_name_status = 2131755081;
    public static int clear = 2131755086;
    /**
     * A plain string; the matching quantity-dependent message, clear_crl_cache_msg, lives in
     * R$plurals at 2131623936 and must be read with getQuantityString, not getString.
     */
    public static int clear_crl_cache_msg_none = 2131755087;
    public static int clear_crl_cache_title = 2131755088;
    public static int com_crashlytics_android_build_id = 2131755092;
    public static int com_google_firebase_crashlytics_mapping_file_id = 2131755093;
    public static int config_error_found = 2131755112;
    /**
     * connect, connect_off, connect_on, connected and connecting occupy 2131755113 to 2131755118,
     * and each is a separate resource, so changing the wording for one connection state leaves the
     * others unchanged.
     */
    public static int connect = 2131755113;
    public static int connect_off = 2131755114;
    public static int connect_on = 2131755115;
    public static int connect_profile_question = 2131755116;
    public static int connected = 2131755117;
    public static int connecting = 2131755118;
    public static int connection_test_available = 2131755119;
    public static int connection_test_error = 2131755120;
    public static int connection_test_error_status_code = 2131755121;
    public static int connection_test_fail = 2131755122;
    public static int connection_test_testing = 2131755123;
    public static int copied_name = 2131755124;
    public static int copy_profile = 2131755125;
    public static int crl_cache = 2131755126;
    public static int custom_route_format_error = 2131755127;
    /**
     * days_left (2131755128), hours_left (2131755173) and months_left (2131755237) are far apart,
     * so they have to be chosen by name, one field per time unit.
     */
    public static int days_left = 2131755128;
    public static int debug_build = 2131755129;
    public static int default_web_client_id = 2131755131;
    public static int delete_certificate = 2131755132;
    public static int delete_certificate_question = 2131755133;
    public static int delete_profile = 2131755134;
    public static int deprecated_tls_remote = 2131755135;
    public static int disallowed_vpn_apps_info = 2131755136;
    public static int disconnect = 2131755137;
    public static int disconnect_active_connection = 2131755138;
    public static int disconnect_question = 2131755139;
    public static int dismiss = 2131755140;
    public static int dns_add_error = 2131755141;
    public static int dns_server_info = 2131755142;
    public static int down_fail = 2131755143;
    public static int edit_profile = 2131755144;
    public static int empty_log = 2131755145;
    /**
     * error (2131755146) and error1 (2131755147) are two independent resources; editing one text
     * does not touch the other.
     */
    public static int error = 2131755146;
    public static int error1 = 2131755147;
    /**
     * Each error_* field is its own string, so a mapping from error conditions to messages has to
     * pair every condition with a field explicitly.
     */
    public static int error_assessment_failed = 2131755148;
    public static int error_auth_failed = 2131755149;
    public static int error_certificate_unavailable = 2131755150;
    public static int error_format = 2131755151;
    public static int error_generic = 2131755152;
    public static int error_lookup_failed = 2131755154;
    public static int error_password_missing = 2131755155;
    public static int error_peer_auth_failed = 2131755156;
    public static int error_rsa_sign = 2131755157;
    public static int error_unreachable = 2131755158;
    public static int firebase_database_url = 2131755162;
    public static int gbits_per_second = 2131755163;
    public static int gcm_defaultSenderId = 2131755164;
    public static int getproxy_error = 2131755165;
    public static int google_api_key = 2131755166;
    public static int google_app_id = 2131755167;
    public static int google_crash_reporting_api_key = 2131755168;
    public static int google_storage_bucket = 2131755169;
    public static int hello_blank_fragment = 2131755170;
    public static int help = 2131755171;
    public static int hours_left = 2131755173;
    public static int ignore_multicast_route = 2131755175;
    public static int imc_state_block = 2131755176;
    public static int imc_state_isolate = 2131755177;
    public static int imc_state_label = 2131755178;
    public static int import_certificate = 2131755179;
    public static int init_fail = 2131755182;
    public static int initing = 2131755183;
    public static int ip_add_error = 2131755184;
    public static int ip_looks_like_subnet = 2131755185;
    public static int ip_not_cidr = 2131755186;
    public static int ipv4_format_error = 2131755187;
    public static int jelly_keystore_alphanumeric_bug = 2131755189;
    public static int kbits_per_second = 2131755190;
    public static int keyChainAccessError = 2131755191;
    public static int keychain_access = 2131755192;
    public static int keychain_nocacert = 2131755193;
    public static int last_openvpn_tun_config = 2131755194;
    public static int loading = 2131755195;
    public static int local_ip_info = 2131755196;
    public static int local_tab = 2131755197;
    public static int log_mail_subject = 2131755198;
    public static int log_title = 2131755199;
    public static int login_confirm = 2131755200;
    public static int login_password = 2131755201;
    public static int login_title = 2131755202;
    public static int login_username = 2131755203;
    public static int mbits_per_second = 2131755224;
    public static int menu_apps_use_vpn = 2131755225;
    public static int menu_help_us_improve = 2131755226;
    public static int menu_like_us = 2131755227;
    public static int menu_privacy = 2131755228;
    public static int menu_setting = 2131755229;
    public static int menu_tell_friends = 2131755230;
    public static int menu_vpn = 2131755231;
    public static int minidump_generated = 2131755232;
    public static int missing_ca_certificate = 2131755233;
    public static int missing_certificates = 2131755234;
    public static int missing_tlsauth = 2131755235;
    public static int mobile_info = 2131755236;
    public static int months_left = 2131755237;
    public static int net_work = 2131755274;
    public static int netstatus = 2131755275;
    public static int new_version_found = 2131755276;
    public static int no_allowed_app = 2131755277;
    public static int no_ca_cert_selected = 2131755278;
    public static int no_certificates = 2131755279;
    public static int no_error_found = 2131755280;
    public static int no_keystore_cert_selected = 2131755281;
    public static int no_profile_selected = 2131755282;
    public static int no_profiles = 2131755283;
    public static int no_vpn_support_image = 2131755284;
    public static int not_show_more = 2131755286;
    public static int notifcation_title = 2131755287;
    public static int notifcation_title_notconnect = 2131755288;
    public static int nought_alwayson_warning = 2131755289;
    public static int official_build = 2131755291;
    /**
     * one_profile_selected, together with no_profiles and x_profiles_selected, is a plain string
     * rather than a plurals entry, so none of them changes wording with a count; what appears is
     * whichever ID the caller passes.
     */
    public static int one_profile_selected = 2131755300;
    public static int opentun_no_ipaddr = 2131755301;
    public static int password = 2131755302;
    public static int permanent_notification_description = 2131755308;
    public static int permanent_notification_name = 2131755309;
    public static int permission_icon_app = 2131755310;
    public static int permission_revoked = 2131755311;
    public static int ping_delay = 2131755312;
    public static int pkcs12_file_encryption_key = 2131755313;
    /**
     * pref_default_vpn_profile and pref_default_vpn_profile_mru are distinct resources (2131755314
     * and 2131755315), and each resolves to its own text.
     */
    public static int pref_default_vpn_profile = 2131755314;
    public static int pref_default_vpn_profile_mru = 2131755315;
    public static int pref_title = 2131755316;
    public static int private_key_password = 2131755317;
    public static int profile_advanced_label = 2131755318;
    public static int profile_ca_auto_label = 2131755319;
    public static int profile_ca_label = 2131755320;
    public static int profile_ca_select_certificate = 2131755321;
    public static int profile_ca_select_certificate_label = 2131755322;
    public static int profile_cert_alias = 2131755323;
    public static int profile_cert_import = 2131755324;
    public static int profile_cert_req_hint = 2131755325;
    public static int profile_cert_req_label = 2131755326;
    public static int profile_dns_servers_hint = 2131755327;
    public static int profile_dns_servers_label = 2131755328;
    public static int profile_edit_cancel = 2131755329;
    public static int profile_edit_import = 2131755330;
    public static int profile_edit_save = 2131755331;
    public static int profile_excluded_subnets_hint = 2131755332;
    public static int profile_excluded_subnets_label = 2131755333;
    public static int profile_gateway_hint = 2131755334;
    public static int profile_gateway_label = 2131755335;
    public static int profile_import = 2131755336;
    public static int profile_import_exists = 2131755337;
    public static int profile_import_failed = 2131755338;
    public static int profile_import_failed_detail = 2131755339;
    public static int profile_import_failed_host = 2131755340;
    public static int profile_import_failed_not_found = 2131755341;
    public static int profile_import_failed_tls = 2131755342;
    public static int profile_import_failed_value = 2131755343;
    public static int profile_included_subnets_hint = 2131755344;
    public static int profile_included_subnets_label = 2131755345;
    public static int profile_label = 2131755346;
    /**
     * Each profile setting has a hint and a label side by side, for example profile_mtu_hint
     * 2131755347 and profile_mtu_label 2131755348; swapping the two when binding a field compiles
     * and only shows up on screen.
     */
    public static int profile_mtu_hint = 2131755347;
    public static int profile_mtu_label = 2131755348;
    public static int profile_name_hint = 2131755349;
    public static int profile_name_hint_gateway = 2131755350;
    public static int profile_name_label = 2131755351;
    public static int profile_name_label_simple = 2131755352;
    public static int profile_nat_keepalive_hint = 2131755353;
    public static int profile_nat_keepalive_label = 2131755354;
    public static int profile_not_found = 2131755355;
    public static int profile_password_hint = 2131755356;
    public static int profile_password_label = 2131755357;
    public static int profile_port_hint = 2131755358;
    public static int profile_port_label = 2131755359;
    public static int profile_profile_id = 2131755360;
    public static int profile_proposals_esp_hint = 2131755361;
    public static int profile_proposals_esp_label = 2131755362;
    public static int profile_proposals_ike_hint = 2131755363;
    public static int profile_proposals_ike_label = 2131755364;
    public static int profile_proposals_intro = 2131755365;
    public static int profile_proposals_label = 2131755366;
    public static int profile_remote_id_hint = 2131755367;
    public static int profile_remote_id_hint_gateway = 2131755368;
    public static int profile_remote_id_label = 2131755369;
    public static int profile_rsa_pss_hint = 2131755370;
    public static int profile_rsa_pss_label = 2131755371;
    /**
     * profile_select_no_apps, profile_select_one_app and profile_select_x_apps are plain strings,
     * so choosing among them by count is left to whoever reads them.
     */
    public static int profile_select_apps = 2131755372;
    public static int profile_select_apps_label = 2131755373;
    public static int profile_select_no_apps = 2131755374;
    public static int profile_select_one_app = 2131755375;
    public static int profile_select_x_apps = 2131755376;
    public static int profile_show_advanced_label = 2131755377;
    public static int profile_split_tunneling_intro = 2131755378;
    public static int profile_split_tunneling_label = 2131755379;
    public static int profile_split_tunnelingv4_title = 2131755380;
    public static int profile_split_tunnelingv6_title = 2131755381;
    public static int profile_strict_revocation_hint = 2131755382;
    public static int profile_strict_revocation_label = 2131755383;
    public static int profile_use_crl_hint = 2131755384;
    public static int profile_use_crl_label = 2131755385;
    public static int profile_use_ocsp_hint = 2131755386;
    public static int profile_use_ocsp_label = 2131755387;
    public static int profile_user_certificate_label = 2131755388;
    public static int profile_user_select_certificate = 2131755389;
    public static int profile_user_select_certificate_label = 2131755390;
    public static int profile_user_select_id_default = 2131755391;
    public static int profile_user_select_id_init = 2131755392;
    public static int profile_user_select_id_label = 2131755393;
    public static int profile_username_label = 2131755394;
    public static int profile_vpn_type_label = 2131755395;
    public static int profiles_deleted = 2131755396;
    public static int project_id = 2131755397;
    public static int prompt = 2131755398;
    public static int pw_request_dialog_prompt = 2131755399;
    public static int pw_request_dialog_title = 2131755400;
    public static int rate_line1 = 2131755401;
    public static int rate_line2 = 2131755402;
    public static int reconnect = 2131755403;
    public static int reload_trusted_certs = 2131755404;
    public static int remediation_instructions_title = 2131755405;
    public static int remote_no_server_selected = 2131755406;
    public static int remote_trust = 2131755407;
    public static int remote_warning = 2131755408;
    public static int replaces_active_connection = 2131755409;
    public static int reread_log = 2131755410;
    public static int retry = 2131755411;
    public static int route_not_cidr = 2131755412;
    public static int route_not_netip = 2131755413;
    public static int route_rejected = 2131755414;
    public static int routes_debug = 2131755415;
    public static int routes_info_excl = 2131755416;
    public static int routes_info_incl = 2131755417;
    public static int save_password = 2131755425;
    public static int screen_nopersistenttun = 2131755426;
    public static int screenoff_pause = 2131755427;
    public static int select_profiles = 2131755429;
    public static int select_tip = 2131755430;
    public static int send_log = 2131755432;
    public static int server_loading_list = 2131755433;
    public static int server_loading_ping = 2131755434;
    public static int service_restarted = 2131755435;
    public static int session_ipv4string = 2131755436;
    public static int session_ipv6string = 2131755437;
    public static int shortcut_profile_notfound = 2131755438;
    public static int show_password = 2131755439;
    public static int show_remediation_instructions = 2131755440;
    public static int skip_time = 2131755441;
    /**
     * The state_* IDs run from state_add_routes 2131755442 to state_wait 2131755466 in name order,
     * so their sequence says nothing about the order of connection states, and code must not treat
     * the range as a state index.
     */
    public static int state_add_routes = 2131755442;
    public static int state_assign_ip = 2131755443;
    public static int state_auth = 2131755444;
    public static int state_auth_failed = 2131755445;
    public static int state_connected = 2131755446;
    public static int state_connecting = 2131755447;
    public static int state_disabled = 2131755448;
    public static int state_disconnected = 2131755449;
    public static int state_disconnecting = 2131755450;
    public static int state_error = 2131755451;
    public static int state_exiting = 2131755452;
    public static int state_get_config = 2131755453;
    public static int state_label = 2131755454;
    public static int state_nonetwork = 2131755455;
    public static int state_noprocess = 2131755456;
    public static int state_reconnecting = 2131755457;
    public static int state_resolve = 2131755458;
    public static int state_screenoff = 2131755459;
    public static int state_tcp_connect = 2131755460;
    public static int state_user_vpn_password = 2131755461;
    public static int state_user_vpn_password_cancelled = 2131755462;
    public static int state_user_vpn_permission = 2131755463;
    public static int state_user_vpn_permission_cancelled = 2131755464;
    public static int state_userpause = 2131755465;
    public static int state_wait = 2131755466;
    public static int state_waitconnectretry = 2131755467;
    public static int statusline_bytecount = 2131755469;
    public static int strongswan_shortcut = 2131755470;
    public static int system_tab = 2131755471;
    public static int text_apps = 2131755474;
    public static int text_apps_all = 2131755475;
    public static int text_best_server = 2131755476;
    public static int text_brand = 2131755477;
    public static int text_city = 2131755478;
    public static int text_connecting = 2131755479;
    public static int text_country = 2131755480;
    public static int text_cpu = 2131755481;
    public static int text_empty = 2131755482;
    public static int text_failure = 2131755483;
    public static int text_failure_tip = 2131755484;
    public static int text_ip = 2131755485;
    public static int text_ip_info = 2131755486;
    public static int text_ip_info_desc = 2131755487;
    public static int text_ip_loc = 2131755488;
    public static int text_ip_loc_desc = 2131755489;
    public static int text_ip_pos = 2131755490;
    public static int text_more_speed = 2131755491;
    public static int text_name_of_server = 2131755492;
    public static int text_region = 2131755493;
    public static int text_select_server = 2131755494;
    public static int text_server = 2131755495;
    public static int text_start = 2131755496;
    public static int text_stop = 2131755497;
    public static int text_test = 2131755498;
    public static int text_test_again = 2131755499;
    public static int text_testing = 2131755500;
    /**
     * tile_connect, tile_default and tile_disconnect (2131755501 to 2131755503) are separate
     * strings; each text is chosen by naming its own field.
     */
    public static int tile_connect = 2131755501;
    public static int tile_default = 2131755502;
    public static int tile_disconnect = 2131755503;
    public static int tnc_notice_details = 2131755504;
    public static int tnc_notice_subtitle = 2131755505;
    public static int tnc_notice_title = 2131755506;
    /**
     * The four toast_services_* results, failure, start, stop and success, are distinct IDs from
     * 2131755507 to 2131755510.
     */
    public static int toast_services_failure = 2131755507;
    public static int toast_services_start = 2131755508;
    public static int toast_services_stop = 2131755509;
    public static int toast_services_success = 2131755510;
    public static int toast_warning_pref_proxysharing_short = 2131755511;
    public static int trusted_certs_title = 2131755512;
    public static int tun_error_helpful = 2131755513;
    public static int tun_open_error = 2131755514;
    public static int unhandled_exception = 2131755515;
    public static int unhandled_exception_context = 2131755516;
    public static int unknown_state = 2131755517;
    public static int update = 2131755518;
    public static int user_tab = 2131755519;
    public static int using_proxy = 2131755520;
    public static int version_update = 2131755521;
    /**
     * Byte units also sort by name: volume_byte 2131755522, volume_gbyte 2131755523, volume_kbyte
     * 2131755524, volume_mbyte 2131755525, so adding 1 to the byte ID lands on the gigabyte
     * string, not the kilobyte one.
     */
    public static int volume_byte = 2131755522;
    public static int volume_gbyte = 2131755523;
    public static int volume_kbyte = 2131755524;
    public static int volume_mbyte = 2131755525;
    public static int vpn_connected = 2131755526;
    public static int vpn_launch_title = 2131755527;
    public static int vpn_not_supported = 2131755528;
    public static int vpn_not_supported_during_lockdown = 2131755529;
    public static int vpn_not_supported_no_permission = 2131755530;
    public static int vpn_not_supported_title = 2131755531;
    public static int vpn_profile_connected = 2131755532;
    public static int warn_no_dns = 2131755533;
    public static int x_profiles_selected = 2131755534;
    /**
     * The last string is 2131755540, six past x_profiles_selected at 2131755534, another gap with
     * no field behind it.
     */
    public static int your_version_is_up_to_date = 2131755540;

    /**
     * The private constructor stops instantiation; every member is static.
     */
    private R$string() {
    }
}
