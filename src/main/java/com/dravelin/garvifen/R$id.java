/*
 * Maps names declared as id resources to the int identifiers the Android resource tools assign to
 * them, so Java code can refer to views, menu entries and similar elements by constant instead of
 * by string. Callers pass these numbers to framework lookups such as findViewById, or compare them
 * with the id of a clicked item, and the framework resolves them against the resource table
 * packaged with the app. There is no state, no method and no call order here. The one rule is that
 * each value must match the entry of the same name in that packaged table.
 */
package com.dravelin.garvifen;

/**
 * Every field is a static final int with a literal initialiser, so the class needs no instance and
 * holds nothing per instance. The values run without gaps from 0x7f090000 to 0x7f0901c7, one per
 * field in declaration order. Each value therefore equals 0x7f090000 plus the field's position
 * counted from zero, and no two fields share a value.
 */
public final class R$id {
    /**
     * In the Android resource ID layout, the top byte 0x7f marks the app's own package, the next
     * byte 0x09 is the resource type shared by every constant here, and the low 16 bits 0x0000 are
     * the entry index. In decimal this first value is 2131296256, which is the form it takes when
     * printed in a log. It stays positive because 0x7f is below 0x80, so the sign bit is clear.
     */
    public static final int ALT = 0x7f090000;
    /**
     * Each field is final with a constant initialiser, so javac copies the number itself into any
     * class that reads CTRL. A reader compiled against an older value keeps that older number
     * until it is rebuilt, so this class and its readers have to be compiled together.
     */
    public static final int CTRL = 0x7f090001;
    public static final int FUNCTION = 0x7f090002;
    public static final int META = 0x7f090003;
    public static final int SHIFT = 0x7f090004;
    /**
     * The six upper-case names come ahead of action0, matching the character order in which
     * upper-case letters precede lower-case ones. SYM takes index 5, so 0x7f090000 + 5 gives
     * 0x7f090005.
     */
    public static final int SYM = 0x7f090005;
    public static final int action0 = 0x7f090006;
    /**
     * A lookup with this value finds a view only when the current hierarchy holds a view declared
     * with this id. Otherwise findViewById returns null, so code that asks a layout for an id it
     * lacks has to check for null before using the result.
     */
    public static final int action_bar = 0x7f090007;
    public static final int action_bar_activity_content = 0x7f090008;
    public static final int action_bar_container = 0x7f090009;
    public static final int action_bar_root = 0x7f09000a;
    public static final int action_bar_spinner = 0x7f09000b;
    public static final int action_bar_subtitle = 0x7f09000c;
    public static final int action_bar_title = 0x7f09000d;
    public static final int action_container = 0x7f09000e;
    public static final int action_context_bar = 0x7f09000f;
    public static final int action_divider = 0x7f090010;
    public static final int action_image = 0x7f090011;
    /**
     * The five action_import entries take indices 0x12 through 0x16 in a row. These are constant
     * expressions, so code can switch on an item id with case labels such as action_import_camera,
     * which a non-final field would not allow.
     */
    public static final int action_import = 0x7f090012;
    public static final int action_import_camera = 0x7f090013;
    public static final int action_import_close = 0x7f090014;
    public static final int action_import_photos = 0x7f090015;
    public static final int action_import_reload = 0x7f090016;
    public static final int action_menu_divider = 0x7f090017;
    public static final int action_menu_presenter = 0x7f090018;
    public static final int action_mode_bar = 0x7f090019;
    public static final int action_mode_bar_stub = 0x7f09001a;
    public static final int action_mode_close_button = 0x7f09001b;
    public static final int action_overflow = 0x7f09001c;
    public static final int action_overflow_feedback = 0x7f09001d;
    public static final int action_overflow_like = 0x7f09001e;
    public static final int action_overflow_rate = 0x7f09001f;
    public static final int action_overflow_restore_purchases = 0x7f090020;
    public static final int action_overflow_settings = 0x7f090021;
    public static final int action_overflow_tutorials = 0x7f090022;
    /**
     * action_share holds index 0x23, and the ten action_share_ entries after it fill 0x24 through
     * 0x2d. A range test that an id lies between 0x7f090024 and 0x7f09002d covers exactly those
     * ten under the present numbering. That holds only while no other name falls between them.
     */
    public static final int action_share = 0x7f090023;
    public static final int action_share_facebook = 0x7f090024;
    public static final int action_share_flickr = 0x7f090025;
    public static final int action_share_google = 0x7f090026;
    public static final int action_share_instagram = 0x7f090027;
    public static final int action_share_mail = 0x7f090028;
    public static final int action_share_messenger = 0x7f090029;
    public static final int action_share_other = 0x7f09002a;
    public static final int action_share_save = 0x7f09002b;
    public static final int action_share_tumblr = 0x7f09002c;
    public static final int action_share_twitter = 0x7f09002d;
    public static final int action_text = 0x7f09002e;
    public static final int actionbar_title = 0x7f09002f;
    public static final int actions = 0x7f090030;
    public static final int activity_chooser_view_content = 0x7f090031;
    public static final int add = 0x7f090032;
    public static final int adjust_height = 0x7f090033;
    public static final int adjust_width = 0x7f090034;
    /**
     * The five ads_opt_in_ entries take indices 0x35 through 0x39. For example, ads_opt_in_agree
     * is index 53, which is 2131296256 + 53 = 2131296309 in decimal.
     */
    public static final int ads_opt_in_agree = 0x7f090035;
    public static final int ads_opt_in_disagree = 0x7f090036;
    public static final int ads_opt_in_message = 0x7f090037;
    public static final int ads_opt_in_message_extra = 0x7f090038;
    public static final int ads_opt_in_title = 0x7f090039;
    public static final int alertTitle = 0x7f09003a;
    public static final int all = 0x7f09003b;
    public static final int always = 0x7f09003c;
    public static final int any = 0x7f09003d;
    public static final int arc = 0x7f09003e;
    public static final int async = 0x7f09003f;
    public static final int auto = 0x7f090040;
    public static final int back = 0x7f090041;
    public static final int balloon_frame = 0x7f090042;
    public static final int balloon_pointer = 0x7f090043;
    public static final int balloon_text = 0x7f090044;
    public static final int barrier = 0x7f090045;
    public static final int beginning = 0x7f090046;
    public static final int blocking = 0x7f090047;
    public static final int bottom = 0x7f090048;
    public static final int bottom_marker = 0x7f090049;
    public static final int box_count = 0x7f09004a;
    public static final int browser_actions_header_text = 0x7f09004b;
    public static final int browser_actions_menu_item_icon = 0x7f09004c;
    public static final int browser_actions_menu_item_text = 0x7f09004d;
    public static final int browser_actions_menu_items = 0x7f09004e;
    public static final int browser_actions_menu_view = 0x7f09004f;
    /**
     * Each brush control comes as a trio of name, name_label and name_placeholder at consecutive
     * indices: 0x50 to 0x52 for size and 0x53 to 0x55 for strength. Adding one to the size id
     * reaches the label id only under the present numbering, which changes when a name is
     * inserted, so each of the three ids has to be read from its own constant.
     */
    public static final int brush_control_size = 0x7f090050;
    public static final int brush_control_size_label = 0x7f090051;
    public static final int brush_control_size_placeholder = 0x7f090052;
    public static final int brush_control_strength = 0x7f090053;
    public static final int brush_control_strength_label = 0x7f090054;
    public static final int brush_control_strength_placeholder = 0x7f090055;
    public static final int brush_controls_container = 0x7f090056;
    public static final int brush_preview = 0x7f090057;
    public static final int btn_buy_premium = 0x7f090058;
    public static final int btn_close_modal = 0x7f090059;
    public static final int btn_restore_purchases = 0x7f09005a;
    public static final int btn_watch_video = 0x7f09005b;
    public static final int button = 0x7f09005c;
    public static final int buttonPanel = 0x7f09005d;
    public static final int button_crop = 0x7f09005e;
    /**
     * The 21 button_feature_ constants run from 0x5f to 0x73 with no other name among them. The
     * numbers carry no grouping of their own, so a list of these buttons has to name each constant
     * rather than iterate over a value range that inserted names would shift.
     */
    public static final int button_feature_apply = 0x7f09005f;
    public static final int button_feature_brush = 0x7f090060;
    public static final int button_feature_brush_controls = 0x7f090061;
    public static final int button_feature_compare = 0x7f090062;
    public static final int button_feature_crop = 0x7f090063;
    public static final int button_feature_defocus = 0x7f090064;
    public static final int button_feature_details = 0x7f090065;
    public static final int button_feature_erase = 0x7f090066;
    public static final int button_feature_filters = 0x7f090067;
    public static final int button_feature_flip = 0x7f090068;
    public static final int button_feature_frames = 0x7f090069;
    public static final int button_feature_help = 0x7f09006a;
    public static final int button_feature_mode = 0x7f09006b;
    public static final int button_feature_patch = 0x7f09006c;
    public static final int button_feature_redeye = 0x7f09006d;
    public static final int button_feature_reshape = 0x7f09006e;
    public static final int button_feature_secondary_brush = 0x7f09006f;
    public static final int button_feature_smooth = 0x7f090070;
    public static final int button_feature_tones = 0x7f090071;
    public static final int button_feature_video = 0x7f090072;
    public static final int button_feature_whiten = 0x7f090073;
    public static final int button_filter_lens = 0x7f090074;
    public static final int button_filter_lighting = 0x7f090075;
    public static final int button_filter_paper = 0x7f090076;
    public static final int button_filter_texture = 0x7f090077;
    public static final int button_filter_wipe = 0x7f090078;
    public static final int button_fixed = 0x7f090079;
    public static final int button_frame_artistic = 0x7f09007a;
    public static final int button_frame_classic = 0x7f09007b;
    public static final int button_frame_compare = 0x7f09007c;
    public static final int button_redeye = 0x7f09007d;
    public static final int button_redo = 0x7f09007e;
    public static final int button_select_photo = 0x7f09007f;
    public static final int button_tones_brush = 0x7f090080;
    public static final int button_tones_picker = 0x7f090081;
    public static final int button_undo = 0x7f090082;
    public static final int button_whiteeye = 0x7f090083;
    public static final int buttons_container = 0x7f090084;
    public static final int cancel_action = 0x7f090085;
    public static final int center = 0x7f090086;
    public static final int center_horizontal = 0x7f090087;
    public static final int center_marker = 0x7f090088;
    public static final int center_vertical = 0x7f090089;
    public static final int chains = 0x7f09008a;
    public static final int checkbox = 0x7f09008b;
    public static final int chronometer = 0x7f09008c;
    public static final int clip_horizontal = 0x7f09008d;
    public static final int clip_vertical = 0x7f09008e;
    public static final int collapseActionView = 0x7f09008f;
    /**
     * The 25 constants starting here share one prefix and occupy 0x90 through 0xa8. They have the
     * same layout as the rest, so the framework resolves them exactly as it does the app's other
     * ids.
     */
    public static final int com_facebook_body_frame = 0x7f090090;
    public static final int com_facebook_button_xout = 0x7f090091;
    public static final int com_facebook_login_activity_progress_bar = 0x7f090092;
    public static final int com_facebook_picker_activity_circle = 0x7f090093;
    public static final int com_facebook_picker_checkbox = 0x7f090094;
    public static final int com_facebook_picker_checkbox_stub = 0x7f090095;
    public static final int com_facebook_picker_divider = 0x7f090096;
    public static final int com_facebook_picker_done_button = 0x7f090097;
    public static final int com_facebook_picker_image = 0x7f090098;
    public static final int com_facebook_picker_list_section_header = 0x7f090099;
    public static final int com_facebook_picker_list_view = 0x7f09009a;
    public static final int com_facebook_picker_profile_pic_stub = 0x7f09009b;
    public static final int com_facebook_picker_row_activity_circle = 0x7f09009c;
    public static final int com_facebook_picker_search_text = 0x7f09009d;
    public static final int com_facebook_picker_title = 0x7f09009e;
    public static final int com_facebook_picker_title_bar = 0x7f09009f;
    public static final int com_facebook_picker_title_bar_stub = 0x7f0900a0;
    public static final int com_facebook_picker_top_bar = 0x7f0900a1;
    public static final int com_facebook_search_bar_view = 0x7f0900a2;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 0x7f0900a3;
    public static final int com_facebook_tooltip_bubble_view_text_body = 0x7f0900a4;
    public static final int com_facebook_tooltip_bubble_view_top_pointer = 0x7f0900a5;
    public static final int com_facebook_usersettingsfragment_login_button = 0x7f0900a6;
    public static final int com_facebook_usersettingsfragment_logo_image = 0x7f0900a7;
    public static final int com_facebook_usersettingsfragment_profile_name = 0x7f0900a8;
    /**
     * The 14 constants starting here, 0xa9 through 0xb6, also share a single long prefix. In
     * decimal the first is 2131296256 + 169 = 2131296425.
     */
    public static final int com_github_aloomaio_androidsdk_activity_survey_id = 0x7f0900a9;
    public static final int com_github_aloomaio_androidsdk_button_exit = 0x7f0900aa;
    public static final int com_github_aloomaio_androidsdk_button_exit_wrapper = 0x7f0900ab;
    public static final int com_github_aloomaio_androidsdk_button_next = 0x7f0900ac;
    public static final int com_github_aloomaio_androidsdk_button_previous = 0x7f0900ad;
    public static final int com_github_aloomaio_androidsdk_multiple_choice_answer_text = 0x7f0900ae;
    public static final int com_github_aloomaio_androidsdk_notification_bottom_wrapper = 0x7f0900af;
    public static final int com_github_aloomaio_androidsdk_notification_button = 0x7f0900b0;
    public static final int com_github_aloomaio_androidsdk_notification_gradient = 0x7f0900b1;
    public static final int com_github_aloomaio_androidsdk_notification_image = 0x7f0900b2;
    public static final int com_github_aloomaio_androidsdk_notification_subtext = 0x7f0900b3;
    public static final int com_github_aloomaio_androidsdk_notification_title = 0x7f0900b4;
    public static final int com_github_aloomaio_androidsdk_progress_text = 0x7f0900b5;
    public static final int com_github_aloomaio_androidsdk_question_card_holder = 0x7f0900b6;
    /**
     * Ids live in one flat namespace per package. A name such as container exists once here
     * however many layouts declare it, and every one of those layouts gets the same number,
     * 0x7f0900b7.
     */
    public static final int container = 0x7f0900b7;
    public static final int content = 0x7f0900b8;
    public static final int contentPanel = 0x7f0900b9;
    public static final int content_overlay = 0x7f0900ba;
    public static final int coordinator = 0x7f0900bb;
    /**
     * The numbers in these names are not encoded in the values. For example, crop_fixed_16_9 is
     * just 0x7f0900bd, index 189, so code that needs an aspect ratio from one of these ids has to
     * map the id to the ratio itself.
     */
    public static final int crop_fixed_16_10 = 0x7f0900bc;
    public static final int crop_fixed_16_9 = 0x7f0900bd;
    public static final int crop_fixed_1_1 = 0x7f0900be;
    public static final int crop_fixed_2_35_1 = 0x7f0900bf;
    public static final int crop_fixed_3_2 = 0x7f0900c0;
    public static final int crop_fixed_4_3 = 0x7f0900c1;
    public static final int crop_fixed_layout = 0x7f0900c2;
    public static final int crop_fixed_toolbar = 0x7f0900c3;
    public static final int cubic = 0x7f0900c4;
    public static final int custom = 0x7f0900c5;
    public static final int customPanel = 0x7f0900c6;
    public static final int dark = 0x7f0900c7;
    public static final int dataBinding = 0x7f0900c8;
    public static final int decor_content_parent = 0x7f0900c9;
    public static final int default_activity_button = 0x7f0900ca;
    public static final int demo_photo = 0x7f0900cb;
    public static final int demo_photo_1 = 0x7f0900cc;
    public static final int demo_photo_2 = 0x7f0900cd;
    public static final int demo_photo_3 = 0x7f0900ce;
    public static final int demo_photo_4 = 0x7f0900cf;
    public static final int demo_photos_indicator = 0x7f0900d0;
    public static final int demo_photos_pager = 0x7f0900d1;
    public static final int design_bottom_sheet = 0x7f0900d2;
    public static final int design_menu_item_action_area = 0x7f0900d3;
    public static final int design_menu_item_action_area_stub = 0x7f0900d4;
    public static final int design_menu_item_text = 0x7f0900d5;
    public static final int design_navigation_view = 0x7f0900d6;
    public static final int dimensions = 0x7f0900d7;
    public static final int direct = 0x7f0900d8;
    public static final int disableHome = 0x7f0900d9;
    public static final int down = 0x7f0900da;
    public static final int edit_query = 0x7f0900db;
    public static final int end = 0x7f0900dc;
    public static final int end_padder = 0x7f0900dd;
    public static final int enterAlways = 0x7f0900de;
    public static final int enterAlwaysCollapsed = 0x7f0900df;
    public static final int exitUntilCollapsed = 0x7f0900e0;
    public static final int expand_activities_button = 0x7f0900e1;
    public static final int expanded_menu = 0x7f0900e2;
    /**
     * Indices keep rising by one through these three entries, 0xe3 to 0xe5, and the sequence
     * resumes with feature_accept at 0xe6. The values therefore follow declaration order, not the
     * spelling of the names.
     */
    public static final int garvifen_plus_logo = 0x7f0900e3;
    public static final int garvifen_plus_message = 0x7f0900e4;
    public static final int garvifen_plus_title = 0x7f0900e5;
    public static final int feature_accept = 0x7f0900e6;
    public static final int feature_content_frame = 0x7f0900e7;
    public static final int feature_toolbar = 0x7f0900e8;
    public static final int fill = 0x7f0900e9;
    public static final int fill_horizontal = 0x7f0900ea;
    public static final int fill_vertical = 0x7f0900eb;
    public static final int filled = 0x7f0900ec;
    public static final int filters_label = 0x7f0900ed;
    public static final int filters_lens_toolbar = 0x7f0900ee;
    public static final int filters_lighting_toolbar = 0x7f0900ef;
    public static final int filters_paper_toolbar = 0x7f0900f0;
    public static final int filters_texture_toolbar = 0x7f0900f1;
    public static final int filters_type_layout = 0x7f0900f2;
    public static final int filters_wipe_toolbar = 0x7f0900f3;
    public static final int fixed = 0x7f0900f4;
    public static final int floats_container = 0x7f0900f5;
    public static final int forever = 0x7f0900f6;
    public static final int frames_artistic_toolbar = 0x7f0900f7;
    public static final int frames_classic_toolbar = 0x7f0900f8;
    public static final int frames_compare_toolbar = 0x7f0900f9;
    public static final int frames_type_layout = 0x7f0900fa;
    public static final int front = 0x7f0900fb;
    public static final int ghost_view = 0x7f0900fc;
    /**
     * When an id like this is used as a key for View.setTag(int, Object), the framework rejects
     * any key whose top byte is below 2 with an IllegalArgumentException. 0x7f0900fd has top byte
     * 0x7f, so it passes that check.
     */
    public static final int glide_custom_view_target_tag = 0x7f0900fd;
    public static final int gone = 0x7f0900fe;
    public static final int group_divider = 0x7f0900ff;
    public static final int groups = 0x7f090100;
    public static final int guideline = 0x7f090101;
    /**
     * The eleven help_ entries span 0x102 to 0x10c, which is indices 258 to 268. They are the
     * first values here above 0xff, which shows that the entry index is 16 bits wide, not one
     * byte.
     */
    public static final int help_background = 0x7f090102;
    public static final int help_crop_1 = 0x7f090103;
    public static final int help_crop_2 = 0x7f090104;
    public static final int help_details_results = 0x7f090105;
    public static final int help_highlight_layer = 0x7f090106;
    public static final int help_indicator = 0x7f090107;
    public static final int help_pager = 0x7f090108;
    public static final int help_toolbar_container = 0x7f090109;
    public static final int help_video = 0x7f09010a;
    public static final int help_video_error_message = 0x7f09010b;
    public static final int help_video_frame = 0x7f09010c;
    public static final int help_video_play_button = 0x7f09010d;
    public static final int home = 0x7f09010e;
    public static final int homeAsUp = 0x7f09010f;
    public static final int horizontal_border = 0x7f090110;
    public static final int icon = 0x7f090111;
    public static final int icon_frame = 0x7f090112;
    public static final int icon_group = 0x7f090113;
    public static final int icon_only = 0x7f090114;
    public static final int ifRoom = 0x7f090115;
    public static final int image = 0x7f090116;
    public static final int info = 0x7f090117;
    public static final int inline = 0x7f090118;
    public static final int invisible = 0x7f090119;
    public static final int italic = 0x7f09011a;
    public static final int item_touch_helper_previous_elevation = 0x7f09011b;
    public static final int labeled = 0x7f09011c;
    public static final int large = 0x7f09011d;
    public static final int largeLabel = 0x7f09011e;
    public static final int left = 0x7f09011f;
    public static final int left_marker = 0x7f090120;
    public static final int light = 0x7f090121;
    public static final int line1 = 0x7f090122;
    public static final int line3 = 0x7f090123;
    public static final int list = 0x7f090124;
    public static final int listMode = 0x7f090125;
    public static final int list_item = 0x7f090126;
    /**
     * 0x127 is index 295, or 2131296551 in decimal. Resources.getResourceEntryName turns such a
     * number back into the name loading_ad_progressbar, which helps when a log shows only the
     * integer.
     */
    public static final int loading_ad_progressbar = 0x7f090127;
    public static final int loading_ad_progressbar_container = 0x7f090128;
    public static final int ltview = 0x7f090129;
    public static final int ltview_frame = 0x7f09012a;
    public static final int main_toolbar = 0x7f09012b;
    public static final int main_toolbar_bottom = 0x7f09012c;
    public static final int masked = 0x7f09012d;
    public static final int media_actions = 0x7f09012e;
    public static final int message = 0x7f09012f;
    public static final int middle = 0x7f090130;
    public static final int mini = 0x7f090131;
    public static final int modal_container = 0x7f090132;
    public static final int mtrl_child_content_container = 0x7f090133;
    public static final int mtrl_internal_children_alpha_tag = 0x7f090134;
    public static final int multiply = 0x7f090135;
    public static final int navigation_header_container = 0x7f090136;
    public static final int never = 0x7f090137;
    /**
     * never, no and none sit at 0x137, 0x138 and 0x139. Despite their names, they are ordinary ids
     * with no boolean or null meaning. For example, none is 2131296256 + 313 = 2131296569.
     */
    public static final int no = 0x7f090138;
    public static final int none = 0x7f090139;
    public static final int normal = 0x7f09013a;
    public static final int notification_background = 0x7f09013b;
    public static final int notification_main_column = 0x7f09013c;
    public static final int notification_main_column_container = 0x7f09013d;
    public static final int number_button_title = 0x7f09013e;
    public static final int number_button_value = 0x7f09013f;
    /**
     * Names that look like listeners, such as this one at 0x140 and onDateChanged at 0x141, are
     * still plain ids. A number does nothing until code passes it to a framework call.
     */
    public static final int onAttachStateChangeListener = 0x7f090140;
    public static final int onDateChanged = 0x7f090141;
    public static final int outline = 0x7f090142;
    public static final int packed = 0x7f090143;
    public static final int parallax = 0x7f090144;
    public static final int parent = 0x7f090145;
    public static final int parentPanel = 0x7f090146;
    public static final int parent_matrix = 0x7f090147;
    public static final int percent = 0x7f090148;
    public static final int picker_subtitle = 0x7f090149;
    public static final int pin = 0x7f09014a;
    public static final int progress = 0x7f09014b;
    public static final int progress_background = 0x7f09014c;
    public static final int progress_circular = 0x7f09014d;
    public static final int progress_horizontal = 0x7f09014e;
    public static final int progress_text = 0x7f09014f;
    public static final int quad = 0x7f090150;
    public static final int radio = 0x7f090151;
    public static final int recycler_view = 0x7f090152;
    public static final int redeye_current_color = 0x7f090153;
    public static final int redeye_preset_colors = 0x7f090154;
    public static final int redeye_preset_colors_container = 0x7f090155;
    public static final int right = 0x7f090156;
    public static final int right_icon = 0x7f090157;
    public static final int right_side = 0x7f090158;
    public static final int rotate_button = 0x7f090159;
    /**
     * The three save_ entries take 0x15a through 0x15c. Used as setTag keys they satisfy the same
     * top-byte rule as every other value here, since all of them start with 0x7f.
     */
    public static final int save_image_matrix = 0x7f09015a;
    public static final int save_non_transition_alpha = 0x7f09015b;
    public static final int save_scale_type = 0x7f09015c;
    public static final int screen = 0x7f09015d;
    public static final int scroll = 0x7f09015e;
    public static final int scrollIndicatorDown = 0x7f09015f;
    public static final int scrollIndicatorUp = 0x7f090160;
    public static final int scrollView = 0x7f090161;
    public static final int scrollable = 0x7f090162;
    public static final int search_badge = 0x7f090163;
    public static final int search_bar = 0x7f090164;
    public static final int search_button = 0x7f090165;
    public static final int search_close_btn = 0x7f090166;
    public static final int search_edit_frame = 0x7f090167;
    public static final int search_go_btn = 0x7f090168;
    public static final int search_mag_icon = 0x7f090169;
    public static final int search_plate = 0x7f09016a;
    public static final int search_src_text = 0x7f09016b;
    public static final int search_voice_btn = 0x7f09016c;
    public static final int secondary_toolbar = 0x7f09016d;
    public static final int seekbar = 0x7f09016e;
    public static final int seekbar_value = 0x7f09016f;
    public static final int select_dialog_listview = 0x7f090170;
    public static final int selected = 0x7f090171;
    public static final int shortcut = 0x7f090172;
    public static final int showCustom = 0x7f090173;
    public static final int showHome = 0x7f090174;
    public static final int showTitle = 0x7f090175;
    public static final int simple_toolbar_button = 0x7f090176;
    public static final int small = 0x7f090177;
    public static final int smallLabel = 0x7f090178;
    public static final int snackbar_action = 0x7f090179;
    public static final int snackbar_text = 0x7f09017a;
    public static final int snap = 0x7f09017b;
    public static final int snapMargins = 0x7f09017c;
    public static final int spacer = 0x7f09017d;
    public static final int spinner = 0x7f09017e;
    public static final int split_action_bar = 0x7f09017f;
    public static final int spread = 0x7f090180;
    public static final int spread_inside = 0x7f090181;
    /**
     * src_atop, src_in and src_over are indices 0x182 to 0x184, not blend-mode constants. Turning
     * one of these ids into a drawing mode needs an explicit mapping in code.
     */
    public static final int src_atop = 0x7f090182;
    public static final int src_in = 0x7f090183;
    public static final int src_over = 0x7f090184;
    public static final int standard = 0x7f090185;
    public static final int start = 0x7f090186;
    public static final int start_arrow = 0x7f090187;
    public static final int start_demo_button = 0x7f090188;
    public static final int start_import_text = 0x7f090189;
    public static final int status_bar_latest_event_content = 0x7f09018a;
    public static final int straightAndArc = 0x7f09018b;
    public static final int stretch = 0x7f09018c;
    public static final int submenuarrow = 0x7f09018d;
    public static final int submit_area = 0x7f09018e;
    public static final int switchWidget = 0x7f09018f;
    public static final int tabMode = 0x7f090190;
    /**
     * tag_transition_group and the two tag_ entries after it, 0x191 to 0x193, are ordinary ids.
     * Because each is unique within the package, two pieces of code that use different ones as
     * view-tag keys cannot overwrite each other's tag.
     */
    public static final int tag_transition_group = 0x7f090191;
    public static final int tag_unhandled_key_event_manager = 0x7f090192;
    public static final int tag_unhandled_key_listeners = 0x7f090193;
    public static final int text = 0x7f090194;
    public static final int text2 = 0x7f090195;
    public static final int textSpacerNoButtons = 0x7f090196;
    public static final int textSpacerNoTitle = 0x7f090197;
    public static final int textStart = 0x7f090198;
    public static final int textWatcher = 0x7f090199;
    public static final int text_asset_content = 0x7f09019a;
    public static final int text_input_password_toggle = 0x7f09019b;
    public static final int textinput_counter = 0x7f09019c;
    public static final int textinput_error = 0x7f09019d;
    public static final int textinput_helper_text = 0x7f09019e;
    public static final int time = 0x7f09019f;
    public static final int title = 0x7f0901a0;
    public static final int titleDividerNoCustom = 0x7f0901a1;
    public static final int title_template = 0x7f0901a2;
    /**
     * The tones_ and redeye_ groups share the suffixes current_color, preset_colors and
     * preset_colors_container, but they have different ids: 0x1a4 to 0x1a6 here against 0x153 to
     * 0x155. Code shared between the two features has to be given the right set of ids.
     */
    public static final int tones_color_picker = 0x7f0901a3;
    public static final int tones_current_color = 0x7f0901a4;
    public static final int tones_preset_colors = 0x7f0901a5;
    public static final int tones_preset_colors_container = 0x7f0901a6;
    public static final int toolbar = 0x7f0901a7;
    public static final int toolbar_layout = 0x7f0901a8;
    public static final int toolbar_scrollview = 0x7f0901a9;
    public static final int top = 0x7f0901aa;
    public static final int topPanel = 0x7f0901ab;
    public static final int top_marker = 0x7f0901ac;
    public static final int top_section = 0x7f0901ad;
    public static final int touch_outside = 0x7f0901ae;
    public static final int transition_current_scene = 0x7f0901af;
    public static final int transition_layout_save = 0x7f0901b0;
    public static final int transition_position = 0x7f0901b1;
    public static final int transition_scene_layoutid_cache = 0x7f0901b2;
    public static final int transition_transform = 0x7f0901b3;
    /**
     * The three tutorial_item_ entries take 0x1b4 through 0x1b6. tutorial_web_view and the three
     * tutorials_ entries then follow at 0x1b7 through 0x1ba.
     */
    public static final int tutorial_item_date = 0x7f0901b4;
    public static final int tutorial_item_message = 0x7f0901b5;
    public static final int tutorial_item_title = 0x7f0901b6;
    public static final int tutorial_web_view = 0x7f0901b7;
    public static final int tutorials_list = 0x7f0901b8;
    public static final int tutorials_progress = 0x7f0901b9;
    public static final int tutorials_text = 0x7f0901ba;
    public static final int uniform = 0x7f0901bb;
    public static final int unlabeled = 0x7f0901bc;
    public static final int up = 0x7f0901bd;
    public static final int useLogo = 0x7f0901be;
    public static final int view_offset_helper = 0x7f0901bf;
    public static final int visible = 0x7f0901c0;
    public static final int watch_video_message = 0x7f0901c1;
    public static final int watch_video_title = 0x7f0901c2;
    public static final int wide = 0x7f0901c3;
    public static final int withText = 0x7f0901c4;
    public static final int workspace_container = 0x7f0901c5;
    public static final int wrap = 0x7f0901c6;
    /**
     * The last index is 0x1c7, which is 455, so there are 456 entries. Because numbering is
     * consecutive from zero, inserting a name anywhere shifts every later entry up by one. A
     * number stored outside the build can then point at a different name.
     */
    public static final int wrap_content = 0x7f0901c7;
}
