/*
 * Maps drawable resource names to int IDs for other code, mostly by copying the matching
 * R.drawable entry. camera_crop_width, camera_tranfer, camera_loading and the three touch_focus_x
 * fields are fixed integer literals instead, so they keep their values whatever R holds. Many
 * icons are listed as pressed and normal pairs with matching names. The class has no methods or
 * state.
 */
package com.app.res;

/**
 * 提供drawable的资源的引用
 * 
 */
public final class DrawableIds {

	public static final int round_menu_bg = R.drawable.round_menu_bg;


	public static final int btn_bottom_radius  = R.drawable.btn_bottom_radius;
	public static final int btn_bottom_left_radius   = R.drawable.btn_bottom_left_radius;
	public static final int btn_bottom_right_radius   = R.drawable.btn_bottom_right_radius;

	/**
	 * This literal is not an R lookup. Because it is a constant expression, it is compiled into
	 * each caller, so a changed value reaches a caller only after that caller is rebuilt.
	 */
	public static final int camera_crop_width  = 2130837754;
	public static final int bg_camera_hava = R.drawable.bg_camera_hava;
    public static final int bg_camera_new = R.drawable.bg_camera_new;
	public static final int ic_tishi = R.drawable.ic_tishi;
	public static final int ic_tishi_focus = R.drawable.ic_tishi_focus;

	public static final int selector_camera = R.drawable.selector_camera;

	public static final int selector_finish = R.drawable.selector_finish;
	public static final int selector_album = R.drawable.selector_album;

	public static final int selector_xuanzhuan = R.drawable.selector_xuanzhuan;

	public static final int selector_btn_cancel = R.drawable.selector_btn_cancel;
	public static final int dialog_btn_selector= R.drawable.dialog_btn_selector;
	public static final int selector_guider = R.drawable.selector_guider;

	public static final int ic_launcher = R.drawable.ic_launcher;

	/**
	 * camera_tranfer and the touch_focus_x group are literals as well. They mix final static and
	 * static final order, which Java treats the same.
	 */
	public final static int camera_tranfer = 2130837763;

	public static final int camera_loading = 2130837757;

	public static final int touch_focus_x = 2130838700;
	public final static int touch_focus_x_fail = 2130838701;
	public final static int touch_focus_x_sucess = 2130838702;

	public static final int ic_camera_pressed = R.drawable.ic_camera_pressed;

	public static final int ic_camera_nor = R.drawable.ic_camera_nor;

	public static final int ic_album_pressed = R.drawable.ic_album_pressed;
	public static final int ic_album_nor = R.drawable.ic_album_nor;
	public static final int ic_finish_pressed = R.drawable.ic_finish_pressed;
	public static final int ic_finish_nor = R.drawable.ic_finish_nor;

	public static final int ic_flash_auto_pressed = R.drawable.ic_flash_auto_pressed;
	public static final int ic_flash_auto = R.drawable.ic_flash_auto;

	public static final int ic_guider_pressed = R.drawable.ic_guider_pressed;
	public static final int ic_guider_nor = R.drawable.ic_guider_nor;

	public static final int ic_xuanzhuan_pressed = R.drawable.ic_xuanzhuan_pressed;
	public static final int ic_xuanzhuan_nor = R.drawable.ic_xuanzhuan_nor;

	public static final int ic_cancle_pressed = R.drawable.ic_cancle_pressed;
	public static final int ic_cancle_nor = R.drawable.ic_cancle_nor;
	public static final int ic_camera_focus_fail = R.drawable.ic_camera_focus_fail;

	public static final int ic_flash_on = R.drawable.ic_flash_on;
	public static final int ic_flash_off_pressed = R.drawable.ic_flash_off_pressed;
	public static final int ic_flash_off = R.drawable.ic_flash_off;
	public static final int ic_flash_on_pressed = R.drawable.ic_flash_on_pressed;
	/**
	 * The _90 variants are R.drawable entries separate from ic_camera_nor and ic_album_nor, so
	 * they resolve to their own IDs.
	 */
	public static final int ic_camera_nor_90 = R.drawable.ic_camera_nor_90;
	public static final int ic_album_nor_90 = R.drawable.ic_album_nor_90;

}
