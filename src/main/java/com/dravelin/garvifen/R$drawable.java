/*
 * Gives each drawable resource name a fixed int ID, in the form of an Android resource table, so
 * other code can name an image or shape resource with a constant instead of a string. Each field
 * is a public static final int with a literal initializer, so each is a compile-time constant, and
 * the Java compiler copies its value into any class that reads it. The class has no methods, no
 * mutable state and no required call order. All 881 IDs share the high half 0x7f08, and the low 16
 * bits rise by exactly one from each field to the next, in the same order as the names sort.
 */
package com.dravelin.garvifen;

/**
 * The class is final and holds only constants. The implicit default constructor still exists, but
 * an instance would carry no data, so fields are read statically. Because the values strictly
 * increase down the class, no two names share an ID, and a reverse lookup from int to name is
 * one-to-one within this class. Code compiled against these constants keeps its own copies of the
 * numbers. If this table is regenerated and an ID moves, any class that was not recompiled goes on
 * using the old number.
 */
public final class R$drawable {
    /**
     * Android splits a resource ID into a package byte, a type byte and a 16-bit entry index. Here
     * 0x7f080006 splits into package 0x7f, type 0x08 and entry 0x0006, so it is entry 6 in
     * decimal. The full value is 2131230726, which is 0x7f080000 (2131230720) plus 6. The package
     * byte is below 0x80, so the int sign bit is clear and every value in this class is a positive
     * int.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080006;
    public static final int abc_action_bar_item_background_material = 0x7f080007;
    public static final int abc_btn_borderless_material = 0x7f080008;
    public static final int abc_btn_check_material = 0x7f080009;
    /**
     * Numbered animation-frame names sort as text, not as numbers. Zero padding is what keeps _000
     * ahead of _015 here, giving 0x7f080009 for the base, then 0x0a and 0x0b for the two frames.
     * Without the padding, a name ending in _15 would sort after one ending in _100, and the IDs
     * would not follow frame order.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000a;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000b;
    public static final int abc_btn_colored_material = 0x7f08000c;
    public static final int abc_btn_default_mtrl_shape = 0x7f08000d;
    public static final int abc_btn_radio_material = 0x7f08000e;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08000f;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080010;
    /**
     * The two switch frames sit at 0x11 and 0x12. The five-digit suffixes compare character by
     * character, and 00001 comes before 00012 because the fourth digits are 0 and 1. Adjacent
     * names in this table always differ by exactly one in the entry index.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080011;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080012;
    public static final int abc_cab_background_internal_bg = 0x7f080013;
    public static final int abc_cab_background_top_material = 0x7f080014;
    /**
     * After 0x7f08001f comes 0x7f080020, a carry into the next hex digit of the entry. Only the
     * low 16 bits ever change between fields. The package and type bytes stay at 0x7f and 0x08 in
     * every line.
     */
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080015;
    public static final int abc_control_background_material = 0x7f080016;
    public static final int abc_dialog_material_background = 0x7f080017;
    public static final int abc_edit_text_material = 0x7f080018;
    public static final int abc_ic_ab_back_material = 0x7f080019;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001a;
    public static final int abc_ic_clear_material = 0x7f08001b;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001c;
    public static final int abc_ic_go_search_api_material = 0x7f08001d;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08001e;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08001f;
    public static final int abc_ic_menu_overflow_material = 0x7f080020;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080021;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080022;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080023;
    public static final int abc_ic_search_api_material = 0x7f080024;
    /**
     * The six star fields run from 0x25 to 0x2a. The star_black names come first because 'b' sorts
     * before 'h' in star_half. Within each set, 16dp, 36dp and 48dp follow the text order of their
     * digits, which here happens to match numeric order.
     */
    public static final int abc_ic_star_black_16dp = 0x7f080025;
    public static final int abc_ic_star_black_36dp = 0x7f080026;
    public static final int abc_ic_star_black_48dp = 0x7f080027;
    public static final int abc_ic_star_half_black_16dp = 0x7f080028;
    public static final int abc_ic_star_half_black_36dp = 0x7f080029;
    public static final int abc_ic_star_half_black_48dp = 0x7f08002a;
    public static final int abc_ic_voice_search_api_material = 0x7f08002b;
    public static final int abc_item_background_holo_dark = 0x7f08002c;
    public static final int abc_item_background_holo_light = 0x7f08002d;
    public static final int abc_list_divider_material = 0x7f08002e;
    public static final int abc_list_divider_mtrl_alpha = 0x7f08002f;
    public static final int abc_list_focused_holo = 0x7f080030;
    public static final int abc_list_longpressed_holo = 0x7f080031;
    public static final int abc_list_pressed_holo_dark = 0x7f080032;
    public static final int abc_list_pressed_holo_light = 0x7f080033;
    /**
     * Each selector state has a _dark and a _light field on neighbouring IDs, with _dark always
     * first, since 'd' sorts before 'l'. For example, the transition pair sits at 0x34 and 0x35,
     * and the disabled pair at 0x36 and 0x37.
     */
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080034;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080035;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080036;
    public static final int abc_list_selector_disabled_holo_light = 0x7f080037;
    public static final int abc_list_selector_holo_dark = 0x7f080038;
    public static final int abc_list_selector_holo_light = 0x7f080039;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003a;
    public static final int abc_popup_background_mtrl_mult = 0x7f08003b;
    public static final int abc_ratingbar_indicator_material = 0x7f08003c;
    public static final int abc_ratingbar_material = 0x7f08003d;
    public static final int abc_ratingbar_small_material = 0x7f08003e;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003f;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080040;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080041;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080042;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080043;
    public static final int abc_seekbar_thumb_material = 0x7f080044;
    public static final int abc_seekbar_tick_mark_material = 0x7f080045;
    public static final int abc_seekbar_track_material = 0x7f080046;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080047;
    public static final int abc_spinner_textfield_background_material = 0x7f080048;
    public static final int abc_switch_thumb_material = 0x7f080049;
    public static final int abc_switch_track_mtrl_alpha = 0x7f08004a;
    public static final int abc_tab_indicator_material = 0x7f08004b;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004c;
    public static final int abc_text_cursor_material = 0x7f08004d;
    /**
     * The six text-handle fields take the consecutive entries 0x4e through 0x53. They are grouped
     * by position (left, middle, right) and then by dark or light, because the position word comes
     * earlier in the name than the theme word.
     */
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08004e;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f08004f;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080050;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080051;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080052;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f080053;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080054;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080055;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080056;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080057;
    public static final int abc_textfield_search_material = 0x7f080058;
    /**
     * This is the last abc_ name. The abc_ block covers entries 0x06 through 0x59, which is 89 − 6
     * + 1 = 84 fields, one per line from the first field to this one.
     */
    public static final int abc_vector_test = 0x7f080059;
    /**
     * In the actionbar_ block most names have a _tap partner on the next ID, such as accept at
     * 0x5a and accept_tap at 0x5b. The icon, logotype and shadow_dark names have no partner. After
     * shadow_dark at 0x64, share lands on the odd entry 0x65. So whether an entry is odd or even
     * cannot tell you whether it is a base name or a _tap name.
     */
    public static final int actionbar_accept = 0x7f08005a;
    public static final int actionbar_accept_tap = 0x7f08005b;
    public static final int actionbar_back = 0x7f08005c;
    public static final int actionbar_back_tap = 0x7f08005d;
    public static final int actionbar_camera = 0x7f08005e;
    public static final int actionbar_camera_tap = 0x7f08005f;
    public static final int actionbar_garvifen_icon = 0x7f080060;
    public static final int actionbar_garvifen_logotype = 0x7f080061;
    public static final int actionbar_overflow = 0x7f080062;
    public static final int actionbar_overflow_tap = 0x7f080063;
    public static final int actionbar_shadow_dark = 0x7f080064;
    public static final int actionbar_share = 0x7f080065;
    public static final int actionbar_share_tap = 0x7f080066;
    /**
     * Each entry increases by one whatever its name prefix. The step from the actionbar_ names to
     * ads_, avd_ and background_ names continues the count at 0x67, 0x68, 0x69 and 0x6a with no
     * break.
     */
    public static final int ads_opt_in_agree_button = 0x7f080067;
    public static final int avd_hide_password = 0x7f080068;
    public static final int avd_show_password = 0x7f080069;
    public static final int background_gradient = 0x7f08006a;
    public static final int background_statelist = 0x7f08006b;
    /**
     * The balloon and brush panel names come before the btn_ block only because of alphabetical
     * order: 'a' in balloon and 'r' in brush are compared with 't' in btn. They take entries 0x6c
     * and 0x6d.
     */
    public static final int balloon_tip_background = 0x7f08006c;
    public static final int brush_controls_panel = 0x7f08006d;
    /**
     * The btn_ block runs from btn_accept at 0x6e to btn_wipe at 0xcb. Inside it, the
     * btn_actionbar_ names come right after btn_accept, because "ac" followed by 'c' sorts before
     * "ac" followed by 't'.
     */
    public static final int btn_accept = 0x7f08006e;
    public static final int btn_actionbar_back = 0x7f08006f;
    public static final int btn_actionbar_import = 0x7f080070;
    public static final int btn_actionbar_overflow = 0x7f080071;
    public static final int btn_actionbar_share = 0x7f080072;
    public static final int btn_add = 0x7f080073;
    public static final int btn_apply = 0x7f080074;
    public static final int btn_brush = 0x7f080075;
    public static final int btn_canvas = 0x7f080076;
    public static final int btn_clear = 0x7f080077;
    public static final int btn_compare = 0x7f080078;
    public static final int btn_crop = 0x7f080079;
    public static final int btn_defocus = 0x7f08007a;
    /**
     * The four demo-photo button IDs are consecutive, 0x7b to 0x7e. In this table, photo n sits at
     * entry 0x7a + n. For n = 3 that gives 0x7d, which matches the field. This relation comes only
     * from the values shown, and a regenerated table may not keep it.
     */
    public static final int btn_demo_photo_1 = 0x7f08007b;
    public static final int btn_demo_photo_2 = 0x7f08007c;
    public static final int btn_demo_photo_3 = 0x7f08007d;
    public static final int btn_demo_photo_4 = 0x7f08007e;
    public static final int btn_details = 0x7f08007f;
    public static final int btn_erase = 0x7f080080;
    public static final int btn_fill = 0x7f080081;
    public static final int btn_filter_apply = 0x7f080082;
    /**
     * Each filter button has a _thumb field on the next ID. For example, lens is at 0x83 and
     * lens_thumb at 0x84, and lighting is at 0x85 with its _thumb at 0x86. The _thumb name always
     * follows its base, because the base name is a prefix of it and a shorter prefix sorts first.
     */
    public static final int btn_filter_lens = 0x7f080083;
    public static final int btn_filter_lens_thumb = 0x7f080084;
    public static final int btn_filter_lighting = 0x7f080085;
    public static final int btn_filter_lighting_thumb = 0x7f080086;
    public static final int btn_filter_paper = 0x7f080087;
    public static final int btn_filter_paper_thumb = 0x7f080088;
    public static final int btn_filter_texture = 0x7f080089;
    public static final int btn_filter_texture_thumb = 0x7f08008a;
    public static final int btn_filter_wipe = 0x7f08008b;
    public static final int btn_filters = 0x7f08008c;
    public static final int btn_fixed = 0x7f08008d;
    /**
     * The aspect-ratio names sort as text. 16_10 comes before 16_9 because '1' is lower than '9'.
     * 16_9 comes before 1_1 because at the second character '6' (0x36) is lower than '_' (0x5f).
     * The result runs 0x8e through 0x93: 16_10, 16_9, 1_1, 2_35_1, 3_2, 4_3. This is not the order
     * of the ratios' sizes.
     */
    public static final int btn_fixed_16_10 = 0x7f08008e;
    public static final int btn_fixed_16_9 = 0x7f08008f;
    public static final int btn_fixed_1_1 = 0x7f080090;
    public static final int btn_fixed_2_35_1 = 0x7f080091;
    public static final int btn_fixed_3_2 = 0x7f080092;
    public static final int btn_fixed_4_3 = 0x7f080093;
    public static final int btn_flip = 0x7f080094;
    /**
     * The floating redo button sorts before undo because 'r' precedes 'u', which gives 0x95 and
     * 0x96.
     */
    public static final int btn_floating_redo = 0x7f080095;
    public static final int btn_floating_undo = 0x7f080096;
    public static final int btn_frame_artistic = 0x7f080097;
    public static final int btn_frame_classic = 0x7f080098;
    public static final int btn_frame_compare = 0x7f080099;
    public static final int btn_frames = 0x7f08009a;
    public static final int btn_get_full_app = 0x7f08009b;
    /**
     * The btn_help_ names run from 0x9c to 0xba. That is 186 − 156 + 1 = 31 fields, one for each
     * tool button named in the btn_ block. They keep the same relative order as those buttons
     * because both lists are sorted by the same suffixes.
     */
    public static final int btn_help = 0x7f08009c;
    public static final int btn_help_brush = 0x7f08009d;
    public static final int btn_help_crop = 0x7f08009e;
    public static final int btn_help_defocus = 0x7f08009f;
    public static final int btn_help_details = 0x7f0800a0;
    public static final int btn_help_erase = 0x7f0800a1;
    public static final int btn_help_filter_lens = 0x7f0800a2;
    public static final int btn_help_filter_lighting = 0x7f0800a3;
    public static final int btn_help_filter_paper = 0x7f0800a4;
    public static final int btn_help_filter_texture = 0x7f0800a5;
    public static final int btn_help_filter_wipe = 0x7f0800a6;
    public static final int btn_help_fixed = 0x7f0800a7;
    public static final int btn_help_flip = 0x7f0800a8;
    public static final int btn_help_frame_artistic = 0x7f0800a9;
    public static final int btn_help_frame_classic = 0x7f0800aa;
    public static final int btn_help_frame_compare = 0x7f0800ab;
    public static final int btn_help_help = 0x7f0800ac;
    public static final int btn_help_move = 0x7f0800ad;
    public static final int btn_help_palette = 0x7f0800ae;
    public static final int btn_help_patch = 0x7f0800af;
    public static final int btn_help_picker = 0x7f0800b0;
    /**
     * btn_help_redeye, btn_help_refine and btn_help_reshape take 0xb1, 0xb2 and 0xb3. The order
     * comes from the fourth letter of the suffix: 'd', 'f', then 's'.
     */
    public static final int btn_help_redeye = 0x7f0800b1;
    public static final int btn_help_refine = 0x7f0800b2;
    public static final int btn_help_reshape = 0x7f0800b3;
    public static final int btn_help_rotate = 0x7f0800b4;
    public static final int btn_help_smooth = 0x7f0800b5;
    public static final int btn_help_smoother = 0x7f0800b6;
    public static final int btn_help_tones = 0x7f0800b7;
    public static final int btn_help_weak_defocus = 0x7f0800b8;
    /**
     * whiteeye sorts before whiten because 'e' is lower than 'n' after the shared "white". That
     * gives 0xb9 and 0xba.
     */
    public static final int btn_help_whiteeye = 0x7f0800b9;
    public static final int btn_help_whiten = 0x7f0800ba;
    /**
     * Once the btn_help_ names end, the plain btn_ names resume at btn_move, 0xbb. The help names
     * were placed in the middle of the btn_ block because "help" falls alphabetically between
     * "get" and "move".
     */
    public static final int btn_move = 0x7f0800bb;
    public static final int btn_palette = 0x7f0800bc;
    public static final int btn_palette_frame = 0x7f0800bd;
    public static final int btn_patch = 0x7f0800be;
    public static final int btn_picker = 0x7f0800bf;
    public static final int btn_play = 0x7f0800c0;
    public static final int btn_redeye = 0x7f0800c1;
    public static final int btn_refine = 0x7f0800c2;
    public static final int btn_reshape = 0x7f0800c3;
    public static final int btn_rotate = 0x7f0800c4;
    public static final int btn_smooth = 0x7f0800c5;
    public static final int btn_smoother = 0x7f0800c6;
    public static final int btn_tones = 0x7f0800c7;
    public static final int btn_weak_defocus = 0x7f0800c8;
    public static final int btn_whiteeye = 0x7f0800c9;
    public static final int btn_whiten = 0x7f0800ca;
    public static final int btn_wipe = 0x7f0800cb;
    /**
     * checkbox at 0xcc comes before checkbox_off and checkbox_on because the bare name is a prefix
     * of both. _off sorts before _on because 'f' is lower than 'n'.
     */
    public static final int checkbox = 0x7f0800cc;
    public static final int checkbox_off = 0x7f0800cd;
    public static final int checkbox_on = 0x7f0800ce;
    /**
     * A long block of names with one shared multi-part prefix begins here at 0xcf. The IDs keep
     * counting one per field through its grouped variants, such as the normal, focused and pressed
     * states of each button colour.
     */
    public static final int com_facebook_button_blue = 0x7f0800cf;
    public static final int com_facebook_button_blue_focused = 0x7f0800d0;
    public static final int com_facebook_button_blue_normal = 0x7f0800d1;
    public static final int com_facebook_button_blue_pressed = 0x7f0800d2;
    public static final int com_facebook_button_check = 0x7f0800d3;
    public static final int com_facebook_button_check_off = 0x7f0800d4;
    public static final int com_facebook_button_check_on = 0x7f0800d5;
    public static final int com_facebook_button_grey_focused = 0x7f0800d6;
    public static final int com_facebook_button_grey_normal = 0x7f0800d7;
    public static final int com_facebook_button_grey_pressed = 0x7f0800d8;
    public static final int com_facebook_button_like = 0x7f0800d9;
    public static final int com_facebook_button_like_background = 0x7f0800da;
    public static final int com_facebook_button_like_background_selected = 0x7f0800db;
    public static final int com_facebook_button_like_icon = 0x7f0800dc;
    public static final int com_facebook_button_like_icon_selected = 0x7f0800dd;
    public static final int com_facebook_button_like_pressed = 0x7f0800de;
    public static final int com_facebook_button_like_selected = 0x7f0800df;
    public static final int com_facebook_close = 0x7f0800e0;
    public static final int com_facebook_inverse_icon = 0x7f0800e1;
    public static final int com_facebook_list_divider = 0x7f0800e2;
    public static final int com_facebook_list_section_header_background = 0x7f0800e3;
    public static final int com_facebook_loginbutton_silver = 0x7f0800e4;
    public static final int com_facebook_logo = 0x7f0800e5;
    public static final int com_facebook_picker_default_separator_color = 0x7f0800e6;
    public static final int com_facebook_picker_item_background = 0x7f0800e7;
    public static final int com_facebook_picker_list_focused = 0x7f0800e8;
    public static final int com_facebook_picker_list_longpressed = 0x7f0800e9;
    public static final int com_facebook_picker_list_pressed = 0x7f0800ea;
    public static final int com_facebook_picker_list_selector = 0x7f0800eb;
    public static final int com_facebook_picker_list_selector_background_transition = 0x7f0800ec;
    public static final int com_facebook_picker_list_selector_disabled = 0x7f0800ed;
    public static final int com_facebook_picker_magnifier = 0x7f0800ee;
    public static final int com_facebook_picker_top_button = 0x7f0800ef;
    public static final int com_facebook_place_default_icon = 0x7f0800f0;
    public static final int com_facebook_profile_default_icon = 0x7f0800f1;
    public static final int com_facebook_profile_picture_blank_portrait = 0x7f0800f2;
    public static final int com_facebook_profile_picture_blank_square = 0x7f0800f3;
    /**
     * The tooltip names come in two colour sets of four. Each set runs background, bottomnub,
     * topnub, xout in text order, at 0xf4 to 0xf7 and then 0xf8 to 0xfb.
     */
    public static final int com_facebook_tooltip_black_background = 0x7f0800f4;
    public static final int com_facebook_tooltip_black_bottomnub = 0x7f0800f5;
    public static final int com_facebook_tooltip_black_topnub = 0x7f0800f6;
    public static final int com_facebook_tooltip_black_xout = 0x7f0800f7;
    public static final int com_facebook_tooltip_blue_background = 0x7f0800f8;
    public static final int com_facebook_tooltip_blue_bottomnub = 0x7f0800f9;
    public static final int com_facebook_tooltip_blue_topnub = 0x7f0800fa;
    public static final int com_facebook_tooltip_blue_xout = 0x7f0800fb;
    public static final int com_facebook_top_background = 0x7f0800fc;
    public static final int com_facebook_top_button = 0x7f0800fd;
    public static final int com_facebook_usersettingsfragment_background_gradient = 0x7f0800fe;
    /**
     * The next prefixed block starts at 0xff. Its second field is 0x7f080100, which shows that the
     * entry index uses all 16 low bits, not one byte: entry 255 is followed by entry 256, and the
     * type byte stays 0x08.
     */
    public static final int com_github_aloomaio_androidsdk_arrowleft = 0x7f0800ff;
    public static final int com_github_aloomaio_androidsdk_arrowleft_faded = 0x7f080100;
    public static final int com_github_aloomaio_androidsdk_arrowleft_insets = 0x7f080101;
    public static final int com_github_aloomaio_androidsdk_arrowleft_states = 0x7f080102;
    public static final int com_github_aloomaio_androidsdk_arrowright = 0x7f080103;
    public static final int com_github_aloomaio_androidsdk_arrowright_faded = 0x7f080104;
    public static final int com_github_aloomaio_androidsdk_arrowright_insets = 0x7f080105;
    public static final int com_github_aloomaio_androidsdk_arrowright_states = 0x7f080106;
    public static final int com_github_aloomaio_androidsdk_checkmark = 0x7f080107;
    public static final int com_github_aloomaio_androidsdk_checkmark_states = 0x7f080108;
    public static final int com_github_aloomaio_androidsdk_choice_first_states = 0x7f080109;
    public static final int com_github_aloomaio_androidsdk_choice_last_states = 0x7f08010a;
    public static final int com_github_aloomaio_androidsdk_choice_middle_states = 0x7f08010b;
    public static final int com_github_aloomaio_androidsdk_close = 0x7f08010c;
    public static final int com_github_aloomaio_androidsdk_cta_button = 0x7f08010d;
    public static final int com_github_aloomaio_androidsdk_cta_button_highlight = 0x7f08010e;
    public static final int com_github_aloomaio_androidsdk_ic_bell = 0x7f08010f;
    public static final int com_github_aloomaio_androidsdk_ic_clipboard_checkmark = 0x7f080110;
    public static final int com_github_aloomaio_androidsdk_ic_coin = 0x7f080111;
    public static final int com_github_aloomaio_androidsdk_ic_flag = 0x7f080112;
    public static final int com_github_aloomaio_androidsdk_ic_gear = 0x7f080113;
    public static final int com_github_aloomaio_androidsdk_ic_inbox = 0x7f080114;
    public static final int com_github_aloomaio_androidsdk_ic_megaphone = 0x7f080115;
    public static final int com_github_aloomaio_androidsdk_ic_phone = 0x7f080116;
    public static final int com_github_aloomaio_androidsdk_ic_rocket = 0x7f080117;
    public static final int com_github_aloomaio_androidsdk_ic_sale_tag = 0x7f080118;
    public static final int com_github_aloomaio_androidsdk_ic_sync = 0x7f080119;
    public static final int com_github_aloomaio_androidsdk_ic_trophy = 0x7f08011a;
    public static final int com_github_aloomaio_androidsdk_ic_vip = 0x7f08011b;
    public static final int com_github_aloomaio_androidsdk_ic_warning = 0x7f08011c;
    public static final int com_github_aloomaio_androidsdk_logo = 0x7f08011d;
    /**
     * Within this block, rounded_bottom and rounded_top each have a _selected variant on the next
     * ID: 0x11f and 0x120, then 0x121 and 0x122. This block ends at 0x127.
     */
    public static final int com_github_aloomaio_androidsdk_nocolor_list = 0x7f08011e;
    public static final int com_github_aloomaio_androidsdk_rounded_bottom = 0x7f08011f;
    public static final int com_github_aloomaio_androidsdk_rounded_bottom_selected = 0x7f080120;
    public static final int com_github_aloomaio_androidsdk_rounded_top = 0x7f080121;
    public static final int com_github_aloomaio_androidsdk_rounded_top_selected = 0x7f080122;
    public static final int com_github_aloomaio_androidsdk_square = 0x7f080123;
    public static final int com_github_aloomaio_androidsdk_square_dropshadow = 0x7f080124;
    public static final int com_github_aloomaio_androidsdk_square_nodropshadow = 0x7f080125;
    public static final int com_github_aloomaio_androidsdk_square_selected = 0x7f080126;
    public static final int com_github_aloomaio_androidsdk_text_answer_border = 0x7f080127;
    /**
     * Sign-in button names come in dark, disabled and light groups, each with its state variants.
     * For each colour, the bare name comes before _focused, _normal and _normal_background, in
     * that order, from 0x129 onward.
     */
    public static final int common_full_open_on_phone = 0x7f080128;
    public static final int common_google_signin_btn_icon_dark = 0x7f080129;
    public static final int common_google_signin_btn_icon_dark_focused = 0x7f08012a;
    public static final int common_google_signin_btn_icon_dark_normal = 0x7f08012b;
    public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f08012c;
    public static final int common_google_signin_btn_icon_disabled = 0x7f08012d;
    public static final int common_google_signin_btn_icon_light = 0x7f08012e;
    public static final int common_google_signin_btn_icon_light_focused = 0x7f08012f;
    public static final int common_google_signin_btn_icon_light_normal = 0x7f080130;
    public static final int common_google_signin_btn_icon_light_normal_background = 0x7f080131;
    public static final int common_google_signin_btn_text_dark = 0x7f080132;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f080133;
    public static final int common_google_signin_btn_text_dark_normal = 0x7f080134;
    public static final int common_google_signin_btn_text_dark_normal_background = 0x7f080135;
    public static final int common_google_signin_btn_text_disabled = 0x7f080136;
    public static final int common_google_signin_btn_text_light = 0x7f080137;
    public static final int common_google_signin_btn_text_light_focused = 0x7f080138;
    public static final int common_google_signin_btn_text_light_normal = 0x7f080139;
    public static final int common_google_signin_btn_text_light_normal_background = 0x7f08013a;
    /**
     * These four demo_photo_ names, at 0x13b to 0x13e, are separate entries from btn_demo_photo_
     * at 0x7b to 0x7e. Names that share a suffix still get their own IDs, and the two sets differ
     * by a constant 0xc0 only in this table.
     */
    public static final int demo_photo_1 = 0x7f08013b;
    public static final int demo_photo_2 = 0x7f08013c;
    public static final int demo_photo_3 = 0x7f08013d;
    public static final int demo_photo_4 = 0x7f08013e;
    /**
     * The design_ names take 0x13f through 0x144. visibility comes before visibility_off on the
     * next ID because the bare name is a prefix of the longer one.
     */
    public static final int design_bottom_navigation_item_background = 0x7f08013f;
    public static final int design_fab_background = 0x7f080140;
    public static final int design_ic_visibility = 0x7f080141;
    public static final int design_ic_visibility_off = 0x7f080142;
    public static final int design_password_eye = 0x7f080143;
    public static final int design_snackbar_background = 0x7f080144;
    /**
     * Most floating_ names have a _tap partner on the next ID, such as add at 0x145 and add_tap at
     * 0x146. floating_button is followed by floating_button_bg and floating_button_bg_tap, because
     * that group has three members.
     */
    public static final int floating_add = 0x7f080145;
    public static final int floating_add_tap = 0x7f080146;
    public static final int floating_button = 0x7f080147;
    public static final int floating_button_bg = 0x7f080148;
    public static final int floating_button_bg_tap = 0x7f080149;
    public static final int floating_compare = 0x7f08014a;
    public static final int floating_compare_tap = 0x7f08014b;
    /**
     * The slider bullet and its _selected form take 0x14c and 0x14d. They sit between compare and
     * play only because "image" sorts between "compare" and "play".
     */
    public static final int floating_image_slider_bullet = 0x7f08014c;
    public static final int floating_image_slider_bullet_selected = 0x7f08014d;
    public static final int floating_play = 0x7f08014e;
    public static final int floating_play_tap = 0x7f08014f;
    public static final int floating_redo = 0x7f080150;
    public static final int floating_redo_tap = 0x7f080151;
    public static final int floating_undo = 0x7f080152;
    public static final int floating_undo_tap = 0x7f080153;
    public static final int frame_selection = 0x7f080154;
    public static final int frame_statelist = 0x7f080155;
    public static final int googleg_disabled_color_18 = 0x7f080156;
    public static final int googleg_standard_color_18 = 0x7f080157;
    /**
     * The help_ block runs from 0x158 to 0x220. That is 544 − 344 + 1 = 201 fields, including the
     * help_large_ names that sort inside it.
     */
    public static final int help_apply = 0x7f080158;
    public static final int help_apply_highlight = 0x7f080159;
    public static final int help_arrow = 0x7f08015a;
    public static final int help_artistic_frames = 0x7f08015b;
    public static final int help_artistic_frames_highlight = 0x7f08015c;
    public static final int help_brush = 0x7f08015d;
    public static final int help_brush_highlight = 0x7f08015e;
    public static final int help_classic_frames = 0x7f08015f;
    public static final int help_classic_frames_highlight = 0x7f080160;
    public static final int help_clear = 0x7f080161;
    public static final int help_clear_highlight = 0x7f080162;
    public static final int help_compare_frames = 0x7f080163;
    public static final int help_compare_frames_highlight = 0x7f080164;
    public static final int help_crop = 0x7f080165;
    /**
     * Numbered help images mostly come in pairs, __a then __rgb, on neighbouring IDs. 'a' sorts
     * before 'r', so for crop step 1 this gives 0x166 then 0x167. The _highlight name for the same
     * tool comes after all the numbered steps, because digits sort before letters.
     */
    public static final int help_crop_1__a = 0x7f080166;
    public static final int help_crop_1__rgb = 0x7f080167;
    public static final int help_crop_2__a = 0x7f080168;
    public static final int help_crop_2__rgb = 0x7f080169;
    public static final int help_crop_3__a = 0x7f08016a;
    public static final int help_crop_3__rgb = 0x7f08016b;
    public static final int help_crop_4__a = 0x7f08016c;
    public static final int help_crop_4__rgb = 0x7f08016d;
    public static final int help_crop_highlight = 0x7f08016e;
    public static final int help_defocus = 0x7f08016f;
    public static final int help_defocus_1__a = 0x7f080170;
    public static final int help_defocus_1__rgb = 0x7f080171;
    public static final int help_defocus_2__a = 0x7f080172;
    public static final int help_defocus_2__rgb = 0x7f080173;
    public static final int help_defocus_highlight = 0x7f080174;
    public static final int help_details = 0x7f080175;
    public static final int help_details_1__a = 0x7f080176;
    public static final int help_details_1__rgb = 0x7f080177;
    public static final int help_details_2__a = 0x7f080178;
    public static final int help_details_2__rgb = 0x7f080179;
    public static final int help_details_3__a = 0x7f08017a;
    public static final int help_details_3__rgb = 0x7f08017b;
    public static final int help_details_highlight = 0x7f08017c;
    public static final int help_erase = 0x7f08017d;
    public static final int help_erase_highlight = 0x7f08017e;
    public static final int help_fill = 0x7f08017f;
    public static final int help_fill_highlight = 0x7f080180;
    public static final int help_filters = 0x7f080181;
    /**
     * help_filters_1 to _3 each have a single field. Steps 4 and 5 are split into __a and __rgb.
     * The block therefore covers 0x182 to 0x188, which is seven fields for five steps.
     */
    public static final int help_filters_1 = 0x7f080182;
    public static final int help_filters_2 = 0x7f080183;
    public static final int help_filters_3 = 0x7f080184;
    public static final int help_filters_4__a = 0x7f080185;
    public static final int help_filters_4__rgb = 0x7f080186;
    public static final int help_filters_5__a = 0x7f080187;
    public static final int help_filters_5__rgb = 0x7f080188;
    public static final int help_filters_highlight = 0x7f080189;
    public static final int help_fixed = 0x7f08018a;
    public static final int help_fixed_highlight = 0x7f08018b;
    public static final int help_flip = 0x7f08018c;
    public static final int help_flip_highlight = 0x7f08018d;
    public static final int help_frames = 0x7f08018e;
    public static final int help_frames_1 = 0x7f08018f;
    public static final int help_frames_2 = 0x7f080190;
    public static final int help_frames_3__a = 0x7f080191;
    public static final int help_frames_3__rgb = 0x7f080192;
    public static final int help_frames_highlight = 0x7f080193;
    public static final int help_help = 0x7f080194;
    public static final int help_help_highlight = 0x7f080195;
    /**
     * The help_large_ names run from 0x196 to 0x1d5, which is 469 − 406 + 1 = 64 fields. They sort
     * after help_help and before help_lens, because 'a' in "large" is lower than 'e' in "lens".
     */
    public static final int help_large_crop_1__a = 0x7f080196;
    public static final int help_large_crop_1__rgb = 0x7f080197;
    public static final int help_large_crop_2__a = 0x7f080198;
    public static final int help_large_crop_2__rgb = 0x7f080199;
    public static final int help_large_crop_3__a = 0x7f08019a;
    public static final int help_large_crop_3__rgb = 0x7f08019b;
    public static final int help_large_crop_4__a = 0x7f08019c;
    public static final int help_large_crop_4__rgb = 0x7f08019d;
    public static final int help_large_defocus_1__a = 0x7f08019e;
    public static final int help_large_defocus_1__rgb = 0x7f08019f;
    public static final int help_large_defocus_2__a = 0x7f0801a0;
    public static final int help_large_defocus_2__rgb = 0x7f0801a1;
    public static final int help_large_details_1__a = 0x7f0801a2;
    public static final int help_large_details_1__rgb = 0x7f0801a3;
    public static final int help_large_details_2__a = 0x7f0801a4;
    public static final int help_large_details_2__rgb = 0x7f0801a5;
    public static final int help_large_details_result__a = 0x7f0801a6;
    public static final int help_large_details_result__rgb = 0x7f0801a7;
    public static final int help_large_filters_1 = 0x7f0801a8;
    public static final int help_large_filters_2 = 0x7f0801a9;
    public static final int help_large_filters_3 = 0x7f0801aa;
    public static final int help_large_filters_4__a = 0x7f0801ab;
    public static final int help_large_filters_4__rgb = 0x7f0801ac;
    public static final int help_large_filters_5__a = 0x7f0801ad;
    public static final int help_large_filters_5__rgb = 0x7f0801ae;
    public static final int help_large_frames_1 = 0x7f0801af;
    public static final int help_large_frames_2 = 0x7f0801b0;
    public static final int help_large_frames_3__a = 0x7f0801b1;
    public static final int help_large_frames_3__rgb = 0x7f0801b2;
    public static final int help_large_patch_1__a = 0x7f0801b3;
    public static final int help_large_patch_1__rgb = 0x7f0801b4;
    public static final int help_large_patch_2__a = 0x7f0801b5;
    public static final int help_large_patch_2__rgb = 0x7f0801b6;
    public static final int help_large_patch_3__a = 0x7f0801b7;
    public static final int help_large_patch_3__rgb = 0x7f0801b8;
    public static final int help_large_patch_4__a = 0x7f0801b9;
    public static final int help_large_patch_4__rgb = 0x7f0801ba;
    public static final int help_large_redeye_1__a = 0x7f0801bb;
    public static final int help_large_redeye_1__rgb = 0x7f0801bc;
    public static final int help_large_redeye_2__a = 0x7f0801bd;
    public static final int help_large_redeye_2__rgb = 0x7f0801be;
    public static final int help_large_redeye_3__a = 0x7f0801bf;
    public static final int help_large_redeye_3__rgb = 0x7f0801c0;
    public static final int help_large_reshape_1__a = 0x7f0801c1;
    public static final int help_large_reshape_1__rgb = 0x7f0801c2;
    public static final int help_large_reshape_2__a = 0x7f0801c3;
    public static final int help_large_reshape_2__rgb = 0x7f0801c4;
    public static final int help_large_smooth_1__a = 0x7f0801c5;
    public static final int help_large_smooth_1__rgb = 0x7f0801c6;
    public static final int help_large_smooth_2__a = 0x7f0801c7;
    public static final int help_large_smooth_2__rgb = 0x7f0801c8;
    public static final int help_large_smooth_3__a = 0x7f0801c9;
    public static final int help_large_smooth_3__rgb = 0x7f0801ca;
    public static final int help_large_tones_1__a = 0x7f0801cb;
    public static final int help_large_tones_1__rgb = 0x7f0801cc;
    /**
     * help_large_tones_2 has one field, and steps 1, 3 and 4 are split into __a and __rgb. So the
     * large tones set covers 0x1cb to 0x1d1, which is seven entries for four steps.
     */
    public static final int help_large_tones_2 = 0x7f0801cd;
    public static final int help_large_tones_3__a = 0x7f0801ce;
    public static final int help_large_tones_3__rgb = 0x7f0801cf;
    public static final int help_large_tones_4__a = 0x7f0801d0;
    public static final int help_large_tones_4__rgb = 0x7f0801d1;
    public static final int help_large_whiten_1__a = 0x7f0801d2;
    public static final int help_large_whiten_1__rgb = 0x7f0801d3;
    public static final int help_large_whiten_2__a = 0x7f0801d4;
    public static final int help_large_whiten_2__rgb = 0x7f0801d5;
    public static final int help_lens = 0x7f0801d6;
    public static final int help_lens_highlight = 0x7f0801d7;
    public static final int help_lighting = 0x7f0801d8;
    public static final int help_lighting_highlight = 0x7f0801d9;
    public static final int help_move = 0x7f0801da;
    /**
     * The move help names are sorted by their suffix words, double_tap, drag, highlight and pinch,
     * so they take 0x1db to 0x1de after the bare help_move at 0x1da.
     */
    public static final int help_move_double_tap = 0x7f0801db;
    public static final int help_move_drag = 0x7f0801dc;
    public static final int help_move_highlight = 0x7f0801dd;
    public static final int help_move_pinch = 0x7f0801de;
    public static final int help_palette = 0x7f0801df;
    public static final int help_palette_highlight = 0x7f0801e0;
    public static final int help_paper = 0x7f0801e1;
    public static final int help_paper_highlight = 0x7f0801e2;
    public static final int help_patch = 0x7f0801e3;
    public static final int help_patch_1__a = 0x7f0801e4;
    public static final int help_patch_1__rgb = 0x7f0801e5;
    public static final int help_patch_2__a = 0x7f0801e6;
    public static final int help_patch_2__rgb = 0x7f0801e7;
    public static final int help_patch_3__a = 0x7f0801e8;
    public static final int help_patch_3__rgb = 0x7f0801e9;
    public static final int help_patch_4__a = 0x7f0801ea;
    public static final int help_patch_4__rgb = 0x7f0801eb;
    /**
     * help_patch_5 has one field, unlike steps 1 to 4. help_patch_highlight follows directly at
     * 0x1ed.
     */
    public static final int help_patch_5 = 0x7f0801ec;
    public static final int help_patch_highlight = 0x7f0801ed;
    public static final int help_picker = 0x7f0801ee;
    public static final int help_picker_highlight = 0x7f0801ef;
    /**
     * Both help_red_eye and help_redeye_ spellings appear. help_red_eye sorts first because '_'
     * (0x5f) is lower than 'e' (0x65). That puts red_eye and its highlight at 0x1f0 and 0x1f1,
     * ahead of the redeye step images at 0x1f2 to 0x1f7.
     */
    public static final int help_red_eye = 0x7f0801f0;
    public static final int help_red_eye_highlight = 0x7f0801f1;
    public static final int help_redeye_1__a = 0x7f0801f2;
    public static final int help_redeye_1__rgb = 0x7f0801f3;
    public static final int help_redeye_2__a = 0x7f0801f4;
    public static final int help_redeye_2__rgb = 0x7f0801f5;
    public static final int help_redeye_3__a = 0x7f0801f6;
    public static final int help_redeye_3__rgb = 0x7f0801f7;
    public static final int help_refine = 0x7f0801f8;
    public static final int help_refine_highlight = 0x7f0801f9;
    public static final int help_reshape = 0x7f0801fa;
    public static final int help_reshape_1__a = 0x7f0801fb;
    public static final int help_reshape_1__rgb = 0x7f0801fc;
    public static final int help_reshape_2__a = 0x7f0801fd;
    public static final int help_reshape_2__rgb = 0x7f0801fe;
    public static final int help_reshape_highlight = 0x7f0801ff;
    public static final int help_rotate = 0x7f080200;
    public static final int help_rotate_highlight = 0x7f080201;
    public static final int help_smooth = 0x7f080202;
    public static final int help_smooth_1__a = 0x7f080203;
    public static final int help_smooth_1__rgb = 0x7f080204;
    public static final int help_smooth_2__a = 0x7f080205;
    public static final int help_smooth_2__rgb = 0x7f080206;
    public static final int help_smooth_highlight = 0x7f080207;
    public static final int help_smoother = 0x7f080208;
    public static final int help_smoother_highlight = 0x7f080209;
    public static final int help_texture = 0x7f08020a;
    public static final int help_texture_highlight = 0x7f08020b;
    public static final int help_tones = 0x7f08020c;
    public static final int help_tones_1__a = 0x7f08020d;
    public static final int help_tones_1__rgb = 0x7f08020e;
    /**
     * help_tones_2 has one field between the split pairs for steps 1 and 3. The __a entries
     * therefore alternate parity: 0x20d for step 1, then 0x210 for step 3.
     */
    public static final int help_tones_2 = 0x7f08020f;
    public static final int help_tones_3__a = 0x7f080210;
    public static final int help_tones_3__rgb = 0x7f080211;
    public static final int help_tones_4__a = 0x7f080212;
    public static final int help_tones_4__rgb = 0x7f080213;
    public static final int help_tones_highlight = 0x7f080214;
    public static final int help_weak_defocus = 0x7f080215;
    public static final int help_weak_defocus_highlight = 0x7f080216;
    /**
     * help_white_eye sorts before help_whiten, because after "white" the character '_' is lower
     * than 'n'. That gives 0x217 for white_eye and 0x219 for whiten.
     */
    public static final int help_white_eye = 0x7f080217;
    public static final int help_white_eye_highlight = 0x7f080218;
    public static final int help_whiten = 0x7f080219;
    public static final int help_whiten_1__a = 0x7f08021a;
    public static final int help_whiten_1__rgb = 0x7f08021b;
    public static final int help_whiten_2__a = 0x7f08021c;
    public static final int help_whiten_2__rgb = 0x7f08021d;
    public static final int help_whiten_highlight = 0x7f08021e;
    public static final int help_wipe = 0x7f08021f;
    public static final int help_wipe_highlight = 0x7f080220;
    /**
     * The ic_ names start at 0x221. ic_arrow_down_24dp comes before the three ic_mtrl_ chip names
     * because 'a' is lower than 'm'.
     */
    public static final int ic_arrow_down_24dp = 0x7f080221;
    public static final int ic_mtrl_chip_checked_black = 0x7f080222;
    public static final int ic_mtrl_chip_checked_circle = 0x7f080223;
    public static final int ic_mtrl_chip_close_circle = 0x7f080224;
    public static final int label_background = 0x7f080225;
    public static final int launcher_garvifen = 0x7f080226;
    /**
     * menu_background and its _statelist take 0x227 and 0x228. The menu action names follow in
     * alphabetical order, not in any display order.
     */
    public static final int menu_background = 0x7f080227;
    public static final int menu_background_statelist = 0x7f080228;
    public static final int menu_close = 0x7f080229;
    public static final int menu_feedback = 0x7f08022a;
    public static final int menu_like = 0x7f08022b;
    public static final int menu_photos = 0x7f08022c;
    public static final int menu_reload = 0x7f08022d;
    public static final int menu_settings = 0x7f08022e;
    /**
     * The eight menu_share_ names are consecutive, from 0x22f to 0x236. They are sorted by service
     * word, so a new share name would take a place inside this run, not at its end.
     */
    public static final int menu_share_facebook = 0x7f08022f;
    public static final int menu_share_flickr = 0x7f080230;
    public static final int menu_share_google = 0x7f080231;
    public static final int menu_share_instagram = 0x7f080232;
    public static final int menu_share_mail = 0x7f080233;
    public static final int menu_share_messenger = 0x7f080234;
    public static final int menu_share_tumblr = 0x7f080235;
    public static final int menu_share_twitter = 0x7f080236;
    public static final int menu_star = 0x7f080237;
    public static final int menu_tutorials = 0x7f080238;
    public static final int modal_btn_background = 0x7f080239;
    public static final int modal_container = 0x7f08023a;
    public static final int modal_container_overlay = 0x7f08023b;
    public static final int mtrl_snackbar_background = 0x7f08023c;
    public static final int mtrl_tabs_default_indicator = 0x7f08023d;
    public static final int navigation_empty_icon = 0x7f08023e;
    /**
     * The notification names start with notification_action_background at 0x23f. The bg variants
     * order as bg, bg_low, bg_low_normal, bg_low_pressed, bg_normal, bg_normal_pressed, because
     * each shorter name is a prefix of the next longer one.
     */
    public static final int notification_action_background = 0x7f08023f;
    public static final int notification_bg = 0x7f080240;
    public static final int notification_bg_low = 0x7f080241;
    public static final int notification_bg_low_normal = 0x7f080242;
    public static final int notification_bg_low_pressed = 0x7f080243;
    public static final int notification_bg_normal = 0x7f080244;
    public static final int notification_bg_normal_pressed = 0x7f080245;
    public static final int notification_icon = 0x7f080246;
    public static final int notification_icon_background = 0x7f080247;
    public static final int notification_template_icon_bg = 0x7f080248;
    public static final int notification_template_icon_low_bg = 0x7f080249;
    public static final int notification_tile_bg = 0x7f08024a;
    public static final int notify_panel_notification_icon_bg = 0x7f08024b;
    /**
     * The crop-ratio overlays follow the same text order as the btn_fixed_ ratios, with a _tap
     * partner for each. They fill the 12 entries 0x24c to 0x257. Ratio k in the sorted list,
     * counting from 0, has its base name at 0x24c + 2k.
     */
    public static final int overlay_crop_ratio_16_10 = 0x7f08024c;
    public static final int overlay_crop_ratio_16_10_tap = 0x7f08024d;
    public static final int overlay_crop_ratio_16_9 = 0x7f08024e;
    public static final int overlay_crop_ratio_16_9_tap = 0x7f08024f;
    public static final int overlay_crop_ratio_1_1 = 0x7f080250;
    public static final int overlay_crop_ratio_1_1_tap = 0x7f080251;
    public static final int overlay_crop_ratio_2_35_1 = 0x7f080252;
    public static final int overlay_crop_ratio_2_35_1_tap = 0x7f080253;
    public static final int overlay_crop_ratio_3_2 = 0x7f080254;
    public static final int overlay_crop_ratio_3_2_tap = 0x7f080255;
    public static final int overlay_crop_ratio_4_3 = 0x7f080256;
    public static final int overlay_crop_ratio_4_3_tap = 0x7f080257;
    /**
     * The curve overlays open with a single 00 icon. Then curves 01 to 16 each have _icon and
     * _mini_icon. In this table, curve n's icon is at 0x258 + 2n − 1 and its mini icon at 0x258 +
     * 2n. For n = 16 that gives 0x277 and 0x278, which match the fields below. Counting 1 + 16 × 2
     * gives 33 entries.
     */
    public static final int overlay_filter_curve_00_linear_icon = 0x7f080258;
    public static final int overlay_filter_curve_01_lighter_1_icon = 0x7f080259;
    public static final int overlay_filter_curve_01_lighter_1_mini_icon = 0x7f08025a;
    public static final int overlay_filter_curve_02_lighter_2_icon = 0x7f08025b;
    public static final int overlay_filter_curve_02_lighter_2_mini_icon = 0x7f08025c;
    public static final int overlay_filter_curve_03_lighter_3_icon = 0x7f08025d;
    public static final int overlay_filter_curve_03_lighter_3_mini_icon = 0x7f08025e;
    public static final int overlay_filter_curve_04_darker_1_icon = 0x7f08025f;
    public static final int overlay_filter_curve_04_darker_1_mini_icon = 0x7f080260;
    public static final int overlay_filter_curve_05_darker_2_icon = 0x7f080261;
    public static final int overlay_filter_curve_05_darker_2_mini_icon = 0x7f080262;
    public static final int overlay_filter_curve_06_scurve_1_icon = 0x7f080263;
    public static final int overlay_filter_curve_06_scurve_1_mini_icon = 0x7f080264;
    public static final int overlay_filter_curve_07_scurve_2_icon = 0x7f080265;
    public static final int overlay_filter_curve_07_scurve_2_mini_icon = 0x7f080266;
    public static final int overlay_filter_curve_08_gamma_icon = 0x7f080267;
    public static final int overlay_filter_curve_08_gamma_mini_icon = 0x7f080268;
    public static final int overlay_filter_curve_09_washedout_icon = 0x7f080269;
    public static final int overlay_filter_curve_09_washedout_mini_icon = 0x7f08026a;
    public static final int overlay_filter_curve_10_warm_icon = 0x7f08026b;
    public static final int overlay_filter_curve_10_warm_mini_icon = 0x7f08026c;
    public static final int overlay_filter_curve_11_sunset_icon = 0x7f08026d;
    public static final int overlay_filter_curve_11_sunset_mini_icon = 0x7f08026e;
    public static final int overlay_filter_curve_12_red_icon = 0x7f08026f;
    public static final int overlay_filter_curve_12_red_mini_icon = 0x7f080270;
    public static final int overlay_filter_curve_13_cool_icon = 0x7f080271;
    public static final int overlay_filter_curve_13_cool_mini_icon = 0x7f080272;
    public static final int overlay_filter_curve_14_deepblue_icon = 0x7f080273;
    public static final int overlay_filter_curve_14_deepblue_mini_icon = 0x7f080274;
    public static final int overlay_filter_curve_15_xprocess_1_icon = 0x7f080275;
    public static final int overlay_filter_curve_15_xprocess_1_mini_icon = 0x7f080276;
    public static final int overlay_filter_curve_16_xprocess_2_icon = 0x7f080277;
    public static final int overlay_filter_curve_16_xprocess_2_mini_icon = 0x7f080278;
    /**
     * The lens overlays have the same layout: a single lens_0 icon at 0x279, then icon and mini
     * pairs for 1 to 9. Lens n's icon is at 0x279 + 2n − 1. For n = 9 that gives 0x28a, with its
     * mini icon at 0x28b.
     */
    public static final int overlay_filter_lens_0_icon = 0x7f080279;
    public static final int overlay_filter_lens_1_icon = 0x7f08027a;
    public static final int overlay_filter_lens_1_mini_icon = 0x7f08027b;
    public static final int overlay_filter_lens_2_icon = 0x7f08027c;
    public static final int overlay_filter_lens_2_mini_icon = 0x7f08027d;
    public static final int overlay_filter_lens_3_icon = 0x7f08027e;
    public static final int overlay_filter_lens_3_mini_icon = 0x7f08027f;
    public static final int overlay_filter_lens_4_icon = 0x7f080280;
    public static final int overlay_filter_lens_4_mini_icon = 0x7f080281;
    public static final int overlay_filter_lens_5_icon = 0x7f080282;
    public static final int overlay_filter_lens_5_mini_icon = 0x7f080283;
    public static final int overlay_filter_lens_6_icon = 0x7f080284;
    public static final int overlay_filter_lens_6_mini_icon = 0x7f080285;
    public static final int overlay_filter_lens_7_icon = 0x7f080286;
    public static final int overlay_filter_lens_7_mini_icon = 0x7f080287;
    public static final int overlay_filter_lens_8_icon = 0x7f080288;
    public static final int overlay_filter_lens_8_mini_icon = 0x7f080289;
    public static final int overlay_filter_lens_9_icon = 0x7f08028a;
    public static final int overlay_filter_lens_9_mini_icon = 0x7f08028b;
    /**
     * The tone overlays open with a single 00 icon at 0x28c, followed by pairs for 01 to 30, for 1
     * + 60 = 61 entries ending at 0x2c8. Tone n's icon is at 0x28c + 2n − 1. For n = 30 that gives
     * 0x2c7.
     */
    public static final int overlay_filter_tone_00_linear_icon = 0x7f08028c;
    public static final int overlay_filter_tone_01_goldblue_icon = 0x7f08028d;
    public static final int overlay_filter_tone_01_goldblue_mini_icon = 0x7f08028e;
    public static final int overlay_filter_tone_02_goldcopper_icon = 0x7f08028f;
    public static final int overlay_filter_tone_02_goldcopper_mini_icon = 0x7f080290;
    public static final int overlay_filter_tone_03_goldselenium2_icon = 0x7f080291;
    public static final int overlay_filter_tone_03_goldselenium2_mini_icon = 0x7f080292;
    public static final int overlay_filter_tone_04_sepiablue2_icon = 0x7f080293;
    public static final int overlay_filter_tone_04_sepiablue2_mini_icon = 0x7f080294;
    public static final int overlay_filter_tone_05_sepiacyan_icon = 0x7f080295;
    public static final int overlay_filter_tone_05_sepiacyan_mini_icon = 0x7f080296;
    public static final int overlay_filter_tone_06_blueselenium_icon = 0x7f080297;
    public static final int overlay_filter_tone_06_blueselenium_mini_icon = 0x7f080298;
    public static final int overlay_filter_tone_07_bwcool_icon = 0x7f080299;
    public static final int overlay_filter_tone_07_bwcool_mini_icon = 0x7f08029a;
    public static final int overlay_filter_tone_08_bwwarm_icon = 0x7f08029b;
    public static final int overlay_filter_tone_08_bwwarm_mini_icon = 0x7f08029c;
    public static final int overlay_filter_tone_09_bwplatinum_icon = 0x7f08029d;
    public static final int overlay_filter_tone_09_bwplatinum_mini_icon = 0x7f08029e;
    public static final int overlay_filter_tone_10_sepia1_icon = 0x7f08029f;
    public static final int overlay_filter_tone_10_sepia1_mini_icon = 0x7f0802a0;
    public static final int overlay_filter_tone_11_sepia2_icon = 0x7f0802a1;
    public static final int overlay_filter_tone_11_sepia2_mini_icon = 0x7f0802a2;
    public static final int overlay_filter_tone_12_sepiaantique_icon = 0x7f0802a3;
    public static final int overlay_filter_tone_12_sepiaantique_mini_icon = 0x7f0802a4;
    public static final int overlay_filter_tone_13_orangeblue_icon = 0x7f0802a5;
    public static final int overlay_filter_tone_13_orangeblue_mini_icon = 0x7f0802a6;
    public static final int overlay_filter_tone_14_orangeyellow_icon = 0x7f0802a7;
    public static final int overlay_filter_tone_14_orangeyellow_mini_icon = 0x7f0802a8;
    public static final int overlay_filter_tone_15_yellowgreenredviolet_icon = 0x7f0802a9;
    public static final int overlay_filter_tone_15_yellowgreenredviolet_mini_icon = 0x7f0802aa;
    public static final int overlay_filter_tone_16_lightbrown_icon = 0x7f0802ab;
    public static final int overlay_filter_tone_16_lightbrown_mini_icon = 0x7f0802ac;
    public static final int overlay_filter_tone_17_gammablue_icon = 0x7f0802ad;
    public static final int overlay_filter_tone_17_gammablue_mini_icon = 0x7f0802ae;
    public static final int overlay_filter_tone_18_darkgreen_icon = 0x7f0802af;
    public static final int overlay_filter_tone_18_darkgreen_mini_icon = 0x7f0802b0;
    public static final int overlay_filter_tone_19_magentayellow_icon = 0x7f0802b1;
    public static final int overlay_filter_tone_19_magentayellow_mini_icon = 0x7f0802b2;
    public static final int overlay_filter_tone_20_yellowpinkpurple_icon = 0x7f0802b3;
    public static final int overlay_filter_tone_20_yellowpinkpurple_mini_icon = 0x7f0802b4;
    public static final int overlay_filter_tone_21_orangeyelloworange_icon = 0x7f0802b5;
    public static final int overlay_filter_tone_21_orangeyelloworange_mini_icon = 0x7f0802b6;
    public static final int overlay_filter_tone_22_custom1_icon = 0x7f0802b7;
    public static final int overlay_filter_tone_22_custom1_mini_icon = 0x7f0802b8;
    public static final int overlay_filter_tone_23_custom2_icon = 0x7f0802b9;
    public static final int overlay_filter_tone_23_custom2_mini_icon = 0x7f0802ba;
    public static final int overlay_filter_tone_24_yellowviolet_icon = 0x7f0802bb;
    public static final int overlay_filter_tone_24_yellowviolet_mini_icon = 0x7f0802bc;
    public static final int overlay_filter_tone_25_custom3_icon = 0x7f0802bd;
    public static final int overlay_filter_tone_25_custom3_mini_icon = 0x7f0802be;
    public static final int overlay_filter_tone_26_tan_1_icon = 0x7f0802bf;
    public static final int overlay_filter_tone_26_tan_1_mini_icon = 0x7f0802c0;
    public static final int overlay_filter_tone_27_beige_1_icon = 0x7f0802c1;
    public static final int overlay_filter_tone_27_beige_1_mini_icon = 0x7f0802c2;
    public static final int overlay_filter_tone_28_beige_2_icon = 0x7f0802c3;
    public static final int overlay_filter_tone_28_beige_2_mini_icon = 0x7f0802c4;
    public static final int overlay_filter_tone_29_pastel_1_icon = 0x7f0802c5;
    public static final int overlay_filter_tone_29_pastel_1_mini_icon = 0x7f0802c6;
    public static final int overlay_filter_tone_30_pastel_2_icon = 0x7f0802c7;
    public static final int overlay_filter_tone_30_pastel_2_mini_icon = 0x7f0802c8;
    /**
     * The frame icons have no mini variants. After frame_00 at 0x2c9, the artistic frames take 12
     * entries (0x2ca to 0x2d5), the classic frames 18 (0x2d6 to 0x2e7) and the compare frames 8
     * (0x2e8 to 0x2ef). Their two-digit numbers keep them in numeric order within each style.
     */
    public static final int overlay_frame_00_original_icon = 0x7f0802c9;
    public static final int overlay_frame_artistic_01_tunnelb_icon = 0x7f0802ca;
    public static final int overlay_frame_artistic_02_tunnelw_icon = 0x7f0802cb;
    public static final int overlay_frame_artistic_03_hexadb_icon = 0x7f0802cc;
    public static final int overlay_frame_artistic_04_hexadw_icon = 0x7f0802cd;
    public static final int overlay_frame_artistic_05_candy_icon = 0x7f0802ce;
    public static final int overlay_frame_artistic_06_candy2_icon = 0x7f0802cf;
    public static final int overlay_frame_artistic_07_diary_icon = 0x7f0802d0;
    public static final int overlay_frame_artistic_08_diary2_icon = 0x7f0802d1;
    public static final int overlay_frame_artistic_09_album_icon = 0x7f0802d2;
    public static final int overlay_frame_artistic_10_album2_icon = 0x7f0802d3;
    public static final int overlay_frame_artistic_11_brill_icon = 0x7f0802d4;
    public static final int overlay_frame_artistic_12_black_icon = 0x7f0802d5;
    public static final int overlay_frame_classic_01_plainb_icon = 0x7f0802d6;
    public static final int overlay_frame_classic_02_plainw_icon = 0x7f0802d7;
    public static final int overlay_frame_classic_03_retrob_icon = 0x7f0802d8;
    public static final int overlay_frame_classic_04_retrow_icon = 0x7f0802d9;
    public static final int overlay_frame_classic_05_stampb_icon = 0x7f0802da;
    public static final int overlay_frame_classic_06_stampw_icon = 0x7f0802db;
    public static final int overlay_frame_classic_07_wavyb_icon = 0x7f0802dc;
    public static final int overlay_frame_classic_08_wavyw_icon = 0x7f0802dd;
    public static final int overlay_frame_classic_09_sky_icon = 0x7f0802de;
    public static final int overlay_frame_classic_10_rose_icon = 0x7f0802df;
    public static final int overlay_frame_classic_11_museo_icon = 0x7f0802e0;
    public static final int overlay_frame_classic_12_museo2_icon = 0x7f0802e1;
    public static final int overlay_frame_classic_13_gallery_icon = 0x7f0802e2;
    public static final int overlay_frame_classic_14_gallery2_icon = 0x7f0802e3;
    public static final int overlay_frame_classic_15_deco_icon = 0x7f0802e4;
    public static final int overlay_frame_classic_16_deco2_icon = 0x7f0802e5;
    public static final int overlay_frame_classic_17_grungeb_icon = 0x7f0802e6;
    public static final int overlay_frame_classic_18_grungew_icon = 0x7f0802e7;
    public static final int overlay_frame_compare_01_beamb_icon = 0x7f0802e8;
    public static final int overlay_frame_compare_02_beamw_icon = 0x7f0802e9;
    public static final int overlay_frame_compare_03_obliqueb_icon = 0x7f0802ea;
    public static final int overlay_frame_compare_04_obliquew_icon = 0x7f0802eb;
    public static final int overlay_frame_compare_05_horizonb_icon = 0x7f0802ec;
    public static final int overlay_frame_compare_06_horizonw_icon = 0x7f0802ed;
    public static final int overlay_frame_compare_07_skewb_icon = 0x7f0802ee;
    public static final int overlay_frame_compare_08_skeww_icon = 0x7f0802ef;
    /**
     * The texture overlays start with a single 00 icon at 0x2f0. Pairs for 01 to 14 follow, ending
     * at 0x30c, so texture n's icon is at 0x2f0 + 2n − 1. For n = 14 that gives 0x30b.
     */
    public static final int overlay_texture_00_original_icon = 0x7f0802f0;
    public static final int overlay_texture_01_fabric_icon = 0x7f0802f1;
    public static final int overlay_texture_01_fabric_mini_icon = 0x7f0802f2;
    public static final int overlay_texture_02_jeans_icon = 0x7f0802f3;
    public static final int overlay_texture_02_jeans_mini_icon = 0x7f0802f4;
    public static final int overlay_texture_03_specks_icon = 0x7f0802f5;
    public static final int overlay_texture_03_specks_mini_icon = 0x7f0802f6;
    public static final int overlay_texture_04_sandstone_icon = 0x7f0802f7;
    public static final int overlay_texture_04_sandstone_mini_icon = 0x7f0802f8;
    public static final int overlay_texture_05_erosion_icon = 0x7f0802f9;
    public static final int overlay_texture_05_erosion_mini_icon = 0x7f0802fa;
    public static final int overlay_texture_06_obsidian_icon = 0x7f0802fb;
    public static final int overlay_texture_06_obsidian_mini_icon = 0x7f0802fc;
    public static final int overlay_texture_07_quarry_icon = 0x7f0802fd;
    public static final int overlay_texture_07_quarry_mini_icon = 0x7f0802fe;
    public static final int overlay_texture_08_windwash_icon = 0x7f0802ff;
    public static final int overlay_texture_08_windwash_mini_icon = 0x7f080300;
    public static final int overlay_texture_09_pearl_icon = 0x7f080301;
    public static final int overlay_texture_09_pearl_mini_icon = 0x7f080302;
    public static final int overlay_texture_10_lumina_icon = 0x7f080303;
    public static final int overlay_texture_10_lumina_mini_icon = 0x7f080304;
    public static final int overlay_texture_11_cloud_icon = 0x7f080305;
    public static final int overlay_texture_11_cloud_mini_icon = 0x7f080306;
    public static final int overlay_texture_12_studio_icon = 0x7f080307;
    public static final int overlay_texture_12_studio_mini_icon = 0x7f080308;
    public static final int overlay_texture_13_fog_icon = 0x7f080309;
    public static final int overlay_texture_13_fog_mini_icon = 0x7f08030a;
    public static final int overlay_texture_14_smoky_icon = 0x7f08030b;
    public static final int overlay_texture_14_smoky_mini_icon = 0x7f08030c;
    public static final int plus_token_logo = 0x7f08030d;
    public static final int popup_close_icon = 0x7f08030e;
    public static final int preference_list_divider_material = 0x7f08030f;
    public static final int progress_background = 0x7f080310;
    public static final int progress_bar = 0x7f080311;
    /**
     * The eight indeterminate progress frames take 0x312 to 0x319. Their single-digit suffixes
     * sort in numeric order only while there are at most nine frames. A tenth frame named with 10
     * would sort between 1 and 2.
     */
    public static final int progressbar_indeterminate1 = 0x7f080312;
    public static final int progressbar_indeterminate2 = 0x7f080313;
    public static final int progressbar_indeterminate3 = 0x7f080314;
    public static final int progressbar_indeterminate4 = 0x7f080315;
    public static final int progressbar_indeterminate5 = 0x7f080316;
    public static final int progressbar_indeterminate6 = 0x7f080317;
    public static final int progressbar_indeterminate7 = 0x7f080318;
    public static final int progressbar_indeterminate8 = 0x7f080319;
    public static final int rounded_rect_small = 0x7f08031a;
    public static final int seekbar_progress = 0x7f08031b;
    public static final int seekbar_thumb = 0x7f08031c;
    public static final int slider_bullet = 0x7f08031d;
    /**
     * Each slider demo photo has a _tint field on the next ID. In this table, photo n is at 0x31e
     * + 2(n − 1) and its tint one entry higher. For n = 4 that gives 0x324 and 0x325.
     */
    public static final int slider_demo_photo_1 = 0x7f08031e;
    public static final int slider_demo_photo_1_tint = 0x7f08031f;
    public static final int slider_demo_photo_2 = 0x7f080320;
    public static final int slider_demo_photo_2_tint = 0x7f080321;
    public static final int slider_demo_photo_3 = 0x7f080322;
    public static final int slider_demo_photo_3_tint = 0x7f080323;
    public static final int slider_demo_photo_4 = 0x7f080324;
    public static final int slider_demo_photo_4_tint = 0x7f080325;
    /**
     * The toolbar_ block runs from 0x326 to 0x374. It mostly has base and _tap pairs.
     * toolbar_shadow at 0x362 has no partner, so from toolbar_smooth onward the base names fall on
     * odd entries instead of even ones.
     */
    public static final int toolbar_apply = 0x7f080326;
    public static final int toolbar_apply_tap = 0x7f080327;
    public static final int toolbar_artistic_frames = 0x7f080328;
    public static final int toolbar_artistic_frames_tap = 0x7f080329;
    public static final int toolbar_brush = 0x7f08032a;
    public static final int toolbar_brush_tap = 0x7f08032b;
    public static final int toolbar_canvas = 0x7f08032c;
    public static final int toolbar_canvas_tap = 0x7f08032d;
    public static final int toolbar_classic_frames = 0x7f08032e;
    public static final int toolbar_classic_frames_tap = 0x7f08032f;
    public static final int toolbar_clear = 0x7f080330;
    public static final int toolbar_clear_tap = 0x7f080331;
    public static final int toolbar_compare_frames = 0x7f080332;
    public static final int toolbar_compare_frames_tap = 0x7f080333;
    public static final int toolbar_crop = 0x7f080334;
    public static final int toolbar_crop_tap = 0x7f080335;
    public static final int toolbar_defocus = 0x7f080336;
    public static final int toolbar_defocus_tap = 0x7f080337;
    public static final int toolbar_details = 0x7f080338;
    public static final int toolbar_details_tap = 0x7f080339;
    public static final int toolbar_erase = 0x7f08033a;
    public static final int toolbar_erase_tap = 0x7f08033b;
    public static final int toolbar_fill = 0x7f08033c;
    public static final int toolbar_fill_tap = 0x7f08033d;
    public static final int toolbar_filters = 0x7f08033e;
    public static final int toolbar_filters_tap = 0x7f08033f;
    public static final int toolbar_fixed = 0x7f080340;
    public static final int toolbar_fixed_tap = 0x7f080341;
    public static final int toolbar_flip = 0x7f080342;
    public static final int toolbar_flip_tap = 0x7f080343;
    public static final int toolbar_frames = 0x7f080344;
    public static final int toolbar_frames_tap = 0x7f080345;
    public static final int toolbar_help = 0x7f080346;
    public static final int toolbar_help_tap = 0x7f080347;
    /**
     * Lens, lighting, paper and texture each have four toolbar fields. _mini sorts between the
     * base name and _tap, so the order is base, _mini, _mini_tap, _tap. For lens that gives 0x348
     * for the base and 0x34b for _tap, which are not adjacent.
     */
    public static final int toolbar_lens = 0x7f080348;
    public static final int toolbar_lens_mini = 0x7f080349;
    public static final int toolbar_lens_mini_tap = 0x7f08034a;
    public static final int toolbar_lens_tap = 0x7f08034b;
    public static final int toolbar_lighting = 0x7f08034c;
    public static final int toolbar_lighting_mini = 0x7f08034d;
    public static final int toolbar_lighting_mini_tap = 0x7f08034e;
    public static final int toolbar_lighting_tap = 0x7f08034f;
    public static final int toolbar_move = 0x7f080350;
    public static final int toolbar_move_tap = 0x7f080351;
    public static final int toolbar_paper = 0x7f080352;
    public static final int toolbar_paper_mini = 0x7f080353;
    public static final int toolbar_paper_mini_tap = 0x7f080354;
    public static final int toolbar_paper_tap = 0x7f080355;
    public static final int toolbar_patch = 0x7f080356;
    public static final int toolbar_patch_tap = 0x7f080357;
    public static final int toolbar_picker = 0x7f080358;
    public static final int toolbar_picker_tap = 0x7f080359;
    public static final int toolbar_red_eye = 0x7f08035a;
    public static final int toolbar_red_eye_tap = 0x7f08035b;
    public static final int toolbar_refine = 0x7f08035c;
    public static final int toolbar_refine_tap = 0x7f08035d;
    public static final int toolbar_reshape = 0x7f08035e;
    public static final int toolbar_reshape_tap = 0x7f08035f;
    public static final int toolbar_rotate = 0x7f080360;
    public static final int toolbar_rotate_tap = 0x7f080361;
    public static final int toolbar_shadow = 0x7f080362;
    public static final int toolbar_smooth = 0x7f080363;
    public static final int toolbar_smooth_tap = 0x7f080364;
    public static final int toolbar_smoother = 0x7f080365;
    public static final int toolbar_smoother_tap = 0x7f080366;
    public static final int toolbar_texture = 0x7f080367;
    public static final int toolbar_texture_mini = 0x7f080368;
    public static final int toolbar_texture_mini_tap = 0x7f080369;
    public static final int toolbar_texture_tap = 0x7f08036a;
    public static final int toolbar_tones = 0x7f08036b;
    public static final int toolbar_tones_tap = 0x7f08036c;
    /**
     * weak_defocus, white_eye, whiten and wipe each keep a _tap partner on the next ID. white_eye
     * sorts before whiten here too, because '_' is lower than 'n'.
     */
    public static final int toolbar_weak_defocus = 0x7f08036d;
    public static final int toolbar_weak_defocus_tap = 0x7f08036e;
    public static final int toolbar_white_eye = 0x7f08036f;
    public static final int toolbar_white_eye_tap = 0x7f080370;
    public static final int toolbar_whiten = 0x7f080371;
    public static final int toolbar_whiten_tap = 0x7f080372;
    public static final int toolbar_wipe = 0x7f080373;
    public static final int toolbar_wipe_tap = 0x7f080374;
    /**
     * The two tooltip frames are the last names in alphabetical order. tooltip_frame_light at
     * 0x7f080376 has the highest entry in this class, which is 886 in decimal, so its full value
     * is 2131230720 + 886 = 2131231606.
     */
    public static final int tooltip_frame_dark = 0x7f080375;
    public static final int tooltip_frame_light = 0x7f080376;
}
