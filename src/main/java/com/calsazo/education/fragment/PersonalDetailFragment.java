package com.calsazo.education.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calsazo.net.NetworkUtil;
import com.calsazo.education.AreaChoiceActivity;
import com.calsazo.education.ChangePwdActivity;
import com.calsazo.education.EDUApplication;
import com.calsazo.education.SelectSchoolActivity;
import com.calsazo.education.UpdateNameAndSchoolActivity;
import com.calsazo.education.callback.AccountApi;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.model.GradeItem;
import com.calsazo.education.model.UserInfo;
import com.calsazo.education.util.AppConfig;
import com.calsazo.education.util.BitmapUtil;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.education.util.Logger;
import com.calsazo.education.widget.ChoiceDialog;
import com.calsazo.education.widget.ConfirmDialog2;
import com.calsazo.education.widget.FrameFragment;
import com.calsazo.education.widget.GradeSelectDialog;
import com.calsazo.util.ToastUtil;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料界面
 * 
 */
public class PersonalDetailFragment extends FrameFragment implements View.OnClickListener {
	
	private static final int REQUEST_CODE_USER_INFO = 0;
	private static final int REQUEST_CODE_PHOTO = 2;
	private static final int REQUEST_CODE_CROP = 4;
	private static final int REQUEST_CODE_GALLERY = 5 ;
	private static final int REQUEST_SELECT_SCHOOL = 20 ;
	private static final int REQUEST_EDIT_SCHOOL = 111 ;
	private static final int REQUEST_EDIT_GRADE = 10001 ;
	private static final int REQUEST_EDIT_AREA = 100 ;
	private static final int REQUEST_EDIT_FIRST_SCHOOL = 1001 ;
	private static final int REQUEST_EDIT_PHOTO = 3 ;
    private static final String PHOTO_PATH = "/realimg.jpg";
	static String TAG = PersonalDetailFragment.class.getName();
	private TextView accountView;

	/** 头像 */
	ImageView avatarView;
	
	/** 姓名 */
	TextView nameView;

	/** 地区 */
	private TextView areaView;
	
	/** 年级 */
	TextView gradeView;
	
	/** 学校 */
	private TextView schoolView;
	
	/** 性别 */
	TextView genderView;
	ImageView genderIcon;
	
	String genderText;
	
	/** 个人数据 */
	UserInfo userInfo = null;
	Boolean infoComplete = false;
	
	/** 根布局 */
	private View rootView;
	
	String photoPath = "";
	String newLoginName = null;
	int gradeIndex = -1;
    int selectionIndex = -1;
	String pendingText = "";
	boolean needsRefresh = false;
	JSONObject accountJson;

	/**
	 * Nothing is submitted once the fragment has been detached, because AccountApi needs a live
	 * Activity.
	 */
	static void submitValue(PersonalDetailFragment fragment, String value) {
		if (fragment.getActivity() != null) {
			AccountApi task = new AccountApi(fragment.getActivity());
			task.setCallback(new SubmitValueCallback(fragment));
			task.submit(value);
		}
	}

	/**
	 * 按选择的性别刷新显示并提交
	 */
	static void applyGender(PersonalDetailFragment fragment) {
		AppConfig.profileChanged = true;
		String gender = fragment.genderText;
		// genderView is filled in before saveField(3), because saveField reads the gender from
		// this view's text.
		fragment.genderView.setText(gender);
		fragment.genderView.setVisibility(View.GONE);
		if (gender.equals("男")) {
			fragment.genderIcon.setBackgroundResource(R.drawable.boy);
		} else if (gender.equals("女")) {
			fragment.genderIcon.setBackgroundResource(R.drawable.girl);
		} else {
			fragment.genderIcon.setVisibility(View.GONE);
		}
		// 没有头像时按性别显示默认头像
		if (TextUtils.isEmpty(fragment.userInfo.getProfile_image_url())) {
			if (gender.equals("男")) {
				fragment.genderIcon.setBackgroundResource(R.drawable.boy);
				fragment.avatarView.setImageResource(R.drawable.ic_boy);
			} else if (gender.equals("女")) {
				fragment.genderIcon.setBackgroundResource(R.drawable.girl);
				fragment.avatarView.setImageResource(R.drawable.ic_girl);
			} else {
				fragment.genderIcon.setVisibility(View.GONE);
				fragment.avatarView.setImageResource(R.drawable.ic_gray);
			}
		}
		fragment.saveField(3);
	}

	/**
	 * This always returns true, so a caller can use it directly as a handled-result value.
	 */
	static boolean markNeedsRefresh(PersonalDetailFragment fragment) {
		fragment.needsRefresh = true;
		return true;
	}

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.personal_detail, null);
		
		// Each new view starts without a pending refresh. onResume redraws only after
		// markNeedsRefresh has set the flag.
		needsRefresh = false;
		// 没有年级数据时请求一次
		if (ClickGuard.getGradeCount(getActivity()) <= 0) {
			EDUApplication.getInstance().loadGrades(0);
		}

		return rootView;
	}

	@Override
	protected final void initViews() {
		// The serialized argument only acts as a flag here. The data itself is always reloaded
		// from PreferenceStore.
		if (getArguments().getSerializable("userInfo") != null) {
			userInfo = PreferenceStore.getUserInfo(getActivity());
		}

		/** 个人信息按钮监听 */
		rootView.findViewById(R.id.avatar_rl).setOnClickListener(this);
		rootView.findViewById(R.id.name_rl).setOnClickListener(this);
		rootView.findViewById(R.id.account_rl).setOnClickListener(this);
		rootView.findViewById(R.id.grade_rl).setOnClickListener(this);
		rootView.findViewById(R.id.area_rl).setOnClickListener(this);
		rootView.findViewById(R.id.gender_rl).setOnClickListener(this);
		rootView.findViewById(R.id.school_rl).setOnClickListener(this);
		rootView.findViewById(R.id.password_rl).setOnClickListener(this);
		rootView.findViewById(R.id.exit_btn).setOnClickListener(this);

		avatarView = (ImageView) rootView.findViewById(R.id.avatar);
		nameView = (TextView) rootView.findViewById(R.id.name);
		accountView = (TextView) rootView.findViewById(R.id.account);
		gradeView = (TextView) rootView.findViewById(R.id.grade);
		areaView = (TextView) rootView.findViewById(R.id.area);
		genderView = (TextView) rootView.findViewById(R.id.gender);
		genderIcon = (ImageView) rootView.findViewById(R.id.gender_ic);
		schoolView = (TextView) rootView.findViewById(R.id.school);
	}

	/**
	 * 显示用户信息
	 */
	@Override
	@SuppressLint("ResourceAsColor")
	public final void showUserInfo() {
		userInfo = PreferenceStore.getUserInfo(getActivity());
		if (userInfo != null) {
			
			// 用户未设置头像时按性别显示默认头像
			if (TextUtils.isEmpty(userInfo.getProfile_image_url())) {
			    // Gender codes are -1 unknown, 1 male and 2 female. Any other value leaves the
			    // avatar unchanged.
			    if(userInfo.getGender() == -1){
                    avatarView.setImageResource(R.drawable.ic_gray);
                }else if(userInfo.getGender() == 1){
                    avatarView.setImageResource(R.drawable.ic_boy);
                }else if(userInfo.getGender() == 2){
                    avatarView.setImageResource(R.drawable.ic_girl);
                }
			} else {
				// 用户有头像就加载网络头像
				ImageLoader.getInstance().displayImage(
						userInfo.getProfile_image_url(),
						avatarView,
						EDUApplication.grayOptions, null);
			}

			// A school name counts as set only when it is longer than one character. When it is
			// not set, an edu_province shorter than 2 characters is treated as "area not chosen
			// yet", and the hint asks for grade and area first.
			if (userInfo.getEdu_school() != null && userInfo.getEdu_school().toString().length() > 1) {
                schoolView.setText(userInfo.getEdu_school().toString());
                schoolView.setTextColor(Color.rgb(51, 51, 51));
            } else if(userInfo.getEdu_province().length() < 2){
                schoolView.setText("请先设置年级和地区");
                schoolView.setTextColor(Color.rgb(174, 174, 174));
            }else {
                schoolView.setText("请设置学校");
                schoolView.setTextColor(Color.rgb(174, 174, 174));
            }
			
			// 如果用户设置了昵称就显示昵称
			if(userInfo.getLoginname() != null){
				nameView.setText("" + userInfo.getLoginname());
				nameView.setTextColor(getResources().getColor(R.color.G1));
			}else{
				// 手机号码中间四位用****显示
				String mobile = userInfo.getMobile();
				// This masks digits 4 to 7 of the number, for example "13812345678" becomes
				// "138****5678". The number must have at least 7 characters, or substring throws.
				String mMobile = mobile.substring(0, 3) + "****" + mobile.substring(7);
				nameView.setText(mMobile);
			}
			
			
			// 如果用户设置了手机号就显示在account上
			if (userInfo.getMobile().length() > 1) {
				accountView.setText("" + userInfo.getMobile());
			} else {
				accountView.setText("用户手机号");
			}
			
			// 如果用户没有设置性别就显示未知性别图标
			if(userInfo.getGender() == -1){
				genderIcon.setBackgroundResource(R.drawable.unknow_sex);
			}else if (userInfo.getGender() == 1) {
				genderView.setText("男");
				genderIcon.setBackgroundResource(R.drawable.boy);
			} else if (userInfo.getGender() == 2) {
				genderView.setText("女");
				genderIcon.setBackgroundResource(R.drawable.girl);
			}else{
			    genderView.setVisibility(View.GONE);
			    genderIcon.setVisibility(View.GONE);
			}
			
			// 如果用户设置了年级就显示年级
			if(userInfo.getEdu_grade().length() <= 0){
				gradeView.setText("请设置年级");
			}else{
				gradeView.setText(userInfo.getEdu_grade());
				gradeView.setTextColor(getResources().getColor(R.color.G1));
			}
			
			// 如果用户设置了地区就显示地区
			if(userInfo.getEdu_city().length() <= 0){
				areaView.setText("请设置地区");
			}else{
				areaView.setText(userInfo.getEdu_province() + "-" + userInfo.getEdu_city());
				areaView.setTextColor(getResources().getColor(R.color.G1));
			}
			infoComplete = userInfo.isIs_info_complete();
			
		}
	}

	/**
	 * 从摄像头获取图片
	 */
	final void takePhoto() {

		Intent intent = new Intent();
		// 启动拍照意图
		intent.setAction("android.media.action.IMAGE_CAPTURE");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
	    // 判断存储卡是否可用，存储照片文件
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
        	// photoPath is kept in a field because onActivityResult reads the same file after the
        	// camera returns. External storage is used when it is mounted, and the app's private
        	// files directory otherwise.
        	photoPath =  Environment.getExternalStorageDirectory() + PHOTO_PATH;
        } else {
        	photoPath = getActivity().getFilesDir() + PHOTO_PATH;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
		startActivityForResult(intent, REQUEST_CODE_PHOTO);
	}

	/**
	 * 从相册获取图片
	 */
	final void openAlbum() {
		Intent intent ;
		
		boolean KITKAT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
		if (KITKAT) {
			// For API >= 19
			intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			if (!ClickGuard.isIntentAvailable(getActivity(), Intent.ACTION_PICK)) {
				ToastUtil.show(getActivity(),  "很抱歉，当前您的手机不支持相册选择功能，请安装相册软件");
				String model = android.os.Build.MODEL;
				MobclickAgent.reportError(EDUApplication.getInstance(), "openSystemAlbum fail model " + model);
				return ;
			}
		} else {
			// For API < 19
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			// 没有能处理此意图的应用时提示
			if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
				ToastUtil.show(getActivity(), "很抱歉，当前您的手机不支持相册选择功能，请安装相册软件");
				String model = android.os.Build.MODEL;
				MobclickAgent.reportError(EDUApplication.getInstance(), "openSystemAlbum fail model " + model);
				return;
			}
		}
		startActivityForResult(intent, REQUEST_CODE_GALLERY);
	}

	@Override
	public void onClick(View view) {
		View dialogView;
		switch (view.getId()) {
		/** 年级选择按钮 */
		case R.id.grade_rl:
			if (ClickGuard.isFastClick()) {
				return;
			}
			if (NetworkUtil.isNetworkAvailable(getActivity())) {
				final ArrayList<GradeItem> items = ClickGuard.getGrades(getActivity());

				// The grade index is searched only while it is still -1. Once it is found, the
				// cached index is used to preselect the dialog on later opens.
				if (-1 == gradeIndex) {
					String user_grade = "";
					UserInfo userInfo = PreferenceStore.getUserInfo(getActivity());
					if (userInfo != null) {
						user_grade = userInfo.getEdu_grade();
					}
					if (!TextUtils.isEmpty(user_grade)) {
						int cnt = items.size();
						for (int i = 0; i < cnt; ++i) {
							GradeItem item = items.get(i);
							if (null != item.name && item.name.equals(user_grade)) {
								gradeIndex = i;
								break;
							}
						}
					} else {
						// With no stored grade, the dialog opens with nothing selected.
						gradeIndex = -1;
					}
				}
	
				//编写对话框
				GradeSelectDialog builder = new GradeSelectDialog(getActivity(), "选择年级", gradeIndex, "取消", "确定",items,
				    new GradeSelectListener(this));
				builder.show();
			} else {
				ToastUtil.show(getActivity(), "没有网络了，检查下吧！");
			}
			break;
		case R.id.school_rl:
			if (NetworkUtil.isNetworkAvailable(getActivity())) {
				Intent intent = new Intent(getActivity(), SelectSchoolActivity.class);
				startActivityForResult(intent, REQUEST_SELECT_SCHOOL);
			}else{
				ToastUtil.show(getActivity(), "没有网络了，检查一下吧！");
			}
			break;
		case R.id.avatar_rl:
			if (NetworkUtil.isNetworkAvailable(getActivity())) {
				String[] choices = { "拍照", "从相册选择" };
				ChoiceDialog photoDialog = new ChoiceDialog(getActivity(), "选择图片", choices, new AvatarChoiceListener(this));
				photoDialog.setCanceledOnTouchOutside(true);
				photoDialog.show();
			} else {
				ToastUtil.show(getActivity(), "没有网络了，检查一下吧！");
			}
			break;
		case R.id.name_rl:
			if (NetworkUtil.isNetworkAvailable(getActivity())) {
				Intent intent = new Intent(getActivity(), UpdateNameAndSchoolActivity.class);
				intent.putExtra("type", "name");
				intent.putExtra("phone",userInfo.getMobile());
				intent.putExtra("login_name",userInfo.getLoginname());
				startActivityForResult(intent, REQUEST_CODE_USER_INFO);
			} else {
				ToastUtil.show(getActivity(), "没有网络了，检查一下吧！");
			}
			break;
		case R.id.gender_rl:
			if (NetworkUtil.isNetworkAvailable(getActivity())) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				dialogView = getLayoutInflater(getArguments()).inflate(R.layout.per_gender, null);
				builder.setView(dialogView);
				AlertDialog aDialog = builder.show();
				ImageView male = (ImageView) dialogView.findViewById(R.id.gender_boy);
				ImageView female = (ImageView) dialogView.findViewById(R.id.gender_girl);
				male.setOnClickListener(new MaleSelectClickListener(this, aDialog));
				female.setOnClickListener(new FemaleSelectClickListener(this, aDialog));
			} else {
				ToastUtil.show(getActivity(), "没有网络了，检查下吧！");
			}
			break;

		case R.id.area_rl:
			if (NetworkUtil.isNetworkAvailable(getActivity())) {
				Intent intent = new Intent(getActivity(), AreaChoiceActivity.class);
				if(null != accountJson){
					try {
						intent.putExtra("account_json", ((JSONObject)accountJson.get("result")).toString());
					} catch (JSONException e) {
						Logger.log(TAG, e + "");
					}
				}

				startActivityForResult(intent, REQUEST_EDIT_AREA);
			} else {
				ToastUtil.show(getActivity(), "没有网络了，检查下吧！");
			}
			break;
		case R.id.password_rl:
			if (NetworkUtil.isNetworkAvailable(getActivity())) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), ChangePwdActivity.class);
				startActivity(intent);
			} else {
				ToastUtil.show(getActivity(), "没有网络了，检查下吧！");
			}
			break;
		case R.id.exit_btn:
			if (NetworkUtil.isNetworkAvailable(getActivity())) {
				//编写对话框
				ConfirmDialog2 dialog = new ConfirmDialog2(
						getActivity(), 1,
						"确定要退出当前账号？", "取消", "退出",
						new ExitConfirmListener(this));
				dialog.show();
			} else {
				ToastUtil.show(getActivity(), "没有网络了，检查下吧！");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The type selects which profile fields are sent: 1 avatar URL, 2 login name, 3 gender, 4 area
	 * and school, 5 grade. Any other value sends an empty update.
	 */
	public final void saveField(int type) {
		RequestParams pp = new RequestParams();
		if (type == 1) {
			AppConfig.profileChanged = true;
			pp.put("profile_image_url", userInfo.getProfile_image_url());
		} else if (type == 2) {
			// The login name is sent only when it is non-empty and differs from the stored one.
			// Otherwise the request goes out with no name field.
			if(!TextUtils.isEmpty(newLoginName) && !userInfo.getLoginname().equals(newLoginName)){
				pp.put("loginname", newLoginName);
			}
		} else if (type == 3) {
			// The gender is read back from genderView's text, so that text must be set before this
			// call. Anything other than "男" is sent as "2".
			if(genderView.getText().equals("男")){
				pp.put("gender", "1");
			}else{
				pp.put("gender", "2");
			}
		} else if (type == 4) {
			pp.put("edu_province", userInfo.getEdu_province());
			pp.put("province_id", "" + userInfo.getProvince_id());
			pp.put("edu_city", userInfo.getEdu_city());
			pp.put("city_id", "" + userInfo.getCity_id());
			pp.put("area_id", "" + userInfo.getArea_id());
			pp.put("edu_area", "" + userInfo.getEdu_area());
			pp.put("edu_school", "" + userInfo.getEdu_school());
			pp.put("edu_school_id", "" + userInfo.getEdu_school_id());
			schoolView.setText("请设置学校");
			schoolView.setTextColor(Color.rgb(174, 174, 174));
		} else if (type == 5){
			pp.put("edu_grade", userInfo.getEdu_grade());
			pp.put("edu_grade_id", userInfo.getEdu_grade_id());
		}
		AccountApi task = new AccountApi(getActivity());
		task.setCallback(new SaveFieldCallback(this));
		task.updateProfile(pp);
	}
	
	public final void refreshUserInfo() {
		AccountApi task = new AccountApi(getActivity());
		task.setCallback(new SaveLoginNameCallback(this));
		Boolean um = false;
		task.requestUserInfo();
	}

	private void cropImage(Uri uri) {
		try {
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 100);
			intent.putExtra("outputY", 100);
			// return-data为true时，直接返回bitmap数据
			intent.putExtra("scale", true);
			// With return-data set, the cropped image comes back as a Bitmap in the "data" extra
			// rather than as a file. The 100x100 output keeps that bitmap small enough to travel
			// in an Intent.
			intent.putExtra("return-data", true);
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			intent.putExtra("noFaceDetection", true); // no face detection
			intent.putExtra("scaleUpIfNeeded", true);// 去黑边
			intent.setData(uri);
			startActivityForResult(intent, REQUEST_CODE_CROP);
		} catch (ActivityNotFoundException e) {
			ToastUtil.show(getActivity(), "您的手机不支持图片裁剪功能，请安装图片裁剪软件。");
			String model = android.os.Build.MODEL;
			MobclickAgent.reportError(EDUApplication.getInstance(), "cropImage ActivityNotFound model " + model);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		
		MobclickAgent.onPageStart(PersonalDetailFragment.class.getName());
		
		// The refresh flag is cleared before redrawing, so one request produces exactly one
		// showUserInfo call, and only while a user is logged in.
		if(PreferenceStore.isLoggedIn(getActivity()) && needsRefresh==true){
			needsRefresh = false;
			showUserInfo();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		MobclickAgent.onPageEnd(PersonalDetailFragment.class.getName());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent results) {
		switch (requestCode) {
		// 摄像头
		case REQUEST_CODE_PHOTO:
			if (resultCode == Activity.RESULT_OK) {
				try {
					// The camera wrote its picture to photoPath. Inserting it into MediaStore
					// gives a content Uri that the crop activity can open. photoPath has to
					// survive from takePhoto until this result arrives.
					String uri = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), photoPath, "temp", "");
					if (uri != null) {
						cropImage(Uri.parse(uri));
					}
				} catch (FileNotFoundException e) {
					ToastUtil.show(getActivity(), "保存图片出现问题");
				}
			}
			// Results are routed by request code first. The photo, edit-photo, crop and gallery
			// cases return here; only school selection and unknown request codes fall through to
			// the result-code checks at the end.
			return;
		case REQUEST_EDIT_PHOTO:
			// The edit-photo screen signals its choice through the result code:
			// REQUEST_EDIT_FIRST_SCHOOL (1001) opens the camera, and 0 opens the album.
			if (resultCode == REQUEST_EDIT_FIRST_SCHOOL) {
				takePhoto();
			} else if (resultCode == 0) {
				openAlbum();
			} else if (resultCode == Activity.RESULT_OK) {
				if (results != null && results.getStringExtra("url") != null) {
					String photourl = results.getStringExtra("url");
					userInfo.setProfile_image_url(photourl);
					saveField(1);
				}

				if (results != null && results.getData() != null) {
					Uri imageUri = results.getData();
					Bitmap bm = getBitmapFromUri(imageUri);
					bm = BitmapUtil.toAvatarBitmap(bm);
					avatarView.setImageBitmap(bm);
				}
			}
			return;
		case REQUEST_CODE_CROP:
			if (results != null) {
				// 通过获得数据流的方式获取裁剪后的图像
				Bundle extras = results.getExtras();
				if (extras != null) {
					Bitmap bm = (Bitmap) extras.getParcelable("data");
					if (null != bm) {
						bm = BitmapUtil.toAvatarBitmap(bm);
						avatarView.setImageBitmap(bm);
						
						AccountApi accountApi = new AccountApi(getActivity());
						accountApi.setCallback(new AvatarUploadCallback(this));
						// The bitmap is read from the extras a second time, so the upload gets the
						// unconverted crop while the view shows the avatar-styled version.
						accountApi.uploadAvatar((Bitmap) extras.getParcelable("data"));
					}
				}
			}
			return;
		case REQUEST_CODE_GALLERY:
			// A missing Uri, for example when the picker is cancelled, is passed on to the
			// superclass instead of being cropped.
			if (results != null && results.getData() != null) {
				if (results != null && results.getData() != null) {
					Uri imageUri = results.getData();
					cropImage(imageUri);
				}
			} else {
				super.onActivityResult(requestCode, resultCode, results);
			}
			return;
		case REQUEST_SELECT_SCHOOL:
			if(PreferenceStore.isLoggedIn(getActivity())){
			  userInfo = PreferenceStore.getUserInfo(getActivity());
        // 如果用户设置了学校就显示学校
        if (userInfo.getEdu_school() != null && userInfo.getEdu_school().toString().length() > 0) {
            schoolView.setText(userInfo.getEdu_school().toString());
            schoolView.setTextColor(Color.rgb(51, 51, 51));
        } else {
            schoolView.setText("请设置学校"); 
            schoolView.setTextColor(Color.rgb(174, 174, 174));
          }
			}
			break;
		default:
			break;
		}

		if (results != null) {
			// 年级设置后返回
			if (resultCode == REQUEST_EDIT_GRADE) {
				String edu_grade = results.getStringExtra("edu_grade");
				String grade_id = results.getStringExtra("grade_id");
				gradeView.setText(edu_grade);
				gradeView.setTextColor(getResources().getColor(R.color.G1));
				userInfo.setEdu_grade(edu_grade);
				if(!TextUtils.isEmpty(grade_id)){
					userInfo.setEdu_grade_id(Integer.parseInt(grade_id));
				}
			}else if(resultCode == 0){
				// 修改昵称操作
				newLoginName = results.getStringExtra("str");
				// newLoginName is set before the UI update and the refresh are queued, so both of
				// them read the new name.
				getActivity().runOnUiThread(new LoginNameUpdater(this));
				userInfo.setLoginname(newLoginName);
				refreshUserInfo();
			}else if (resultCode == REQUEST_EDIT_SCHOOL) {

			} else if (resultCode == REQUEST_EDIT_AREA) {
				Bundle data = results.getExtras();
				if(null != data){
					String edu_province = data.getString("edu_province");
					String province_id = data.getString("province_id");
					String edu_city = data.getString("edu_city");
					String city_id = data.getString("city_id");

					// province_id and city_id must be numeric strings. Integer.parseInt throws
					// NumberFormatException on null or non-numeric text, and nothing here catches
					// it.
					userInfo.setProvince_id(Integer.parseInt(province_id));
					userInfo.setCity_id(Integer.parseInt(city_id));
					userInfo.setEdu_province(edu_province);
					userInfo.setEdu_city(edu_city);

					areaView.setText(edu_province + "-" + edu_city);
					areaView.setTextColor(getResources().getColor(R.color.G1));
					// Changing the area sends the old school along but shows the school as unset,
					// since a school picked under the old area no longer applies.
					saveField(4);
					schoolView.setText("请设置学校");
					schoolView.setTextColor(Color.rgb(174, 174, 174));
				}
			}
		}
	}

	/**
	 * 从系统的返回获取图片 Bitmap
	 * @param uri 图片的 Uri
	 * @return 没有图片返回null
	 */
	private Bitmap getBitmapFromUri(Uri uri) {
		// Any failure is logged and turned into null, so callers must handle a null bitmap.
		try {
			Bitmap bm = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
			return bm;
		} catch (Exception e) {
			Logger.e("[Android]", e.getMessage());
			Logger.e("[Android]", "目录为：" + uri);
			Logger.log(TAG, e + "");
			return null;
		}
	}

}
