/*
 * Holds a fixed table of named int values as public static final fields of a final class, with no
 * methods and no per-instance state, so other code just reads the fields directly. Most fields are
 * set where they are declared, which makes them compile-time constants. The Java compiler copies
 * those values into every class that reads them. A set of blank finals gets its values from the
 * static block at the end instead; reading one of those from another class first runs this class's
 * initialization, so the block has already finished by then. Taken in declaration order, all
 * values rise strictly and share the upper bits 0x7f08, with gaps where numbers are skipped.
 */
package app.drawable;

/**
 * Drawable resource ids.
 */
public final class DrawableIds {
    /**
     * Values rise by exactly one per line from 0x7f080037 here to 0x7f08008b at
     * admob_close_button_white_circle_black_cross. Because each of these is a compile-time
     * constant, a class that reads it holds a copy of the number. Changing a value here only
     * reaches that class once it is recompiled as well.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080037;
    public static final int abc_action_bar_item_background_material = 0x7f080038;
    public static final int abc_btn_borderless_material = 0x7f080039;
    public static final int abc_btn_check_material = 0x7f08003a;
    public static final int abc_btn_check_material_anim = 0x7f08003b;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08003c;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08003d;
    public static final int abc_btn_colored_material = 0x7f08003e;
    public static final int abc_btn_default_mtrl_shape = 0x7f08003f;
    public static final int abc_btn_radio_material = 0x7f080040;
    public static final int abc_btn_radio_material_anim = 0x7f080041;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080042;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080043;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080044;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080045;
    public static final int abc_cab_background_internal_bg = 0x7f080046;
    public static final int abc_cab_background_top_material = 0x7f080047;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080048;
    public static final int abc_control_background_material = 0x7f080049;
    public static final int abc_dialog_material_background = 0x7f08004a;
    public static final int abc_edit_text_material = 0x7f08004b;
    public static final int abc_ic_ab_back_material = 0x7f08004c;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08004d;
    public static final int abc_ic_clear_material = 0x7f08004e;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08004f;
    public static final int abc_ic_go_search_api_material = 0x7f080050;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080051;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080052;
    public static final int abc_ic_menu_overflow_material = 0x7f080053;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080054;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080055;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080056;
    public static final int abc_ic_search_api_material = 0x7f080057;
    public static final int abc_ic_voice_search_api_material = 0x7f080058;
    public static final int abc_item_background_holo_dark = 0x7f080059;
    public static final int abc_item_background_holo_light = 0x7f08005a;
    public static final int abc_list_divider_material = 0x7f08005b;
    public static final int abc_list_divider_mtrl_alpha = 0x7f08005c;
    public static final int abc_list_focused_holo = 0x7f08005d;
    public static final int abc_list_longpressed_holo = 0x7f08005e;
    public static final int abc_list_pressed_holo_dark = 0x7f08005f;
    public static final int abc_list_pressed_holo_light = 0x7f080060;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080061;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080062;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080063;
    public static final int abc_list_selector_disabled_holo_light = 0x7f080064;
    public static final int abc_list_selector_holo_dark = 0x7f080065;
    public static final int abc_list_selector_holo_light = 0x7f080066;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080067;
    public static final int abc_popup_background_mtrl_mult = 0x7f080068;
    public static final int abc_ratingbar_indicator_material = 0x7f080069;
    public static final int abc_ratingbar_material = 0x7f08006a;
    public static final int abc_ratingbar_small_material = 0x7f08006b;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08006c;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08006d;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08006e;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08006f;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080070;
    public static final int abc_seekbar_thumb_material = 0x7f080071;
    public static final int abc_seekbar_tick_mark_material = 0x7f080072;
    public static final int abc_seekbar_track_material = 0x7f080073;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080074;
    public static final int abc_spinner_textfield_background_material = 0x7f080075;
    public static final int abc_star_black_48dp = 0x7f080076;
    public static final int abc_star_half_black_48dp = 0x7f080077;
    public static final int abc_switch_thumb_material = 0x7f080078;
    public static final int abc_switch_track_mtrl_alpha = 0x7f080079;
    public static final int abc_tab_indicator_material = 0x7f08007a;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08007b;
    public static final int abc_text_cursor_material = 0x7f08007c;
    public static final int abc_text_select_handle_left_mtrl = 0x7f08007d;
    public static final int abc_text_select_handle_middle_mtrl = 0x7f08007e;
    public static final int abc_text_select_handle_right_mtrl = 0x7f08007f;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080080;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080081;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080082;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080083;
    public static final int abc_textfield_search_material = 0x7f080084;
    /**
     * Kept in the same strictly rising run as its neighbours: abc_text_select_handle_right_mtrl is
     * 0x7f08007f, and this field sits six steps later at 0x7f080085.
     */
    public static final int abc_vector_test = 0x7f080085;
    /**
     * The run continues without a break, 0x7f080086 through 0x7f08008b, so the last abc_ field and
     * the first field after it differ by exactly one.
     */
    public static final int adlib_native_ad_badge = 0x7f080086;
    public static final int adlib_native_btn_bg = 0x7f080087;
    public static final int adlib_native_card_bg_dark = 0x7f080088;
    public static final int adlib_native_card_bg_light = 0x7f080089;
    public static final int admob_close_button_black_circle_white_cross = 0x7f08008a;
    public static final int admob_close_button_white_circle_black_cross = 0x7f08008b;
    /**
     * The sequence jumps from 0x7f08008b to 0x7f0800b8. None of the numbers in between are bound
     * to a field in this class, so a lookup that compares against these constants finds no match
     * for them.
     */
    public static final int android_core_ic_premium_item = 0x7f0800b8;
    public static final int android_core_item_try_icon = 0x7f0800b9;
    public static final int angel = 0x7f0800ba;
    public static final int angel_calc = 0x7f0800bb;
    /**
     * Another jump, from 0x7f0800bb to 0x7f080110, follows angel_calc. The values from here to
     * beauty_thumb at 0x7f080144 are contiguous, counting beauty_lens, which is assigned later.
     */
    public static final int avd_hide_password = 0x7f080110;
    public static final int avd_show_password = 0x7f080111;
    public static final int background_dialog_light = 0x7f080112;
    public static final int baloon_heart = 0x7f080113;
    public static final int battery = 0x7f080114;
    public static final int beauty_acne_help = 0x7f080115;
    public static final int beauty_bg_compare = 0x7f080116;
    public static final int beauty_bg_compare_pressed = 0x7f080117;
    public static final int beauty_cancel = 0x7f080118;
    public static final int beauty_flip_horizontal = 0x7f080119;
    public static final int beauty_flip_vertical = 0x7f08011a;
    public static final int beauty_ic_acne = 0x7f08011b;
    public static final int beauty_ic_auto = 0x7f08011c;
    public static final int beauty_ic_auto2 = 0x7f08011d;
    public static final int beauty_ic_base = 0x7f08011e;
    public static final int beauty_ic_base2 = 0x7f08011f;
    public static final int beauty_ic_blush = 0x7f080120;
    public static final int beauty_ic_brighten = 0x7f080121;
    public static final int beauty_ic_canel = 0x7f080122;
    public static final int beauty_ic_compare = 0x7f080123;
    public static final int beauty_ic_contour = 0x7f080124;
    public static final int beauty_ic_done = 0x7f080125;
    public static final int beauty_ic_edit = 0x7f080126;
    public static final int beauty_ic_enlarge = 0x7f080127;
    public static final int beauty_ic_eye_bag = 0x7f080128;
    public static final int beauty_ic_eyebrow = 0x7f080129;
    public static final int beauty_ic_eyecolor = 0x7f08012a;
    public static final int beauty_ic_eyelash = 0x7f08012b;
    public static final int beauty_ic_eyeliner = 0x7f08012c;
    public static final int beauty_ic_eyeshadow = 0x7f08012d;
    public static final int beauty_ic_filter = 0x7f08012e;
    public static final int beauty_ic_help = 0x7f08012f;
    public static final int beauty_ic_lips = 0x7f080130;
    public static final int beauty_ic_manual_anim = 0x7f080131;
    public static final int beauty_ic_manual_auto = 0x7f080132;
    public static final int beauty_ic_manual_auto_disabled = 0x7f080133;
    public static final int beauty_ic_manual_edit = 0x7f080134;
    public static final int beauty_ic_manual_manual = 0x7f080135;
    public static final int beauty_ic_manual_manual_disabled = 0x7f080136;
    public static final int beauty_ic_mouth = 0x7f080137;
    public static final int beauty_ic_nose = 0x7f080138;
    public static final int beauty_ic_skin = 0x7f080139;
    public static final int beauty_ic_slim = 0x7f08013a;
    public static final int beauty_ic_teeth = 0x7f08013b;
    public static final int beauty_ic_undo = 0x7f08013c;
    public static final int beauty_ic_undo_disabled = 0x7f08013d;
    /**
     * This is a blank final, so it is not a constant variable. It cannot serve as a case label in
     * a switch, and readers see it only after class initialization. The static block sets it to
     * 0x7f08013e, between beauty_ic_undo_disabled (0x7f08013d) and beauty_main_reset (0x7f08013f),
     * so the rising order still holds.
     */
    public static final int beauty_lens;
    public static final int beauty_main_reset = 0x7f08013f;
    public static final int beauty_reset = 0x7f080140;
    public static final int beauty_rotate_left = 0x7f080141;
    public static final int beauty_rotate_right = 0x7f080142;
    public static final int beauty_save = 0x7f080143;
    public static final int beauty_thumb = 0x7f080144;
    /**
     * After 0x7f080145 the values skip to 0x7f080156 for bg_pro_lib. They then skip 0x7f080157
     * before bg_pro_white at 0x7f080158.
     */
    public static final int bg_countdown_circle = 0x7f080145;
    public static final int bg_pro_lib = 0x7f080156;
    public static final int bg_pro_white = 0x7f080158;
    public static final int bg_save_to_gallery = 0x7f080159;
    /**
     * A gap from 0x7f080159 to 0x7f080172 comes before blinking_stars.
     */
    public static final int blinking_stars = 0x7f080172;
    public static final int blowing_heart = 0x7f080173;
    /**
     * The four blush_style_ blank finals get 0x7f080174 through 0x7f080177 in the static block.
     * Those numbers fill the space between blowing_heart (0x7f080173) and
     * btn_checkbox_checked_mtrl (0x7f080178) with no gap.
     */
    public static final int blush_style_1;
    public static final int blush_style_2;
    public static final int blush_style_3;
    public static final int blush_style_4;
    /**
     * The run from here through common_google_signin_btn_text_light_normal_background is
     * contiguous, 0x7f080178 to 0x7f08019e: 39 fields, one value each.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f080178;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080179;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f08017a;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08017b;
    public static final int btn_radio_off_mtrl = 0x7f08017c;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08017d;
    public static final int btn_radio_on_mtrl = 0x7f08017e;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f08017f;
    public static final int bucks = 0x7f080180;
    public static final int burger = 0x7f080181;
    public static final int butterfly = 0x7f080182;
    public static final int button = 0x7f080183;
    public static final int button_pro = 0x7f080184;
    public static final int caesar_line = 0x7f080185;
    public static final int carnival = 0x7f080186;
    public static final int cartoon_icon = 0x7f080187;
    public static final int cat = 0x7f080188;
    public static final int cat2 = 0x7f080189;
    public static final int catgirl = 0x7f08018a;
    public static final int christmas_deer = 0x7f08018b;
    public static final int common_full_open_on_phone = 0x7f08018c;
    public static final int common_google_signin_btn_icon_dark = 0x7f08018d;
    public static final int common_google_signin_btn_icon_dark_focused = 0x7f08018e;
    public static final int common_google_signin_btn_icon_dark_normal = 0x7f08018f;
    public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f080190;
    public static final int common_google_signin_btn_icon_disabled = 0x7f080191;
    public static final int common_google_signin_btn_icon_light = 0x7f080192;
    public static final int common_google_signin_btn_icon_light_focused = 0x7f080193;
    public static final int common_google_signin_btn_icon_light_normal = 0x7f080194;
    public static final int common_google_signin_btn_icon_light_normal_background = 0x7f080195;
    public static final int common_google_signin_btn_text_dark = 0x7f080196;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f080197;
    public static final int common_google_signin_btn_text_dark_normal = 0x7f080198;
    public static final int common_google_signin_btn_text_dark_normal_background = 0x7f080199;
    public static final int common_google_signin_btn_text_disabled = 0x7f08019a;
    public static final int common_google_signin_btn_text_light = 0x7f08019b;
    public static final int common_google_signin_btn_text_light_focused = 0x7f08019c;
    public static final int common_google_signin_btn_text_light_normal = 0x7f08019d;
    public static final int common_google_signin_btn_text_light_normal_background = 0x7f08019e;
    /**
     * The five cont_ blank finals take 0x7f0801a2 through 0x7f0801a6 in the static block. That
     * leaves 0x7f08019f to 0x7f0801a1 bound to no field here.
     */
    public static final int cont_1;
    public static final int cont_2;
    public static final int cont_3;
    public static final int cont_4;
    public static final int cont_5;
    /**
     * contour1..contour5 start at 0x7f0801a7, right after cont_5, so they are separate values from
     * cont_1..cont_5. For example, cont_1 is 0x7f0801a2 but contour1 is 0x7f0801a7, and one cannot
     * be passed where the other is compared.
     */
    public static final int contour1 = 0x7f0801a7;
    public static final int contour2 = 0x7f0801a8;
    public static final int contour3 = 0x7f0801a9;
    public static final int contour4 = 0x7f0801aa;
    public static final int contour5 = 0x7f0801ab;
    public static final int cupid = 0x7f0801ac;
    public static final int dalmatian = 0x7f0801ad;
    public static final int deer = 0x7f0801ae;
    public static final int deer_horn = 0x7f0801af;
    public static final int deer_icon = 0x7f0801b0;
    public static final int delete_button = 0x7f0801b1;
    public static final int design_fab_background = 0x7f0801b2;
    public static final int design_ic_visibility = 0x7f0801b3;
    public static final int design_ic_visibility_off = 0x7f0801b4;
    public static final int design_password_eye = 0x7f0801b5;
    public static final int design_snackbar_background = 0x7f0801b6;
    public static final int devil_calc = 0x7f0801b7;
    public static final int dialogslib_action_bottom_sheet_bg = 0x7f0801b8;
    public static final int dialogslib_action_bottom_sheet_indicator = 0x7f0801b9;
    public static final int dialogslib_action_bottom_sheet_primary_btn_bg = 0x7f0801ba;
    public static final int dialogslib_action_bottom_sheet_secondary_btn_bg = 0x7f0801bb;
    public static final int dialogslib_cross_promo_app_icon = 0x7f0801bc;
    public static final int dialogslib_cross_promo_bg = 0x7f0801bd;
    public static final int dialogslib_cross_promo_btn_bg = 0x7f0801be;
    public static final int dialogslib_cross_promo_google_play_icon = 0x7f0801bf;
    public static final int dialogslib_cross_promo_wheat = 0x7f0801c0;
    public static final int dialogslib_force_update_btn_bg = 0x7f0801c1;
    public static final int dialogslib_force_update_google_play_icon = 0x7f0801c2;
    public static final int dialogslib_force_update_gplay = 0x7f0801c3;
    public static final int dialogslib_ic_cancel = 0x7f0801c4;
    public static final int dialogslib_ic_empty_star = 0x7f0801c5;
    public static final int dialogslib_ic_filled_star = 0x7f0801c6;
    public static final int dialogslib_ic_rate_star_corner = 0x7f0801c7;
    public static final int dialogslib_notification_permission_bg = 0x7f0801c8;
    public static final int dialogslib_notification_permission_btn_bg = 0x7f0801c9;
    public static final int dialogslib_notification_permission_icon = 0x7f0801ca;
    public static final int dialogslib_play_detect_bg = 0x7f0801cb;
    public static final int dialogslib_play_detect_btn_bg = 0x7f0801cc;
    public static final int dialogslib_play_detect_google_play_icon = 0x7f0801cd;
    public static final int dialogslib_play_detect_top_image = 0x7f0801ce;
    public static final int dialogslib_rate_1_star_emoji = 0x7f0801cf;
    public static final int dialogslib_rate_2_star_emoji = 0x7f0801d0;
    public static final int dialogslib_rate_3_star_emoji = 0x7f0801d1;
    public static final int dialogslib_rate_4_star_emoji = 0x7f0801d2;
    public static final int dialogslib_rate_5_star_emoji = 0x7f0801d3;
    public static final int dialogslib_rate_bg = 0x7f0801d4;
    public static final int dialogslib_rate_btn_bg = 0x7f0801d5;
    public static final int dialogslib_rate_btn_bg_12dp = 0x7f0801d6;
    public static final int dialogslib_rate_default_emoji = 0x7f0801d7;
    public static final int dialogslib_rewarded_bg = 0x7f0801d8;
    public static final int doctor_icon = 0x7f0801d9;
    public static final int dog = 0x7f0801da;
    public static final int download_button = 0x7f0801db;
    public static final int dropshadow = 0x7f0801dc;
    public static final int elf_icon = 0x7f0801dd;
    public static final int elven = 0x7f0801de;
    public static final int empty = 0x7f0801df;
    public static final int eye_heart = 0x7f0801e0;
    /**
     * The eleven eyebrow_ blank finals get 0x7f0801e1 through 0x7f0801eb. Their names are
     * zero-padded, so text order and number order agree, and eyebrow_01 plus (n minus 1) gives
     * eyebrow_n. For example, 0x7f0801e1 + 4 = 0x7f0801e5 = eyebrow_05.
     */
    public static final int eyebrow_01;
    public static final int eyebrow_02;
    public static final int eyebrow_03;
    public static final int eyebrow_04;
    public static final int eyebrow_05;
    public static final int eyebrow_06;
    public static final int eyebrow_07;
    public static final int eyebrow_08;
    public static final int eyebrow_09;
    public static final int eyebrow_10;
    public static final int eyebrow_11;
    /**
     * The eyeline blank finals are numbered in text order of their names, not numeric order:
     * eyeline1 = 0x7f0801ec, eyeline10..eyeline13 = 0x7f0801ed..0x7f0801f0, then
     * eyeline2..eyeline9 = 0x7f0801f1..0x7f0801f8. So eyeline1 + 1 is eyeline10, and eyeline1 + 8
     * = 0x7f0801f4 is eyeline5.
     */
    public static final int eyeline1;
    public static final int eyeline10;
    public static final int eyeline11;
    public static final int eyeline12;
    public static final int eyeline13;
    public static final int eyeline2;
    public static final int eyeline3;
    public static final int eyeline4;
    public static final int eyeline5;
    public static final int eyeline6;
    public static final int eyeline7;
    public static final int eyeline8;
    public static final int eyeline9;
    /**
     * Same text-order numbering for the seventeen eyeslashes fields: eyeslashes1 = 0x7f0801f9,
     * eyeslashes10..17 = 0x7f0801fa..0x7f080201, and eyeslashes2..9 = 0x7f080202..0x7f080209. For
     * example, eyeslashes2 is eyeslashes1 + 9, not + 1.
     */
    public static final int eyeslashes1;
    public static final int eyeslashes10;
    public static final int eyeslashes11;
    public static final int eyeslashes12;
    public static final int eyeslashes13;
    public static final int eyeslashes14;
    public static final int eyeslashes15;
    public static final int eyeslashes16;
    public static final int eyeslashes17;
    public static final int eyeslashes2;
    public static final int eyeslashes3;
    public static final int eyeslashes4;
    public static final int eyeslashes5;
    public static final int eyeslashes6;
    public static final int eyeslashes7;
    public static final int eyeslashes8;
    public static final int eyeslashes9;
    /**
     * Constant values resume at 0x7f08020a, directly after eyeslashes9 (0x7f080209), so eyebrow_01
     * through feature_guide_new form one unbroken range.
     */
    public static final int feature_guide_new = 0x7f08020a;
    public static final int fish = 0x7f08020b;
    public static final int flamengo = 0x7f08020c;
    public static final int floral_mouse = 0x7f08020d;
    public static final int flower = 0x7f08020e;
    public static final int flower_cat = 0x7f08020f;
    public static final int flower_deer = 0x7f080210;
    public static final int flower_glass = 0x7f080211;
    public static final int flowers_icon = 0x7f080212;
    public static final int fox = 0x7f080213;
    public static final int glitter_cat = 0x7f080214;
    public static final int glitter_deer = 0x7f080215;
    public static final int glitter_mouse = 0x7f080216;
    public static final int googleg_disabled_color_18 = 0x7f080217;
    public static final int googleg_standard_color_18 = 0x7f080218;
    public static final int googles_icon = 0x7f080219;
    /**
     * greenprogress is 0x7f08021b, so 0x7f08021a, between googles_icon and this field, belongs to
     * no field in this class.
     */
    public static final int greenprogress = 0x7f08021b;
    public static final int heart_glass = 0x7f08021c;
    public static final int heart_stun = 0x7f08021d;
    public static final int hearttiara = 0x7f08021e;
    public static final int highlight1 = 0x7f08021f;
    public static final int highlight2 = 0x7f080220;
    public static final int highlight3 = 0x7f080221;
    public static final int highlight4 = 0x7f080222;
    public static final int highlight5 = 0x7f080223;
    public static final int ic_animated_check = 0x7f080224;
    public static final int ic_animated_cross = 0x7f080225;
    public static final int ic_arrow_back = 0x7f080226;
    public static final int ic_arrow_back_black = 0x7f080227;
    public static final int ic_arrow_back_black_24 = 0x7f080228;
    /**
     * The eight ic_auto blank finals take 0x7f080229 through 0x7f080230. With single-digit
     * suffixes, text order matches numeric order, so ic_autoN = 0x7f080228 + N; for example,
     * ic_auto5 = 0x7f08022d.
     */
    public static final int ic_auto1;
    public static final int ic_auto2;
    public static final int ic_auto3;
    public static final int ic_auto4;
    public static final int ic_auto5;
    public static final int ic_auto6;
    public static final int ic_auto7;
    public static final int ic_auto8;
    /**
     * Resumes at 0x7f080231, one past ic_auto8, and continues without a gap through
     * ic_compare_24px at 0x7f08023e.
     */
    public static final int ic_blur_circular_24px = 0x7f080231;
    public static final int ic_brightness_7_24px = 0x7f080232;
    public static final int ic_call_answer = 0x7f080233;
    public static final int ic_call_answer_low = 0x7f080234;
    public static final int ic_call_answer_video = 0x7f080235;
    public static final int ic_call_answer_video_low = 0x7f080236;
    public static final int ic_call_decline = 0x7f080237;
    public static final int ic_call_decline_low = 0x7f080238;
    public static final int ic_camera = 0x7f080239;
    public static final int ic_check_circle_24px = 0x7f08023a;
    public static final int ic_clear_24px = 0x7f08023b;
    public static final int ic_clear_black_24 = 0x7f08023c;
    public static final int ic_clock_black_24dp = 0x7f08023d;
    public static final int ic_compare_24px = 0x7f08023e;
    /**
     * The nine ic_contour blank finals take 0x7f08023f through 0x7f080247, again in plain numeric
     * order. ic_contour5 is 0x7f080243, unrelated to contour5 (0x7f0801ab) or cont_5 (0x7f0801a6).
     */
    public static final int ic_contour1;
    public static final int ic_contour2;
    public static final int ic_contour3;
    public static final int ic_contour4;
    public static final int ic_contour5;
    public static final int ic_contour6;
    public static final int ic_contour7;
    public static final int ic_contour8;
    public static final int ic_contour9;
    /**
     * 0x7f080248 is skipped before ic_crop_24px. The next field, ic_dashboard_24px, then skips
     * 0x7f08024b.
     */
    public static final int ic_crop_24px = 0x7f080249;
    public static final int ic_crop_square_24px = 0x7f08024a;
    public static final int ic_dashboard_24px = 0x7f08024c;
    public static final int ic_delete_black_24dp = 0x7f08024d;
    public static final int ic_delete_white_24dp = 0x7f08024e;
    public static final int ic_docs_48dp = 0x7f08024f;
    public static final int ic_edit_24px = 0x7f080250;
    public static final int ic_exposure_24px = 0x7f080251;
    /**
     * The ic_eyebrow_ blank finals take 0x7f080252 through 0x7f08025c. Each sits exactly 0x71
     * above the eyebrow_ field with the same suffix, as the values now stand: eyebrow_03
     * 0x7f0801e3 + 0x71 = 0x7f080254 = ic_eyebrow_03.
     */
    public static final int ic_eyebrow_01;
    public static final int ic_eyebrow_02;
    public static final int ic_eyebrow_03;
    public static final int ic_eyebrow_04;
    public static final int ic_eyebrow_05;
    public static final int ic_eyebrow_06;
    public static final int ic_eyebrow_07;
    public static final int ic_eyebrow_08;
    public static final int ic_eyebrow_09;
    public static final int ic_eyebrow_10;
    public static final int ic_eyebrow_11;
    /**
     * The ic_eyeline fields use the same text order as eyeline, starting at 0x7f08025d, and keep
     * the 0x71 offset. For example, eyeline5 0x7f0801f4 + 0x71 = 0x7f080265 = ic_eyeline5, while
     * ic_eyeline2 is 0x7f080262, not ic_eyeline1 + 1.
     */
    public static final int ic_eyeline1;
    public static final int ic_eyeline10;
    public static final int ic_eyeline11;
    public static final int ic_eyeline12;
    public static final int ic_eyeline13;
    public static final int ic_eyeline2;
    public static final int ic_eyeline3;
    public static final int ic_eyeline4;
    public static final int ic_eyeline5;
    public static final int ic_eyeline6;
    public static final int ic_eyeline7;
    public static final int ic_eyeline8;
    public static final int ic_eyeline9;
    /**
     * The ic_eyeslashes fields run 0x7f08026a through 0x7f08027a in text order and also sit 0x71
     * above their eyeslashes twins. For example, eyeslashes9 0x7f080209 + 0x71 = 0x7f08027a =
     * ic_eyeslashes9.
     */
    public static final int ic_eyeslashes1;
    public static final int ic_eyeslashes10;
    public static final int ic_eyeslashes11;
    public static final int ic_eyeslashes12;
    public static final int ic_eyeslashes13;
    public static final int ic_eyeslashes14;
    public static final int ic_eyeslashes15;
    public static final int ic_eyeslashes16;
    public static final int ic_eyeslashes17;
    public static final int ic_eyeslashes2;
    public static final int ic_eyeslashes3;
    public static final int ic_eyeslashes4;
    public static final int ic_eyeslashes5;
    public static final int ic_eyeslashes6;
    public static final int ic_eyeslashes7;
    public static final int ic_eyeslashes8;
    public static final int ic_eyeslashes9;
    /**
     * 0x7f08027b is skipped before this field. It has no name in this class even though it falls
     * between two bound values.
     */
    public static final int ic_face_camera_icon_24px = 0x7f08027c;
    public static final int ic_file_download_black_24dp = 0x7f08027d;
    public static final int ic_file_download_white_24dp = 0x7f08027e;
    public static final int ic_flare_24px = 0x7f08027f;
    public static final int ic_flip_camera = 0x7f080280;
    /**
     * A gap from 0x7f080281 to 0x7f080289 lies between ic_flip_camera and ic_gesture_24px.
     */
    public static final int ic_gesture_24px = 0x7f08028a;
    public static final int ic_keyboard_black_24dp = 0x7f08028b;
    public static final int ic_launcher = 0x7f08028c;
    /**
     * 0x7f08028d between ic_launcher and this field is skipped. From here the values stay
     * contiguous through ic_search_black_24 at 0x7f08029f.
     */
    public static final int ic_m3_chip_check = 0x7f08028e;
    public static final int ic_m3_chip_checked_circle = 0x7f08028f;
    public static final int ic_m3_chip_close = 0x7f080290;
    public static final int ic_magic_black_24dp = 0x7f080291;
    public static final int ic_mtrl_checked_circle = 0x7f080292;
    public static final int ic_mtrl_chip_checked_black = 0x7f080293;
    public static final int ic_mtrl_chip_checked_circle = 0x7f080294;
    public static final int ic_mtrl_chip_close_circle = 0x7f080295;
    public static final int ic_open_camera = 0x7f080296;
    public static final int ic_open_gallery = 0x7f080297;
    public static final int ic_photo_camera_white_36dp = 0x7f080298;
    public static final int ic_pip_black_24dp = 0x7f080299;
    public static final int ic_portrait_24px = 0x7f08029a;
    public static final int ic_rate = 0x7f08029b;
    public static final int ic_save_24px = 0x7f08029c;
    public static final int ic_scrapbook = 0x7f08029d;
    public static final int ic_search = 0x7f08029e;
    public static final int ic_search_black_24 = 0x7f08029f;
    /**
     * The fifteen ic_shadow blank finals take 0x7f0802a0 through 0x7f0802ae in text order.
     * ic_shadow1 = 0x7f0802a0, ic_shadow10..15 = 0x7f0802a1..0x7f0802a6, and ic_shadow2..9 =
     * 0x7f0802a7..0x7f0802ae, so ic_shadow2 is ic_shadow1 + 7.
     */
    public static final int ic_shadow1;
    public static final int ic_shadow10;
    public static final int ic_shadow11;
    public static final int ic_shadow12;
    public static final int ic_shadow13;
    public static final int ic_shadow14;
    public static final int ic_shadow15;
    public static final int ic_shadow2;
    public static final int ic_shadow3;
    public static final int ic_shadow4;
    public static final int ic_shadow5;
    public static final int ic_shadow6;
    public static final int ic_shadow7;
    public static final int ic_shadow8;
    public static final int ic_shadow9;
    /**
     * The ic_shadow_pattern blank finals follow straight on at 0x7f0802af through 0x7f0802b6.
     * Their single-digit names keep numeric order, so ic_shadow_patternN = 0x7f0802ae + N.
     */
    public static final int ic_shadow_pattern1;
    public static final int ic_shadow_pattern2;
    public static final int ic_shadow_pattern3;
    public static final int ic_shadow_pattern4;
    public static final int ic_shadow_pattern5;
    public static final int ic_shadow_pattern6;
    public static final int ic_shadow_pattern7;
    public static final int ic_shadow_pattern8;
    /**
     * Constant values resume at 0x7f0802b7, right after ic_shadow_pattern8. From ic_auto1 to here,
     * each value in 0x7f080229..0x7f0802bd is bound except 0x7f080248, 0x7f08024b, 0x7f08027b,
     * 0x7f080281..0x7f080289 and 0x7f08028d.
     */
    public static final int ic_sketch = 0x7f0802b7;
    public static final int ic_tag_faces_24px = 0x7f0802b8;
    public static final int ic_text_fields_24px = 0x7f0802b9;
    public static final int ic_texture_24px = 0x7f0802ba;
    public static final int ic_tonality_24px = 0x7f0802bb;
    public static final int ic_videocam = 0x7f0802bc;
    public static final int ic_videocam_white_18dp = 0x7f0802bd;
    public static final int icecream = 0x7f0802be;
    /**
     * 0x7f0802bf, between icecream and this field, is not bound.
     */
    public static final int image_share_lib_back_icon = 0x7f0802c0;
    public static final int image_share_lib_check_icon = 0x7f0802c1;
    public static final int image_share_lib_home_icon = 0x7f0802c2;
    public static final int image_share_lib_save_icon = 0x7f0802c3;
    public static final int image_share_lib_share_icon = 0x7f0802c4;
    public static final int image_share_lib_zoom_icon = 0x7f0802c5;
    public static final int jumping_heart = 0x7f0802c6;
    public static final int kiss_face = 0x7f0802c7;
    public static final int kitty = 0x7f0802c8;
    public static final int launch_screen_facear = 0x7f0802c9;
    public static final int leopard = 0x7f0802ca;
    public static final int love_meter = 0x7f0802cb;
    public static final int love_wheel = 0x7f0802cc;
    public static final int lut = 0x7f0802cd;
    public static final int lyrebird_logo = 0x7f0802ce;
    public static final int m3_appbar_background = 0x7f0802cf;
    public static final int m3_avd_hide_password = 0x7f0802d0;
    public static final int m3_avd_show_password = 0x7f0802d1;
    public static final int m3_password_eye = 0x7f0802d2;
    public static final int m3_popupmenu_background_overlay = 0x7f0802d3;
    public static final int m3_radiobutton_ripple = 0x7f0802d4;
    public static final int m3_selection_control_ripple = 0x7f0802d5;
    public static final int m3_tabs_background = 0x7f0802d6;
    public static final int m3_tabs_line_indicator = 0x7f0802d7;
    public static final int m3_tabs_rounded_line_indicator = 0x7f0802d8;
    public static final int m3_tabs_transparent_background = 0x7f0802d9;
    /**
     * 0x7f0802da, between m3_tabs_transparent_background and this field, is skipped.
     */
    public static final int maq_bottom_menu_bg_with_border = 0x7f0802db;
    public static final int maq_button_background = 0x7f0802dc;
    public static final int maq_button_focused = 0x7f0802dd;
    public static final int maq_button_gray_background = 0x7f0802de;
    public static final int maq_button_gray_unfocused = 0x7f0802df;
    public static final int maq_button_press = 0x7f0802e0;
    public static final int maq_button_press_gray = 0x7f0802e1;
    public static final int maq_button_unfocused = 0x7f0802e2;
    public static final int maq_custom_seekbar = 0x7f0802e3;
    /**
     * The five maq_recycler_item_ blank finals take 0x7f0802e4 through 0x7f0802e8. That closes the
     * range between maq_custom_seekbar (0x7f0802e3) and maq_recycler_none (0x7f0802e9).
     */
    public static final int maq_recycler_item_border;
    public static final int maq_recycler_item_border_rect;
    public static final int maq_recycler_item_border_selected;
    public static final int maq_recycler_item_border_selected_rect;
    public static final int maq_recycler_item_none_selected_border;
    /**
     * From maq_recycler_none at 0x7f0802e9 through red_square at 0x7f080344, the values step by
     * one with no gaps: 92 fields.
     */
    public static final int maq_recycler_none = 0x7f0802e9;
    public static final int maq_redo = 0x7f0802ea;
    public static final int maq_seekbar_background = 0x7f0802eb;
    public static final int maq_seekbar_progress = 0x7f0802ec;
    public static final int maq_undo = 0x7f0802ed;
    public static final int material_cursor_drawable = 0x7f0802ee;
    public static final int material_ic_calendar_black_24dp = 0x7f0802ef;
    public static final int material_ic_clear_black_24dp = 0x7f0802f0;
    public static final int material_ic_edit_black_24dp = 0x7f0802f1;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0802f2;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0802f3;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0802f4;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0802f5;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0802f6;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0802f7;
    public static final int mermaid = 0x7f0802f8;
    public static final int mice = 0x7f0802f9;
    public static final int mtrl_bottomsheet_drag_handle = 0x7f0802fa;
    public static final int mtrl_checkbox_button = 0x7f0802fb;
    public static final int mtrl_checkbox_button_checked_unchecked = 0x7f0802fc;
    public static final int mtrl_checkbox_button_icon = 0x7f0802fd;
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f0802fe;
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 0x7f0802ff;
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f080300;
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f080301;
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 0x7f080302;
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f080303;
    public static final int mtrl_checkbox_button_unchecked_checked = 0x7f080304;
    public static final int mtrl_dialog_background = 0x7f080305;
    public static final int mtrl_dropdown_arrow = 0x7f080306;
    public static final int mtrl_ic_arrow_drop_down = 0x7f080307;
    public static final int mtrl_ic_arrow_drop_up = 0x7f080308;
    public static final int mtrl_ic_cancel = 0x7f080309;
    public static final int mtrl_ic_check_mark = 0x7f08030a;
    public static final int mtrl_ic_checkbox_checked = 0x7f08030b;
    public static final int mtrl_ic_checkbox_unchecked = 0x7f08030c;
    public static final int mtrl_ic_error = 0x7f08030d;
    public static final int mtrl_ic_indeterminate = 0x7f08030e;
    public static final int mtrl_navigation_bar_item_background = 0x7f08030f;
    public static final int mtrl_popupmenu_background = 0x7f080310;
    public static final int mtrl_popupmenu_background_overlay = 0x7f080311;
    public static final int mtrl_switch_thumb = 0x7f080312;
    public static final int mtrl_switch_thumb_checked = 0x7f080313;
    public static final int mtrl_switch_thumb_checked_pressed = 0x7f080314;
    public static final int mtrl_switch_thumb_checked_unchecked = 0x7f080315;
    public static final int mtrl_switch_thumb_pressed = 0x7f080316;
    public static final int mtrl_switch_thumb_pressed_checked = 0x7f080317;
    public static final int mtrl_switch_thumb_pressed_unchecked = 0x7f080318;
    public static final int mtrl_switch_thumb_unchecked = 0x7f080319;
    public static final int mtrl_switch_thumb_unchecked_checked = 0x7f08031a;
    public static final int mtrl_switch_thumb_unchecked_pressed = 0x7f08031b;
    public static final int mtrl_switch_track = 0x7f08031c;
    public static final int mtrl_switch_track_decoration = 0x7f08031d;
    public static final int mtrl_tabs_default_indicator = 0x7f08031e;
    public static final int navigation_empty_icon = 0x7f08031f;
    public static final int nerd = 0x7f080320;
    public static final int none = 0x7f080321;
    public static final int notification_action_background = 0x7f080322;
    public static final int notification_bg = 0x7f080323;
    public static final int notification_bg_low = 0x7f080324;
    public static final int notification_bg_low_normal = 0x7f080325;
    public static final int notification_bg_low_pressed = 0x7f080326;
    public static final int notification_bg_normal = 0x7f080327;
    public static final int notification_bg_normal_pressed = 0x7f080328;
    public static final int notification_icon_background = 0x7f080329;
    public static final int notification_template_icon_bg = 0x7f08032a;
    public static final int notification_template_icon_low_bg = 0x7f08032b;
    public static final int notification_tile_bg = 0x7f08032c;
    public static final int notify_panel_notification_icon_bg = 0x7f08032d;
    public static final int panda = 0x7f08032e;
    public static final int pattern_delete_icon = 0x7f08032f;
    public static final int pattern_download_icon = 0x7f080330;
    public static final int pattern_downloaded_icon = 0x7f080331;
    public static final int pattern_downloaded_icon_pressed = 0x7f080332;
    public static final int pattern_place_holder = 0x7f080333;
    public static final int pattern_settings = 0x7f080334;
    public static final int pirate = 0x7f080335;
    public static final int polkadog = 0x7f080336;
    public static final int pork = 0x7f080337;
    public static final int rabbit = 0x7f080338;
    public static final int rabbit2 = 0x7f080339;
    public static final int rabbit3 = 0x7f08033a;
    public static final int rain = 0x7f08033b;
    public static final int rainbow_bunny = 0x7f08033c;
    public static final int rainbow_ribbon = 0x7f08033d;
    public static final int record_button = 0x7f08033e;
    public static final int record_button_default = 0x7f08033f;
    public static final int record_button_pressed = 0x7f080340;
    public static final int red_circle = 0x7f080341;
    public static final int red_ribbon = 0x7f080342;
    public static final int red_ring = 0x7f080343;
    public static final int red_square = 0x7f080344;
    /**
     * rose is 0x7f080346, so 0x7f080345 after red_square has no field here.
     */
    public static final int rose = 0x7f080346;
    public static final int selector_beauty_button_bg = 0x7f080347;
    public static final int selector_beauty_compare_bg = 0x7f080348;
    public static final int selector_beauty_header_imagebutton = 0x7f080349;
    public static final int selector_maq_recycler_color = 0x7f08034a;
    public static final int selector_pattern_delete_bg = 0x7f08034b;
    public static final int selector_pattern_downloaded = 0x7f08034c;
    /**
     * The shadow_ constants form four rows, a to d, of eight each over 0x7f08034d..0x7f08036c. A
     * value is 0x7f08034d + 8 × row + (n − 1), with row a = 0. For example, shadow_c3 = 0x7f08034d
     * + 16 + 2 = 0x7f08035f. Unlike ic_shadow*, these are compile-time constants.
     */
    public static final int shadow_a1 = 0x7f08034d;
    public static final int shadow_a2 = 0x7f08034e;
    public static final int shadow_a3 = 0x7f08034f;
    public static final int shadow_a4 = 0x7f080350;
    public static final int shadow_a5 = 0x7f080351;
    public static final int shadow_a6 = 0x7f080352;
    public static final int shadow_a7 = 0x7f080353;
    public static final int shadow_a8 = 0x7f080354;
    public static final int shadow_b1 = 0x7f080355;
    public static final int shadow_b2 = 0x7f080356;
    public static final int shadow_b3 = 0x7f080357;
    public static final int shadow_b4 = 0x7f080358;
    public static final int shadow_b5 = 0x7f080359;
    public static final int shadow_b6 = 0x7f08035a;
    public static final int shadow_b7 = 0x7f08035b;
    public static final int shadow_b8 = 0x7f08035c;
    public static final int shadow_c1 = 0x7f08035d;
    public static final int shadow_c2 = 0x7f08035e;
    public static final int shadow_c3 = 0x7f08035f;
    public static final int shadow_c4 = 0x7f080360;
    public static final int shadow_c5 = 0x7f080361;
    public static final int shadow_c6 = 0x7f080362;
    public static final int shadow_c7 = 0x7f080363;
    public static final int shadow_c8 = 0x7f080364;
    public static final int shadow_d1 = 0x7f080365;
    public static final int shadow_d2 = 0x7f080366;
    public static final int shadow_d3 = 0x7f080367;
    public static final int shadow_d4 = 0x7f080368;
    public static final int shadow_d5 = 0x7f080369;
    public static final int shadow_d6 = 0x7f08036a;
    public static final int shadow_d7 = 0x7f08036b;
    public static final int shadow_d8 = 0x7f08036c;
    /**
     * Continues the contiguous run from 0x7f08036d up to tree_icon at 0x7f08037d.
     */
    public static final int shape_dialog_indicator_dark = 0x7f08036d;
    public static final int shape_dialog_indicator_light = 0x7f08036e;
    public static final int shutter_button = 0x7f08036f;
    public static final int shutter_button_default = 0x7f080370;
    public static final int shutter_button_pressed = 0x7f080371;
    public static final int smile = 0x7f080372;
    public static final int snow_icon = 0x7f080373;
    public static final int square_crop_icon = 0x7f080374;
    public static final int square_eraser = 0x7f080375;
    public static final int square_footer_button = 0x7f080376;
    public static final int start_2021 = 0x7f080377;
    public static final int stun = 0x7f080378;
    public static final int swag = 0x7f080379;
    public static final int test_level_drawable = 0x7f08037a;
    public static final int tooltip_frame_dark = 0x7f08037b;
    public static final int tooltip_frame_light = 0x7f08037c;
    public static final int tree_icon = 0x7f08037d;
    /**
     * The values jump from tree_icon at 0x7f08037d to 0x7f08043f. Nothing in this class is bound
     * to the numbers in between, and the last five fields run 0x7f08043f..0x7f080443.
     */
    public static final int venetian = 0x7f08043f;
    public static final int yellow_circle = 0x7f080440;
    public static final int yellow_glitter = 0x7f080441;
    public static final int yellow_ring = 0x7f080442;
    public static final int yellow_square = 0x7f080443;

    static {
        // The static block runs once, when the class is initialized, and gives each blank final
        // declared above its only value. A blank final left unassigned here, or assigned twice,
        // stops the class from compiling. The assignments can run in any order because nothing in
        // the block reads these fields.
        beauty_lens = 0x7f08013e;
        blush_style_1 = 0x7f080174;
        blush_style_2 = 0x7f080175;
        blush_style_3 = 0x7f080176;
        blush_style_4 = 0x7f080177;
        // cont_1..cont_5 are set to five consecutive values here. The gap left above at
        // 0x7f08019f..0x7f0801a1 stays unassigned.
        cont_1 = 0x7f0801a2;
        cont_2 = 0x7f0801a3;
        cont_3 = 0x7f0801a4;
        cont_4 = 0x7f0801a5;
        cont_5 = 0x7f0801a6;
        // The eyebrow_ values are assigned in the same zero-padded order as their declarations,
        // one step apart, from 0x7f0801e1.
        eyebrow_01 = 0x7f0801e1;
        eyebrow_02 = 0x7f0801e2;
        eyebrow_03 = 0x7f0801e3;
        eyebrow_04 = 0x7f0801e4;
        eyebrow_05 = 0x7f0801e5;
        eyebrow_06 = 0x7f0801e6;
        eyebrow_07 = 0x7f0801e7;
        eyebrow_08 = 0x7f0801e8;
        eyebrow_09 = 0x7f0801e9;
        eyebrow_10 = 0x7f0801ea;
        eyebrow_11 = 0x7f0801eb;
        // These assignments follow text order, so eyeline10 gets the value right after eyeline1.
        // Reordering the lines would not change the values, because each assignment names its own
        // literal.
        eyeline1 = 0x7f0801ec;
        eyeline10 = 0x7f0801ed;
        eyeline11 = 0x7f0801ee;
        eyeline12 = 0x7f0801ef;
        eyeline13 = 0x7f0801f0;
        eyeline2 = 0x7f0801f1;
        eyeline3 = 0x7f0801f2;
        eyeline4 = 0x7f0801f3;
        eyeline5 = 0x7f0801f4;
        eyeline6 = 0x7f0801f5;
        eyeline7 = 0x7f0801f6;
        eyeline8 = 0x7f0801f7;
        eyeline9 = 0x7f0801f8;
        // The eyeslashes assignments start at 0x7f0801f9, one past eyeline9's 0x7f0801f8. The
        // eyebrow_, eyeline and eyeslashes groups together cover 0x7f0801e1..0x7f080209 with no
        // holes.
        eyeslashes1 = 0x7f0801f9;
        eyeslashes10 = 0x7f0801fa;
        eyeslashes11 = 0x7f0801fb;
        eyeslashes12 = 0x7f0801fc;
        eyeslashes13 = 0x7f0801fd;
        eyeslashes14 = 0x7f0801fe;
        eyeslashes15 = 0x7f0801ff;
        eyeslashes16 = 0x7f080200;
        eyeslashes17 = 0x7f080201;
        eyeslashes2 = 0x7f080202;
        eyeslashes3 = 0x7f080203;
        eyeslashes4 = 0x7f080204;
        eyeslashes5 = 0x7f080205;
        eyeslashes6 = 0x7f080206;
        eyeslashes7 = 0x7f080207;
        eyeslashes8 = 0x7f080208;
        eyeslashes9 = 0x7f080209;
        // ic_auto1..ic_auto8 are set to 0x7f080229..0x7f080230, eight consecutive values with none
        // skipped.
        ic_auto1 = 0x7f080229;
        ic_auto2 = 0x7f08022a;
        ic_auto3 = 0x7f08022b;
        ic_auto4 = 0x7f08022c;
        ic_auto5 = 0x7f08022d;
        ic_auto6 = 0x7f08022e;
        ic_auto7 = 0x7f08022f;
        ic_auto8 = 0x7f080230;
        // ic_contour1..ic_contour9 are set to 0x7f08023f..0x7f080247. ic_crop_24px above then
        // starts at 0x7f080249.
        ic_contour1 = 0x7f08023f;
        ic_contour2 = 0x7f080240;
        ic_contour3 = 0x7f080241;
        ic_contour4 = 0x7f080242;
        ic_contour5 = 0x7f080243;
        ic_contour6 = 0x7f080244;
        ic_contour7 = 0x7f080245;
        ic_contour8 = 0x7f080246;
        ic_contour9 = 0x7f080247;
        // The ic_eyebrow_ assignments start at 0x7f080252, 0x71 above eyebrow_01's 0x7f0801e1.
        // Each following pair keeps that same distance.
        ic_eyebrow_01 = 0x7f080252;
        ic_eyebrow_02 = 0x7f080253;
        ic_eyebrow_03 = 0x7f080254;
        ic_eyebrow_04 = 0x7f080255;
        ic_eyebrow_05 = 0x7f080256;
        ic_eyebrow_06 = 0x7f080257;
        ic_eyebrow_07 = 0x7f080258;
        ic_eyebrow_08 = 0x7f080259;
        ic_eyebrow_09 = 0x7f08025a;
        ic_eyebrow_10 = 0x7f08025b;
        ic_eyebrow_11 = 0x7f08025c;
        // The ic_eyeline values continue directly from ic_eyebrow_11 (0x7f08025c) and follow the
        // same text order as the eyeline assignments above.
        ic_eyeline1 = 0x7f08025d;
        ic_eyeline10 = 0x7f08025e;
        ic_eyeline11 = 0x7f08025f;
        ic_eyeline12 = 0x7f080260;
        ic_eyeline13 = 0x7f080261;
        ic_eyeline2 = 0x7f080262;
        ic_eyeline3 = 0x7f080263;
        ic_eyeline4 = 0x7f080264;
        ic_eyeline5 = 0x7f080265;
        ic_eyeline6 = 0x7f080266;
        ic_eyeline7 = 0x7f080267;
        ic_eyeline8 = 0x7f080268;
        ic_eyeline9 = 0x7f080269;
        // The ic_eyeslashes values end at 0x7f08027a. That leaves 0x7f08027b unbound before
        // ic_face_camera_icon_24px.
        ic_eyeslashes1 = 0x7f08026a;
        ic_eyeslashes10 = 0x7f08026b;
        ic_eyeslashes11 = 0x7f08026c;
        ic_eyeslashes12 = 0x7f08026d;
        ic_eyeslashes13 = 0x7f08026e;
        ic_eyeslashes14 = 0x7f08026f;
        ic_eyeslashes15 = 0x7f080270;
        ic_eyeslashes16 = 0x7f080271;
        ic_eyeslashes17 = 0x7f080272;
        ic_eyeslashes2 = 0x7f080273;
        ic_eyeslashes3 = 0x7f080274;
        ic_eyeslashes4 = 0x7f080275;
        ic_eyeslashes5 = 0x7f080276;
        ic_eyeslashes6 = 0x7f080277;
        ic_eyeslashes7 = 0x7f080278;
        ic_eyeslashes8 = 0x7f080279;
        ic_eyeslashes9 = 0x7f08027a;
        // The ic_shadow values are listed in text order, so ic_shadow10 (0x7f0802a1) comes before
        // ic_shadow2 (0x7f0802a7).
        ic_shadow1 = 0x7f0802a0;
        ic_shadow10 = 0x7f0802a1;
        ic_shadow11 = 0x7f0802a2;
        ic_shadow12 = 0x7f0802a3;
        ic_shadow13 = 0x7f0802a4;
        ic_shadow14 = 0x7f0802a5;
        ic_shadow15 = 0x7f0802a6;
        ic_shadow2 = 0x7f0802a7;
        ic_shadow3 = 0x7f0802a8;
        ic_shadow4 = 0x7f0802a9;
        ic_shadow5 = 0x7f0802aa;
        ic_shadow6 = 0x7f0802ab;
        ic_shadow7 = 0x7f0802ac;
        ic_shadow8 = 0x7f0802ad;
        ic_shadow9 = 0x7f0802ae;
        // The ic_shadow_pattern values pick up at 0x7f0802af, one past ic_shadow9, and end at
        // 0x7f0802b6, just below ic_sketch.
        ic_shadow_pattern1 = 0x7f0802af;
        ic_shadow_pattern2 = 0x7f0802b0;
        ic_shadow_pattern3 = 0x7f0802b1;
        ic_shadow_pattern4 = 0x7f0802b2;
        ic_shadow_pattern5 = 0x7f0802b3;
        ic_shadow_pattern6 = 0x7f0802b4;
        ic_shadow_pattern7 = 0x7f0802b5;
        ic_shadow_pattern8 = 0x7f0802b6;
        // The maq_recycler_item_ values fill 0x7f0802e4..0x7f0802e8. These are the last
        // assignments, so every blank final declared above holds its value once this block ends.
        maq_recycler_item_border = 0x7f0802e4;
        maq_recycler_item_border_rect = 0x7f0802e5;
        maq_recycler_item_border_selected = 0x7f0802e6;
        maq_recycler_item_border_selected_rect = 0x7f0802e7;
        maq_recycler_item_none_selected_border = 0x7f0802e8;
    }
}
