/*
 * Collects dimension resource IDs as int constants, so other code can name a dimension through
 * this class instead of through R. Most fields copy the matching R.dimen entry from the R class of
 * this package, so their values follow whatever R holds. A block of short-named fields, plus
 * libs_listview_def_footer_height, is set to fixed integer literals instead. The class has no
 * methods or mutable state; every member is a static final int that callers read directly.
 */
package com.app.res;

public final class DimenIds {

	/**
	 * Each R.dimen copy takes its value from R. When that R entry is a compile-time constant, Java
	 * copies the number into every class that reads this field, so a caller sees a changed value
	 * only after it is recompiled.
	 */
	public static final int font_size = R.dimen.font_size;
	public static final int font_little_size = R.dimen.font_little_size;
	public static final int font_big_size = R.dimen.font_big_size;
	public static final int shadow_width = R.dimen.shadow_width;
	public static final int slidingmenu_offset = R.dimen.slidingmenu_offset;
	public static final int hongbao = R.dimen.hongbao;
	/**
	 * This field and every short-named field after it down to R1f hold integer literals rather
	 * than R.dimen values, as does libs_listview_def_footer_height. list_padding and
	 * libs_toast_min_height, which sit among them, still read R. The literals stay the same
	 * whatever R is regenerated to, and as constant expressions they are compiled into each
	 * caller.
	 */
	public static final int W1a = 2131361819;
	public static final int W1b = 2131361820;
	public static final int W1c = 2131361821;
	public static final int W1d = 2131361822;
	public static final int W1e = 2131361823;
	public static final int W1f = 2131361824;
	public static final int W1g = 2131361825;
	public static final int W1h = 2131361826;

	public static final int W1 = 2131361818;
	public static final int b1 = 2131361853;

	public static final int b1a = 2131361854;

	public static final int b1b = 2131361855;
	public static final int b1c = 2131361856;


	public static final int b1e = 2131361857;
	/**
	 * This is a fixed literal like the short-named block around it, even though its name reads
	 * like a resource name; the two fields after it return to reading R.dimen.
	 */
	public static final int libs_listview_def_footer_height = 2131361905;
	public static final int list_padding = R.dimen.list_padding;
	public static final int libs_toast_min_height = R.dimen.libs_toast_min_height;

	public static final int G1 = 2131361792;
	public static final int G1a = 2131361793;
	public static final int G1b = 2131361794;
	public static final int G1d = 2131361795;
	public static final int G1e = 2131361796;

	public static final int G1f = 2131361797;
	public static final int G2 = 2131361799;
	public static final int G2a = 2131361800;
	public static final int G2b = 2131361801;
	public static final int G2c = 2131361802;
	public static final int G2d = 2131361803;
	public static final int G3 = 2131361804;
	public static final int G3a = 2131361805;
	public static final int G3b = 2131361806;
	public static final int G3c = 2131361807;
	public static final int G3d = 2131361808;
	public static final int G3e = 2131361809;
	public static final int G3f = 2131361810;
	public static final int R1 = 2131361811;
	public static final int R1a = 2131361813;
	public static final int R1b = 2131361814;
	public static final int R1G = 2131361812;
	public static final int R1c = 2131361815;
	public static final int R1e = 2131361816;
	public static final int R1f = 2131361817;

    // 圆角
    public static final int crop_image_select_radius = R.dimen.crop_image_select_radius;
	public static final int hight_1 = R.dimen.hight_1;
	public static final int hight_2 = R.dimen.hight_2;
	public static final int margin = R.dimen.margin;// margin
	public static final int margin_top = R.dimen.margin_top;// margin
	public static final int margin_right = R.dimen.margin_right;// margin
	public static final int margen_left = R.dimen.margen_left;
	public static final int defauleTitleHeight = R.dimen.defauleTitleHeight;
	public static final int defauleBottomBarHeight = R.dimen.defauleBottomBarHeight;
	public static final int titleFontSize = R.dimen.titleFontSize;
	public static final int btn_margin_left = R.dimen.btn_margin_left;
	public static final int btn_margin_right = R.dimen.btn_margin_right;

	// area
	public static final int area_lv_diver_height = R.dimen.area_lv_diver_height;

	public static final int special_post_height = R.dimen.special_post_height;
	public static final int special_post_font_height = R.dimen.special_post_font_height;
	public static final int btn_hight_1 = R.dimen.btn_hight_1;

	/**
	 * Writing final static instead of static final changes nothing in Java, so this field behaves
	 * like every other constant here.
	 */
	public final static int subject_detail_com_post_item_height = R.dimen.subject_detail_com_post_item_height;
	public static final int activity_horizontal_margin = R.dimen.activity_horizontal_margin;
	public static final int activity_vertical_margin = R.dimen.activity_vertical_margin;

	// author_name_font_height
	public static final int author_name_font_height = R.dimen.author_name_font_height;
	public static final int report_post_font_size = R.dimen.report_post_font_size;
	public static final int common_post_height = R.dimen.common_post_height;
	public static final int grade_subject_font_size = R.dimen.grade_subject_font_size;
	public static final int head_tv_font_size = R.dimen.head_tv_font_size;
	/**
	 * 顶操作栏
	 */
	public static final int personal_detail_bar_height = R.dimen.personal_detail_bar_height;
	public static final int personal_text_padding_left = R.dimen.personal_text_padding_left;
	public static final int personal_bar_margin_top = R.dimen.personal_bar_margin_top;

	/**
	 * 帖子
	 */
	public static final int post_horizontal_big_margin = R.dimen.post_horizontal_big_margin;
	public static final int post_content_picture_height = R.dimen.post_content_picture_height;
	public static final int post_content_picture_width = R.dimen.post_content_picture_width;
	public static final int post_content_picture_margin = R.dimen.post_content_picture_margin;

	public static final int post_vertical_margin = R.dimen.post_vertical_margin;
	public static final int post_horizontal_margin = R.dimen.post_horizontal_margin;
	public static final int post_vertical_big_margin = R.dimen.post_vertical_big_margin;
	public static final int post_vertical_small_margin = R.dimen.post_vertical_small_margin;
	public static final int post_ower_font_size = R.dimen.post_ower_font_size;
	public static final int post_time_font_size = R.dimen.post_time_font_size;
	public static final int post_description_font_size = R.dimen.post_description_font_size;
	/**
	 * These answer_detail picture sizes point to resources of their own, separate from the
	 * post_content picture width and height above, so the two can be sized independently.
	 */
	public static final int answer_detail_post_first_picture_width = R.dimen.answer_detail_post_first_picture_width;
	public static final int answer_detail_post_first_picture_height = R.dimen.answer_detail_post_first_picture_height;
	public static final int answer_detail_description_font_size = R.dimen.answer_detail_description_font_size;

	public static final int answer_count_font_size = R.dimen.answer_count_font_size;

	public static final int my_ask_content_font_size = R.dimen.my_ask_content_font_size;

	// 红点
	public static final int red_cicle_font_size = R.dimen.red_cicle_font_size;
	public static final int red_cicle_radius_size = R.dimen.red_cicle_radius_size;
	/**
	 * font_size_s is an R.dimen entry separate from font_size, so the two values can differ.
	 */
	public static final int font_size_s = R.dimen.font_size_s;
}
