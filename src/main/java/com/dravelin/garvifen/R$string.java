/*
 * Gives each string resource name an int identifier: one public static final int field per name,
 * with no methods and no mutable state. The 391 values run without a gap from 2131689472 to
 * 2131689862, each one more than the field above, and the fields are listed in name order, so a
 * name's position fixes its number. Each field is a compile-time constant, so Java copies its
 * value into every class that reads it when that class is compiled. Android's resource lookups
 * take ints of this kind to find the text stored under a name.
 */
package com.dravelin.garvifen;

/**
 * The class is final and declares no constructor, so Java gives it a public no-argument one, but
 * an instance would carry nothing: every member is static and is read through the class name. The
 * values follow Android's packed resource identifier layout. The first value, 2131689472, is
 * 0x7F0F0000: the top byte 0x7F marks the package, the next byte 0x0F marks the resource type, and
 * the low 16 bits hold the entry index. Every field here shares those upper two bytes, so only the
 * low half differs from one field to the next.
 */
final public class R$string {
    /**
     * This is entry index 0, the start of the run. Any field's entry index is its value minus
     * 2131689472. For example, app_name further down holds 2131689534, and 2131689534 − 2131689472
     * = 62, which is 0x3E, so its full identifier reads 0x7F0F003E. The same subtraction recovers
     * the index of any other field in this class.
     */
    final static public int abc_action_bar_home_description = 2131689472;
    final static public int abc_action_bar_up_description = 2131689473;
    final static public int abc_action_menu_overflow_description = 2131689474;
    final static public int abc_action_mode_done = 2131689475;
    final static public int abc_activity_chooser_view_see_all = 2131689476;
    final static public int abc_activitychooserview_choose_application = 2131689477;
    final static public int abc_capital_off = 2131689478;
    final static public int abc_capital_on = 2131689479;
    /**
     * The twelve font family names take consecutive values from 2131689480 to 2131689491, entries
     * 8 through 19. The digits inside names such as display_1 to display_4 sort as characters, and
     * here they happen to match numeric order.
     */
    final static public int abc_font_family_body_1_material = 2131689480;
    final static public int abc_font_family_body_2_material = 2131689481;
    final static public int abc_font_family_button_material = 2131689482;
    final static public int abc_font_family_caption_material = 2131689483;
    final static public int abc_font_family_display_1_material = 2131689484;
    final static public int abc_font_family_display_2_material = 2131689485;
    final static public int abc_font_family_display_3_material = 2131689486;
    final static public int abc_font_family_display_4_material = 2131689487;
    final static public int abc_font_family_headline_material = 2131689488;
    final static public int abc_font_family_menu_material = 2131689489;
    final static public int abc_font_family_subhead_material = 2131689490;
    final static public int abc_font_family_title_material = 2131689491;
    final static public int abc_menu_alt_shortcut_label = 2131689492;
    final static public int abc_menu_ctrl_shortcut_label = 2131689493;
    final static public int abc_menu_delete_shortcut_label = 2131689494;
    final static public int abc_menu_enter_shortcut_label = 2131689495;
    final static public int abc_menu_function_shortcut_label = 2131689496;
    final static public int abc_menu_meta_shortcut_label = 2131689497;
    final static public int abc_menu_shift_shortcut_label = 2131689498;
    final static public int abc_menu_space_shortcut_label = 2131689499;
    final static public int abc_menu_sym_shortcut_label = 2131689500;
    final static public int abc_prepend_shortcut_label = 2131689501;
    final static public int abc_search_hint = 2131689502;
    final static public int abc_searchview_description_clear = 2131689503;
    final static public int abc_searchview_description_query = 2131689504;
    final static public int abc_searchview_description_search = 2131689505;
    final static public int abc_searchview_description_submit = 2131689506;
    final static public int abc_searchview_description_voice = 2131689507;
    final static public int abc_shareactionprovider_share_with = 2131689508;
    final static public int abc_shareactionprovider_share_with_application = 2131689509;
    final static public int abc_toolbar_collapse_description = 2131689510;
    /**
     * This value, 2131689511, is base + 39, so the 39 names above take entries 0 through 38 and
     * this run of 21 names takes entries 39 through 59. Inserting a name anywhere above would
     * shift this value and every later one up by one. Any class already compiled against the old
     * numbers keeps its inlined copies, so this class and every class that reads it have to be
     * rebuilt together.
     */
    final static public int action_apply = 2131689511;
    final static public int action_cancel = 2131689512;
    final static public int action_import_camera = 2131689513;
    final static public int action_import_close = 2131689514;
    final static public int action_import_gallery = 2131689515;
    final static public int action_import_reload = 2131689516;
    final static public int action_overflow_feedback = 2131689517;
    final static public int action_overflow_like = 2131689518;
    final static public int action_overflow_rate = 2131689519;
    final static public int action_overflow_settings = 2131689520;
    final static public int action_overflow_tutorials = 2131689521;
    final static public int action_share_facebook = 2131689522;
    final static public int action_share_flickr = 2131689523;
    final static public int action_share_google = 2131689524;
    final static public int action_share_instagram = 2131689525;
    final static public int action_share_mail = 2131689526;
    final static public int action_share_messenger = 2131689527;
    final static public int action_share_other = 2131689528;
    final static public int action_share_save = 2131689529;
    final static public int action_share_tumblr = 2131689530;
    final static public int action_share_twitter = 2131689531;
    /**
     * Several names from here on end in _host, _token, _key or _id. They are still only ints that
     * name a resource entry. The field holds the entry's identifier, 2131689532 in this case, and
     * not the text stored under that entry, so printing or comparing the field never yields that
     * text.
     */
    final static public int alooma_host = 2131689532;
    final static public int alooma_token = 2131689533;
    final static public int app_name = 2131689534;
    final static public int appbar_scrolling_view_behavior = 2131689535;
    final static public int apply_button = 2131689536;
    final static public int apply_tool_button = 2131689537;
    final static public int appsflyer_dev_key = 2131689538;
    final static public int artistic_button = 2131689539;
    final static public int base_rating_uri = 2131689540;
    final static public int billing_default_error = 2131689541;
    final static public int billing_not_supported = 2131689542;
    final static public int blur_button = 2131689543;
    final static public int bottom_sheet_behavior = 2131689544;
    final static public int brush_button = 2131689545;
    final static public int brush_control_size = 2131689546;
    final static public int brush_control_strength = 2131689547;
    final static public int camera_app_missing = 2131689548;
    final static public int character_counter_content_description = 2131689549;
    final static public int character_counter_pattern = 2131689550;
    final static public int classic_button = 2131689551;
    final static public int clear_tool_button = 2131689552;
    /**
     * This field is entry 81. The 29 names that follow it share one long prefix and take
     * consecutive values from 2131689554 to 2131689582, entries 82 through 110. Like every other
     * field, their numbers come from where their names fall in the sorted list, not from the
     * prefix they share.
     */
    final static public int com_crashlytics_android_build_id = 2131689553;
    final static public int com_facebook_choose_friends = 2131689554;
    final static public int com_facebook_dialogloginactivity_ok_button = 2131689555;
    final static public int com_facebook_image_download_unknown_error = 2131689556;
    final static public int com_facebook_internet_permission_error_message = 2131689557;
    final static public int com_facebook_internet_permission_error_title = 2131689558;
    final static public int com_facebook_like_button_liked = 2131689559;
    final static public int com_facebook_like_button_not_liked = 2131689560;
    final static public int com_facebook_loading = 2131689561;
    final static public int com_facebook_loginview_cancel_action = 2131689562;
    final static public int com_facebook_loginview_log_in_button = 2131689563;
    final static public int com_facebook_loginview_log_out_action = 2131689564;
    final static public int com_facebook_loginview_log_out_button = 2131689565;
    final static public int com_facebook_loginview_logged_in_as = 2131689566;
    final static public int com_facebook_loginview_logged_in_using_facebook = 2131689567;
    final static public int com_facebook_logo_content_description = 2131689568;
    final static public int com_facebook_nearby = 2131689569;
    final static public int com_facebook_picker_done_button_text = 2131689570;
    final static public int com_facebook_placepicker_subtitle_catetory_only_format = 2131689571;
    final static public int com_facebook_placepicker_subtitle_format = 2131689572;
    final static public int com_facebook_placepicker_subtitle_were_here_only_format = 2131689573;
    final static public int com_facebook_requesterror_password_changed = 2131689574;
    final static public int com_facebook_requesterror_permissions = 2131689575;
    final static public int com_facebook_requesterror_reconnect = 2131689576;
    final static public int com_facebook_requesterror_relogin = 2131689577;
    final static public int com_facebook_requesterror_web_login = 2131689578;
    final static public int com_facebook_tooltip_default = 2131689579;
    final static public int com_facebook_usersettingsfragment_log_in_button = 2131689580;
    final static public int com_facebook_usersettingsfragment_logged_in = 2131689581;
    final static public int com_facebook_usersettingsfragment_not_logged_in = 2131689582;
    final static public int com_github_aloomaio_androidsdk_close = 2131689583;
    final static public int com_github_aloomaio_androidsdk_done = 2131689584;
    final static public int com_github_aloomaio_androidsdk_exit = 2131689585;
    final static public int com_github_aloomaio_androidsdk_logo = 2131689586;
    final static public int com_github_aloomaio_androidsdk_next = 2131689587;
    final static public int com_github_aloomaio_androidsdk_notification_image = 2131689588;
    final static public int com_github_aloomaio_androidsdk_previous = 2131689589;
    /**
     * A run of 18 names starting with common_ begins here. It covers values 2131689590 to
     * 2131689607, entries 118 through 135. The underscore in com_ sorts before the letter m, so
     * the com_ names above come ahead of this run.
     */
    final static public int common_google_play_services_enable_button = 2131689590;
    final static public int common_google_play_services_enable_text = 2131689591;
    final static public int common_google_play_services_enable_title = 2131689592;
    final static public int common_google_play_services_install_button = 2131689593;
    final static public int common_google_play_services_install_text = 2131689594;
    final static public int common_google_play_services_install_title = 2131689595;
    final static public int common_google_play_services_notification_channel_name = 2131689596;
    final static public int common_google_play_services_notification_ticker = 2131689597;
    final static public int common_google_play_services_unknown_issue = 2131689598;
    final static public int common_google_play_services_unsupported_text = 2131689599;
    final static public int common_google_play_services_update_button = 2131689600;
    final static public int common_google_play_services_update_text = 2131689601;
    final static public int common_google_play_services_update_title = 2131689602;
    final static public int common_google_play_services_updating_text = 2131689603;
    final static public int common_google_play_services_wear_update_text = 2131689604;
    final static public int common_open_on_phone = 2131689605;
    final static public int common_signin_button_text = 2131689606;
    final static public int common_signin_button_text_long = 2131689607;
    final static public int compare_button = 2131689608;
    final static public int contact_email_address = 2131689609;
    final static public int crop_button = 2131689610;
    /**
     * Comparison is character by character, not numeric. crop_fixed_16_10 (2131689611) comes
     * before crop_fixed_16_9 (2131689612) because '1' is below '9'. crop_fixed_1_1 (2131689613)
     * comes after both because '6' (0x36) is below '_' (0x5F). Numbers embedded in names therefore
     * say nothing about the order of their values.
     */
    final static public int crop_fixed_16_10 = 2131689611;
    final static public int crop_fixed_16_9 = 2131689612;
    final static public int crop_fixed_1_1 = 2131689613;
    final static public int crop_fixed_2_35_1 = 2131689614;
    final static public int crop_fixed_3_2 = 2131689615;
    final static public int crop_fixed_4_3 = 2131689616;
    final static public int default_web_client_id = 2131689617;
    final static public int defocus_button = 2131689618;
    final static public int demo_photo_button = 2131689619;
    final static public int details_button = 2131689620;
    final static public int display_ad_error = 2131689621;
    final static public int email_app_missing = 2131689622;
    final static public int erase_button = 2131689623;
    final static public int expand_button_title = 2131689624;
    final static public int export_quality_high = 2131689625;
    final static public int export_quality_low = 2131689626;
    final static public int export_quality_medium = 2131689627;
    final static public int exporting = 2131689628;
    final static public int fab_transformation_scrim_behavior = 2131689629;
    final static public int fab_transformation_sheet_behavior = 2131689630;
    final static public int facebook_app_id = 2131689631;
    final static public int fcm_fallback_notification_channel_label = 2131689632;
    /**
     * The 22 names here form 11 pairs, each plain name followed at once by the same name plus
     * _title. So each _title value is its partner plus one: 2131689633 and 2131689634 are the
     * first pair, and the last _title is 2131689654. A caller should name both fields rather than
     * adding 1 to one of them, because a new name sorting between two partners would break that
     * gap.
     */
    final static public int feature_canvas = 2131689633;
    final static public int feature_canvas_title = 2131689634;
    final static public int feature_defocus = 2131689635;
    final static public int feature_defocus_title = 2131689636;
    final static public int feature_details = 2131689637;
    final static public int feature_details_title = 2131689638;
    final static public int feature_filters = 2131689639;
    final static public int feature_filters_title = 2131689640;
    final static public int feature_frames = 2131689641;
    final static public int feature_frames_title = 2131689642;
    final static public int feature_patch = 2131689643;
    final static public int feature_patch_title = 2131689644;
    final static public int feature_redeye = 2131689645;
    final static public int feature_redeye_title = 2131689646;
    final static public int feature_reshape = 2131689647;
    final static public int feature_reshape_title = 2131689648;
    final static public int feature_smooth = 2131689649;
    final static public int feature_smooth_title = 2131689650;
    final static public int feature_tones = 2131689651;
    final static public int feature_tones_title = 2131689652;
    final static public int feature_whiten = 2131689653;
    final static public int feature_whiten_title = 2131689654;
    final static public int fill_tool_button = 2131689655;
    final static public int filters_confirm_cancel = 2131689656;
    final static public int filters_confirm_ok = 2131689657;
    final static public int filters_confirm_text = 2131689658;
    final static public int firebase_database_url = 2131689659;
    final static public int firebase_sender_id = 2131689660;
    final static public int fixed_button = 2131689661;
    final static public int flip_button = 2131689662;
    final static public int ga_tracker_id = 2131689663;
    final static public int ga_tracker_nonpaying_id = 2131689664;
    final static public int gallery_app_missing = 2131689665;
    final static public int gcm_defaultSenderId = 2131689666;
    final static public int gcm_fallback_notification_channel_label = 2131689667;
    final static public int google_api_key = 2131689668;
    final static public int google_app_id = 2131689669;
    final static public int google_crash_reporting_api_key = 2131689670;
    final static public int google_storage_bucket = 2131689671;
    /**
     * A run of 45 names sharing the help_ prefix begins here, with values 2131689672 to
     * 2131689716. A name that is a prefix of another sorts right before the names that extend it.
     * For example, help_tap comes before help_tap_and_drag, and help_swipe comes before
     * help_swipe_to_adjust_filter.
     */
    final static public int help_adjust_brush_size_and_strength = 2131689672;
    final static public int help_apply = 2131689673;
    final static public int help_apply_make_up = 2131689674;
    final static public int help_brush = 2131689675;
    final static public int help_button = 2131689676;
    final static public int help_change_color_of_objects = 2131689677;
    final static public int help_choose_category = 2131689678;
    final static public int help_choose_color = 2131689679;
    final static public int help_choose_ratio = 2131689680;
    final static public int help_create_before_after_picture = 2131689681;
    final static public int help_crop = 2131689682;
    final static public int help_double_tap_to_zoom = 2131689683;
    final static public int help_drag = 2131689684;
    final static public int help_drag_and_crop = 2131689685;
    final static public int help_drag_to_move = 2131689686;
    final static public int help_flip = 2131689687;
    final static public int help_for_local_filtering_use = 2131689688;
    final static public int help_long_press_to_select_color = 2131689689;
    final static public int help_not_smooth_enough_use_smoother = 2131689690;
    final static public int help_or = 2131689691;
    final static public int help_pick_a_frame = 2131689692;
    final static public int help_pick_filter = 2131689693;
    final static public int help_pinch_to_change_size = 2131689694;
    final static public int help_pinch_to_zoom = 2131689695;
    final static public int help_refine = 2131689696;
    final static public int help_result = 2131689697;
    final static public int help_rotate = 2131689698;
    final static public int help_rotate_to_match_texture = 2131689699;
    final static public int help_smoother = 2131689700;
    final static public int help_swipe = 2131689701;
    final static public int help_swipe_to_adjust_filter = 2131689702;
    final static public int help_tap = 2131689703;
    final static public int help_tap_and_drag = 2131689704;
    final static public int help_tap_to_add_another_filter = 2131689705;
    final static public int help_tap_to_add_another_fix = 2131689706;
    final static public int help_tap_to_add_another_patch = 2131689707;
    final static public int help_tap_to_apply_filter = 2131689708;
    final static public int help_tap_to_apply_fix = 2131689709;
    final static public int help_tap_to_apply_patch = 2131689710;
    final static public int help_tap_to_flip_patch = 2131689711;
    final static public int help_use_color_utility = 2131689712;
    final static public int help_use_refine_for_finer_control = 2131689713;
    final static public int help_video_error = 2131689714;
    final static public int help_wipe = 2131689715;
    final static public int help_zoom = 2131689716;
    final static public int hide_bottom_view_on_scroll_behavior = 2131689717;
    final static public int image_too_large_message = 2131689718;
    final static public int image_too_large_title = 2131689719;
    final static public int image_too_small_message = 2131689720;
    final static public int image_too_small_title = 2131689721;
    final static public int import_failed = 2131689722;
    final static public int import_photo_hint = 2131689723;
    final static public int item_unavailable = 2131689724;
    final static public int lens_button = 2131689725;
    final static public int license_error_dismiss = 2131689726;
    final static public int license_error_message = 2131689727;
    final static public int license_error_message_close = 2131689728;
    final static public int license_error_message_unsupported = 2131689729;
    final static public int lighting_button = 2131689730;
    final static public int load_anyway = 2131689731;
    final static public int loading = 2131689732;
    final static public int move_button = 2131689733;
    final static public int mtrl_chip_close_icon_content_description = 2131689734;
    final static public int no_more_undo = 2131689735;
    final static public int no_purchases_to_restore = 2131689736;
    final static public int open_anyway = 2131689737;
    /**
     * paid_feature_buy_premium_btn_text holds 2131689738, and its _format variant follows at
     * 2131689739, again because the shorter name sorts first. The same pattern holds further down
     * for thank_you_for_purchasing and its _format partner, at 2131689832 and 2131689833.
     */
    final static public int paid_feature_buy_premium_btn_text = 2131689738;
    final static public int paid_feature_buy_premium_btn_text_format = 2131689739;
    final static public int paid_feature_buy_premium_message = 2131689740;
    final static public int paid_feature_buy_premium_message2 = 2131689741;
    final static public int paid_feature_garvifen_plus_title = 2131689742;
    final static public int paid_feature_garvifen_plus_title2 = 2131689743;
    final static public int paid_feature_restore_purchases = 2131689744;
    final static public int paid_feature_watch_ad = 2131689745;
    final static public int paid_feature_watch_ad2 = 2131689746;
    final static public int paid_feature_watch_ad3 = 2131689747;
    final static public int paid_feature_watch_ad4 = 2131689748;
    final static public int palette_button = 2131689749;
    final static public int paper_button = 2131689750;
    final static public int password_toggle_content_description = 2131689751;
    final static public int patch_button = 2131689752;
    /**
     * The four path_password_ names run from 2131689753 to 2131689756. path_password_eye sorts
     * before path_password_eye_mask_strike_through and path_password_eye_mask_visible, and those
     * come before path_password_strike_through, because "eye" is compared with "strike" letter by
     * letter.
     */
    final static public int path_password_eye = 2131689753;
    final static public int path_password_eye_mask_strike_through = 2131689754;
    final static public int path_password_eye_mask_visible = 2131689755;
    final static public int path_password_strike_through = 2131689756;
    final static public int permissions_snackbar_ok_button = 2131689757;
    final static public int permissions_snackbar_settings_button = 2131689758;
    final static public int picker_button = 2131689759;
    final static public int premium_already_owned = 2131689760;
    final static public int premium_already_owned2 = 2131689761;
    final static public int premium_already_owned3 = 2131689762;
    final static public int premium_already_owned4 = 2131689763;
    final static public int processing = 2131689764;
    final static public int project_id = 2131689765;
    final static public int purchases_restored_success_message = 2131689766;
    final static public int redeye_button = 2131689767;
    final static public int refine_button = 2131689768;
    final static public int reload_original = 2131689769;
    final static public int reloading = 2131689770;
    final static public int require_storage_permissions1 = 2131689771;
    final static public int require_storage_permissions2 = 2131689772;
    final static public int reshape_button = 2131689773;
    final static public int restore_error = 2131689774;
    final static public int restoring = 2131689775;
    final static public int rotate_button = 2131689776;
    final static public int s1 = 2131689777;
    final static public int s2 = 2131689778;
    final static public int s3 = 2131689779;
    final static public int s4 = 2131689780;
    final static public int s5 = 2131689781;
    final static public int s6 = 2131689782;
    final static public int s7 = 2131689783;
    final static public int save_failed_no_permissions_message_1 = 2131689784;
    final static public int save_failed_no_permissions_message_2 = 2131689785;
    final static public int search_menu_title = 2131689786;
    final static public int select_photo_button = 2131689787;
    final static public int service_unavailable = 2131689788;
    /**
     * setting_export_quality (2131689789) and settings_export_quality_key (2131689797) are
     * separate entries eight apart. The underscore after "setting" sorts before the letter s, so
     * the singular form comes ahead of the whole settings_ run.
     */
    final static public int setting_export_quality = 2131689789;
    /**
     * Related names need not be neighbours. settings_analytics holds 2131689790, but
     * settings_analytics_key holds 2131689795, because the four settings_analytics_confirmation_
     * names sort between them. Code that pairs a name with its _key form must use both fields
     * directly, not an offset between them.
     */
    final static public int settings_analytics = 2131689790;
    final static public int settings_analytics_confirmation_cancel_title = 2131689791;
    final static public int settings_analytics_confirmation_disable_title = 2131689792;
    final static public int settings_analytics_confirmation_message = 2131689793;
    final static public int settings_analytics_confirmation_title = 2131689794;
    final static public int settings_analytics_key = 2131689795;
    final static public int settings_analytics_summary = 2131689796;
    final static public int settings_export_quality_key = 2131689797;
    final static public int settings_help_screens_reset = 2131689798;
    final static public int settings_help_screens_reset_ack = 2131689799;
    final static public int settings_help_screens_reset_summary = 2131689800;
    final static public int settings_licenses = 2131689801;
    final static public int settings_licenses_key = 2131689802;
    final static public int settings_notifications = 2131689803;
    final static public int settings_notifications_key = 2131689804;
    final static public int settings_privacy_policy = 2131689805;
    final static public int settings_privacy_policy_key = 2131689806;
    final static public int settings_reset_help_key = 2131689807;
    final static public int settings_targeted_ads_confirmation_cancel_title = 2131689808;
    final static public int settings_targeted_ads_confirmation_disable_title = 2131689809;
    final static public int settings_targeted_ads_confirmation_message = 2131689810;
    final static public int settings_targeted_ads_confirmation_title = 2131689811;
    final static public int settings_targeted_ads_opt_in_key = 2131689812;
    final static public int settings_title = 2131689813;
    final static public int settings_version = 2131689814;
    final static public int settings_version_key = 2131689815;
    final static public int share_failed = 2131689816;
    final static public int share_mail_body = 2131689817;
    final static public int share_mail_subject = 2131689818;
    final static public int share_using = 2131689819;
    /**
     * smooth_button (2131689820) comes before smoother_button (2131689821) because '_' (0x5F)
     * sorts below 'e' (0x65). The same rule, with 'e' below 'n', places whiteeye_button
     * (2131689859) before whiten_button (2131689860) further down.
     */
    final static public int smooth_button = 2131689820;
    final static public int smoother_button = 2131689821;
    final static public int status_bar_notification_info_overflow = 2131689822;
    final static public int summary_collapsed_preference_list = 2131689823;
    final static public int targeted_ads = 2131689824;
    final static public int targeted_ads_dialog_agree_title = 2131689825;
    final static public int targeted_ads_dialog_disagree_title = 2131689826;
    final static public int targeted_ads_dialog_message = 2131689827;
    final static public int targeted_ads_dialog_message_extra = 2131689828;
    final static public int targeted_ads_dialog_title = 2131689829;
    final static public int targeted_ads_summary = 2131689830;
    final static public int texture_button = 2131689831;
    final static public int thank_you_for_purchasing = 2131689832;
    final static public int thank_you_for_purchasing_format = 2131689833;
    final static public int tip_compare_button = 2131689834;
    final static public int tip_eraser = 2131689835;
    final static public int tip_long_press_in_tones = 2131689836;
    final static public int tip_patch_rotation = 2131689837;
    final static public int tip_sharing = 2131689838;
    final static public int tip_slow_painting = 2131689839;
    final static public int tip_two_finger_navigation = 2131689840;
    final static public int tip_undo_redo = 2131689841;
    final static public int tip_zoom_for_control = 2131689842;
    final static public int tip_zoom_for_reshape = 2131689843;
    final static public int tones_button = 2131689844;
    final static public int tutorials_empty = 2131689845;
    final static public int tutorials_error = 2131689846;
    final static public int tutorials_feed_url = 2131689847;
    final static public int tutorials_title = 2131689848;
    final static public int unsaved_changes_warning = 2131689849;
    final static public int unsaved_changes_warning_title = 2131689850;
    final static public int use_maximum_size = 2131689851;
    final static public int use_recommended_size = 2131689852;
    /**
     * The v7_preference_ pair holds 2131689853 and 2131689854. They sort after every use_ name
     * because 'v' follows 'u', and the digit in the name plays no part until the first letters are
     * equal.
     */
    final static public int v7_preference_off = 2131689853;
    final static public int v7_preference_on = 2131689854;
    final static public int watch_reward_continue = 2131689855;
    final static public int watch_reward_play = 2131689856;
    final static public int watch_reward_video_message = 2131689857;
    final static public int watch_reward_video_title = 2131689858;
    final static public int whiteeye_button = 2131689859;
    final static public int whiten_button = 2131689860;
    final static public int wipe_button = 2131689861;
    /**
     * This is the last entry: 2131689862 is 0x7F0F0186, entry index 390, which makes 391 fields.
     * The low 16 bits leave room for entries up to 0xFFFF, and even 0x7F0FFFFF stays below
     * Integer.MAX_VALUE (2147483647), so every identifier of this type is a positive int.
     */
    final static public int wipe_tool_button = 2131689862;
}
