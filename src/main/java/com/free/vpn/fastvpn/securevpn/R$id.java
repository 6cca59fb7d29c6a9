/*
 * Supplies view IDs for findViewById and for matching view IDs in click handlers. Several names
 * differ only in style, and each such name is still a distinct ID, so the spelling used in code
 * must match the one in the layout exactly.
 */
package com.free.vpn.fastvpn.securevpn;

/**
 * The fields are not final, so click dispatch on these IDs must use if/else comparisons rather
 * than a switch.
 */
public final class R$id {
    /**
     * The same name also exists as R$layout.activity_main (2131492899), but this view ID is
     * 2131296327; both are int, so handing this one to setContentView, or the layout one to
     * findViewById, compiles and then fails to find the resource.
     */
    public static int activity_main = 2131296327;
    public static int alert_tv_message = 2131296332;
    public static int alert_zh_tv_ok = 2131296333;
    public static int barImageView = 2131296347;
    public static int chartDownload = 2131296369;
    public static int chartPing = 2131296370;
    public static int chartUpload = 2131296371;
    public static int chronometer = 2131296379;
    public static int clockView = 2131296384;
    public static int dialog_cancel = 2131296413;
    public static int dialog_to_server = 2131296414;
    public static int downloadTextView = 2131296421;
    public static int drawerLayout = 2131296428;
    public static int expandList = 2131296440;
    public static int fl_ad_placeholder = 2131296450;
    public static int frameContainer = 2131296455;
    public static int imageView = 2131296478;
    public static int item_iv_icon = 2131296484;
    public static int item_iv_img = 2131296485;
    public static int item_switch = 2131296486;
    public static int item_tv_info = 2131296488;
    public static int item_tv_name = 2131296489;
    public static int item_tv_sub_title = 2131296490;
    public static int item_tv_title = 2131296491;
    public static int ivBack = 2131296492;
    public static int ivImage = 2131296493;
    public static int ivItemFlag = 2131296494;
    public static int ivItemIcon = 2131296495;
    public static int ivItemVip = 2131296496;
    public static int ivMainHelp = 2131296497;
    public static int ivMainLocation = 2131296498;
    public static int ivMainMenu = 2131296499;
    public static int ivMainShare = 2131296500;
    public static int ivMainSpeed = 2131296501;
    public static int ivMap = 2131296502;
    public static int ivMenuIcon = 2131296503;
    public static int ivRightAction = 2131296504;
    public static int ivSpeedClockIcon = 2131296505;
    public static int iv_close = 2131296506;
    public static int iv_download_icon = 2131296507;
    public static int iv_expand = 2131296508;
    public static int iv_item_faq_icon = 2131296509;
    public static int iv_selected = 2131296510;
    public static int iv_upload_icon = 2131296511;
    public static int layoutIPInfo = 2131296516;
    public static int layoutIPLoc = 2131296517;
    public static int layoutRate = 2131296518;
    public static int layoutServer = 2131296519;
    public static int layoutServerLoading = 2131296520;
    public static int layout_title = 2131296521;
    public static int lineH = 2131296528;
    public static int lineV = 2131296529;
    public static int llAllHeader = 2131296533;
    public static int llContent = 2131296534;
    public static int llSpeeds = 2131296535;
    public static int llStop = 2131296536;
    public static int lvFreeServers = 2131296542;
    public static int mRecyclerview = 2131296543;
    /**
     * The native_ad_* IDs (2131296598 through 2131296604) are looked up one by one; nothing ties
     * them together except their names.
     */
    public static int native_ad_action_btn = 2131296598;
    public static int native_ad_advertiser = 2131296599;
    public static int native_ad_desc = 2131296600;
    public static int native_ad_image = 2131296601;
    public static int native_ad_media_view = 2131296602;
    public static int native_ad_title = 2131296603;
    public static int native_root_view = 2131296604;
    public static int pbServer = 2131296630;
    public static int pingTextView = 2131296634;
    /**
     * progressBar (2131296637), progressBarConnect (2131296638) and progress_bar (2131296639) are
     * three different IDs, so a lookup with the wrong spelling returns null from findViewById
     * instead of the intended bar.
     */
    public static int progressBar = 2131296637;
    public static int progressBarConnect = 2131296638;
    public static int progress_bar = 2131296639;
    public static int ratingBar = 2131296644;
    public static int rlConnect = 2131296652;
    public static int rlConnected = 2131296653;
    public static int rlMainServer = 2131296654;
    public static int rvApps = 2131296658;
    public static int rvContent = 2131296659;
    public static int rvHistoryServers = 2131296660;
    public static int rvMenu = 2131296661;
    public static int rvSetting = 2131296662;
    public static int startButton = 2131296711;
    public static int swipeRefreshLayout = 2131296724;
    public static int tabLayout = 2131296728;
    /**
     * textView, textView2 and textView3 are consecutive (2131296754 to 2131296756), but each must
     * still be looked up by its own field.
     */
    public static int textView = 2131296754;
    public static int textView2 = 2131296755;
    public static int textView3 = 2131296756;
    public static int toolbar = 2131296771;
    public static int tvAppsTip = 2131296783;
    public static int tvCancel = 2131296784;
    public static int tvConnecting = 2131296785;
    public static int tvContent = 2131296786;
    public static int tvCountry = 2131296787;
    public static int tvDelay = 2131296788;
    public static int tvDescription = 2131296789;
    public static int tvDownload = 2131296790;
    public static int tvDownloadSpeed = 2131296791;
    public static int tvDownloadSpeedUnit = 2131296792;
    public static int tvItemContent = 2131296793;
    public static int tvItemCountry = 2131296794;
    public static int tvItemLoad = 2131296795;
    public static int tvItemMenu = 2131296796;
    public static int tvItemSubTitle = 2131296797;
    public static int tvItemTime = 2131296798;
    public static int tvItemTitle = 2131296799;
    public static int tvLan = 2131296800;
    public static int tvLon = 2131296801;
    public static int tvMoreSpeed = 2131296802;
    public static int tvPing = 2131296803;
    public static int tvShare = 2131296804;
    public static int tvStart = 2131296805;
    public static int tvTest = 2131296806;
    public static int tvTitle = 2131296807;
    public static int tvUpdate = 2131296808;
    public static int tvUploadSpeed = 2131296809;
    public static int tvUploadSpeedUnit = 2131296810;
    /**
     * tv_delay (2131296811) and tvDelay (2131296788) are distinct, as are tv_share (2131296817)
     * and tvShare (2131296804); mixing the two spellings finds a different view or none.
     */
    public static int tv_delay = 2131296811;
    public static int tv_disconnect_btn = 2131296812;
    public static int tv_item_faq_sub_title = 2131296813;
    public static int tv_item_faq_title = 2131296814;
    public static int tv_share = 2131296817;
    public static int tv_timer = 2131296818;
    public static int uploadTextView = 2131296823;
    public static int viewPager = 2131296829;
    public static int viewStatus = 2131296830;
    public static int wvLocation = 2131296844;

    private R$id() {
    }
}
