/*
 * Hosts the local list of photographed problems in one fragment and lets the user delete several
 * of them at once. A static instance is set in onCreate and cleared in onDestroy, so other classes
 * can reach the live activity. The right title button opens a one-item menu when editMode is 0 and
 * leaves edit mode when it is 1. The delete button collects the rows flagged is_selected from the
 * problem content provider and joins their image_uuid values into one comma-separated string. It
 * hands that string to a HistoryFetchTask, whose result goes to HistoryDeleteCallback.
 */
package com.calsazo.education;

import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.callback.HistoryFetchTask;
import com.calsazo.education.data.ImageDataStore;
import com.calsazo.education.model.Problem.Columns;
import com.calsazo.education.widget.ActionPopup;
import com.calsazo.education.xmpp.PushService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

/**
 * @category 本地历史题目
 */

public class HistoryActivity extends BaseFragmentActivity implements View.OnClickListener{

	/**
	 * Points to the live activity between onCreate and onDestroy and is null otherwise, so callers
	 * of getInstance must check for null.
	 */
	static HistoryActivity instance;

	public static HistoryActivity getInstance() {
		return instance;
	}

	/**
	 * 拍题记录同步后检查有无未听的新语音讲解，有则亮起首页的新消息提示
	 */
	static void checkAudioNow() {
		// Does nothing if the home activity is not alive or the query returns no cursor. One row
		// with hasNewAudio = 1 is enough to show the prompt, and this method never hides it.
		HomeActivity home = HomeActivity.getInstance();
		if (home == null)
			return;
		Cursor cursor = home.getContentResolver().query(Columns.URI, new String[] { "image_uuid" },
				"hasNewAudio = ?", new String[] { "1" }, null);
		if (cursor == null)
			return;
		if (cursor.getCount() > 0)
			home.newPrompt.setVisibility(View.VISIBLE);
		cursor.close();
	}

	// 历史题目
	AllHistoryFragment historyFragment;

	ActionPopup menuPopup;

	LinearLayout batchDeleteLayout;
	Button deleteButton;

	/**
	 * Only reset to 0 here, in onRightClicked. While it is 1, the right button leaves edit mode
	 * instead of opening the menu.
	 */
	int editMode = 0; // 0 - exit edit, 1 - enter edit

	AdapterView.OnItemClickListener itemClickListener = new HistoryItemClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		instance = this;

		setContentView(R.layout.education2);

		setTitleStr("拍题记录");

		historyFragment = new AllHistoryFragment();

		// commitAllowingStateLoss lets the fragment swap go through even after the activity state
		// has been saved.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_education_2, historyFragment)
				.commitAllowingStateLoss();
		HistoryCallback callback = new HistoryCallback(this);
		historyFragment.setCallback(callback);

		batchDeleteLayout = (LinearLayout) findViewById(R.id.layout_batch_delete);
		deleteButton = (Button) findViewById(R.id.delete_bt);
		deleteButton.setOnClickListener(this);

		deleteButton.setTextColor(getResources().getColor(R.color.grade_subject_text_color));
		deleteButton.setBackgroundResource(R.drawable.radius_grays_border);
		
		// With no stored images there is nothing to manage, so the menu button is hidden from the
		// start.
		if (ImageDataStore.getImageCount(this) <= 0) {
			mRightBtn.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);

		// The same five ids are used as push counter keys and as notification ids. Each counter is
		// zeroed and its matching system notification is cancelled every time this screen resumes.
		PushService.setPushCount(10010, 0);
				
		PushService.setPushCount(10020, 0);
		PushService.setPushCount(10021, 0);
		PushService.setPushCount(10022, 0);
		PushService.setPushCount(10023, 0);
		
		NotificationManager notificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(10010);
		
		notificationManager.cancel(10020);
		notificationManager.cancel(10021);
		notificationManager.cancel(10022);
		notificationManager.cancel(10023);
		
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View view) {
		ArrayList<String> uuids = null;
		if (deleteButton == view) {
			if (HistoryActivity.instance != null) {
				uuids = new ArrayList<String>();
				String[] projection = new String[] { "image_uuid",
						"is_selected" };
				String selection = "is_selected = ?";
				String[] selectionArgs = new String[] { "1" };
				Cursor cursor = HistoryActivity.instance.getContentResolver()
						.query(Columns.URI, projection, selection,
								selectionArgs, null);
				// Only rows with is_selected = 1 are gathered, in the order the provider returns
				// them.
				while (cursor.moveToNext()) {
					String uuid = cursor.getString(cursor
							.getColumnIndex("image_uuid"));
					uuids.add(uuid);
				}
				cursor.close();
			}

			if (uuids != null) {
				HistoryFetchTask task = new HistoryFetchTask(HistoryActivity.this);
				HistoryDeleteCallback deleteCallback = new HistoryDeleteCallback(
						this);
				task.setCallback(deleteCallback);
				// Example: uuids [a1, b2] prints as "[a1, b2]". Stripping the brackets gives "a1,
				// b2", and removing the spaces gives "a1,b2", which is the form passed to
				// deleteImages.
				String imageUuids = uuids.toString();
				imageUuids = imageUuids.replaceAll("\\[", "").replaceAll("\\]",
						"");
				imageUuids = imageUuids.replaceAll(" ", "");
				task.deleteImages(imageUuids);
			}
		}
	}

	@Override
	public void onRightClicked() {
		if (editMode == 0) {
			// The popup shows a single 管理题目 entry with an empty icon list, and taps on it go to
			// itemClickListener.
			ArrayList<String> names = new ArrayList<String>();
			names.add("管理题目");
			ArrayList<Integer> icons = new ArrayList<Integer>();
			menuPopup = ActionPopup.show(HistoryActivity.this,
					itemClickListener, names, icons, 2, mRightBtn,
					R.drawable.bg_pull, true);
		} else if (editMode == 1) {
			// Leaving edit mode restores the normal screen. The batch bar is hidden, the camera
			// and both title buttons are shown, the stored selection is cleared, and the delete
			// button gets its grey look back.
			batchDeleteLayout.setVisibility(View.GONE);
			historyFragment.setCameraVisible(true);
			mLeftBtn.setVisibility(View.VISIBLE);

			mRightBtn.setVisibility(View.VISIBLE);
			mRightBtn.setBackgroundResource(R.drawable.selector_msg);

			editMode = 0;
			HistoryActivity instance = HistoryActivity.getInstance();
			ImageDataStore.clearSelection(instance);

			deleteButton.setTextColor(getResources().getColor(R.color.grade_subject_text_color));
			deleteButton.setBackgroundResource(R.drawable.radius_grays_border);
			if (historyFragment != null) {
				historyFragment.setLoading(Boolean.valueOf(false));
			}
		}
	}

	@Override
	public int rightBtnRes() {
		return R.drawable.ic_msg_unpressed;
	}

	@Override
	public int rightBtnClickRes() {
		return R.drawable.ic_msg_pressed;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The selection flags are cleared through the home activity's context because this
		// instance is being torn down. The static instance is set to null last.
		ImageDataStore.clearSelection(HomeActivity.getInstance());

		HistoryActivity.instance = null;
	}
}
