/*
 * Holds a flat set of named int constants that the rest of the program reads by name, for example
 * StringRes.cancel, instead of writing the raw numbers. The class has no methods and no instance
 * state, so nothing needs to happen before a value is read. Nearly every field has its value
 * written on its own line, which makes it a compile-time constant: javac copies the number into
 * each class that reads it, so a changed value only takes effect in callers that are recompiled.
 * Three fields are instead declared without a value and filled in by the static block at the end;
 * these are read at run time when the class is initialised.
 */
package com.app.res;

/**
 * Declared final so it cannot be extended; no constructor is written, so Java supplies a public
 * no-argument one, but an instance would carry no state because every field is static.
 */
public final class StringRes {
	
	/**
	 * The declarations are not sorted by value: this first field holds 2131558803 while app_name
	 * on the next line holds 2131558450. A new field's value therefore cannot be read off from its
	 * neighbours, and its position in the list does not matter to the compiler.
	 */
	public final static int title_activity_grade_screen_object = 2131558803; 
	public final static int app_name = 2131558450; 
	public final static int action_settings = 2131558429; 
	public final static int activity_second_text = 2131558430; 
	public final static int area_title = 2131558451; 
	public final static int viewpager = 2131558885; 
	public final static int title_bar = 2131558805; 
	public final static int title_bar_content = 2131558806; 
	public final static int title_bar_slide = 2131558807; 
	public final static int showcase_main_spinner_title = 2131558776; 
	public final static int showcase_main_spinner_message = 2131558775; 
	public final static int showcase_main_continue_title = 2131558774; 
	public final static int showcase_main_continue_message = 2131558773; 
	public final static int showcase_button_ok = 2131558772; 
	/**
	 * The paired select_all flags sit on consecutive values, 2131558751 for false and 2131558752
	 * for true, but callers must still choose the field by name; nothing here maps a boolean to
	 * either one.
	 */
	public final static int select_all_false = 2131558751; 
	public final static int select_all_true = 2131558752; 
	/**
	 * Java does not check that two fields hold different numbers, so adding a field with, say,
	 * 2131558474 would compile and silently share cancel's value; look the number up in this file
	 * before reusing it.
	 */
	public final static int delete =2131558501; 
	public final static int clear_log = 2131558482; 
	public final static int view_pic = 2131558884; 
	public final static int media = 2131558601; 
	public final static int matched_result = 2131558598; 
	public final static int adopt = 2131558433; 
	public final static int ask_detail = 2131558452; 
	public final static int alert_adopt = 2131558434; 
	public final static int evaluate_title = 2131558533; 
	public final static int answer_be_accept = 2131558445; 
	public final static int my_ask_answer_count = 2131558634; 
	public final static int my_answer_be_accept = 2131558632; 
	public final static int wait_for_answer = 2131558893; 
	public final static int wait_post_owwer_accept = 2131558894; 
	public final static int my_questions = 2131558649; 
	public final static int my_publish = 2131558647; 
	public final static int answer_earn_score = 2131558448; 
	public final static int unresolved = 2131558879; 
	public final static int resolved = 2131558735; 
	public final static int other_answer_be_accept = 2131558670; 
	public final static int wait_you_accept = 2131558896; 
	public final static int my_answer_list = 2131558633; 
	public final static int evaluate_audio_hint = 2131558522; 
	public final static int evaluate_hint = 2131558529; 
	public final static int evaluate_good_label = 2131558528; 
	public final static int evaluate_good = 2131558527; 
	public final static int evaluate_soso_label = 2131558532; 
	public final static int evaluate_soso = 2131558531; 
	public final static int evaluate_bad_label = 2131558524; 
	public final static int evaluate_bad = 2131558523; 
	public final static int searching_answer = 2131558749; 
	public final static int no_question = 2131558666; 
	public final static int login = 2131558596; 
	public final static int setpass = 2131558762; 
	public final static int title_dialog = 2131558808; 
	public final static int cancel_request = 2131558478; 
	/**
	 * cancel, cancel_request and cancel_dialog are three separate constants (2131558474,
	 * 2131558478 and 2131558475), so code that compares against one of them will not match the
	 * other two.
	 */
	public final static int cancel = 2131558474; 
	public final static int message_title = 2131558624; 
	public final static int message = 2131558604; 
	public final static int save = 2131558740; 
	public final static int no_answer = 2131558664; 
	public final static int request_audio = 2131558733; 
	public final static int bind_to_proceed = 2131558464; 
	public final static int lorem_ipsum = 2131558597; 
	public final static int search_result = 2131558748; 
	public final static int bind_to_post = 2131558463; 
	public final static int general = 2131558552; 
	public final static int copyright = 2131558494; 
	public final static int gaokaoti = 2131558551; 
	public final static int licenses = 2131558592; 
	public final static int github = 2131558556; 
	public final static int github_label = 2131558557; 
	public final static int mingxingfen = 2131558625; 
	public final static int xiangce = 2131558899; 
	public final static int qiehuan = 2131558711; 
	public final static int xiangji = 2131558900; 
	public final static int properties = 2131558685; 
	public final static int tags_hint = 2131558786; 
	public final static int select_grade_subject = 2131558753; 
	public final static int hello_world = 2131558561; 
	public final static int what_is_this = 2131558897; 
	public final static int responsive_ui = 2131558737; 
	public final static int function_introduce = 2131558550; 
	public final static int responsive_explanation = 2131558736; 
	public final static int new_post = 2131558663; 
	public final static int share = 2131558770; 
	public final static int saving_image = 2131558742; 
	public final static int confirm = 2131558488; 
	public final static int exit = 2131558541; 
	public final static int changing_fragments = 2131558480; 
	public final static int changepwd = 2131558479; 
	public final static int animations = 2131558444; 
	public final static int anim_slide = 2131558442; 
	public final static int anim_scale = 2131558441; 
	public final static int anim_zoom = 2131558443; 
	public final static int anim_fold = 2131558440; 
	public final static int already_report = 2131558439; 
	public final static int my_ask_list = 2131558635; 
	public final static int set_top = 2131558761; 
	public final static int post = 2131558680; 
	public final static int report_subject = 2131558732; 
	public final static int title_report = 2131558809; 
	public final static int enter = 2131558517; 
	/**
	 * Every value here fits in an int. The largest literal in the class, 2131558900, is about 15.9
	 * million below Integer.MAX_VALUE (2147483647). A literal above that limit would be a compile
	 * error, not a wrapped value.
	 */
	public final static int ask_message = 2131558454;
	public final static int vip_recharge_title = 2131558889; 
	public final static int vip_title = 2131558890; 
	public final static int vip_pay_title = 2131558888; 
	public final static int vip_log = 2131558887; 
	public final static int recharge_tc = 2131558721; 
	public final static int vip_tousu = 2131558891; 
	public final static int goumai_s = 2131558560; 
	public final static int recharge_pay_ok = 2131558720; 
	public final static int recoginze_abnomal = 2131558725; 
	public final static int my_wallet_title = 2131558657; 
	public final static int my_wallet_recharge = 2131558653; 
	public final static int my_wallet_tc = 2131558655; 
	public final static int my_wallet_coins_tips = 2131558651; 
	public final static int recharing = 2131558724; 
	public final static int recharge_wx = 2131558722; 
	public final static int recharge_yin_pin = 2131558723; 
	public final static int get_access_token_error = 2131558553; 
	public final static int get_payid_error = 2131558555; 
	public final static int recharge_choose = 2131558716; 
	public final static int get_orderno_fail = 2131558554; 
	public final static int recharge_parse_error = 2131558718; 
	public final static int recharge_coin_options = 2131558717; 
	public final static int upload_failed = 2131558881; 
	public final static int my_qa = 2131558648; 
	public final static int my_wallet_coins_remains = 2131558650; 
	public final static int my_wallet_record = 2131558654; 
	public final static int my_wallet_coins_unit = 2131558652; 
	public final static int network_error = 2131558661; 
	public final static int re_login = 2131558712; 
	public final static int forgetPass = 2131558546; 
	public final static int filter = 2131558543; 
	public final static int recharge_alipay = 2131558713; 
	public final static int recharge_pay_mode = 2131558719; 
	public final static int paid_success = 2131558674; 
	public final static int paid_failed = 2131558673; 
	public final static int upload_error = 2131558880; 
	public final static int set_gender = 2131558758; 
	public final static int search = 2131558746; 
	public final static int attend_count = 2131558456; 
	public final static int answer_count = 2131558446; 
	public final static int bind_step1 = 2131558461; 
	public final static int set_school = 2131558760; 
	public final static int recharge_card = 2131558714; 
	public final static int forgotpwd = 2131558547; 
	/**
	 * reg and register below are distinct fields with the values 2131558728 and 2131558729; the
	 * same holds for register2, which is 2131558730.
	 */
	public final static int reg = 2131558728; 
	public final static int register = 2131558729; 
	public final static int input_email = 2131558563; 
	public final static int email = 2131558512; 
	public final static int password = 2131558675; 
	public final static int register2 = 2131558730; 
	public final static int input_num = 2131558566; 
	public final static int input_phone = 2131558567; 
	public final static int phonenum = 2131558678;
	public final static int my_english = 2131558641; 
	public final static int my_chinese = 2131558638; 
	public final static int my_geo = 2131558642; 
	public final static int my_math = 2131558644; 
	public final static int my_chemical = 2131558637; 
	public final static int my_history = 2131558643; 
	public final static int my_politics = 2131558646; 
	public final static int my_phy = 2131558645; 
	public final static int my_discuss = 2131558640; 
	public final static int my_bio = 2131558636; 
	public final static int select_all = 2131558750; 
	public final static int set_personinfo = 2131558759; 
	public final static int cancel_dialog = 2131558475; 
	/**
	 * left, right and left_and_right are three independent values; left_and_right (2131558575) is
	 * not derived from the other two and is not a bit combination of left (2131558574) and right
	 * (2131558739).
	 */
	public final static int left = 2131558574;
	public final static int right = 2131558739;
	public final static int left_and_right = 2131558575;
	public final static int retry = 2131558738;
	public final static int setting = 2131558763;
	public final static int setting_store = 2131558768;
	public final static int setting_name = 2131558766;
	public final static int setting_invite = 2131558765;
	public final static int setting_dile = 2131558764;
	public final static int setting_school = 2131558767;
	public final static int me = 2131558600;
	public final static int mengtuxiu =2131558603;
	public final static int attach =2131558455;
	public final static int ask_good_student =2131558453;
	public final static int alert_delete = 2131558435;
	public final static int search_hint =2131558747;
	public final static int report_post = 2131558731;
	public final static int special_post_notify = 2131558779;
	public final static int ops_detail = 2131558669;	
	public final static int personal_setting = 2131558677;
	public final static int answer_detail = 2131558447;

	/**
	 * Fields prefixed libs_ follow the same pattern as the rest: each is an independent inline
	 * constant, and the group continues near the end of the class after the three blank finals.
	 */
	public final static int log_tip = 2131558595; 
	public final static int libs_just = 2131558579;
	public final static int libs_listview_header_last_time_none = 2131558588;
	public final static int libs_listview_header_last_time = 2131558587;
	public final static int libs_listview_header_hint_ready = 2131558586;
 
	public final static int libs_today = 2131558590;
	public final static int libs_yestoday = 2131558591;
	
	/**
	 * Fields from here to upload_network again get their values inline, so each one can be used as
	 * a case label in a switch, for example case StringRes.about, as well as in any other constant
	 * expression.
	 */
	public final static int about = 2131558414;
	public final static int answer_message = 2131558449;
	public final static int bind_rightnow = 2131558460;
	public final static int bind_step2 = 2131558462;
	public final static int button_continue = 2131558465;
	public final static int button_longTest = 2131558466;
	public final static int button_test = 2131558467;
	public final static int circle_detail = 2131558481;
	public final static int custom_text_hint = 2131558499;
	public final static int emptyview_tips = 2131558513;
	/**
	 * The four env_ fields are plain ints like the others. Nothing in this class relates them to
	 * one another or picks between them; any such choice has to be made by the code that reads
	 * them.
	 */
	public final static int env_dev = 2131558518;
	public final static int env_key = 2131558519;
	public final static int env_prod = 2131558520;
	public final static int env_qa = 2131558521;
	public final static int feedback = 2131558542;
	public final static int later = 2131558573;
	public final static int libs_before_hour = 2131558576;
	public final static int libs_before_yestoday = 2131558578;
	public final static int message_mine = 2131558605;
	public final static int message_setting = 2131558607;
	public final static int network_offline = 2131558662;
	public final static int no_fit_subject = 2131558665;
	public final static int personal_detail = 2131558676;
	public final static int recharge_card_new = 2131558715;
	public final static int score = 2131558744;
	public final static int subject_detail = 2131558781;
	public final static int text_btn_delTags = 2131558794;
	public final static int text_btn_init = 2131558795;
	public final static int text_btn_init1 = 2131558796;
	public final static int text_btn_initAK = 2131558797;
	public final static int text_btn_rich = 2131558798;
	public final static int text_btn_senior = 2131558799;
	public final static int text_btn_set = 2131558800;
	public final static int text_btn_setTags = 2131558801;
	public final static int text_media_title = 2131558802;
	public final static int upload_network = 2131558882;
	
	/**
	 * This field and the next two are blank finals: they have no initialiser here, so Java
	 * requires the static block below to assign each exactly once, or the class fails to compile.
	 * Because their values are not constant expressions, they are not copied into callers. They
	 * also cannot appear as switch case labels: case StringRes.no_storage_card would be rejected,
	 * while case StringRes.cancel compiles.
	 */
	public final static int preparing_card ;
	public final static int not_enough_space ;
	public final static int no_storage_card;
	/**
	 * Although these follow the blank finals in the source, they are initialised inline, so they
	 * remain compile-time constants and are copied into callers.
	 */
	public final static int libs_listview_header_hint_normal = 2131558585;
	public final static int libs_listview_header_hint_loading = 2131558584;
	public final static int libs_listview_footer_hint_normal = 2131558582;
	public final static int libs_listview_footer_hint_ready = 2131558583;
	public final static int libs_listview_footer_data_load_complete = 2131558580;
	public final static int libs_listview_footer_hint_fail = 2131558581;
	public final static int libs_before_minute = 2131558577;
	public final static int libs_n_day_before = 2131558589;

	static {
		// The static block runs once, after all the field initialisers above, the first time the
		// class is initialised. Only then do these three fields hold their values; until that
		// point they read as 0. None of the three assignments depends on another, so their order
		// inside the block does not affect the result.
		no_storage_card = 2131558667;
		not_enough_space = 2131558668;
		preparing_card = 2131558682;
	}
}
