/*
 * Lets the user ask for help with one image, named by the "image_url" and "image_id" extras.
 * onCreate shows that image from a stored path, from the image loader's disk cache, or by
 * downloading it. It then loads the saved grade and subject lists and wires the send, select and
 * image listeners. The static helpers take the activity as an argument and work only through its
 * package-visible fields, so the listener objects made here can drive the flow. On success the
 * image row is marked as asked and the ask list is opened with request code 2; when that returns,
 * this screen finishes with result 90.
 */
package com.calsazo.education;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.adapter.GradeAdapter;
import com.calsazo.education.adapter.SubjectAdapter;
import com.calsazo.education.callback.BindingManager;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.data.AudioStateStore;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.model.GradeItem;
import com.calsazo.education.model.ImageCache;
import com.calsazo.education.model.SubjectItem;
import com.calsazo.education.model.UserInfo;
import com.calsazo.education.util.StringUtils2;
import com.calsazo.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

public class SendHelpActivity extends BaseFragmentActivity implements
		ResultCallback {
	Context context = this;
	
	// 小图片url
	String imageUrl = null;
	/**
	 * Key of the image: used to look up its stored path, sent with the request, and matched
	 * against image_uuid in onSuccess, which calls replaceAll on it, so it must be non-null by
	 * then.
	 */
	String imageId =  null;
	private Intent intent;
	
	private RelativeLayout selectObjectLayout;
	
	EditText descriptionEdit;
	/**
	 * True only when AudioStateStore returned a path; a disk-cache hit sets localImagePath but
	 * leaves this false, so sendHelp takes the URL request.
	 */
	boolean hasLocalImage;
	ImageView imageView;
	Button sendButton;
	
	BindingManager helpRequester;
	
	/**
	 * Text that sendHelp passes as the request content.
	 */
	String content;
	/**
	 * Ids sent with the request; both start null and stay null until something assigns them.
	 */
	String subjectId = null;
	String gradeId =  null;
	
	String gradeName;
	String subjectName;
	
	/**
	 * First three entries of allSubjects, or empty when fewer than three subjects are saved.
	 */
	ArrayList<SubjectItem> subjects;
	SubjectAdapter subjectAdapter;
	GradeAdapter gradeAdapter;
	
	/**
	 * Stored path, or disk-cache file path; stays empty or null when the image is only being
	 * downloaded.
	 */
	String localImagePath;
	
	ArrayList<SubjectItem> allSubjects;
	
	SharedPreferences gradeSubjectPreferences;
	
	/**
	 * -1 means no grade chosen; otherwise a position in gradeAdapter, where 0 limits the subject
	 * grid to the first three subjects.
	 */
	int gradeSelectIndex = -1;
	/**
	 * Passed straight to setSelectedPosition, so -1 shows no subject selected.
	 */
	int subjectSelectIndex = -1;
	
	AlertDialog.Builder alertDialog;
	AlertDialog dialog;
	TextView textViewSelectObject;
	View view;
	
	SharedPreferences.Editor editor;
	
	// sends the help request, with the local image file when there is one
	static void sendHelp(SendHelpActivity activity) {
		if (activity.hasLocalImage) {
			activity.helpRequester.requestHelpWithFile(activity.content, activity.localImagePath,
					activity.imageId, activity.subjectId, activity.gradeId);
		} else {
			activity.helpRequester.requestHelpWithUrl(activity.content, activity.imageUrl,
					activity.imageId, activity.subjectId, activity.gradeId);
		}
	}
	
	// inflates the grade/subject selection view and wires its grids and buttons
	static void initSelectDialogView(SendHelpActivity activity) {
		// Inflated with no parent, so the root layout params of send_help_dialog are not applied
		// until the view is added to a container; each call replaces activity.view with a fresh
		// view.
		activity.view = LayoutInflater.from(activity).inflate(R.layout.send_help_dialog, null);
		GridView gradeGrid = (GridView) activity.view.findViewById(R.id.gridview_grade);
		GridView subjectGrid = (GridView) activity.view.findViewById(R.id.gridview_science);
		TextView affirmButton = (TextView) activity.view.findViewById(R.id.button_affirm);
		TextView cancelButton = (TextView) activity.view.findViewById(R.id.btn_cancel);
		gradeGrid.setAdapter(activity.gradeAdapter);
		gradeGrid.setOnItemClickListener(new HelpGradeItemClickListener(activity, subjectGrid));
		// the first grade only offers the first 3 subjects
		if (activity.gradeSelectIndex == 0) {
			activity.subjectAdapter = new SubjectAdapter(activity);
			activity.subjectAdapter.addSubjects(activity.subjects);
			subjectGrid.setAdapter(activity.subjectAdapter);
			activity.subjectAdapter.setSelectedPosition(activity.subjectSelectIndex);
		} else {
			activity.subjectAdapter = new SubjectAdapter(activity);
			activity.subjectAdapter.addSubjects(activity.allSubjects);
			subjectGrid.setAdapter(activity.subjectAdapter);
			activity.subjectAdapter.setSelectedPosition(activity.subjectSelectIndex);
		}
		subjectGrid.setOnItemClickListener(new HelpSubjectItemClickListener(activity));
		affirmButton.setOnClickListener(new SendHelpSelectListener(activity));
		cancelButton.setOnClickListener(new DialogCancelClickListener(activity));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_help);
		
		intent = getIntent();
		if(intent != null) {
			imageUrl = intent.getStringExtra("image_url");
			imageId = intent.getStringExtra("image_id");
		}
		
		// All screen setup depends on both extras being non-empty; if either is missing the layout
		// is shown with no views looked up and no listeners set.
		if(!TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(imageId)) {
			
			selectObjectLayout = (RelativeLayout) findViewById(R.id.layout_select_object);
			descriptionEdit = (EditText) findViewById(R.id.content_discription);
			
			imageView = (ImageView) findViewById(R.id.url_imageview);
			textViewSelectObject = (TextView) findViewById(R.id.textview_select_object);
			
			sendButton = (Button) findViewById(R.id.send_help);
		
			// The store keyed by imageId is checked first; the loader's disk cache is only the
			// fallback.
			localImagePath = AudioStateStore.getImagePath(this, imageId);
			if(!TextUtils.isEmpty(localImagePath)) {
				Uri fileUri = Uri.parse("file://" + localImagePath);
				imageView.setImageURI(fileUri);
				// the image is stored locally, just set the flag.
				hasLocalImage = true;
			}else {
				File localFile = 
						DiskCacheUtils.findInCache(imageUrl, ImageLoader.getInstance().getDiskCache());
				if (localFile != null && localFile.exists()) {
					// found the local image, display it!
					imageView.setImageURI(Uri.fromFile(localFile));
					localImagePath = localFile.getAbsolutePath();
				} else {
					// No local copy exists, so the loader downloads the image and displays it with
					// the app's circle options; ImageLoadListener2 is given this activity.
					ImageLoader.getInstance().displayImage(imageUrl, imageView, 
							EDUApplication.circleOptions, new ImageLoadListener2(SendHelpActivity.this));
				}
				hasLocalImage = false;
			}
			// Builds gradeAdapter, subjects and allSubjects, which initSelectDialogView later
			// reads.
			loadSavedGradeSubjects();
			
			sendButton.setOnClickListener(new SendClickListener(this));
			selectObjectLayout.setOnClickListener(new SelectObjectClickListener(this));
			imageView.setOnClickListener(new ImageClickListener(this));
			
			// Send starts disabled and is drawn with the unpressed background.
			sendButton.setClickable(false);
			sendButton.setBackgroundResource(R.drawable.textview_unpress);
		}
	}
	
	/**
	 * Rebuilds the grade and subject lists from indexed keys in the "grade_subject" preferences. A
	 * count key gives the number of entries; e.g. grade_count 2 reads gradeItem_id0,
	 * gradeItem_name0, gradeItem_id1 and gradeItem_name1, with missing strings read as "". If no
	 * grade is chosen yet, a default is taken from the stored user info.
	 */
	private void loadSavedGradeSubjects() {
		// Get the grade_subject preferences
		gradeSubjectPreferences = getSharedPreferences("grade_subject",
				MODE_PRIVATE);
		editor = gradeSubjectPreferences.edit();
		gradeAdapter = new GradeAdapter(SendHelpActivity.this);

		ArrayList<GradeItem> gradeItems = new ArrayList<GradeItem>();
		int gradeCount = gradeSubjectPreferences.getInt("grade_count", 0);
		for (int i = 0; i < gradeCount; i++) {
			GradeItem gradeItem = new GradeItem();
			gradeItem._id = gradeSubjectPreferences.getString("gradeItem_id"
					+ i, "");
			gradeItem.name = gradeSubjectPreferences.getString("gradeItem_name"
					+ i, "");
			gradeItems.add(gradeItem);
		}

		// show the saved grade_subject selects
		gradeAdapter.addGrades(gradeItems);
		allSubjects = new ArrayList<SubjectItem>();
		subjects = new ArrayList<SubjectItem>();
		int subjectCount = gradeSubjectPreferences.getInt("subject_name_count",
				0);
		for (int i = 0; i < subjectCount; i++) {
			SubjectItem subjectItem = new SubjectItem();
			subjectItem.subjectId = gradeSubjectPreferences.getString(
					"subject_id" + i, "");
			subjectItem.name = gradeSubjectPreferences.getString("subject_name"
					+ i, "");

			allSubjects.add(subjectItem);
		}

		// With fewer than three saved subjects nothing is copied, so the first grade would offer
		// no subjects.
		if (allSubjects.size() >= 3) {
			// keep the first 3 subjects
			for (int i = 0; i < 3; i++) {
				subjects.add(allSubjects.get(i));
			}
		}
		
		// Always true on the first call, since gradeSelectIndex starts at -1.
		if (-1 == gradeSelectIndex) {
			// try to get grade level from local store
			String gradeText = "";
			UserInfo userInfo = PreferenceStore.getUserInfo(this);
			if (null != userInfo) {
				gradeText = userInfo.getEdu_grade();
			}

			// The seven grade labels map in order to positions 0 to 6 of the grade list; empty or
			// unmatched text leaves the index at -1, so no grade is preselected.
			if (StringUtils2.isEmpty(gradeText)) {
				gradeSelectIndex = -1;
			} else if ("小学".equals(gradeText)) {
				gradeSelectIndex = 0;
			} else if ("初一".equals(gradeText)) {
				gradeSelectIndex = 1;
			} else if ("初二".equals(gradeText)) {
				gradeSelectIndex = 2;
			} else if ("初三".equals(gradeText)) {
				gradeSelectIndex = 3;
			} else if ("高一".equals(gradeText)) {
				gradeSelectIndex = 4;
			} else if ("高二".equals(gradeText)) {
				gradeSelectIndex = 5;
			} else if ("高三".equals(gradeText)) {
				gradeSelectIndex = 6;
			}
			// automatically set the default grade.
			gradeAdapter.setSelectedPosition(gradeSelectIndex);
		}
	}

	/**
	 * Called when the help request succeeds: marks the image as asked in the image content
	 * provider, logs the event to both analytics agents, shows a success toast and opens the ask
	 * list.
	 */
	@Override
	public final void onSuccess(Object object) {
		// mark the image as asked for help
		Activity activity = this;
		if(activity != null) {
			// Single quotes are stripped before matching, e.g. "'12'" becomes "12".
			String imageID = imageId.replaceAll("'", "");
			
			ContentValues values = new ContentValues();
			values.put("is_ask", 1);
			
			final String where = "image_uuid = ?";
			final String[] selectionArgs = new String[] { String.valueOf(imageID) };
			// Only rows whose image_uuid equals the id get is_ask set to 1.
			activity.getContentResolver().update(ImageCache.Columns.URI, values, where, selectionArgs);
		}
		
		MobclickAgent.onEvent(SendHelpActivity.this, "Sub_Help_ReqSent");
		TCAgent.onEvent(SendHelpActivity.this, "Sub_Help_ReqSent");
		ToastUtil.showToast(this, "求助成功");
		// Request code 2 is what onActivityResult waits for to close this screen.
		startActivityForResult(new Intent(SendHelpActivity.this,MyAskListActivity.class), 2);
	}

	@Override
	public int titleRes() {
		return R.string.ask_good_student;
	}

	@Override
	public final void onFailure(Object object) {
		// Only a toast; the screen stays open so the user can send again.
		ToastUtil.showToast(this, "求助失败");
	}

	@Override
	public boolean isBackBtnShow() {
		return false;
	}

	@Override
	public void onLeftClicked() {
	}

	@Override
	public int leftBtnRes() {
		return 0;
	}
	
	/**
	 * Normal and pressed drawables of the close button, whose click just finishes without setting
	 * a result.
	 */
	@Override
	public int rightBtnRes() {
		return R.drawable.close_click;
	}
	
	@Override
	public int rightBtnClickRes() {
		return R.drawable.close_click_yes;
	}
	
	@Override
	public void onRightClicked() {
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any return from the ask list, whatever its result code, closes this screen with result
		// 90 and the image id.
		if(requestCode == 2) {
			Intent intent = new Intent();
			intent.putExtra("image_id",imageId);
			setResult(90, intent);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Analytics session tracking; each resume is paired with the pause below.
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
