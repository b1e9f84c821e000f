/*
 * Holds only int constants, one per named resource, with no methods and no state. Each is a
 * compile-time constant, so code that reads one gets the number copied in when it is compiled, and
 * a changed value reaches callers only after they are rebuilt. Declaration order does not follow
 * numeric order, so the list cannot be read as a sorted table or searched by position.
 */
package dl.heart.frames;

/**
 * Declared final so it cannot be extended; with no declared constructor Java supplies a public
 * no-argument one, but an instance would carry nothing beyond these static fields.
 */
public final class ResIds {
    /**
     * Values in this block rise by one from 2131099648 up to abc_capital_on at 2131099657;
     * numerically the sequence resumes at abc_search_hint with 2131099658, not at the font entries
     * declared next.
     */
    public static final int abc_action_bar_home_description = 2131099648;
    public static final int abc_action_bar_home_description_format = 2131099649;
    public static final int abc_action_bar_home_subtitle_description_format = 2131099650;
    public static final int abc_action_bar_up_description = 2131099651;
    public static final int abc_action_menu_overflow_description = 2131099652;
    public static final int abc_action_mode_done = 2131099653;
    public static final int abc_activity_chooser_view_see_all = 2131099654;
    public static final int abc_activitychooserview_choose_application = 2131099655;
    public static final int abc_capital_off = 2131099656;
    public static final int abc_capital_on = 2131099657;
    /**
     * The font family entries run from 2131099730 to 2131099741, well above their neighbours, so a
     * range check built on the surrounding abc_ values would miss them.
     */
    public static final int abc_font_family_body_1_material = 2131099730;
    public static final int abc_font_family_body_2_material = 2131099731;
    public static final int abc_font_family_button_material = 2131099732;
    public static final int abc_font_family_caption_material = 2131099733;
    public static final int abc_font_family_display_1_material = 2131099734;
    public static final int abc_font_family_display_2_material = 2131099735;
    public static final int abc_font_family_display_3_material = 2131099736;
    public static final int abc_font_family_display_4_material = 2131099737;
    public static final int abc_font_family_headline_material = 2131099738;
    public static final int abc_font_family_menu_material = 2131099739;
    public static final int abc_font_family_subhead_material = 2131099740;
    public static final int abc_font_family_title_material = 2131099741;
    public static final int abc_search_hint = 2131099658;
    public static final int abc_searchview_description_clear = 2131099659;
    public static final int abc_searchview_description_query = 2131099660;
    public static final int abc_searchview_description_search = 2131099661;
    public static final int abc_searchview_description_submit = 2131099662;
    public static final int abc_searchview_description_voice = 2131099663;
    public static final int abc_shareactionprovider_share_with = 2131099664;
    public static final int abc_shareactionprovider_share_with_application = 2131099665;
    public static final int abc_toolbar_collapse_description = 2131099666;
    public static final int accept = 2131099667;
    /**
     * app_name (2131099742) continues numerically right after abc_font_family_title_material
     * (2131099741), although other entries are declared between them.
     */
    public static final int app_name = 2131099742;
    public static final int appbar_scrolling_view_behavior = 2131099743;
    public static final int bottom_sheet_behavior = 2131099744;
    /**
     * These three upper-case entries take 2131099727 to 2131099729, just below the font family
     * block that starts at 2131099730.
     */
    public static final int BANNER_AD_PUB_ID = 2131099727;
    public static final int BANNER_TYPE = 2131099728;
    public static final int INTRESTITIAL_AD_PUB_ID = 2131099729;
    public static final int camera = 2131099704;
    public static final int character_counter_pattern = 2131099745;
    /**
     * The common_ entries continue the low sequence after accept (2131099667), running from
     * 2131099668 to 2131099684 at common_signin_button_text_long.
     */
    public static final int common_google_play_services_enable_button = 2131099668;
    public static final int common_google_play_services_enable_text = 2131099669;
    public static final int common_google_play_services_enable_title = 2131099670;
    public static final int common_google_play_services_install_button = 2131099671;
    public static final int common_google_play_services_install_text = 2131099672;
    public static final int common_google_play_services_install_title = 2131099673;
    public static final int common_google_play_services_notification_ticker = 2131099674;
    public static final int common_google_play_services_unknown_issue = 2131099675;
    public static final int common_google_play_services_unsupported_text = 2131099676;
    public static final int common_google_play_services_update_button = 2131099677;
    public static final int common_google_play_services_update_text = 2131099678;
    public static final int common_google_play_services_update_title = 2131099679;
    public static final int common_google_play_services_updating_text = 2131099680;
    public static final int common_google_play_services_wear_update_text = 2131099681;
    public static final int common_open_on_phone = 2131099682;
    public static final int common_signin_button_text = 2131099683;
    public static final int common_signin_button_text_long = 2131099684;
    public static final int create_calendar_message = 2131099685;
    public static final int create_calendar_title = 2131099686;
    public static final int debug_menu_ad_information = 2131099687;
    public static final int debug_menu_creative_preview = 2131099688;
    public static final int debug_menu_title = 2131099689;
    public static final int debug_menu_troubleshooting = 2131099690;
    public static final int decline = 2131099691;
    /**
     * dlg_More to dlg_Yes2Exit take 2131099706 to 2131099710, directly after delete (2131099705),
     * which is declared below them.
     */
    public static final int dlg_More = 2131099706;
    public static final int dlg_No = 2131099707;
    public static final int dlg_W2E = 2131099708;
    public static final int dlg_Yes = 2131099709;
    public static final int dlg_Yes2Exit = 2131099710;
    public static final int delete = 2131099705;
    /**
     * EDITOR and Editor differ only by case; Java names are case-sensitive, so they are two
     * separate fields with the values 2131099696 and 2131099697.
     */
    public static final int EDITOR = 2131099696;
    public static final int Editor = 2131099697;
    public static final int Frame = 2131099698;
    public static final int Library = 2131099699;
    public static final int RATE = 2131099700;
    public static final int SETTING = 2131099701;
    public static final int START = 2131099702;
    public static final int ShareTo = 2131099703;
    public static final int empty = 2131099711;
    public static final int gallery = 2131099712;
    public static final int longpresstodelete = 2131099713;
    public static final int makeYourSelection = 2131099714;
    public static final int msgDaletePhotoSucessfully = 2131099715;
    public static final int msg_SDnotFound = 2131099716;
    public static final int msg_imgNotFound = 2131099717;
    public static final int msg_imgNotFoundNeedNet = 2131099718;
    public static final int msg_noInternet = 2131099719;
    public static final int msg_notInstalled = 2131099720;
    public static final int msg_pleasewait = 2131099721;
    public static final int msg_rememberme = 2131099722;
    public static final int msg_saveToSD = 2131099723;
    public static final int msg_setPhotoBeforeSave = 2131099724;
    public static final int msg_wentWrong = 2131099725;
    /**
     * not_enough_space (2131099747) is declared before no_storage_card (2131099746), so numeric
     * order is reversed here.
     */
    public static final int not_enough_space = 2131099747;
    public static final int no_storage_card = 2131099746;
    public static final int preparing_card = 2131099748;
    public static final int runtime_permission_msg = 2131099726;
    public static final int saving_image = 2131099749;
    /**
     * The last four entries hold 2131099692 to 2131099695 and fill the numeric gap between decline
     * (2131099691) and EDITOR (2131099696).
     */
    public static final int search_menu_title = 2131099692;
    public static final int status_bar_notification_info_overflow = 2131099693;
    public static final int store_picture_message = 2131099694;
    public static final int store_picture_title = 2131099695;
}
