/*
 * Holds a flat table of named int identifiers that other code reads by name; it has no methods, no
 * mutable state and no required call order. Each member is a public static final int set to a
 * literal, so each is a compile-time constant and can be used as a switch case label or an
 * annotation argument. Reading down the file, every value is larger than the one above it, from
 * 2131361793 at the top to 2131362774 at the bottom, so no two names share a value.
 */
package com.elvalia.facearlib;

/**
 * Declared final, so it cannot be subclassed, and every member is static, so callers write
 * ViewIds.NAME and need no instance. Because javac copies the value of a constant variable into
 * each class that reads it, changing a number here does not reach callers that were already
 * compiled until they are rebuilt as well.
 */
public final class ViewIds {

    /**
     * Names that begin with an upper-case letter come before all names that begin with a
     * lower-case letter. This matches character-code order, where 'Z' (90) sorts before 'a' (97).
     * Value holds 2131361817 and accelerate follows at 2131361818.
     */
    public static final int BOTTOM_END = 2131361793;
    public static final int BOTTOM_START = 2131361794;
    public static final int Both = 2131361795;
    public static final int Butt = 2131361796;
    /**
     * CCW is 2131361797 and CW is 2131361799, so 2131361798 is skipped. Gaps like this occur
     * throughout the table, so the next constant's value is not always the previous value plus
     * one.
     */
    public static final int CCW = 2131361797;
    public static final int CW = 2131361799;
    /**
     * Java names are case-sensitive, so End (2131361800) and end (2131362124) are two separate
     * constants with different values. Using the wrong one still compiles but gives a different
     * identifier. The same holds for None and none, Percent and percent, Square and square, Start
     * and start, and Text and text.
     */
    public static final int End = 2131361800;
    public static final int NO_DEBUG = 2131361803;
    public static final int None = 2131361804;
    public static final int Percent = 2131361805;
    /**
     * Round (2131361806) and rounded (2131362542) are unrelated values. They are not two spellings
     * of one constant.
     */
    public static final int Round = 2131361806;
    public static final int SHOW_ALL = 2131361808;
    public static final int SHOW_PATH = 2131361809;
    public static final int SHOW_PROGRESS = 2131361810;
    public static final int Square = 2131361812;
    public static final int Start = 2131361813;
    public static final int TOP_END = 2131361814;
    public static final int TOP_START = 2131361815;
    public static final int Text = 2131361816;
    public static final int Value = 2131361817;
    public static final int accelerate = 2131361818;
    public static final int accessibility_action_clickable_span = 2131361819;
    /**
     * The 32 accessibility_custom_action_N constants fill the contiguous block 2131361820 to
     * 2131361851. They are ordered by the name as text, not by N: _1 is 2131361821, _10 is
     * 2131361822, and _2 comes after _19 at 2131361832. Computing accessibility_custom_action_0
     * plus N therefore lands on the wrong constant for every N from 2 to 31. For N = 2 the sum is
     * 2131361822, which is _10.
     */
    public static final int accessibility_custom_action_0 = 2131361820;
    public static final int accessibility_custom_action_1 = 2131361821;
    public static final int accessibility_custom_action_10 = 2131361822;
    public static final int accessibility_custom_action_11 = 2131361823;
    public static final int accessibility_custom_action_12 = 2131361824;
    public static final int accessibility_custom_action_13 = 2131361825;
    public static final int accessibility_custom_action_14 = 2131361826;
    public static final int accessibility_custom_action_15 = 2131361827;
    public static final int accessibility_custom_action_16 = 2131361828;
    public static final int accessibility_custom_action_17 = 2131361829;
    public static final int accessibility_custom_action_18 = 2131361830;
    public static final int accessibility_custom_action_19 = 2131361831;
    /**
     * Because of the text ordering, _2 sits between _19 (2131361831) and _20 (2131361833).
     * Likewise _3 lies between _29 and _30, and _4 to _9 come last, ending the block at
     * 2131361851.
     */
    public static final int accessibility_custom_action_2 = 2131361832;
    public static final int accessibility_custom_action_20 = 2131361833;
    public static final int accessibility_custom_action_21 = 2131361834;
    public static final int accessibility_custom_action_22 = 2131361835;
    public static final int accessibility_custom_action_23 = 2131361836;
    public static final int accessibility_custom_action_24 = 2131361837;
    public static final int accessibility_custom_action_25 = 2131361838;
    public static final int accessibility_custom_action_26 = 2131361839;
    public static final int accessibility_custom_action_27 = 2131361840;
    public static final int accessibility_custom_action_28 = 2131361841;
    public static final int accessibility_custom_action_29 = 2131361842;
    public static final int accessibility_custom_action_3 = 2131361843;
    public static final int accessibility_custom_action_30 = 2131361844;
    public static final int accessibility_custom_action_31 = 2131361845;
    public static final int accessibility_custom_action_4 = 2131361846;
    public static final int accessibility_custom_action_5 = 2131361847;
    public static final int accessibility_custom_action_6 = 2131361848;
    public static final int accessibility_custom_action_7 = 2131361849;
    public static final int accessibility_custom_action_8 = 2131361850;
    public static final int accessibility_custom_action_9 = 2131361851;
    /**
     * actionDown, actionDownUp and actionUp take the adjacent values 2131361852, 2131361853 and
     * 2131361854, directly after the last accessibility constant.
     */
    public static final int actionDown = 2131361852;
    public static final int actionDownUp = 2131361853;
    public static final int actionUp = 2131361854;
    public static final int action_bar = 2131361855;
    public static final int action_bar_activity_content = 2131361856;
    public static final int action_bar_container = 2131361857;
    public static final int action_bar_root = 2131361858;
    public static final int action_bar_spinner = 2131361859;
    public static final int action_bar_subtitle = 2131361860;
    public static final int action_bar_title = 2131361861;
    public static final int action_container = 2131361862;
    public static final int action_context_bar = 2131361863;
    public static final int action_divider = 2131361864;
    public static final int action_image = 2131361865;
    public static final int action_menu_divider = 2131361866;
    public static final int action_menu_presenter = 2131361867;
    public static final int action_mode_bar = 2131361868;
    public static final int action_mode_bar_stub = 2131361869;
    public static final int action_mode_close_button = 2131361870;
    public static final int action_text = 2131361872;
    public static final int actions = 2131361873;
    public static final int activity_chooser_view_content = 2131361874;
    public static final int activity_prompt_layout = 2131361875;
    public static final int ad_badge = 2131361876;
    public static final int add = 2131361881;
    public static final int adjust_height = 2131361882;
    public static final int adjust_width = 2131361883;
    /**
     * alertTitle is 2131361926 and adjust_width just above it is 2131361883, which leaves 42
     * unused values between them.
     */
    public static final int alertTitle = 2131361926;
    public static final int aligned = 2131361927;
    public static final int allStates = 2131361929;
    public static final int animateToEnd = 2131361931;
    public static final int animateToStart = 2131361932;
    public static final int antiClockwise = 2131361933;
    public static final int anticipate = 2131361934;
    public static final int appinstall_app_icon = 2131361938;
    public static final int appinstall_body = 2131361939;
    public static final int appinstall_call_to_action = 2131361940;
    public static final int appinstall_headline = 2131361941;
    public static final int appinstall_media = 2131361942;
    /**
     * arc is 2131361961, 19 above appinstall_media at 2131361942. The five appinstall_* names
     * above it run 2131361938 to 2131361942 without gaps.
     */
    public static final int arc = 2131361961;
    public static final int asConfigured = 2131361962;
    public static final int async = 2131361963;
    public static final int auto = 2131361964;
    public static final int autoComplete = 2131361965;
    public static final int autoCompleteToEnd = 2131361966;
    public static final int autoCompleteToStart = 2131361967;
    public static final int barrier = 2131361973;
    public static final int baseline = 2131361974;
    public static final int bestChoice = 2131361997;
    public static final int blocking = 2131361998;
    public static final int bottom = 2131361999;
    public static final int bottomSheetRoot = 2131362000;
    public static final int bounce = 2131362002;
    public static final int browser_actions_header_text = 2131362006;
    public static final int browser_actions_menu_item_icon = 2131362007;
    public static final int browser_actions_menu_item_text = 2131362008;
    public static final int browser_actions_menu_items = 2131362009;
    public static final int browser_actions_menu_view = 2131362010;
    /**
     * The btn* names take 2131362012 to 2131362018, but 2131362015 is unused: btnPrimary is
     * 2131362014 and btnRate is 2131362016.
     */
    public static final int btnGoStore = 2131362012;
    public static final int btnInstall = 2131362013;
    public static final int btnPrimary = 2131362014;
    public static final int btnRate = 2131362016;
    public static final int btnSecondary = 2131362017;
    public static final int btnUpdateNow = 2131362018;
    public static final int buttonPanel = 2131362019;
    public static final int button_back = 2131362020;
    public static final int button_home = 2131362021;
    public static final int button_pattern_delete = 2131362022;
    public static final int button_pattern_detail_back = 2131362023;
    public static final int button_pattern_download = 2131362024;
    public static final int button_pattern_online_back = 2131362025;
    public static final int button_zoom = 2131362026;
    public static final int callMeasure = 2131362028;
    public static final int cancel_button = 2131362029;
    public static final int card_saved = 2131362031;
    public static final int carryVelocity = 2131362032;
    public static final int center = 2131362033;
    public static final int centerCrop = 2131362034;
    public static final int centerInside = 2131362035;
    public static final int chain = 2131362038;
    public static final int chain2 = 2131362039;
    public static final int checkbox = 2131362041;
    public static final int checked = 2131362042;
    public static final int chronometer = 2131362043;
    public static final int circle_center = 2131362044;
    public static final int circle_progressbar = 2131362045;
    public static final int clear_text = 2131362046;
    /**
     * clockwise (2131362049), counterclockwise (2131362065), antiClockwise (2131361933), CW and
     * CCW are all distinct values. A check for a rotation direction matches only the exact
     * constant it compares against.
     */
    public static final int clockwise = 2131362049;
    public static final int closest = 2131362050;
    public static final int compress = 2131362052;
    public static final int confirm_button = 2131362053;
    public static final int constraint = 2131362054;
    public static final int container = 2131362055;
    public static final int container_preview = 2131362057;
    public static final int container_share_items = 2131362058;
    public static final int content = 2131362059;
    public static final int contentPanel = 2131362060;
    public static final int contiguous = 2131362061;
    public static final int continuousVelocity = 2131362062;
    public static final int coordinator = 2131362063;
    public static final int cos = 2131362064;
    public static final int counterclockwise = 2131362065;
    public static final int cradle = 2131362066;
    public static final int currentState = 2131362067;
    public static final int custom = 2131362068;
    public static final int customPanel = 2131362069;
    public static final int cut = 2131362071;
    public static final int dark = 2131362072;
    public static final int dataBinding = 2131362073;
    public static final int date_picker_actions = 2131362074;
    public static final int decelerate = 2131362075;
    public static final int decelerateAndComplete = 2131362076;
    public static final int decor_content_parent = 2131362077;
    public static final int default_activity_button = 2131362078;
    public static final int deltaRelative = 2131362079;
    public static final int design_bottom_sheet = 2131362081;
    public static final int design_menu_item_action_area = 2131362082;
    public static final int design_menu_item_action_area_stub = 2131362083;
    public static final int design_menu_item_text = 2131362084;
    public static final int design_navigation_view = 2131362085;
    public static final int devTextView = 2131362093;
    public static final int dialog_button = 2131362094;
    public static final int disjoint = 2131362103;
    public static final int download_button_item = 2131362104;
    /**
     * The eight drag* names dragAnticlockwise through dragUp run contiguously from 2131362105 to
     * 2131362112, in text order of the names.
     */
    public static final int dragAnticlockwise = 2131362105;
    public static final int dragClockwise = 2131362106;
    public static final int dragDown = 2131362107;
    public static final int dragEnd = 2131362108;
    public static final int dragLeft = 2131362109;
    public static final int dragRight = 2131362110;
    public static final int dragStart = 2131362111;
    public static final int dragUp = 2131362112;
    public static final int dropdown_menu = 2131362113;
    public static final int easeIn = 2131362114;
    public static final int easeInOut = 2131362115;
    public static final int easeOut = 2131362116;
    public static final int east = 2131362117;
    public static final int edge = 2131362118;
    public static final int edit_query = 2131362119;
    public static final int elastic = 2131362120;
    public static final int embed = 2131362122;
    /**
     * end (2131362124) and endToStart (2131362125) are adjacent. The upper-case End sits far
     * earlier at 2131361800.
     */
    public static final int end = 2131362124;
    public static final int endToStart = 2131362125;
    public static final int expand_activities_button = 2131362136;
    public static final int expanded_menu = 2131362137;
    public static final int fade = 2131362139;
    public static final int fill = 2131362140;
    public static final int filled = 2131362143;
    public static final int fitCenter = 2131362145;
    public static final int fitEnd = 2131362146;
    public static final int fitStart = 2131362147;
    public static final int fitXY = 2131362149;
    public static final int fixed = 2131362150;
    public static final int flip = 2131362153;
    public static final int floating = 2131362154;
    public static final int forever = 2131362156;
    public static final int fragmentContainer = 2131362157;
    public static final int fragment_container_view_tag = 2131362158;
    public static final int frost = 2131362160;
    public static final int fullscreen_header = 2131362161;
    public static final int ghost_view = 2131362162;
    public static final int ghost_view_holder = 2131362163;
    public static final int gone = 2131362165;
    public static final int group_divider = 2131362171;
    public static final int header_title = 2131362175;
    public static final int hider = 2131362177;
    public static final int home = 2131362178;
    public static final int honorRequest = 2131362180;
    public static final int horizontal_only = 2131362181;
    public static final int icon = 2131362182;
    public static final int icon_group = 2131362183;
    public static final int icon_only = 2131362184;
    public static final int ignore = 2131362186;
    public static final int ignoreRequest = 2131362187;
    public static final int image = 2131362188;
    public static final int imageView = 2131362189;
    public static final int imageViewPreview = 2131362199;
    public static final int imageViewPromotion = 2131362200;
    public static final int image_view_pattern_detail = 2131362204;
    public static final int image_view_preview = 2131362205;
    public static final int imgAppIcon = 2131362206;
    public static final int imgBtnIcon = 2131362207;
    public static final int imgCancel = 2131362209;
    public static final int imgLanviTecSS = 2131362211;
    public static final int imgGPlay = 2131362214;
    public static final int imgGooglePlayIcon = 2131362215;
    public static final int imgIcon = 2131362216;
    public static final int imgNotification = 2131362219;
    public static final int imgRateEmoji = 2131362221;
    /**
     * Unlike the accessibility block, number and value agree here: imgStar1 to imgStar5 are
     * 2131362223 to 2131362227 in order. So imgStar1 plus (k - 1) gives star k for k from 1 to 5,
     * and k = 3 gives 2131362225, which is imgStar3.
     */
    public static final int imgStar1 = 2131362223;
    public static final int imgStar2 = 2131362224;
    public static final int imgStar3 = 2131362225;
    public static final int imgStar4 = 2131362226;
    public static final int imgStar5 = 2131362227;
    public static final int imgStarCorner = 2131362228;
    public static final int imgWheatEnd = 2131362230;
    public static final int imgWheatStart = 2131362231;
    public static final int immediateStop = 2131362232;
    public static final int included = 2131362233;
    public static final int indeterminate = 2131362234;
    public static final int info = 2131362236;
    public static final int invisible = 2131362239;
    public static final int inward = 2131362240;
    public static final int italic = 2131362242;
    public static final int item_icon = 2131362243;
    public static final int item_progress = 2131362244;
    public static final int item_touch_helper_previous_elevation = 2131362245;
    public static final int jumpToEnd = 2131362246;
    public static final int jumpToStart = 2131362247;
    public static final int labeled = 2131362248;
    public static final int layout = 2131362250;
    public static final int layoutActionButton = 2131362251;
    public static final int layoutBackground = 2131362252;
    public static final int layoutPromotionCountdown = 2131362267;
    public static final int layoutRoot = 2131362268;
    public static final int layoutSelectPhoto = 2131362269;
    public static final int layoutTakePhoto = 2131362270;
    public static final int layout_inner_card = 2131362273;
    public static final int left = 2131362274;
    public static final int leftToRight = 2131362275;
    public static final int left_bottom = 2131362276;
    public static final int left_top = 2131362278;
    public static final int legacy = 2131362279;
    public static final int light = 2131362280;
    /**
     * line1 (2131362281) and line3 (2131362282) are adjacent and there is no line2, so line1 plus
     * 1 is line3.
     */
    public static final int line1 = 2131362281;
    public static final int line3 = 2131362282;
    public static final int linear = 2131362283;
    public static final int linearLayout = 2131362284;
    public static final int listMode = 2131362285;
    public static final int list_item = 2131362287;
    public static final int lySaveContainer = 2131362291;
    public static final int lyShareContainer = 2131362292;
    public static final int m3_side_sheet = 2131362293;
    /**
     * marquee is 2131362373 and m3_side_sheet above it is 2131362293. This gap of 80 is the widest
     * between any two neighbouring constants in the table.
     */
    public static final int marquee = 2131362373;
    public static final int mask_fragment = 2131362374;
    public static final int masked = 2131362375;
    public static final int match_constraint = 2131362376;
    public static final int match_parent = 2131362377;
    /**
     * The 20 material_* names run without gaps from 2131362378 to 2131362397, and matrix continues
     * at 2131362398.
     */
    public static final int material_clock_display = 2131362378;
    public static final int material_clock_display_and_toggle = 2131362379;
    public static final int material_clock_face = 2131362380;
    public static final int material_clock_hand = 2131362381;
    public static final int material_clock_level = 2131362382;
    public static final int material_clock_period_am_button = 2131362383;
    public static final int material_clock_period_pm_button = 2131362384;
    public static final int material_clock_period_toggle = 2131362385;
    public static final int material_hour_text_input = 2131362386;
    public static final int material_hour_tv = 2131362387;
    public static final int material_label = 2131362388;
    public static final int material_minute_text_input = 2131362389;
    public static final int material_minute_tv = 2131362390;
    public static final int material_textinput_timepicker = 2131362391;
    public static final int material_timepicker_cancel_button = 2131362392;
    public static final int material_timepicker_container = 2131362393;
    public static final int material_timepicker_mode_button = 2131362394;
    public static final int material_timepicker_ok_button = 2131362395;
    public static final int material_timepicker_view = 2131362396;
    public static final int material_value_index = 2131362397;
    public static final int matrix = 2131362398;
    public static final int message = 2131362400;
    public static final int middle = 2131362401;
    public static final int mini = 2131362402;
    /**
     * The month_* names take 2131362403 to 2131362408 and motion_base follows at 2131362409, so
     * this stretch has no gaps.
     */
    public static final int month_grid = 2131362403;
    public static final int month_navigation_bar = 2131362404;
    public static final int month_navigation_fragment_toggle = 2131362405;
    public static final int month_navigation_next = 2131362406;
    public static final int month_navigation_previous = 2131362407;
    public static final int month_title = 2131362408;
    public static final int motion_base = 2131362409;
    /**
     * The 23 mtrl_* names fill 2131362413 to 2131362435 contiguously, after a gap of three values
     * following motion_base.
     */
    public static final int mtrl_anchor_parent = 2131362413;
    public static final int mtrl_calendar_day_selector_frame = 2131362414;
    public static final int mtrl_calendar_days_of_week = 2131362415;
    public static final int mtrl_calendar_frame = 2131362416;
    public static final int mtrl_calendar_main_pane = 2131362417;
    public static final int mtrl_calendar_months = 2131362418;
    public static final int mtrl_calendar_selection_frame = 2131362419;
    public static final int mtrl_calendar_text_input_frame = 2131362420;
    public static final int mtrl_calendar_year_selector_frame = 2131362421;
    public static final int mtrl_card_checked_layer_id = 2131362422;
    public static final int mtrl_child_content_container = 2131362423;
    public static final int mtrl_internal_children_alpha_tag = 2131362424;
    public static final int mtrl_motion_snapshot_view = 2131362425;
    public static final int mtrl_picker_fullscreen = 2131362426;
    public static final int mtrl_picker_header = 2131362427;
    public static final int mtrl_picker_header_selection_text = 2131362428;
    public static final int mtrl_picker_header_title_and_selection = 2131362429;
    public static final int mtrl_picker_header_toggle = 2131362430;
    public static final int mtrl_picker_text_input_date = 2131362431;
    public static final int mtrl_picker_text_input_range_end = 2131362432;
    public static final int mtrl_picker_text_input_range_start = 2131362433;
    public static final int mtrl_picker_title_text = 2131362434;
    public static final int mtrl_view_tag_bottom_padding = 2131362435;
    public static final int multiply = 2131362436;
    public static final int my_recycler_view = 2131362437;
    public static final int nameTextView = 2131362438;
    public static final int nativeAdContainer = 2131362439;
    public static final int native_ad_container_front = 2131362441;
    /**
     * The six navigation_bar_item_* names are 2131362447 to 2131362452, and
     * navigation_header_container continues at 2131362453.
     */
    public static final int navigation_bar_item_active_indicator_view = 2131362447;
    public static final int navigation_bar_item_icon_container = 2131362448;
    public static final int navigation_bar_item_icon_view = 2131362449;
    public static final int navigation_bar_item_labels_group = 2131362450;
    public static final int navigation_bar_item_large_label_view = 2131362451;
    public static final int navigation_bar_item_small_label_view = 2131362452;
    public static final int navigation_header_container = 2131362453;
    public static final int neverCompleteToEnd = 2131362455;
    public static final int neverCompleteToStart = 2131362456;
    public static final int noState = 2131362459;
    /**
     * none (2131362460) is a different value from None (2131361804). Code comparing against one
     * does not match the other.
     */
    public static final int none = 2131362460;
    public static final int normal = 2131362461;
    public static final int north = 2131362462;
    public static final int notification_background = 2131362463;
    public static final int notification_main_column = 2131362464;
    public static final int notification_main_column_container = 2131362465;
    public static final int off = 2131362466;
    public static final int on = 2131362467;
    public static final int onAttachStateChangeListener = 2131362468;
    public static final int onDateChanged = 2131362469;
    public static final int outline = 2131362472;
    public static final int outward = 2131362473;
    public static final int overshoot = 2131362474;
    public static final int packed = 2131362475;
    public static final int parallax = 2131362476;
    public static final int parent = 2131362477;
    public static final int parentPanel = 2131362478;
    public static final int parentRelative = 2131362479;
    public static final int parent_matrix = 2131362480;
    public static final int password_toggle = 2131362481;
    public static final int path = 2131362482;
    public static final int pathRelative = 2131362483;
    public static final int pattern_delete_header = 2131362484;
    public static final int pattern_delete_image_view = 2131362485;
    public static final int pattern_delete_row_button = 2131362486;
    public static final int pattern_detail_footer = 2131362487;
    public static final int pattern_detail_grid_image_view = 2131362488;
    public static final int pattern_detail_header = 2131362489;
    public static final int pattern_detail_progress_container = 2131362490;
    public static final int pattern_fragment_container = 2131362491;
    public static final int pattern_online_header = 2131362492;
    public static final int pattern_online_image_view = 2131362493;
    /**
     * percent is 2131362495 and Percent is 2131361805. Only the case of the first letter differs,
     * yet they are different identifiers.
     */
    public static final int percent = 2131362495;
    public static final int pin = 2131362497;
    public static final int position = 2131362499;
    public static final int postLayout = 2131362500;
    public static final int pressed = 2131362501;
    public static final int progressBar = 2131362502;
    public static final int progress_bar_pattern_download = 2131362503;
    public static final int progress_circular = 2131362504;
    public static final int progress_horizontal = 2131362505;
    public static final int progressview = 2131362506;
    public static final int prompt_text_view = 2131362507;
    public static final int radio = 2131362511;
    public static final int ratingTextView = 2131362512;
    public static final int rectangles = 2131362514;
    public static final int recyclerView = 2131362515;
    public static final int recyclerViewSS = 2131362518;
    public static final int recyclerViewSSPreview = 2131362519;
    public static final int recycler_styles = 2131362522;
    public static final int recycler_view_pattern_detail = 2131362523;
    public static final int report_drawn = 2131362525;
    public static final int reverseSawtooth = 2131362528;
    public static final int rewardedBg = 2131362529;
    public static final int right = 2131362534;
    public static final int rightToLeft = 2131362535;
    public static final int right_bottom = 2131362536;
    public static final int right_icon = 2131362537;
    public static final int right_side = 2131362538;
    public static final int right_top = 2131362540;
    public static final int root = 2131362541;
    public static final int rounded = 2131362542;
    public static final int row_index_key = 2131362543;
    public static final int save_fragment_container = 2131362544;
    public static final int save_non_transition_alpha = 2131362545;
    public static final int save_overlay_view = 2131362546;
    public static final int sawtooth = 2131362547;
    public static final int scale = 2131362548;
    public static final int screen = 2131362549;
    public static final int scrollIndicatorDown = 2131362551;
    public static final int scrollIndicatorUp = 2131362552;
    public static final int scrollView = 2131362553;
    public static final int scrollable = 2131362554;
    /**
     * The search_* names, search_view_* included, form one gap-free run of 24 values from
     * 2131362555 to 2131362578.
     */
    public static final int search_badge = 2131362555;
    public static final int search_bar = 2131362556;
    public static final int search_bar_text_view = 2131362557;
    public static final int search_button = 2131362558;
    public static final int search_close_btn = 2131362559;
    public static final int search_edit_frame = 2131362560;
    public static final int search_go_btn = 2131362561;
    public static final int search_mag_icon = 2131362562;
    public static final int search_plate = 2131362563;
    public static final int search_src_text = 2131362564;
    public static final int search_view_background = 2131362565;
    public static final int search_view_clear_button = 2131362566;
    public static final int search_view_content_container = 2131362567;
    public static final int search_view_divider = 2131362568;
    public static final int search_view_dummy_toolbar = 2131362569;
    public static final int search_view_edit_text = 2131362570;
    public static final int search_view_header_container = 2131362571;
    public static final int search_view_root = 2131362572;
    public static final int search_view_scrim = 2131362573;
    public static final int search_view_search_prefix = 2131362574;
    public static final int search_view_status_bar_spacer = 2131362575;
    public static final int search_view_toolbar = 2131362576;
    public static final int search_view_toolbar_container = 2131362577;
    public static final int search_voice_btn = 2131362578;
    public static final int select_dialog_listview = 2131362580;
    public static final int selected = 2131362581;
    public static final int selection_type = 2131362583;
    public static final int sharedValueSet = 2131362584;
    public static final int sharedValueUnset = 2131362585;
    public static final int shortcut = 2131362588;
    public static final int sin = 2131362594;
    public static final int skipped = 2131362596;
    public static final int slide = 2131362597;
    public static final int snackbar_action = 2131362598;
    public static final int snackbar_text = 2131362599;
    public static final int snapTextView = 2131362602;
    public static final int south = 2131362604;
    public static final int spaceBetween = 2131362605;
    public static final int spaceBottom = 2131362606;
    public static final int spaceTop = 2131362607;
    public static final int spacer = 2131362608;
    public static final int special_effects_controller_view_tag = 2131362609;
    public static final int spline = 2131362611;
    public static final int split_action_bar = 2131362612;
    public static final int spread = 2131362613;
    public static final int spread_inside = 2131362614;
    public static final int spring = 2131362615;
    /**
     * square (2131362616) and start (2131362621) are distinct from Square (2131361812) and Start
     * (2131361813) near the top of the table.
     */
    public static final int square = 2131362616;
    public static final int src_atop = 2131362617;
    public static final int src_in = 2131362618;
    public static final int src_over = 2131362619;
    public static final int standard = 2131362620;
    public static final int start = 2131362621;
    public static final int startHorizontal = 2131362622;
    public static final int startToEnd = 2131362623;
    public static final int startVertical = 2131362624;
    public static final int staticLayout = 2131362625;
    public static final int staticPostLayout = 2131362626;
    public static final int stop = 2131362628;
    public static final int stretch = 2131362629;
    public static final int submenuarrow = 2131362630;
    public static final int submit_area = 2131362631;
    public static final int subscription_container = 2131362632;
    public static final int surface_view = 2131362634;
    public static final int switch_camera = 2131362635;
    public static final int tabMode = 2131362636;
    /**
     * The 13 tag_* names fill 2131362637 to 2131362649 without gaps, and text follows at
     * 2131362650.
     */
    public static final int tag_accessibility_actions = 2131362637;
    public static final int tag_accessibility_clickable_spans = 2131362638;
    public static final int tag_accessibility_heading = 2131362639;
    public static final int tag_accessibility_pane_title = 2131362640;
    public static final int tag_on_apply_window_listener = 2131362641;
    public static final int tag_on_receive_content_listener = 2131362642;
    public static final int tag_on_receive_content_mime_types = 2131362643;
    public static final int tag_screen_reader_focusable = 2131362644;
    public static final int tag_state_description = 2131362645;
    public static final int tag_transition_group = 2131362646;
    public static final int tag_unhandled_key_event_manager = 2131362647;
    public static final int tag_unhandled_key_listeners = 2131362648;
    public static final int tag_window_insets_animation_callback = 2131362649;
    /**
     * text is 2131362650 and text2 is 2131362651, but the next constant, textSpacerNoButtons, is
     * 2131362653, so 2131362652 is unused. Text (2131361816) is separate from both.
     */
    public static final int text = 2131362650;
    public static final int text2 = 2131362651;
    public static final int textSpacerNoButtons = 2131362653;
    public static final int textSpacerNoTitle = 2131362654;
    public static final int textViewAction = 2131362658;
    /**
     * textWatcher is 2131362672, 14 above textViewAction at 2131362658. The text_input_*,
     * text_view_* and textinput_* names after it then run contiguously to 2131362685.
     */
    public static final int textWatcher = 2131362672;
    public static final int text_input_end_icon = 2131362673;
    public static final int text_input_error_icon = 2131362674;
    public static final int text_input_start_icon = 2131362675;
    public static final int text_view_name_pattern_detail = 2131362676;
    public static final int text_view_pattern_download = 2131362677;
    public static final int textinput_counter = 2131362678;
    public static final int textinput_error = 2131362679;
    public static final int textinput_helper_text = 2131362680;
    public static final int textinput_placeholder = 2131362681;
    public static final int textinput_prefix_text = 2131362682;
    public static final int textinput_suffix_text = 2131362683;
    public static final int texture_view = 2131362684;
    public static final int time = 2131362685;
    public static final int title = 2131362686;
    public static final int titleDividerNoCustom = 2131362687;
    public static final int title_template = 2131362688;
    public static final int toggleCapture_button = 2131362690;
    public static final int toggleRecording_button = 2131362691;
    public static final int toolbar = 2131362692;
    public static final int top = 2131362693;
    public static final int topPanel = 2131362694;
    public static final int touch_outside = 2131362696;
    public static final int transition_current_scene = 2131362699;
    public static final int transition_layout_save = 2131362700;
    public static final int transition_position = 2131362701;
    public static final int transition_scene_layoutid_cache = 2131362702;
    public static final int transition_transform = 2131362703;
    public static final int triangle = 2131362704;
    public static final int tvAppName = 2131362707;
    public static final int tvBtnText = 2131362708;
    public static final int tvDesc = 2131362710;
    public static final int tvEditorChoice = 2131362711;
    public static final int tvGooglePlay = 2131362716;
    public static final int tvInfo = 2131362717;
    public static final int tvInfo1 = 2131362718;
    public static final int tvInfo2 = 2131362719;
    public static final int tvPublisherName = 2131362725;
    public static final int tvRateInfo = 2131362726;
    public static final int tvSubTitle = 2131362730;
    public static final int tvTitle = 2131362735;
    public static final int unchecked = 2131362736;
    public static final int uniform = 2131362737;
    public static final int unlabeled = 2131362738;
    public static final int up = 2131362739;
    public static final int vertical_only = 2131362741;
    public static final int videoViewPreview = 2131362742;
    public static final int videoViewerRoot = 2131362743;
    public static final int viewIndicator = 2131362748;
    public static final int viewPagerPromotion = 2131362750;
    public static final int view_offset_helper = 2131362756;
    public static final int view_transition = 2131362757;
    /**
     * The four view_tree_* names are adjacent at 2131362758 to 2131362761, and visible follows at
     * 2131362762.
     */
    public static final int view_tree_lifecycle_owner = 2131362758;
    public static final int view_tree_on_back_pressed_dispatcher_owner = 2131362759;
    public static final int view_tree_saved_state_registry_owner = 2131362760;
    public static final int view_tree_view_model_store_owner = 2131362761;
    public static final int visible = 2131362762;
    public static final int visible_removing_fragment_view_tag = 2131362763;
    public static final int west = 2131362764;
    public static final int wide = 2131362766;
    public static final int with_icon = 2131362768;
    public static final int withinBounds = 2131362769;
    public static final int wrap = 2131362770;
    public static final int wrap_content = 2131362771;
    public static final int wrap_content_constrained = 2131362772;
    /**
     * x_left (2131362773) and x_right (2131362774) close the table. The 585 constants lie within
     * 982 possible values from 2131361793 to 2131362774, so 397 values in that range are unused.
     * The top value is 16120873 below Integer.MAX_VALUE, so a new entry placed above it still fits
     * in an int.
     */
    public static final int x_left = 2131362773;
    public static final int x_right = 2131362774;
}
