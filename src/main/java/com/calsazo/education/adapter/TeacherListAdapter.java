/*
 * Backs a list of teachers from a TeacherListModel. The model's result list is filtered against
 * hidden teacher IDs into visibleItems, which getCount, getItem and getView read. model.type picks
 * the row layout and holder subclass, and the holders call the static helpers here for the
 * request, purchase and dialog flows. The adapter also keeps the batch-follow selection shared
 * with the holders, posts EventBus events when the list or the selection changes, and acts as its
 * own ResultCallback, finishing the host activity after a batch follow succeeds.
 */
package com.calsazo.education.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calsazo.education.EDUApplication;
import com.calsazo.education.HomeActivity;
import com.calsazo.education.activity.TeacherDetailNewActivity;
import com.calsazo.education.callback.ChargeLoader;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.callback.TeacherApi;
import com.calsazo.education.event.BatchFollowDoneEvent;
import com.calsazo.education.event.BatchSelectEvent;
import com.calsazo.education.event.TeacherRefreshEvent;
import com.calsazo.education.model.Problem;
import com.calsazo.education.model.TeacherBatchFollowModel;
import com.calsazo.education.model.TeacherItem;
import com.calsazo.education.model.TeacherListModel;
import com.calsazo.education.util.CommonUtils;
import com.calsazo.education.widget.ConfirmDialog2;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedList;

import mobi.icef1timu511.souti.R;

/**
 * 老师列表Adapter
 */
public final class TeacherListAdapter extends BaseAdapter implements ResultCallback {

	public int requestCode = 1001;
	public int pageIndex = 1;

	/**
	 * IDs hidden by hideTeacher. They stay hidden across addTeachers and are cleared only by
	 * showTeacher or clearTeachers.
	 */
	private ArrayList<String> hiddenTeacherIds = new ArrayList<String>();
	/**
	 * Filtered view of model.result in the same order; every position-based method indexes this
	 * list, not the model.
	 */
	private ArrayList<TeacherItem> visibleItems = new ArrayList<TeacherItem>();
	/**
	 * Several methods cast this to Activity, so it must be one whenever those paths run.
	 */
	Context context;
	private LayoutInflater inflater;
	TeacherListModel model;
	/**
	 * IDs chosen in batch-follow mode, also read and changed by BatchFollowHolder and
	 * BatchSelectClickListener.
	 */
	LinkedList<String> selectedTeacherIds;
	String gradeId;
	String subjectId;
	private Problem problem;

	/**
	 * gradeId and subjectId are passed along when a teacher request is confirmed.
	 */
	public TeacherListAdapter(Context context, TeacherListModel model, String subjectId, String gradeId, Problem problem) {
		this(context, model);
		this.subjectId = subjectId;
		this.gradeId = gradeId;
		this.problem = problem;
	}

	/**
	 * Sets up the inflater and an empty selection, then builds visibleItems from the initial
	 * model.
	 */
	private TeacherListAdapter(Context context, TeacherListModel model) {
		this.context = context;
		this.model = model;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		selectedTeacherIds = new LinkedList<String>();
		filterItems(model);
	}

	static void setRequestClickListener(TeacherListAdapter adapter, ImageView view, TeacherItem item, boolean isPurchase) {
		view.setOnClickListener(new RequestClickListener(adapter, item, isPurchase));
	}

	static void bindMessageInfo(TeacherListAdapter adapter, TeacherViewHolder holder, TeacherItem item) {
		// The block is hidden only when there are no messages, no exercise sets and no rating. For
		// example, messageNum 0, audioSetNum 2 and an empty rate still show it, with an empty
		// message text and the exercise count.
		if (item.messageNum + item.audioSetNum == 0 && TextUtils.isEmpty(item.goodEvalRate)) {
			holder.messageExerciseLayout.setVisibility(View.GONE);
			holder.messageLine.setVisibility(View.GONE);
			holder.bottomLine.setVisibility(View.VISIBLE);
		} else {
			holder.messageExerciseLayout.setVisibility(View.VISIBLE);
			holder.messageLine.setVisibility(View.VISIBLE);
			holder.bottomLine.setVisibility(View.VISIBLE);

			String messageNum = "";
			// A zero count leaves the message text empty instead of showing zero.
			if (item.messageNum != 0) {
				messageNum = adapter.context.getString(R.string.teacher_message_num, Integer.valueOf(item.messageNum));
			}
			holder.messageText.setText(messageNum);

			StringBuilder str = new StringBuilder();
			if (item.audioSetNum != 0) {
				str.append(adapter.context.getString(R.string.teacher_exercise_book_num, Integer.valueOf(item.audioSetNum)));
			}
			if (!TextUtils.isEmpty(item.goodEvalRate)) {
				// 显示好评
				str.append('，');
				str.append(adapter.context.getString(R.string.teacher_exercise_good_evaluate_num));
				str.append(item.goodEvalRate);
			}
			holder.exerciseEvaluateText.setText(str.toString());
		}
	}

	static void showFreeAudioDialog(TeacherListAdapter adapter, TeacherItem item) {
		String content = "<p>" + item.nickname + "老师讲解</p>此讲解免费";
		FreeAudioConfirmListener listener = new FreeAudioConfirmListener(adapter, item);
		new ConfirmDialog2(adapter.context, "取消", "确定", content, listener).show();
	}

	static void handleRequestClick(TeacherListAdapter adapter, TeacherItem item, boolean isPurchase) {
		// If reading HomeActivity.remainingCount throws, count keeps its default of 1; a negative
		// value is raised to 0, so -2 becomes 0.
		int count = 1;
		try {
			count = Integer.valueOf(HomeActivity.remainingCount);
		} catch (Exception e) {
			// 解析失败时使用默认值
		}
		if (count < 0) {
			count = 0;
		}
		if (isPurchase) {
			// The purchase path reads item.audioInfo.audioId, so it needs an item that has audio
			// info.
			CommonUtils.purchaseAudio((Activity) adapter.context, count, 6,
					new AudioPurchaseCallback(adapter, item, isPurchase), item.audioInfo.audioId, item.nickname);
		} else {
			CommonUtils.confirmTeacherRequest((Activity) adapter.context, count, 5,
					new TeacherRequestCallback(adapter, item), adapter.gradeId, adapter.subjectId, item.teacherId);
		}
	}

	/**
	 * Opens the teacher detail screen with the teacher ID as an extra, using model.type as the
	 * request code.
	 */
	static void openTeacherDetail(TeacherListAdapter adapter, String teacherId) {
		Intent intent = new Intent(adapter.context, TeacherDetailNewActivity.class);
		intent.putExtra("teacher_id", teacherId);
		((Activity) adapter.context).startActivityForResult(intent, adapter.model.type);
	}

	/**
	 * Holders that show the message/exercise block call this from initViews so that
	 * bindMessageInfo finds its views.
	 */
	static void findMessageViews(TeacherViewHolder holder, View view) {
		holder.messageText = (TextView) view.findViewById(R.id.tv_teacher_message);
		holder.exerciseEvaluateText = (TextView) view.findViewById(R.id.tv_teacher_exercises_evaluate);
		holder.messageExerciseLayout = (RelativeLayout) view.findViewById(R.id.layout_teacher_message_exercise);
		holder.bottomLine = view.findViewById(R.id.view_horizontal_line_bottom_my_teacher);
		holder.messageLine = view.findViewById(R.id.view_horizotal_line_my_teacher);
	}

	static void showRequestDialog(TeacherListAdapter adapter, TeacherItem item) {
		RequestConfirmListener listener = new RequestConfirmListener(adapter, item);
		String content = "向<font color='#3689d5'>" + item.nickname + "</font>老师请求讲解";
		new ConfirmDialog2(adapter.context, "取消", "发送请求", content, listener).show();
	}

	private void filterItems(TeacherListModel model) {
		// A null model or result returns early and leaves visibleItems unchanged.
		if (model == null || model.result == null) {
			return;
		}
		visibleItems.clear();
		for (TeacherItem item : model.result) {
			if (!hiddenTeacherIds.contains(item.teacherId)) {
				visibleItems.add(item);
			}
		}
	}

	/**
	 * 隐藏掉这位老师
	 * @param teacherId
	 */
	public final void hideTeacher(String teacherId) {
		// Hiding the same ID twice stores it twice; showTeacher removes one copy per call, because
		// ArrayList.remove drops only the first match.
		hiddenTeacherIds.add(teacherId);
		// 如果是批量关注, 需要从已经选哟的老师ID列表中去除
		if (3 == model.type) {
			selectedTeacherIds.remove(teacherId);
		}
		filterItems(model);
		// 如果隐藏掉当前的老师之后没有老师显示, 发出通知
		if (visibleItems.isEmpty()) {
			TeacherRefreshEvent event = new TeacherRefreshEvent();
			EventBus.getDefault().post(event);
		}
		notifyDataSetChanged();
	}

	public final void showTeacher(String teacherId) {
		hiddenTeacherIds.remove(teacherId);
		filterItems(model);
		notifyDataSetChanged();
	}

	public final void addTeachers(ArrayList<TeacherItem> items) {
		// Appends and refilters, but does not notify the view, so the caller must call
		// notifyDataSetChanged; model.result must be non-null.
		model.result.addAll(items);
		filterItems(model);
	}

	public final void clearTeachers() {
		// Hidden IDs are cleared too, so teachers hidden earlier show again if a later page brings
		// them back; the view is not notified.
		model.result.clear();
		visibleItems.clear();
		hiddenTeacherIds.clear();
	}

	public final void setFollowed(String teacherId, boolean isFollowed) {
		if (teacherId == null) {
			return;
		}
		// Every match in both the full model and visibleItems is updated, then the list redraws.
		if (model != null && model.result != null) {
			for (TeacherItem teacher : model.result) {
				if (teacherId.equals(teacher.teacherId)) {
					teacher.isFollowed = isFollowed;
				}
			}
		}
		for (TeacherItem item : visibleItems) {
			if (teacherId.equals(item.teacherId)) {
				item.isFollowed = isFollowed;
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return visibleItems.size();
	}

	@Override
	public final Object getItem(int i) {
		return visibleItems.get(i);
	}

	@Override
	public final long getItemId(int i) {
		// The position serves as the ID, so a row's ID changes when teachers are hidden or shown.
		return i;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup viewGroup) {
		View view;
		TeacherViewHolder holder;

		// A new row takes its layout and holder from model.type: 3 gives BatchFollowHolder, 4
		// RequestTeacherHolder, 2 MyTeacherHolder, 5 NearbyTeacherHolder, 6 NewRecommendHolder,
		// and any other value RecommendTeacherHolder.
		if (convertView == null) {
			if (model.type == 3) {
				view = inflater.inflate(R.layout.teacher_item_batch_follow, null);
				holder = new BatchFollowHolder(this);
			} else if (model.type == 4) {	
				view = inflater.inflate(R.layout.teacher_item_request_teacher, null);
				holder = new RequestTeacherHolder(this);
			} else if (model.type == 2) {
				view = inflater.inflate(R.layout.teacher_item_of_my, null);
				holder = new MyTeacherHolder(this);
			} else if (model.type == 5) {
				view = inflater.inflate(R.layout.teacher_item_nearby, null);
				holder = new NearbyTeacherHolder(this);
			} else if (model.type == 6) {
				view = inflater.inflate(R.layout.teacher_item_recommend, null);
				holder = new NewRecommendHolder(this);
			} else {
				view = inflater.inflate(R.layout.teacher_item_recommend, null);
				holder = new RecommendTeacherHolder(this);
			}
			// Shared views are stored before initViews and bindItem run, so subclasses such as
			// RequestTeacherHolder can use photoImage while binding.
			holder.photoImage = (ImageView) view.findViewById(R.id.iv_teacher_photo);
			holder.genderImage = (ImageView) view.findViewById(R.id.gender);
			holder.orgImage = (ImageView) view.findViewById(R.id.iv_teacher_orgnization);
			holder.nameText = (TextView) view.findViewById(R.id.tv_teacher_name);
			holder.yearText = (TextView) view.findViewById(R.id.tv_teacher_year);
			holder.starImage = (ImageView) view.findViewById(R.id.iv_teacher_star);
			holder.gradeText = (TextView) view.findViewById(R.id.tv_teacher_grade);
			holder.subjectText = (TextView) view.findViewById(R.id.tv_teacher_subject);
			holder.subjectGradeLayout = (LinearLayout) view.findViewById(R.id.layout_teacher_subject_grade);
			holder.gradeSplitLine = view.findViewById(R.id.line_split_teacher_grade);
			holder.initViews(view);
			view.setTag(holder);
		} else {
			view = convertView;
			// A recycled row reuses the holder stored in its tag, which assumes model.type has not
			// changed since the row was built.
			holder = (TeacherViewHolder) view.getTag();
		}

		TeacherItem item = visibleItems.get(position);
		if (item.isOrgTeacher){
			holder.orgImage.setVisibility(View.VISIBLE);
		}else {
			holder.orgImage.setVisibility(View.GONE);
		}
		String name = CommonUtils.getDisplayName(item.nickname, item.name);
		holder.nameText.setText(name);

		// Gender 2 and gender 1 each get their own icon; any other value hides the icon.
		if(item.gender == 2){
			holder.genderImage.setVisibility(View.VISIBLE);
			holder.genderImage.setImageResource(R.drawable.girl);
			// Avatars use the girl options for gender 2 and the default options otherwise.
			ImageLoader.getInstance().displayImage(item.avatarUrl, holder.photoImage, EDUApplication.teacherGirlOptions, null);
		} else if (item.gender == 1){
			holder.genderImage.setVisibility(View.VISIBLE);
			holder.genderImage.setImageResource(R.drawable.boy);
			ImageLoader.getInstance().displayImage(item.avatarUrl, holder.photoImage, EDUApplication.teacherOptions, null);
		} else {
			holder.genderImage.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(item.avatarUrl, holder.photoImage, EDUApplication.teacherOptions, null);
		}
		holder.yearText.setText(item.courseYear + "年教龄");

		// The star image is hidden when getStarDrawable returns 0.
		int res = CommonUtils.getStarDrawable(item.star, true);
		if (res != 0) {
			holder.starImage.setVisibility(View.VISIBLE);
			holder.starImage.setImageResource(res);
		} else {
			holder.starImage.setVisibility(View.GONE);
		}

		// Both empty hides the whole row; one empty keeps the row but drops the split line. For
		// example, grades set and subjects empty shows only the grades.
		if (TextUtils.isEmpty(item.grades) && TextUtils.isEmpty(item.subjects)) {
			holder.subjectGradeLayout.setVisibility(View.GONE);
		} else {
			holder.subjectGradeLayout.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(item.grades) || TextUtils.isEmpty(item.subjects)) {
				holder.gradeSplitLine.setVisibility(View.GONE);
			} else {
				holder.gradeSplitLine.setVisibility(View.VISIBLE);
			}
			holder.gradeText.setText(item.grades);
			holder.subjectText.setText(item.subjects);
		}

		// Binding specific to the subclass runs after the shared fields are filled.
		holder.bindItem(item);

		// 请求老师页面的条目不设置点击事件
		if (model.type != 4) {
			view.setOnClickListener(new ItemClickListener(this, item));
		}
		return view;
	}

	/**
	 * 音频收费检查
	 */
	public final void playAudio(TeacherItem item) {
		// With audio allowed, a charge check for the item's audio starts through ChargeLoader,
		// with PurchaseCallback wrapping an ItemCallback, and a fast repeated tap skips the
		// request. Otherwise the app asks for audio access for that audio ID. Both paths need
		// item.audioInfo.
		if (CommonUtils.canPlayAudio(context)) {
			String audioId = item.audioInfo.audioId;
			ItemCallback itemCallback = new ItemCallback(this);
			ChargeLoader loader = new ChargeLoader(context);
			loader.setCallback(new PurchaseCallback(this, itemCallback));
			if (!CommonUtils.isFastClick()) {
				loader.requestCharge(audioId, 1, true);
			}
		} else {
			CommonUtils.requestAudioAccess((Activity) context, new AudioAuthListener(this), item.audioInfo.audioId);
		}
	}

	/**
	 * 清空已经选择的老师
	 */
	public final void clearSelection() {
		// Posts empty=true even when nothing was selected.
		if (selectedTeacherIds != null) {
			selectedTeacherIds.clear();
		}
		BatchSelectEvent event = new BatchSelectEvent();
		event.empty = true;
		EventBus.getDefault().post(event);
	}

	/**
	 * 批量关注已选择的老师
	 */
	public final void submitBatchFollow() {
		// 关注老师
		if (selectedTeacherIds != null && selectedTeacherIds.size() > 0) {
			// Runs only with a non-empty selection; the API result comes back to this adapter's
			// onSuccess.
			TeacherApi teacherApi = new TeacherApi(context);
			teacherApi.setCallback(this);
			teacherApi.followTeachers(selectedTeacherIds);

			// 发出通知
			BatchFollowDoneEvent event = new BatchFollowDoneEvent();
			event.empty = selectedTeacherIds.size() <= 0;
			// Posted right after the request is sent, without waiting for the server's reply.
			EventBus.getDefault().post(event);
		}
	}

	@Override
	public final void onSuccess(Object obj) {
		// Only a TeacherBatchFollowModel closes the screen; other results are ignored.
		if (obj instanceof TeacherBatchFollowModel) {
			Activity act = (Activity) context;
			act.finish(); // 关闭页面
		}
	}

	@Override
	public final void onFailure(Object obj) {
		// Failures are ignored, so the page stays open.
		return;
	}

	public final void updateMessageNum(String teacherId, boolean isAdd) {
		if (visibleItems == null) {
			return;
		}
		// Only visibleItems is searched, so a hidden teacher's count is not changed.
		for (TeacherItem teacher : visibleItems) {
			// IDs that are null or do not match are skipped; only the first match is updated, then
			// the method returns after redrawing.
			if (teacher.teacherId == null || !teacher.teacherId.equals(teacherId)) {
				continue;
			}
			if (isAdd) {
				teacher.messageNum++;
			} else {
				teacher.messageNum--;
			}
			notifyDataSetChanged();
			return;
		}
	}
}
