/*
 * Gives a set of names fixed int identifiers, one public static final int field per name, with no
 * methods and no instance state. Callers read the fields directly, and nothing here looks up or
 * checks a value. Most fields are compile-time constants, which javac copies into every class that
 * reads them. The exceptions are adlib_native_card_bg_dark and adlib_native_card_bg_light, which
 * are blank finals that the static initializer at the end fills in when the class is first
 * initialized. Names run in alphabetical order and values rise strictly with them, so no two
 * fields share a value and each value leads back to exactly one name.
 */
package com.elvalia.adlib;

/**
 * Declaring the class final blocks subclassing. With no declared constructor, Java still supplies
 * a public no-argument one, but an instance carries nothing, because every member is static.
 */
public final class DrawableResources {
	/**
	 * A static final int with a literal initializer is a constant variable, so each class that
	 * reads it compiles this number into its own bytecode. After a value here changes, every
	 * reading class must be recompiled, or it keeps using the old number.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha=2131230775;
	public static final int abc_action_bar_item_background_material=2131230776;
	public static final int abc_btn_borderless_material=2131230777;
	public static final int abc_btn_check_material=2131230778;
	public static final int abc_btn_check_material_anim=2131230779;
	public static final int abc_btn_check_to_on_mtrl_000=2131230780;
	public static final int abc_btn_check_to_on_mtrl_015=2131230781;
	public static final int abc_btn_colored_material=2131230782;
	public static final int abc_btn_default_mtrl_shape=2131230783;
	public static final int abc_btn_radio_material=2131230784;
	public static final int abc_btn_radio_material_anim=2131230785;
	public static final int abc_btn_radio_to_on_mtrl_000=2131230786;
	public static final int abc_btn_radio_to_on_mtrl_015=2131230787;
	public static final int abc_btn_switch_to_on_mtrl_00001=2131230788;
	public static final int abc_btn_switch_to_on_mtrl_00012=2131230789;
	public static final int abc_cab_background_internal_bg=2131230790;
	public static final int abc_cab_background_top_material=2131230791;
	public static final int abc_cab_background_top_mtrl_alpha=2131230792;
	public static final int abc_control_background_material=2131230793;
	public static final int abc_dialog_material_background=2131230794;
	public static final int abc_edit_text_material=2131230795;
	public static final int abc_ic_ab_back_material=2131230796;
	public static final int abc_ic_arrow_drop_right_black_24dp=2131230797;
	public static final int abc_ic_clear_material=2131230798;
	public static final int abc_ic_commit_search_api_mtrl_alpha=2131230799;
	public static final int abc_ic_go_search_api_material=2131230800;
	public static final int abc_ic_menu_copy_mtrl_am_alpha=2131230801;
	public static final int abc_ic_menu_cut_mtrl_alpha=2131230802;
	public static final int abc_ic_menu_overflow_material=2131230803;
	public static final int abc_ic_menu_paste_mtrl_am_alpha=2131230804;
	public static final int abc_ic_menu_selectall_mtrl_alpha=2131230805;
	public static final int abc_ic_menu_share_mtrl_alpha=2131230806;
	public static final int abc_ic_search_api_material=2131230807;
	public static final int abc_ic_voice_search_api_material=2131230808;
	public static final int abc_item_background_holo_dark=2131230809;
	public static final int abc_item_background_holo_light=2131230810;
	public static final int abc_list_divider_material=2131230811;
	public static final int abc_list_divider_mtrl_alpha=2131230812;
	public static final int abc_list_focused_holo=2131230813;
	public static final int abc_list_longpressed_holo=2131230814;
	public static final int abc_list_pressed_holo_dark=2131230815;
	public static final int abc_list_pressed_holo_light=2131230816;
	public static final int abc_list_selector_background_transition_holo_dark=2131230817;
	public static final int abc_list_selector_background_transition_holo_light=2131230818;
	public static final int abc_list_selector_disabled_holo_dark=2131230819;
	public static final int abc_list_selector_disabled_holo_light=2131230820;
	public static final int abc_list_selector_holo_dark=2131230821;
	public static final int abc_list_selector_holo_light=2131230822;
	public static final int abc_menu_hardkey_panel_mtrl_mult=2131230823;
	public static final int abc_popup_background_mtrl_mult=2131230824;
	public static final int abc_ratingbar_indicator_material=2131230825;
	public static final int abc_ratingbar_material=2131230826;
	public static final int abc_ratingbar_small_material=2131230827;
	public static final int abc_scrubber_control_off_mtrl_alpha=2131230828;
	public static final int abc_scrubber_control_to_pressed_mtrl_000=2131230829;
	public static final int abc_scrubber_control_to_pressed_mtrl_005=2131230830;
	public static final int abc_scrubber_primary_mtrl_alpha=2131230831;
	public static final int abc_scrubber_track_mtrl_alpha=2131230832;
	public static final int abc_seekbar_thumb_material=2131230833;
	public static final int abc_seekbar_tick_mark_material=2131230834;
	public static final int abc_seekbar_track_material=2131230835;
	public static final int abc_spinner_mtrl_am_alpha=2131230836;
	public static final int abc_spinner_textfield_background_material=2131230837;
	public static final int abc_star_black_48dp=2131230838;
	public static final int abc_star_half_black_48dp=2131230839;
	public static final int abc_switch_thumb_material=2131230840;
	public static final int abc_switch_track_mtrl_alpha=2131230841;
	public static final int abc_tab_indicator_material=2131230842;
	public static final int abc_tab_indicator_mtrl_alpha=2131230843;
	public static final int abc_text_cursor_material=2131230844;
	public static final int abc_text_select_handle_left_mtrl=2131230845;
	public static final int abc_text_select_handle_middle_mtrl=2131230846;
	public static final int abc_text_select_handle_right_mtrl=2131230847;
	public static final int abc_textfield_activated_mtrl_alpha=2131230848;
	public static final int abc_textfield_default_mtrl_alpha=2131230849;
	public static final int abc_textfield_search_activated_mtrl_alpha=2131230850;
	public static final int abc_textfield_search_default_mtrl_alpha=2131230851;
	public static final int abc_textfield_search_material=2131230852;
	/**
	 * The run that starts at abc_ab_share_pack_mtrl_alpha steps by exactly one per field, from
	 * 2131230775 up to 2131230853 here. That is 79 values for 79 fields, with no gaps.
	 */
	public static final int abc_vector_test=2131230853;
	/**
	 * Counting continues without a break through the adlib fields. This field and the next take
	 * 2131230854 and 2131230855, the two blank finals below receive 2131230856 and 2131230857 in
	 * the static block, and admob resumes at 2131230858.
	 */
	public static final int adlib_native_ad_badge=2131230854;
	public static final int adlib_native_btn_bg=2131230855;
	/**
	 * This is a blank final with no initializer, so the static block must assign it exactly once
	 * or compilation fails. Because it is not a constant variable, other classes read it at run
	 * time, which triggers this class's initialization first. It also cannot serve as a switch
	 * case label or as an annotation element value, unlike the literal-initialized fields around
	 * it.
	 */
	public static final int adlib_native_card_bg_dark;
	/**
	 * The same blank-final rules as the dark variant apply here. Its value sits one above the dark
	 * variant and one below the first admob field, so the ascending order still holds.
	 */
	public static final int adlib_native_card_bg_light;
	/**
	 * The two admob names differ only in the order of their colour words and hold adjacent values,
	 * 2131230858 and 2131230859. Picking the wrong one compiles without complaint, because both
	 * are plain ints.
	 */
	public static final int admob_close_button_black_circle_white_cross=2131230858;
	public static final int admob_close_button_white_circle_black_cross=2131230859;
	/**
	 * The sequence jumps here: the previous field holds 2131230859 and this one 2131230904. An
	 * identifier therefore cannot be found by adding an offset to a neighbour, and each one has to
	 * be referenced by its field name.
	 */
	public static final int android_core_ic_premium_item=2131230904;
	public static final int android_core_item_try_icon=2131230905;
	public static final int avd_hide_password=2131230992;
	public static final int avd_show_password=2131230993;
	public static final int btn_checkbox_checked_mtrl=2131231096;
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=2131231097;
	public static final int btn_checkbox_unchecked_mtrl=2131231098;
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=2131231099;
	public static final int btn_radio_off_mtrl=2131231100;
	public static final int btn_radio_off_to_on_mtrl_animation=2131231101;
	public static final int btn_radio_on_mtrl=2131231102;
	public static final int btn_radio_on_to_off_mtrl_animation=2131231103;
	/**
	 * The common fields form another unbroken run, from 2131231116 here to 2131231137 at
	 * common_libs_ic_undo. That is 22 consecutive values for 22 fields.
	 */
	public static final int common_full_open_on_phone=2131231116;
	public static final int common_google_signin_btn_icon_dark=2131231117;
	public static final int common_google_signin_btn_icon_dark_focused=2131231118;
	public static final int common_google_signin_btn_icon_dark_normal=2131231119;
	public static final int common_google_signin_btn_icon_dark_normal_background=2131231120;
	public static final int common_google_signin_btn_icon_disabled=2131231121;
	public static final int common_google_signin_btn_icon_light=2131231122;
	public static final int common_google_signin_btn_icon_light_focused=2131231123;
	public static final int common_google_signin_btn_icon_light_normal=2131231124;
	public static final int common_google_signin_btn_icon_light_normal_background=2131231125;
	public static final int common_google_signin_btn_text_dark=2131231126;
	public static final int common_google_signin_btn_text_dark_focused=2131231127;
	public static final int common_google_signin_btn_text_dark_normal=2131231128;
	public static final int common_google_signin_btn_text_dark_normal_background=2131231129;
	public static final int common_google_signin_btn_text_disabled=2131231130;
	public static final int common_google_signin_btn_text_light=2131231131;
	public static final int common_google_signin_btn_text_light_focused=2131231132;
	public static final int common_google_signin_btn_text_light_normal=2131231133;
	public static final int common_google_signin_btn_text_light_normal_background=2131231134;
	public static final int common_libs_ic_back=2131231135;
	public static final int common_libs_ic_redo=2131231136;
	public static final int common_libs_ic_undo=2131231137;
	public static final int design_fab_background=2131231154;
	public static final int design_ic_visibility=2131231155;
	public static final int design_ic_visibility_off=2131231156;
	public static final int design_password_eye=2131231157;
	public static final int design_snackbar_background=2131231158;
	public static final int googleg_disabled_color_18=2131231255;
	public static final int googleg_standard_color_18=2131231256;
	/**
	 * The ic fields are not contiguous among themselves. For example, ic_call_decline_low holds
	 * 2131231288 and the next field, ic_clear_black_24, holds 2131231292, so nothing should assume
	 * neighbouring names differ by one.
	 */
	public static final int ic_arrow_back_black_24=2131231272;
	public static final int ic_call_answer=2131231283;
	public static final int ic_call_answer_low=2131231284;
	public static final int ic_call_answer_video=2131231285;
	public static final int ic_call_answer_video_low=2131231286;
	public static final int ic_call_decline=2131231287;
	public static final int ic_call_decline_low=2131231288;
	public static final int ic_clear_black_24=2131231292;
	public static final int ic_clock_black_24dp=2131231293;
	public static final int ic_keyboard_black_24dp=2131231371;
	public static final int ic_launcher=2131231372;
	public static final int ic_m3_chip_check=2131231374;
	public static final int ic_m3_chip_checked_circle=2131231375;
	public static final int ic_m3_chip_close=2131231376;
	public static final int ic_mtrl_checked_circle=2131231378;
	public static final int ic_mtrl_chip_checked_black=2131231379;
	public static final int ic_mtrl_chip_checked_circle=2131231380;
	public static final int ic_mtrl_chip_close_circle=2131231381;
	public static final int ic_search_black_24=2131231391;
	/**
	 * The m3 fields run from 2131231439 to 2131231449 in steps of one, covering 11 fields. The gap
	 * after them leaves material_cursor_drawable at 2131231470.
	 */
	public static final int m3_appbar_background=2131231439;
	public static final int m3_avd_hide_password=2131231440;
	public static final int m3_avd_show_password=2131231441;
	public static final int m3_password_eye=2131231442;
	public static final int m3_popupmenu_background_overlay=2131231443;
	public static final int m3_radiobutton_ripple=2131231444;
	public static final int m3_selection_control_ripple=2131231445;
	public static final int m3_tabs_background=2131231446;
	public static final int m3_tabs_line_indicator=2131231447;
	public static final int m3_tabs_rounded_line_indicator=2131231448;
	public static final int m3_tabs_transparent_background=2131231449;
	public static final int material_cursor_drawable=2131231470;
	public static final int material_ic_calendar_black_24dp=2131231471;
	public static final int material_ic_clear_black_24dp=2131231472;
	public static final int material_ic_edit_black_24dp=2131231473;
	public static final int material_ic_keyboard_arrow_left_black_24dp=2131231474;
	public static final int material_ic_keyboard_arrow_next_black_24dp=2131231475;
	public static final int material_ic_keyboard_arrow_previous_black_24dp=2131231476;
	public static final int material_ic_keyboard_arrow_right_black_24dp=2131231477;
	public static final int material_ic_menu_arrow_down_black_24dp=2131231478;
	public static final int material_ic_menu_arrow_up_black_24dp=2131231479;
	/**
	 * The mtrl fields form the longest run after the first block, from 2131231482 here to
	 * 2131231518 at mtrl_tabs_default_indicator, which is 37 consecutive values.
	 */
	public static final int mtrl_bottomsheet_drag_handle=2131231482;
	public static final int mtrl_checkbox_button=2131231483;
	public static final int mtrl_checkbox_button_checked_unchecked=2131231484;
	public static final int mtrl_checkbox_button_icon=2131231485;
	public static final int mtrl_checkbox_button_icon_checked_indeterminate=2131231486;
	public static final int mtrl_checkbox_button_icon_checked_unchecked=2131231487;
	public static final int mtrl_checkbox_button_icon_indeterminate_checked=2131231488;
	public static final int mtrl_checkbox_button_icon_indeterminate_unchecked=2131231489;
	public static final int mtrl_checkbox_button_icon_unchecked_checked=2131231490;
	public static final int mtrl_checkbox_button_icon_unchecked_indeterminate=2131231491;
	public static final int mtrl_checkbox_button_unchecked_checked=2131231492;
	public static final int mtrl_dialog_background=2131231493;
	public static final int mtrl_dropdown_arrow=2131231494;
	public static final int mtrl_ic_arrow_drop_down=2131231495;
	public static final int mtrl_ic_arrow_drop_up=2131231496;
	public static final int mtrl_ic_cancel=2131231497;
	public static final int mtrl_ic_check_mark=2131231498;
	public static final int mtrl_ic_checkbox_checked=2131231499;
	public static final int mtrl_ic_checkbox_unchecked=2131231500;
	public static final int mtrl_ic_error=2131231501;
	public static final int mtrl_ic_indeterminate=2131231502;
	public static final int mtrl_navigation_bar_item_background=2131231503;
	public static final int mtrl_popupmenu_background=2131231504;
	public static final int mtrl_popupmenu_background_overlay=2131231505;
	/**
	 * The switch thumb names combine states in both orders, for example checked_unchecked and
	 * unchecked_checked, and each combination is a separate field with its own value. Code that
	 * picks one by state has to name the exact pair it means.
	 */
	public static final int mtrl_switch_thumb=2131231506;
	public static final int mtrl_switch_thumb_checked=2131231507;
	public static final int mtrl_switch_thumb_checked_pressed=2131231508;
	public static final int mtrl_switch_thumb_checked_unchecked=2131231509;
	public static final int mtrl_switch_thumb_pressed=2131231510;
	public static final int mtrl_switch_thumb_pressed_checked=2131231511;
	public static final int mtrl_switch_thumb_pressed_unchecked=2131231512;
	public static final int mtrl_switch_thumb_unchecked=2131231513;
	public static final int mtrl_switch_thumb_unchecked_checked=2131231514;
	public static final int mtrl_switch_thumb_unchecked_pressed=2131231515;
	public static final int mtrl_switch_track=2131231516;
	public static final int mtrl_switch_track_decoration=2131231517;
	public static final int mtrl_tabs_default_indicator=2131231518;
	public static final int navigation_empty_icon=2131231519;
	/**
	 * The notification fields and notify_panel_notification_icon_bg share one run, from 2131231522
	 * to 2131231533, which is 12 fields at steps of one.
	 */
	public static final int notification_action_background=2131231522;
	public static final int notification_bg=2131231523;
	public static final int notification_bg_low=2131231524;
	public static final int notification_bg_low_normal=2131231525;
	public static final int notification_bg_low_pressed=2131231526;
	public static final int notification_bg_normal=2131231527;
	public static final int notification_bg_normal_pressed=2131231528;
	public static final int notification_icon_background=2131231529;
	public static final int notification_template_icon_bg=2131231530;
	public static final int notification_template_icon_low_bg=2131231531;
	public static final int notification_tile_bg=2131231532;
	public static final int notify_panel_notification_icon_bg=2131231533;
	/**
	 * A large jump follows the notification run, from 2131231533 to 2131231605. The last four
	 * fields then hold 2131231605, 2131231610, 2131231611 and 2131231612.
	 */
	public static final int square_eraser=2131231605;
	public static final int test_level_drawable=2131231610;
	public static final int tooltip_frame_dark=2131231611;
	/**
	 * This is the highest value in the class, so every field lies between 2131230775 and
	 * 2131231612 inclusive. Its dark and light pair takes adjacent values, as the dark and light
	 * tooltip frames do here.
	 */
	public static final int tooltip_frame_light=2131231612;

	static {
		// The static block runs once, during class initialization. A read of either blank final
		// from another class triggers that initialization before the value is returned, so the
		// caller gets 2131230856 here rather than the default 0.
		adlib_native_card_bg_dark=2131230856;
		// The light variant gets 2131230857, one above the dark variant. That fills the slot
		// between adlib_native_btn_bg at 2131230855 and
		// admob_close_button_black_circle_white_cross at 2131230858, which keeps the strictly
		// rising order across the class.
		adlib_native_card_bg_light=2131230857;
	}
}
