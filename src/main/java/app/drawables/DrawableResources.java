/*
 * Holds named int constants, one per identifier, that other code reads by field name instead of
 * writing the hex literal. Nothing here is computed, and the class has no methods or state beyond
 * these static finals. Most fields are constant variables, so javac copies their values into each
 * class that reads them, and a change to one of those values takes effect elsewhere only after the
 * reading classes are recompiled. Three fields are blank finals filled in by the static block at
 * the end, so readers fetch them at run time, which first triggers initialization of this class.
 */
package app.drawables;

/**
 * Being final with only static members, the class cannot be subclassed, and its fields are reached
 * as DrawableResources.name or through a static import.
 */
public final class DrawableResources {
	
	/** Gallery Library Resources */
	
	public static final int bg_gallerylib_action_camera = 0x7f080146;
	
	/**
	 * Each inline initializer is a constant expression, so a read such as
	 * DrawableResources.bg_gallerylib_action_gallery in another class compiles to the literal
	 * 0x7f080147 and does not load this class at all.
	 */
	public static final int bg_gallerylib_action_gallery = 0x7f080147;
	
	public static final int bg_gallerylib_action_layout = 0x7f080148;
	
	public static final int bg_gallerylib_added_count = 0x7f080149;
	
	public static final int bg_gallerylib_apply_button_background = 0x7f08014a;
	
	public static final int bg_gallerylib_dialog_indicator = 0x7f08014b;
	
	/**
	 * Blank final with no initializer here, so the class compiles only because the static block
	 * assigns it exactly once, there giving 0x7f08014c, the value between 0x7f08014b above and
	 * 0x7f08014d below. Counting it, the bg_gallerylib fields cover 0x7f080146 to 0x7f080152
	 * without a gap, thirteen values. Because it is not a constant variable, it cannot be a case
	 * label in a switch or an annotation element value, while its neighbours can.
	 */
	public static final int bg_gallerylib_multiselection_item_placeholder;
	
	public static final int bg_gallerylib_native_app_picker = 0x7f08014d;
	
	public static final int bg_gallerylib_native_app_picker_item = 0x7f08014e;
	
	public static final int bg_gallerylib_partial_permission_message = 0x7f08014f;
	
	public static final int bg_gallerylib_permission_action = 0x7f080150;
	
	public static final int bg_gallerylib_remove_item = 0x7f080151;
	
	public static final int bg_gallerylib_selected_media_title = 0x7f080152;
	
	/**
	 * The ic_gallerylib fields run from 0x7f080281 to 0x7f080289, nine consecutive values, with
	 * 0x7f080284 and 0x7f080286 supplied by the static block for collapse and expand.
	 */
	public static final int ic_gallerylib_arrow_24dp = 0x7f080281;
	
	public static final int ic_gallerylib_camera_icon = 0x7f080282;
	
	public static final int ic_gallerylib_close = 0x7f080283;
	
	/**
	 * Left blank and set to 0x7f080284 in the static block, so a read from another class loads
	 * this field at run time instead of using an inlined literal; during this class's own static
	 * initialization, before that assignment runs, its default value of 0 is what a read would
	 * see.
	 */
	public static final int ic_gallerylib_collapse;
	
	public static final int ic_gallerylib_done = 0x7f080285;
	
	/**
	 * Set to 0x7f080286 in the static block; together with ic_gallerylib_collapse, code that needs
	 * to tell the two apart must compare with if/else rather than with switch case labels.
	 */
	public static final int ic_gallerylib_expand;
	
	public static final int ic_gallerylib_gallery_icon = 0x7f080287;
	
	public static final int ic_gallerylib_google_photos = 0x7f080288;
	
	public static final int ic_gallerylib_video_play = 0x7f080289;
	
	/**
	 * Declaration order does not follow numeric order across groups: this entry's 0x7f0802bf lies
	 * well above the ic_gallerylib values, and the next group restarts lower at 0x7f080037.
	 */
	public static final int image_gallerylib_storage_permission = 0x7f0802bf;
	
	
	/**
	 * From here to the end every field is a literal constant, listed in strictly ascending value
	 * order from 0x7f080037 up to 0x7f08037c. The gallerylib values above fall into gaps of this
	 * sequence (0x7f080146 to 0x7f080152 sits between 0x7f080111 and 0x7f080178), so no value in
	 * the class repeats. A new entry should keep that uniqueness, since two names sharing one
	 * value could not be told apart by their value.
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
	 * Closes the abc_ run, which fills every value from 0x7f080037 to 0x7f080085 without a gap:
	 * 0x85 - 0x37 + 1 = 79 fields.
	 */
	public static final int abc_vector_test = 0x7f080085;
	
	/**
	 * The avd_ pair at 0x7f080110 and 0x7f080111 leaves 0x7f080086 to 0x7f08010f unused by any
	 * field here.
	 */
	public static final int avd_hide_password = 0x7f080110;
	
	public static final int avd_show_password = 0x7f080111;
	
	/**
	 * The btn_ fields occupy 0x7f080178 to 0x7f08017f, eight consecutive values, each paired state
	 * and animation name having its own value.
	 */
	public static final int btn_checkbox_checked_mtrl = 0x7f080178;
	
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080179;
	
	public static final int btn_checkbox_unchecked_mtrl = 0x7f08017a;
	
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08017b;
	
	public static final int btn_radio_off_mtrl = 0x7f08017c;
	
	public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08017d;
	
	public static final int btn_radio_on_mtrl = 0x7f08017e;
	
	public static final int btn_radio_on_to_off_mtrl_animation = 0x7f08017f;
	
	/**
	 * The common_ fields run without a gap from 0x7f08018c to 0x7f0801a1, twenty-two values,
	 * including the three common_libs_ entries at the end.
	 */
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
	
	public static final int common_libs_ic_back = 0x7f08019f;
	
	public static final int common_libs_ic_redo = 0x7f0801a0;
	
	public static final int common_libs_ic_undo = 0x7f0801a1;
	
	/**
	 * The design_ fields take the five consecutive values 0x7f0801b2 to 0x7f0801b6.
	 */
	public static final int design_fab_background = 0x7f0801b2;
	
	public static final int design_ic_visibility = 0x7f0801b3;
	
	public static final int design_ic_visibility_off = 0x7f0801b4;
	
	public static final int design_password_eye = 0x7f0801b5;
	
	public static final int design_snackbar_background = 0x7f0801b6;
	
	public static final int googleg_disabled_color_18 = 0x7f080217;
	
	public static final int googleg_standard_color_18 = 0x7f080218;
	
	/**
	 * The ic_ entries from here on are not contiguous: 0x7f080228, then 0x7f080233 to 0x7f080238,
	 * then 0x7f08023c and 0x7f08023d, and the ic_gallerylib run at 0x7f080281 to 0x7f080289 fits
	 * in the gap before ic_keyboard_black_24dp.
	 */
	public static final int ic_arrow_back_black_24 = 0x7f080228;
	
	public static final int ic_call_answer = 0x7f080233;
	
	public static final int ic_call_answer_low = 0x7f080234;
	
	public static final int ic_call_answer_video = 0x7f080235;
	
	public static final int ic_call_answer_video_low = 0x7f080236;
	
	public static final int ic_call_decline = 0x7f080237;
	
	public static final int ic_call_decline_low = 0x7f080238;
	
	public static final int ic_clear_black_24 = 0x7f08023c;
	
	public static final int ic_clock_black_24dp = 0x7f08023d;
	
	/**
	 * Follows 0x7f080289, the last ic_gallerylib value, with only 0x7f08028a unused between them.
	 */
	public static final int ic_keyboard_black_24dp = 0x7f08028b;
	
	public static final int ic_launcher = 0x7f08028c;
	
	public static final int ic_m3_chip_check = 0x7f08028e;
	
	public static final int ic_m3_chip_checked_circle = 0x7f08028f;
	
	public static final int ic_m3_chip_close = 0x7f080290;
	
	public static final int ic_mtrl_checked_circle = 0x7f080292;
	
	public static final int ic_mtrl_chip_checked_black = 0x7f080293;
	
	public static final int ic_mtrl_chip_checked_circle = 0x7f080294;
	
	public static final int ic_mtrl_chip_close_circle = 0x7f080295;
	
	public static final int ic_search_black_24 = 0x7f08029f;
	
	/**
	 * The m3_ fields run from 0x7f0802cf to 0x7f0802d9, eleven values, just above
	 * image_gallerylib_storage_permission at 0x7f0802bf.
	 */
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
	 * The material_ fields take ten consecutive values, 0x7f0802ee to 0x7f0802f7.
	 */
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
	
	/**
	 * The mtrl_ fields form the longest run after abc_, 0x7f0802fa to 0x7f08031e, that is 0x31e -
	 * 0x2fa + 1 = 37 values with no gap.
	 */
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
	
	/**
	 * Immediately follows the last mtrl_ value, 0x7f08031e, with 0x7f08031f.
	 */
	public static final int navigation_empty_icon = 0x7f08031f;
	
	/**
	 * The notification_ fields and notify_panel_notification_icon_bg together cover 0x7f080322 to
	 * 0x7f08032d, twelve consecutive values.
	 */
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
	
	/**
	 * Jumps from 0x7f08032d to 0x7f08037a; this and the two tooltip fields are the last three
	 * values in ascending order.
	 */
	public static final int test_level_drawable = 0x7f08037a;
	
	public static final int tooltip_frame_dark = 0x7f08037b;
	
	/**
	 * Holds the highest value in the class, 0x7f08037c.
	 */
	public static final int tooltip_frame_light = 0x7f08037c;
	
	// Assigned here rather than inline, so these are not compile-time constants
	static {
		// Each blank final must be assigned exactly once here: dropping a line, or assigning a
		// field a second time, is a compile error. The assignments run once, when the class is
		// first initialized, and fill the gap at 0x7f08014c between bg_gallerylib_dialog_indicator
		// and bg_gallerylib_native_app_picker.
		bg_gallerylib_multiselection_item_placeholder = 0x7f08014c;
		// Fills 0x7f080284, between ic_gallerylib_close at 0x7f080283 and ic_gallerylib_done at
		// 0x7f080285.
		ic_gallerylib_collapse = 0x7f080284;
		// Fills 0x7f080286, between ic_gallerylib_done at 0x7f080285 and
		// ic_gallerylib_gallery_icon at 0x7f080287.
		ic_gallerylib_expand = 0x7f080286;
	}
	
}
