package com.evlario.Romanticlove;

public final class R {

	public static final class anim {
		public static final int anim_fade = 0x7f040000;
	}
	
	public static final class array {
		public static final int settingBellFive = 0x7f0a0004;
		public static final int settingBellFour = 0x7f0a0003;
		public static final int settingBellOne = 0x7f0a0000;
		public static final int settingBellThree = 0x7f0a0002;
		public static final int settingBellTwo = 0x7f0a0001;
	}
	
	public static final class attr {
		public static final int adSize = 0x7f010000;
		public static final int adSizes = 0x7f010001;
		public static final int adUnitId = 0x7f010002;
		public static final int cameraBearing = 0x7f010004;
		public static final int cameraTargetLat = 0x7f010005;
		public static final int cameraTargetLng = 0x7f010006;
		public static final int cameraTilt = 0x7f010007;
		public static final int cameraZoom = 0x7f010008;
		public static final int mapType = 0x7f010003;
		public static final int uiCompass = 0x7f010009;
		public static final int uiRotateGestures = 0x7f01000a;
		public static final int uiScrollGestures = 0x7f01000b;
		public static final int uiTiltGestures = 0x7f01000c;
		public static final int uiZoomControls = 0x7f01000d;
		public static final int uiZoomGestures = 0x7f01000e;
		public static final int useViewLifecycle = 0x7f01000f;
		public static final int zOrderOnTop = 0x7f010010;
	}
	
	public static final class color {
		public static final int backgroundcolor = 0x7f05000d;
		public static final int black = 0x7f05000e;
		public static final int common_action_bar_splitter = 0x7f050009;
		public static final int common_signin_btn_dark_text_default = 0x7f050000;
		public static final int common_signin_btn_dark_text_disabled = 0x7f050002;
		public static final int common_signin_btn_dark_text_focused = 0x7f050003;
		public static final int common_signin_btn_dark_text_pressed = 0x7f050001;
		public static final int common_signin_btn_default_background = 0x7f050008;
		public static final int common_signin_btn_light_text_default = 0x7f050004;
		public static final int common_signin_btn_light_text_disabled = 0x7f050006;
		public static final int common_signin_btn_light_text_focused = 0x7f050007;
		public static final int common_signin_btn_light_text_pressed = 0x7f050005;
		public static final int common_signin_btn_text_dark = 0x7f050011;
		public static final int common_signin_btn_text_light = 0x7f050012;
		public static final int gray = 0x7f05000f;
		public static final int orange = 0x7f050010;
		public static final int pressed = 0x7f05000b;
		public static final int unpressed = 0x7f05000c;
		public static final int white = 0x7f05000a;
	}
	
	public static final class dimen {
		/** Size of Dialog Item image height */
		public static final int dialog_item_img_hei = 0x7f090002;
		/** Size of Dialog Item text height */
		public static final int dialog_item_text_hei = 0x7f090001;
		 /** Size of Dialog Item width */
		public static final int dialog_item_width = 0x7f090000;
	}
	
	public static final class drawable {
		public static final int attention_icon = 0x7f020000;
		public static final int back = 0x7f020001;
		public static final int back_01 = 0x7f020002;
		public static final int back_02 = 0x7f020003;
		public static final int backimg = 0x7f020004;
		public static final int bell_pause = 0x7f020005;
		public static final int bell_pause1 = 0x7f020006;
		public static final int bell_pause_2 = 0x7f020007;
		public static final int bell_play = 0x7f020008;
		public static final int bell_play2 = 0x7f020009;
		public static final int bell_play_1 = 0x7f02000a;
		public static final int bell_play_2 = 0x7f02000b;
		public static final int bell_set = 0x7f02000c;
		public static final int bell_set1 = 0x7f02000d;
		public static final int bell_set_2 = 0x7f02000e;
		public static final int bg_dialog_top = 0x7f02000f;
		public static final int bkgnd = 0x7f020010;
		public static final int black_bg = 0x7f020011;
		public static final int botton = 0x7f020012;
		public static final int botton_dwon = 0x7f020013;
		public static final int button_cut_open = 0x7f020014;
		public static final int button_cut_open_music = 0x7f020015;
		public static final int common_signin_btn_icon_dark = 0x7f020016;
		public static final int common_signin_btn_icon_disabled_dark = 0x7f020017;
		public static final int common_signin_btn_icon_disabled_focus_dark = 0x7f020018;
		public static final int common_signin_btn_icon_disabled_focus_light = 0x7f020019;
		public static final int common_signin_btn_icon_disabled_light = 0x7f02001a;
		public static final int common_signin_btn_icon_focus_dark = 0x7f02001b;
		public static final int common_signin_btn_icon_focus_light = 0x7f02001c;
		public static final int common_signin_btn_icon_light = 0x7f02001d;
		public static final int common_signin_btn_icon_normal_dark = 0x7f02001e;
		public static final int common_signin_btn_icon_normal_light = 0x7f02001f;
		public static final int common_signin_btn_icon_pressed_dark = 0x7f020020;
		public static final int common_signin_btn_icon_pressed_light = 0x7f020021;
		public static final int common_signin_btn_text_dark = 0x7f020022;
		public static final int common_signin_btn_text_disabled_dark = 0x7f020023;
		public static final int common_signin_btn_text_disabled_focus_dark = 0x7f020024;
		public static final int common_signin_btn_text_disabled_focus_light = 0x7f020025;
		public static final int common_signin_btn_text_disabled_light = 0x7f020026;
		public static final int common_signin_btn_text_focus_dark = 0x7f020027;
		public static final int common_signin_btn_text_focus_light = 0x7f020028;
		public static final int common_signin_btn_text_light = 0x7f020029;
		public static final int common_signin_btn_text_normal_dark = 0x7f02002a;
		public static final int common_signin_btn_text_normal_light = 0x7f02002b;
		public static final int common_signin_btn_text_pressed_dark = 0x7f02002c;
		public static final int common_signin_btn_text_pressed_light = 0x7f02002d;
		public static final int cut_icon = 0x7f02002e;
		public static final int def_11 = 0x7f02002f;
		public static final int def_112 = 0x7f020030;
		public static final int default_p = 0x7f020031;
		public static final int default_x = 0x7f020032;
		public static final int dialog_selector = 0x7f020033;
		public static final int down_btn1 = 0x7f020034;
		public static final int down_btn2 = 0x7f020035;
		public static final int download = 0x7f020036;
		public static final int grid_line = 0x7f02006c;
		public static final int home_set = 0x7f020037;
		public static final int ic_action_bell = 0x7f020038;
		public static final int ic_bell = 0x7f020039;
		public static final int ic_launcher = 0x7f02003a;
		public static final int ic_plusone_medium_off_client = 0x7f02003b;
		public static final int ic_plusone_small_off_client = 0x7f02003c;
		public static final int ic_plusone_standard_off_client = 0x7f02003d;
		public static final int ic_plusone_tall_off_client = 0x7f02003e;
		public static final int lanuch_bg = 0x7f02003f;
		public static final int line = 0x7f020040;
		public static final int local_list_selctor = 0x7f020041;
		public static final int marker_left = 0x7f020042;
		public static final int marker_left_focused = 0x7f020043;
		public static final int marker_left_normal = 0x7f020044;
		public static final int marker_left_pressed = 0x7f020045;
		public static final int marker_right = 0x7f020046;
		public static final int marker_right_focused = 0x7f020047;
		public static final int marker_right_normal = 0x7f020048;
		public static final int marker_right_pressed = 0x7f020049;
		public static final int mini_icon = 0x7f02004a;
		public static final int mini_set = 0x7f02004b;
		public static final int more = 0x7f02004c;
		public static final int net_bell_item_selector = 0x7f02004d;
		public static final int net_bg_loading = 0x7f02004e;
		public static final int online = 0x7f02004f;
		public static final int open = 0x7f020050;
		public static final int paly = 0x7f020051;
		public static final int pause = 0x7f020052;
		public static final int pause_btn1 = 0x7f020053;
		public static final int pause_btn2 = 0x7f020054;
		public static final int play = 0x7f020055;
		public static final int playback_indicator = 0x7f02006b;
		public static final int press_bg = 0x7f020056;
		public static final int save = 0x7f020057;
		public static final int save_1 = 0x7f020058;
		public static final int selection_border = 0x7f02006a;
		public static final int set_aontact = 0x7f020059;
		public static final int set_clock = 0x7f02005a;
		public static final int set_cut = 0x7f02005b;
		public static final int set_delete = 0x7f02005c;
		public static final int set_phone = 0x7f02005d;
		public static final int set_sms = 0x7f02005e;
		public static final int tab_bg_selector = 0x7f02005f;
		public static final int tab_home_bg_selector = 0x7f020060;
		public static final int test = 0x7f020061;
		public static final int timecode = 0x7f02006d;
		public static final int timecode_shadow = 0x7f02006e;
		public static final int title_cut = 0x7f020062;
		public static final int titlebar_bg = 0x7f020063;
		public static final int top_bg = 0x7f020064;
		public static final int top_music = 0x7f020065;
		public static final int top_music_down = 0x7f020066;
		public static final int type_bkgnd_alarm = 0x7f02006f;
		public static final int type_bkgnd_music = 0x7f020072;
		public static final int type_bkgnd_notification = 0x7f020071;
		public static final int type_bkgnd_ringtone = 0x7f020070;
		public static final int type_bkgnd_unsupported = 0x7f020073;
		public static final int waveform_selected = 0x7f020067;
		public static final int waveform_unselected = 0x7f020068;
		public static final int waveform_unselected_bkgnd_overlay = 0x7f020069;
	}
	
	public static final class id {
		public static final int al_cut_view_layout = 0x7f06001b;
		public static final int bkgnd = 0x7f06001c;
		public static final int btnCategoryBellPlay = 0x7f06003c;
		public static final int btnPlay = 0x7f060027;
		public static final int btnSetting = 0x7f060028;
		public static final int btn_cut_music_btn = 0x7f060007;
		public static final int btn_net_music_btn = 0x7f060006;
		public static final int categoryItemName = 0x7f060038;
		public static final int endmarker = 0x7f06001a;
		public static final int gvCategoryBell = 0x7f060034;
		public static final int hybrid = 0x7f060004;
		public static final int ib_cut_back = 0x7f060016;
		public static final int ib_cut_play = 0x7f060015;
		public static final int ib_cut_save = 0x7f060017;
		public static final int imgBackToCategory = 0x7f060039;
		public static final int imgBackToSoftwarecommend = 0x7f060032;
		public static final int imgCategoryBell = 0x7f060035;
		public static final int imgDownLoadPlay = 0x7f06000c;
		public static final int imgDownLoadSetting = 0x7f06000d;
		public static final int imgSetting = 0x7f06003d;
		public static final int info = 0x7f06001f;
		public static final int ivSelectItemPic = 0x7f060020;
		public static final int iv_default_p = 0x7f06002a;
		public static final int iv_left_show_img = 0x7f06000b;
		public static final int landingbg = 0x7f060023;
		public static final int linItemList = 0x7f06002b;
		public static final int linLayoutAds = 0x7f060008;
		public static final int linMyDownLoadListItem = 0x7f06000e;
		public static final int linearLayout = 0x7f060022;
		public static final int lvCategoryItemBell = 0x7f06003a;
		public static final int lvDialogSelect = 0x7f060046;
		public static final int lvDownLoadBell = 0x7f060009;
		public static final int lvMessageBell = 0x7f060025;
		public static final int lv_local_music_list = 0x7f060043;
		public static final int menu_settings = 0x7f060047;
		public static final int myDialog = 0x7f060044;
		public static final int none = 0x7f060000;
		public static final int normal = 0x7f060001;
		public static final int pbCategoryBell = 0x7f06003e;
		public static final int pbMessageBell = 0x7f06002d;
		public static final int pbMyDownLoadBell = 0x7f060010;
		public static final int play = 0x7f060019;
		public static final int rl_category_top = 0x7f060037;
		public static final int rl_cut_bottom_layout = 0x7f060014;
		public static final int rl_local_list_item = 0x7f060026;
		public static final int rl_local_list_item_contain = 0x7f060029;
		public static final int rl_ringcut_top = 0x7f060041;
		public static final int satellite = 0x7f060002;
		public static final int startmarker = 0x7f06001e;
		public static final int tabItemLin = 0x7f06002f;
		public static final int tab_item_img = 0x7f060030;
		public static final int tab_item_tv = 0x7f060031;
		public static final int terrain = 0x7f060003;
		public static final int toptitle = 0x7f060005;
		public static final int tvBellName = 0x7f06002c;
		public static final int tvBellSize = 0x7f06002e;
		public static final int tvCategoryBellDownLoadNum = 0x7f060040;
		public static final int tvCategoryBellMineType = 0x7f06003b;
		public static final int tvCategoryBellName = 0x7f060036;
		public static final int tvCategoryBellSize = 0x7f06003f;
		public static final int tvMyDownLoadBellDownLoadNum = 0x7f060012;
		public static final int tvMyDownLoadBellName = 0x7f06000f;
		public static final int tvMyDownLoadBellSize = 0x7f060011;
		public static final int tvSelectItemName = 0x7f060021;
		public static final int tv_cut_music_name = 0x7f060013;
		public static final int tv_info = 0x7f060018;
		public static final int tv_local_music_name = 0x7f060024;
		public static final int tv_ringcut_title = 0x7f060042;
		public static final int tv_set_text = 0x7f060045;
		public static final int tvbell = 0x7f06000a;
		public static final int waveform = 0x7f06001d;
		public static final int wbSoftwarerecommend = 0x7f060033;
	}
	
	public static final class integer {
    public static final int google_play_services_version = 0x7f080000;
	}
	
	public static final class layout {
		public static final int collect = 0x7f030000;
		public static final int collectbell_item = 0x7f030001;
		public static final int cut_layout = 0x7f030002;
		public static final int dialog_item_select = 0x7f030003;
		public static final int exit = 0x7f030004;
		public static final int lanuch = 0x7f030005;
		public static final int layout_ads = 0x7f030006;
		public static final int local_music_list = 0x7f030007;
		public static final int local_music_list_item = 0x7f030008;
		public static final int localbell = 0x7f030009;
		public static final int localbell_item = 0x7f03000a;
		public static final int main = 0x7f03000b;
		public static final int main_item = 0x7f03000c;
		public static final int more_soft = 0x7f03000d;
		public static final int netbell = 0x7f03000e;
		public static final int netbell_grid_item = 0x7f03000f;
		public static final int netbell_item = 0x7f030010;
		public static final int netbell_list_item = 0x7f030011;
		public static final int ringcut = 0x7f030012;
		public static final int set_layout_dialog = 0x7f030013;
	}
	
	public static final class menu {
		public static final int activity_main = 0x7f0c0000;
	}
	
	public static final class string {
		public static final int alert_no_button = 0x7f070064;
		public static final int alert_ok_button = 0x7f070062;
		public static final int alert_title_failure = 0x7f070061;
		public static final int alert_title_success = 0x7f070060;
		public static final int alert_yes_button = 0x7f070063;
		public static final int altedelete = 0x7f07003d;
		public static final int alteout = 0x7f07002c;
		public static final int app_name = 0x7f07001b;
		public static final int artist_name = 0x7f070055;
		public static final int auth_client_needs_enabling_title = 0x7f070015;
		public static final int auth_client_needs_installation_title = 0x7f070016;
		public static final int auth_client_needs_update_title = 0x7f070017;
		public static final int auth_client_play_services_err_notification_msg = 0x7f070018;
		public static final int auth_client_requested_by_msg = 0x7f070019;
		public static final int auth_client_using_bad_version_title = 0x7f070014;
		public static final int bell = 0x7f070033;
		public static final int bellpath = 0x7f07003e;
		public static final int btn_cancel = 0x7f07006e;
		public static final int btn_rate = 0x7f07005c;
		public static final int btn_rate_quit = 0x7f07005b;
		public static final int categorybell = 0x7f070022;
		public static final int checkrecord = 0x7f070056;
		public static final int common_google_play_services_enable_button = 0x7f070006;
		public static final int common_google_play_services_enable_text = 0x7f070005;
		public static final int common_google_play_services_enable_title = 0x7f070004;
		public static final int common_google_play_services_install_button = 0x7f070003;
		public static final int common_google_play_services_install_text_phone = 0x7f070001;
		public static final int common_google_play_services_install_text_tablet = 0x7f070002;
		public static final int common_google_play_services_install_title = 0x7f070000;
		public static final int common_google_play_services_invalid_account_text = 0x7f07000c;
		public static final int common_google_play_services_invalid_account_title = 0x7f07000b;
		public static final int common_google_play_services_network_error_text = 0x7f07000a;
		public static final int common_google_play_services_network_error_title = 0x7f070009;
		public static final int common_google_play_services_unknown_issue = 0x7f07000d;
		public static final int common_google_play_services_unsupported_date_text = 0x7f070010;
		public static final int common_google_play_services_unsupported_text = 0x7f07000f;
		public static final int common_google_play_services_unsupported_title = 0x7f07000e;
		public static final int common_google_play_services_update_button = 0x7f070011;
		public static final int common_google_play_services_update_text = 0x7f070008;
		public static final int common_google_play_services_update_title = 0x7f070007;
		public static final int common_signin_button_text = 0x7f070012;
		public static final int common_signin_button_text_long = 0x7f070013;
		public static final int cut = 0x7f07004c;
		public static final int default_notification_success_message = 0x7f070067;
		public static final int default_ringtone_success_message = 0x7f070066;
		public static final int delete_tmp_error = 0x7f070069;
		public static final int deletecomplete = 0x7f07003f;
		public static final int down = 0x7f070031;
		public static final int downloadcomplete = 0x7f07002a;
		public static final int downloading = 0x7f070046;
		public static final int end_marker = 0x7f07005a;
		public static final int favorites = 0x7f070023;
		public static final int first = 0x7f07001f;
		public static final int local_music_list = 0x7f07004f;
		public static final int location_client_powered_by_google = 0x7f07001a;
		public static final int menu_settings = 0x7f07001c;
		public static final int messagebell = 0x7f070020;
		public static final int music = 0x7f07004b;
		public static final int netloading = 0x7f070028;
		public static final int netrequest = 0x7f070027;
		public static final int netwaiting = 0x7f070029;
		public static final int netwrong1 = 0x7f070025;
		public static final int netwrong2 = 0x7f070026;
		public static final int no = 0x7f07002d;
		public static final int no_space_error = 0x7f07006d;
		public static final int no_unique_filename = 0x7f07006f;
		public static final int play = 0x7f070051;
		public static final int play_error = 0x7f070068;
		public static final int playing = 0x7f070042;
		public static final int playover = 0x7f070044;
		public static final int playpause = 0x7f070043;
		public static final int previewbell = 0x7f070045;
		public static final int previewend = 0x7f070047;
		public static final int previewnow = 0x7f070048;
		public static final int progress_dialog_saving = 0x7f070053;
		public static final int read_error = 0x7f07006c;
		public static final int recorded = 0x7f07003c;
		public static final int recording = 0x7f07003b;
		public static final int ring_cut_text = 0x7f070058;
		public static final int ringcut = 0x7f070021;
		public static final int save = 0x7f070040;
		public static final int save_success_message = 0x7f070065;
		public static final int save_toast = 0x7f070050;
		public static final int sd_dialog = 0x7f07004e;
		public static final int set = 0x7f07004d;
		public static final int setalarmtrue = 0x7f070036;
		public static final int setbell = 0x7f070030;
		public static final int setbelltrue = 0x7f070034;
		public static final int setlinkman = 0x7f070041;
		public static final int setmessagetrue = 0x7f070035;
		public static final int sign0 = 0x7f070049;
		public static final int sign1 = 0x7f07004a;
		public static final int sizes = 0x7f07002b;
		public static final int softwarerecommend = 0x7f070024;
		public static final int start_marker = 0x7f070059;
		public static final int startrecord = 0x7f070037;
		public static final int stop = 0x7f070052;
		public static final int stoprecord = 0x7f070038;
		public static final int time_seconds = 0x7f070054;
		public static final int times = 0x7f070032;
		public static final int title_activity_main = 0x7f07001d;
		public static final int title_landing = 0x7f070057;
		public static final int titlerecord = 0x7f070039;
		public static final int too_small_error = 0x7f07006a;
		public static final int txt_quit_body = 0x7f07005f;
		public static final int txt_quit_title = 0x7f07005e;
		public static final int txt_rate = 0x7f07005d;
		public static final int warnwords = 0x7f07001e;
		public static final int withoutsdcard = 0x7f07002f;
		public static final int withoutsdcordrecord = 0x7f07003a;
		public static final int write_error = 0x7f07006b;
		public static final int yes = 0x7f07002e;
	}
	
	public static final class style {
		public static final int AppTheme = 0x7f0b0000;
		public static final int AudioFileInfoOverlayText = 0x7f0b0003;
		public static final int DialogTheme = 0x7f0b0001;
		public static final int ring_cut_text = 0x7f0b0002;
	}
	
	public static final class styleable {
		public static final int[] AdsAttrs = { 0x7f010000, 0x7f010001, 0x7f010002 };
		public static final int AdsAttrs_adSize = 0;
		public static final int AdsAttrs_adSizes = 1;
		public static final int AdsAttrs_adUnitId = 2;
		public static final int[] MapAttrs = { 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010 };
		public static final int MapAttrs_cameraBearing = 1;
		public static final int MapAttrs_cameraTargetLat = 2;
		public static final int MapAttrs_cameraTargetLng = 3;
		public static final int MapAttrs_cameraTilt = 4;
		public static final int MapAttrs_cameraZoom = 5;
		public static final int MapAttrs_mapType = 0;
		public static final int MapAttrs_uiCompass = 6;
		public static final int MapAttrs_uiRotateGestures = 7;
		public static final int MapAttrs_uiScrollGestures = 8;
		public static final int MapAttrs_uiTiltGestures = 9;
		public static final int MapAttrs_uiZoomControls = 10;
		public static final int MapAttrs_uiZoomGestures = 11;
		public static final int MapAttrs_useViewLifecycle = 12;
		public static final int MapAttrs_zOrderOnTop = 13;
	}
}
