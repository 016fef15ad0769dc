/*
 * Holds a flat table of 410 named int constants, with no methods, no changing state and no
 * required order of calls. Every field is public static final with a literal initializer, so each
 * is a compile-time constant that javac copies into any class that reads it. Reading one therefore
 * never loads or initializes this class. Names run in ascending character order, and values rise
 * strictly with them from 2131230775 to 2131231811, so no two fields share a value. The values are
 * not contiguous, so a value can only be reached by naming its field, never by arithmetic on a
 * neighbour.
 */
package com.elvalia.facearlib;

/**
 * Being final, the class cannot be subclassed, so no subtype can add or shadow a field reached
 * through this name. Every member is a constant variable, so a changed value here reaches other
 * compiled classes only when they are recompiled; a class built against the old table keeps the
 * old number in its bytecode. The same property lets these fields serve as switch case labels and
 * annotation element values. Because all values differ, listing any of them together in one switch
 * compiles without duplicate-label errors.
 */
public final class DrawableIds {
    /**
     * First and lowest value. From here to admob_close_button_white_circle_black_cross, 85 fields
     * hold the unbroken run 2131230775 through 2131230859. Only inside such a run does one field's
     * value plus one equal the next field's value.
     */
    public final static int abc_ab_share_pack_mtrl_alpha = 2131230775;
    public final static int abc_action_bar_item_background_material = 2131230776;
    public final static int abc_btn_borderless_material = 2131230777;
    public final static int abc_btn_check_material = 2131230778;
    public final static int abc_btn_check_material_anim = 2131230779;
    public final static int abc_btn_check_to_on_mtrl_000 = 2131230780;
    public final static int abc_btn_check_to_on_mtrl_015 = 2131230781;
    public final static int abc_btn_colored_material = 2131230782;
    public final static int abc_btn_default_mtrl_shape = 2131230783;
    public final static int abc_btn_radio_material = 2131230784;
    public final static int abc_btn_radio_material_anim = 2131230785;
    public final static int abc_btn_radio_to_on_mtrl_000 = 2131230786;
    public final static int abc_btn_radio_to_on_mtrl_015 = 2131230787;
    /**
     * These two names end in suffixes that differ by 11, yet they hold the consecutive values
     * 2131230788 and 2131230789. A number inside a name says nothing about the field's value,
     * which follows only its place in the sorted list.
     */
    public final static int abc_btn_switch_to_on_mtrl_00001 = 2131230788;
    public final static int abc_btn_switch_to_on_mtrl_00012 = 2131230789;
    public final static int abc_cab_background_internal_bg = 2131230790;
    public final static int abc_cab_background_top_material = 2131230791;
    public final static int abc_cab_background_top_mtrl_alpha = 2131230792;
    public final static int abc_control_background_material = 2131230793;
    public final static int abc_dialog_material_background = 2131230794;
    public final static int abc_edit_text_material = 2131230795;
    public final static int abc_ic_ab_back_material = 2131230796;
    public final static int abc_ic_arrow_drop_right_black_24dp = 2131230797;
    public final static int abc_ic_clear_material = 2131230798;
    public final static int abc_ic_commit_search_api_mtrl_alpha = 2131230799;
    public final static int abc_ic_go_search_api_material = 2131230800;
    public final static int abc_ic_menu_copy_mtrl_am_alpha = 2131230801;
    public final static int abc_ic_menu_cut_mtrl_alpha = 2131230802;
    public final static int abc_ic_menu_overflow_material = 2131230803;
    public final static int abc_ic_menu_paste_mtrl_am_alpha = 2131230804;
    public final static int abc_ic_menu_selectall_mtrl_alpha = 2131230805;
    public final static int abc_ic_menu_share_mtrl_alpha = 2131230806;
    public final static int abc_ic_search_api_material = 2131230807;
    public final static int abc_ic_voice_search_api_material = 2131230808;
    public final static int abc_item_background_holo_dark = 2131230809;
    public final static int abc_item_background_holo_light = 2131230810;
    public final static int abc_list_divider_material = 2131230811;
    public final static int abc_list_divider_mtrl_alpha = 2131230812;
    public final static int abc_list_focused_holo = 2131230813;
    public final static int abc_list_longpressed_holo = 2131230814;
    public final static int abc_list_pressed_holo_dark = 2131230815;
    public final static int abc_list_pressed_holo_light = 2131230816;
    public final static int abc_list_selector_background_transition_holo_dark = 2131230817;
    public final static int abc_list_selector_background_transition_holo_light = 2131230818;
    public final static int abc_list_selector_disabled_holo_dark = 2131230819;
    public final static int abc_list_selector_disabled_holo_light = 2131230820;
    public final static int abc_list_selector_holo_dark = 2131230821;
    public final static int abc_list_selector_holo_light = 2131230822;
    public final static int abc_menu_hardkey_panel_mtrl_mult = 2131230823;
    public final static int abc_popup_background_mtrl_mult = 2131230824;
    public final static int abc_ratingbar_indicator_material = 2131230825;
    public final static int abc_ratingbar_material = 2131230826;
    public final static int abc_ratingbar_small_material = 2131230827;
    public final static int abc_scrubber_control_off_mtrl_alpha = 2131230828;
    public final static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230829;
    public final static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230830;
    public final static int abc_scrubber_primary_mtrl_alpha = 2131230831;
    public final static int abc_scrubber_track_mtrl_alpha = 2131230832;
    public final static int abc_seekbar_thumb_material = 2131230833;
    public final static int abc_seekbar_tick_mark_material = 2131230834;
    public final static int abc_seekbar_track_material = 2131230835;
    public final static int abc_spinner_mtrl_am_alpha = 2131230836;
    public final static int abc_spinner_textfield_background_material = 2131230837;
    public final static int abc_star_black_48dp = 2131230838;
    public final static int abc_star_half_black_48dp = 2131230839;
    public final static int abc_switch_thumb_material = 2131230840;
    public final static int abc_switch_track_mtrl_alpha = 2131230841;
    public final static int abc_tab_indicator_material = 2131230842;
    public final static int abc_tab_indicator_mtrl_alpha = 2131230843;
    public final static int abc_text_cursor_material = 2131230844;
    public final static int abc_text_select_handle_left_mtrl = 2131230845;
    public final static int abc_text_select_handle_middle_mtrl = 2131230846;
    public final static int abc_text_select_handle_right_mtrl = 2131230847;
    public final static int abc_textfield_activated_mtrl_alpha = 2131230848;
    public final static int abc_textfield_default_mtrl_alpha = 2131230849;
    public final static int abc_textfield_search_activated_mtrl_alpha = 2131230850;
    public final static int abc_textfield_search_default_mtrl_alpha = 2131230851;
    public final static int abc_textfield_search_material = 2131230852;
    public final static int abc_vector_test = 2131230853;
    /**
     * The adlib_ and admob_ names continue the same run without a break: abc_vector_test holds
     * 2131230853 and this field holds 2131230854. A change of name prefix has no bearing on
     * spacing.
     */
    public final static int adlib_native_ad_badge = 2131230854;
    public final static int adlib_native_btn_bg = 2131230855;
    public final static int adlib_native_card_bg_dark = 2131230856;
    public final static int adlib_native_card_bg_light = 2131230857;
    public final static int admob_close_button_black_circle_white_cross = 2131230858;
    public final static int admob_close_button_white_circle_black_cross = 2131230859;
    /**
     * First break in the sequence. The previous field holds 2131230859 and this one 2131230904, a
     * jump of 45, so 2131230860 through 2131230903 belong to no field here. Adding 1 to 2131230859
     * lands on one of these unowned numbers.
     */
    public final static int android_core_ic_premium_item = 2131230904;
    public final static int android_core_item_try_icon = 2131230905;
    public final static int angel = 2131230906;
    public final static int angel_calc = 2131230907;
    /**
     * Jump of 85, from 2131230907 to 2131230992. The two fields above it show that a name sorts
     * directly before any longer name it prefixes: angel holds 2131230906 and angel_calc holds
     * 2131230907.
     */
    public final static int avd_hide_password = 2131230992;
    public final static int avd_show_password = 2131230993;
    public final static int background_dialog_light = 2131230994;
    public final static int baloon_heart = 2131230995;
    public final static int battery = 2131230996;
    /**
     * Jump of 49 from 2131230996. The next three fields, bg_pro_lib, bg_pro_white and
     * bg_save_to_gallery, hold 2131231062, 2131231064 and 2131231065. Even neighbouring names with
     * a shared prefix may sit one or two apart.
     */
    public final static int bg_countdown_circle = 2131231045;
    public final static int bg_pro_lib = 2131231062;
    public final static int bg_pro_white = 2131231064;
    public final static int bg_save_to_gallery = 2131231065;
    public final static int blinking_stars = 2131231090;
    public final static int blowing_heart = 2131231091;
    /**
     * A second unbroken run starts here. It holds 42 consecutive values, 2131231096 to 2131231137
     * at common_libs_ic_undo, and runs on across the change from btn_ names through bucks, burger
     * and the cat names to common_.
     */
    public final static int btn_checkbox_checked_mtrl = 2131231096;
    public final static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231097;
    public final static int btn_checkbox_unchecked_mtrl = 2131231098;
    public final static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231099;
    public final static int btn_radio_off_mtrl = 2131231100;
    public final static int btn_radio_off_to_on_mtrl_animation = 2131231101;
    public final static int btn_radio_on_mtrl = 2131231102;
    public final static int btn_radio_on_to_off_mtrl_animation = 2131231103;
    public final static int bucks = 2131231104;
    public final static int burger = 2131231105;
    public final static int butterfly = 2131231106;
    public final static int button = 2131231107;
    public final static int button_pro = 2131231108;
    public final static int caesar_line = 2131231109;
    public final static int carnival = 2131231110;
    public final static int cartoon_icon = 2131231111;
    public final static int cat = 2131231112;
    /**
     * cat2 sorts before catgirl because the digit 2 precedes every lowercase letter in character
     * order. The two hold consecutive values, 2131231113 and 2131231114.
     */
    public final static int cat2 = 2131231113;
    public final static int catgirl = 2131231114;
    public final static int christmas_deer = 2131231115;
    /**
     * The 22 common_ fields from here hold 2131231116 through 2131231137 without a break, so their
     * order in the file is also the order of their numbers. Moving a line without changing its
     * value would break the rule that values rise down the list.
     */
    public final static int common_full_open_on_phone = 2131231116;
    public final static int common_google_signin_btn_icon_dark = 2131231117;
    public final static int common_google_signin_btn_icon_dark_focused = 2131231118;
    public final static int common_google_signin_btn_icon_dark_normal = 2131231119;
    public final static int common_google_signin_btn_icon_dark_normal_background = 2131231120;
    public final static int common_google_signin_btn_icon_disabled = 2131231121;
    public final static int common_google_signin_btn_icon_light = 2131231122;
    public final static int common_google_signin_btn_icon_light_focused = 2131231123;
    public final static int common_google_signin_btn_icon_light_normal = 2131231124;
    public final static int common_google_signin_btn_icon_light_normal_background = 2131231125;
    public final static int common_google_signin_btn_text_dark = 2131231126;
    public final static int common_google_signin_btn_text_dark_focused = 2131231127;
    public final static int common_google_signin_btn_text_dark_normal = 2131231128;
    public final static int common_google_signin_btn_text_dark_normal_background = 2131231129;
    public final static int common_google_signin_btn_text_disabled = 2131231130;
    public final static int common_google_signin_btn_text_light = 2131231131;
    public final static int common_google_signin_btn_text_light_focused = 2131231132;
    public final static int common_google_signin_btn_text_light_normal = 2131231133;
    public final static int common_google_signin_btn_text_light_normal_background = 2131231134;
    public final static int common_libs_ic_back = 2131231135;
    public final static int common_libs_ic_redo = 2131231136;
    public final static int common_libs_ic_undo = 2131231137;
    /**
     * Jump of 11, from 2131231137 to 2131231148. This field starts a run of 53 consecutive values
     * that ends at eye_heart, 2131231200.
     */
    public final static int cupid = 2131231148;
    public final static int dalmatian = 2131231149;
    public final static int deer = 2131231150;
    public final static int deer_horn = 2131231151;
    public final static int deer_icon = 2131231152;
    public final static int delete_button = 2131231153;
    public final static int design_fab_background = 2131231154;
    public final static int design_ic_visibility = 2131231155;
    public final static int design_ic_visibility_off = 2131231156;
    public final static int design_password_eye = 2131231157;
    public final static int design_snackbar_background = 2131231158;
    public final static int devil_calc = 2131231159;
    /**
     * The 33 dialogslib_ fields from here through dialogslib_rewarded_bg hold 2131231160 to
     * 2131231192 consecutively.
     */
    public final static int dialogslib_action_bottom_sheet_bg = 2131231160;
    public final static int dialogslib_action_bottom_sheet_indicator = 2131231161;
    public final static int dialogslib_action_bottom_sheet_primary_btn_bg = 2131231162;
    public final static int dialogslib_action_bottom_sheet_secondary_btn_bg = 2131231163;
    public final static int dialogslib_cross_promo_app_icon = 2131231164;
    public final static int dialogslib_cross_promo_bg = 2131231165;
    public final static int dialogslib_cross_promo_btn_bg = 2131231166;
    public final static int dialogslib_cross_promo_google_play_icon = 2131231167;
    public final static int dialogslib_cross_promo_wheat = 2131231168;
    public final static int dialogslib_force_update_btn_bg = 2131231169;
    public final static int dialogslib_force_update_google_play_icon = 2131231170;
    public final static int dialogslib_force_update_gplay = 2131231171;
    public final static int dialogslib_ic_cancel = 2131231172;
    public final static int dialogslib_ic_empty_star = 2131231173;
    public final static int dialogslib_ic_filled_star = 2131231174;
    public final static int dialogslib_ic_rate_star_corner = 2131231175;
    public final static int dialogslib_notification_permission_bg = 2131231176;
    public final static int dialogslib_notification_permission_btn_bg = 2131231177;
    public final static int dialogslib_notification_permission_icon = 2131231178;
    public final static int dialogslib_play_detect_bg = 2131231179;
    public final static int dialogslib_play_detect_btn_bg = 2131231180;
    public final static int dialogslib_play_detect_google_play_icon = 2131231181;
    public final static int dialogslib_play_detect_top_image = 2131231182;
    /**
     * These five names differ only in a digit and hold 2131231183 to 2131231187 in digit order.
     * Digits sort before letters, so all five come ahead of dialogslib_rate_bg at 2131231188.
     */
    public final static int dialogslib_rate_1_star_emoji = 2131231183;
    public final static int dialogslib_rate_2_star_emoji = 2131231184;
    public final static int dialogslib_rate_3_star_emoji = 2131231185;
    public final static int dialogslib_rate_4_star_emoji = 2131231186;
    public final static int dialogslib_rate_5_star_emoji = 2131231187;
    public final static int dialogslib_rate_bg = 2131231188;
    public final static int dialogslib_rate_btn_bg = 2131231189;
    public final static int dialogslib_rate_btn_bg_12dp = 2131231190;
    public final static int dialogslib_rate_default_emoji = 2131231191;
    public final static int dialogslib_rewarded_bg = 2131231192;
    public final static int doctor_icon = 2131231193;
    public final static int dog = 2131231194;
    public final static int download_button = 2131231195;
    public final static int dropshadow = 2131231196;
    public final static int elf_icon = 2131231197;
    public final static int elven = 2131231198;
    /**
     * Despite its name, this field holds an ordinary value, 2131231199, not zero, so a test
     * against 0 does not match it.
     */
    public final static int empty = 2131231199;
    public final static int eye_heart = 2131231200;
    /**
     * Jump of 43, from 2131231200 to 2131231243.
     */
    public final static int fish = 2131231243;
    public final static int flamengo = 2131231244;
    public final static int floral_mouse = 2131231245;
    public final static int flower = 2131231246;
    public final static int flower_cat = 2131231247;
    public final static int flower_deer = 2131231248;
    /**
     * The flower_ names precede flowers_icon because the underscore sorts before the letter s.
     * flower_glass holds 2131231249 and flowers_icon 2131231250.
     */
    public final static int flower_glass = 2131231249;
    public final static int flowers_icon = 2131231250;
    public final static int fox = 2131231251;
    public final static int glitter_cat = 2131231252;
    public final static int glitter_deer = 2131231253;
    public final static int glitter_mouse = 2131231254;
    public final static int googleg_disabled_color_18 = 2131231255;
    public final static int googleg_standard_color_18 = 2131231256;
    public final static int googles_icon = 2131231257;
    /**
     * This field holds 2131231259, two above googles_icon at 2131231257, so 2131231258 belongs to
     * no field here.
     */
    public final static int greenprogress = 2131231259;
    public final static int heart_glass = 2131231260;
    public final static int heart_stun = 2131231261;
    public final static int hearttiara = 2131231262;
    /**
     * Jump of 6 from hearttiara at 2131231262. The ic_ block that starts here is the most
     * broken-up stretch of the table. It breaks after ic_arrow_back, ic_arrow_back_black_24,
     * ic_compare_24px, ic_crop_square_24px, ic_exposure_24px, ic_flip_camera, ic_launcher and
     * ic_search_black_24.
     */
    public final static int ic_animated_check = 2131231268;
    public final static int ic_animated_cross = 2131231269;
    public final static int ic_arrow_back = 2131231270;
    public final static int ic_arrow_back_black_24 = 2131231272;
    public final static int ic_blur_circular_24px = 2131231281;
    public final static int ic_brightness_7_24px = 2131231282;
    public final static int ic_call_answer = 2131231283;
    public final static int ic_call_answer_low = 2131231284;
    public final static int ic_call_answer_video = 2131231285;
    public final static int ic_call_answer_video_low = 2131231286;
    public final static int ic_call_decline = 2131231287;
    public final static int ic_call_decline_low = 2131231288;
    public final static int ic_camera = 2131231289;
    public final static int ic_check_circle_24px = 2131231290;
    public final static int ic_clear_24px = 2131231291;
    public final static int ic_clear_black_24 = 2131231292;
    public final static int ic_clock_black_24dp = 2131231293;
    public final static int ic_compare_24px = 2131231294;
    public final static int ic_crop_24px = 2131231305;
    public final static int ic_crop_square_24px = 2131231306;
    public final static int ic_dashboard_24px = 2131231308;
    public final static int ic_delete_black_24dp = 2131231309;
    public final static int ic_delete_white_24dp = 2131231310;
    public final static int ic_docs_48dp = 2131231311;
    public final static int ic_edit_24px = 2131231312;
    public final static int ic_exposure_24px = 2131231313;
    /**
     * Largest jump inside the ic_ block: 43, from 2131231313 to 2131231356.
     */
    public final static int ic_face_camera_icon_24px = 2131231356;
    public final static int ic_file_download_black_24dp = 2131231357;
    public final static int ic_file_download_white_24dp = 2131231358;
    public final static int ic_flare_24px = 2131231359;
    public final static int ic_flip_camera = 2131231360;
    public final static int ic_gesture_24px = 2131231370;
    public final static int ic_keyboard_black_24dp = 2131231371;
    public final static int ic_launcher = 2131231372;
    /**
     * The ic_m3_ names come before ic_magic_ because the digit 3 sorts before the letter a. Their
     * values, 2131231374 to 2131231376, rise by one per line as usual.
     */
    public final static int ic_m3_chip_check = 2131231374;
    public final static int ic_m3_chip_checked_circle = 2131231375;
    public final static int ic_m3_chip_close = 2131231376;
    public final static int ic_magic_black_24dp = 2131231377;
    public final static int ic_mtrl_checked_circle = 2131231378;
    public final static int ic_mtrl_chip_checked_black = 2131231379;
    public final static int ic_mtrl_chip_checked_circle = 2131231380;
    public final static int ic_mtrl_chip_close_circle = 2131231381;
    public final static int ic_open_camera = 2131231382;
    public final static int ic_open_gallery = 2131231383;
    public final static int ic_photo_camera_white_36dp = 2131231384;
    public final static int ic_pip_black_24dp = 2131231385;
    public final static int ic_portrait_24px = 2131231386;
    public final static int ic_rate = 2131231387;
    public final static int ic_save_24px = 2131231388;
    public final static int ic_scrapbook = 2131231389;
    public final static int ic_search = 2131231390;
    public final static int ic_search_black_24 = 2131231391;
    /**
     * Jump of 24, from 2131231391 to 2131231415.
     */
    public final static int ic_sketch = 2131231415;
    public final static int ic_tag_faces_24px = 2131231416;
    public final static int ic_text_fields_24px = 2131231417;
    public final static int ic_texture_24px = 2131231418;
    public final static int ic_tonality_24px = 2131231419;
    public final static int ic_videocam = 2131231420;
    public final static int ic_videocam_white_18dp = 2131231421;
    /**
     * This field follows every ic_ field because the underscore sorts before the letter e, so all
     * names that begin ic_ group ahead of it.
     */
    public final static int icecream = 2131231422;
    /**
     * A one-number break leaves 2131231423 unowned. A run of 26 consecutive values then starts
     * here and ends at m3_tabs_transparent_background, 2131231449.
     */
    public final static int image_share_lib_back_icon = 2131231424;
    public final static int image_share_lib_check_icon = 2131231425;
    public final static int image_share_lib_home_icon = 2131231426;
    public final static int image_share_lib_save_icon = 2131231427;
    public final static int image_share_lib_share_icon = 2131231428;
    public final static int image_share_lib_zoom_icon = 2131231429;
    public final static int jumping_heart = 2131231430;
    public final static int kiss_face = 2131231431;
    public final static int kitty = 2131231432;
    public final static int launch_screen_facear = 2131231433;
    public final static int leopard = 2131231434;
    public final static int love_meter = 2131231435;
    public final static int love_wheel = 2131231436;
    public final static int lut = 2131231437;
    public final static int lyrebird_logo = 2131231438;
    /**
     * The m3_ names precede the material_ names because the digit 3 sorts before the letter a.
     */
    public final static int m3_appbar_background = 2131231439;
    public final static int m3_avd_hide_password = 2131231440;
    public final static int m3_avd_show_password = 2131231441;
    public final static int m3_password_eye = 2131231442;
    public final static int m3_popupmenu_background_overlay = 2131231443;
    public final static int m3_radiobutton_ripple = 2131231444;
    public final static int m3_selection_control_ripple = 2131231445;
    public final static int m3_tabs_background = 2131231446;
    public final static int m3_tabs_line_indicator = 2131231447;
    public final static int m3_tabs_rounded_line_indicator = 2131231448;
    public final static int m3_tabs_transparent_background = 2131231449;
    /**
     * Jump of 21, from 2131231449 to 2131231470. This field opens the longest unbroken run in the
     * table: 87 consecutive values through red_square at 2131231556.
     */
    public final static int material_cursor_drawable = 2131231470;
    public final static int material_ic_calendar_black_24dp = 2131231471;
    public final static int material_ic_clear_black_24dp = 2131231472;
    public final static int material_ic_edit_black_24dp = 2131231473;
    public final static int material_ic_keyboard_arrow_left_black_24dp = 2131231474;
    public final static int material_ic_keyboard_arrow_next_black_24dp = 2131231475;
    public final static int material_ic_keyboard_arrow_previous_black_24dp = 2131231476;
    public final static int material_ic_keyboard_arrow_right_black_24dp = 2131231477;
    public final static int material_ic_menu_arrow_down_black_24dp = 2131231478;
    public final static int material_ic_menu_arrow_up_black_24dp = 2131231479;
    public final static int mermaid = 2131231480;
    public final static int mice = 2131231481;
    /**
     * The 37 mtrl_ fields from here through mtrl_tabs_default_indicator hold 2131231482 to
     * 2131231518 with no break. Each checked, unchecked and pressed variant is a separate name
     * with its own value.
     */
    public final static int mtrl_bottomsheet_drag_handle = 2131231482;
    public final static int mtrl_checkbox_button = 2131231483;
    public final static int mtrl_checkbox_button_checked_unchecked = 2131231484;
    public final static int mtrl_checkbox_button_icon = 2131231485;
    public final static int mtrl_checkbox_button_icon_checked_indeterminate = 2131231486;
    public final static int mtrl_checkbox_button_icon_checked_unchecked = 2131231487;
    public final static int mtrl_checkbox_button_icon_indeterminate_checked = 2131231488;
    public final static int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231489;
    public final static int mtrl_checkbox_button_icon_unchecked_checked = 2131231490;
    public final static int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231491;
    public final static int mtrl_checkbox_button_unchecked_checked = 2131231492;
    public final static int mtrl_dialog_background = 2131231493;
    public final static int mtrl_dropdown_arrow = 2131231494;
    public final static int mtrl_ic_arrow_drop_down = 2131231495;
    public final static int mtrl_ic_arrow_drop_up = 2131231496;
    public final static int mtrl_ic_cancel = 2131231497;
    public final static int mtrl_ic_check_mark = 2131231498;
    public final static int mtrl_ic_checkbox_checked = 2131231499;
    public final static int mtrl_ic_checkbox_unchecked = 2131231500;
    public final static int mtrl_ic_error = 2131231501;
    public final static int mtrl_ic_indeterminate = 2131231502;
    public final static int mtrl_navigation_bar_item_background = 2131231503;
    public final static int mtrl_popupmenu_background = 2131231504;
    public final static int mtrl_popupmenu_background_overlay = 2131231505;
    public final static int mtrl_switch_thumb = 2131231506;
    public final static int mtrl_switch_thumb_checked = 2131231507;
    public final static int mtrl_switch_thumb_checked_pressed = 2131231508;
    public final static int mtrl_switch_thumb_checked_unchecked = 2131231509;
    public final static int mtrl_switch_thumb_pressed = 2131231510;
    public final static int mtrl_switch_thumb_pressed_checked = 2131231511;
    public final static int mtrl_switch_thumb_pressed_unchecked = 2131231512;
    public final static int mtrl_switch_thumb_unchecked = 2131231513;
    public final static int mtrl_switch_thumb_unchecked_checked = 2131231514;
    public final static int mtrl_switch_thumb_unchecked_pressed = 2131231515;
    public final static int mtrl_switch_track = 2131231516;
    public final static int mtrl_switch_track_decoration = 2131231517;
    public final static int mtrl_tabs_default_indicator = 2131231518;
    public final static int navigation_empty_icon = 2131231519;
    public final static int nerd = 2131231520;
    /**
     * Like empty earlier, this field holds an ordinary nonzero value, 2131231521, so a test
     * against 0 does not match it.
     */
    public final static int none = 2131231521;
    public final static int notification_action_background = 2131231522;
    public final static int notification_bg = 2131231523;
    public final static int notification_bg_low = 2131231524;
    public final static int notification_bg_low_normal = 2131231525;
    public final static int notification_bg_low_pressed = 2131231526;
    public final static int notification_bg_normal = 2131231527;
    public final static int notification_bg_normal_pressed = 2131231528;
    public final static int notification_icon_background = 2131231529;
    public final static int notification_template_icon_bg = 2131231530;
    public final static int notification_template_icon_low_bg = 2131231531;
    public final static int notification_tile_bg = 2131231532;
    /**
     * This name sorts after every notification_ name because i precedes y at the sixth character.
     * Its value, 2131231533, is the next one up.
     */
    public final static int notify_panel_notification_icon_bg = 2131231533;
    public final static int panda = 2131231534;
    public final static int pattern_delete_icon = 2131231535;
    public final static int pattern_download_icon = 2131231536;
    public final static int pattern_downloaded_icon = 2131231537;
    public final static int pattern_downloaded_icon_pressed = 2131231538;
    public final static int pattern_place_holder = 2131231539;
    public final static int pattern_settings = 2131231540;
    public final static int pirate = 2131231541;
    public final static int polkadog = 2131231542;
    public final static int pork = 2131231543;
    public final static int rabbit = 2131231544;
    public final static int rabbit2 = 2131231545;
    public final static int rabbit3 = 2131231546;
    public final static int rain = 2131231547;
    public final static int rainbow_bunny = 2131231548;
    public final static int rainbow_ribbon = 2131231549;
    public final static int record_button = 2131231550;
    public final static int record_button_default = 2131231551;
    public final static int record_button_pressed = 2131231552;
    public final static int red_circle = 2131231553;
    public final static int red_ribbon = 2131231554;
    public final static int red_ring = 2131231555;
    public final static int red_square = 2131231556;
    /**
     * This field holds 2131231558 after a one-number break, so 2131231557 belongs to no field
     * here. A break of 5 follows at selector_pattern_delete_bg.
     */
    public final static int rose = 2131231558;
    public final static int selector_pattern_delete_bg = 2131231563;
    public final static int selector_pattern_downloaded = 2131231564;
    /**
     * Jump of 33, from 2131231564 to 2131231597.
     */
    public final static int shape_dialog_indicator_dark = 2131231597;
    public final static int shape_dialog_indicator_light = 2131231598;
    /**
     * The bare name shutter_button comes before its _default and _pressed variants, because a name
     * sorts before any longer name it prefixes. The three hold 2131231599 to 2131231601 in that
     * order.
     */
    public final static int shutter_button = 2131231599;
    public final static int shutter_button_default = 2131231600;
    public final static int shutter_button_pressed = 2131231601;
    public final static int smile = 2131231602;
    public final static int snow_icon = 2131231603;
    /**
     * Two single-number breaks sit close together here. square_eraser holds 2131231605 and
     * start_2021 holds 2131231607, so 2131231604 and 2131231606 are unowned.
     */
    public final static int square_eraser = 2131231605;
    public final static int start_2021 = 2131231607;
    public final static int stun = 2131231608;
    public final static int swag = 2131231609;
    public final static int test_level_drawable = 2131231610;
    public final static int tooltip_frame_dark = 2131231611;
    public final static int tooltip_frame_light = 2131231612;
    public final static int tree_icon = 2131231613;
    /**
     * Widest jump in the table: 194, from tree_icon at 2131231613 to this field at 2131231807.
     */
    public final static int venetian = 2131231807;
    public final static int yellow_circle = 2131231808;
    public final static int yellow_glitter = 2131231809;
    public final static int yellow_ring = 2131231810;
    /**
     * Last and highest value, 2131231811. To keep values rising with names, a field added after it
     * needs a larger value. Integer.MAX_VALUE, 2147483647, leaves 16,251,836 above this one.
     */
    public final static int yellow_square = 2131231811;
}
