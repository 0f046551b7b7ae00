/*
 * Lets the user pick a subject and then a knowledge point for the grade stored in PreferenceStore.
 * One pull-to-refresh list serves both steps, and its adapter switches between a subject list and
 * a knowledge-point list according to selectionStage. onCreate restores the saved grade, subject
 * and knowledge, then requests the grade's subjects; each KnowledgeRequest reports back through
 * onSuccess or onFailure, which branch on the result's type. Tapping a row writes the choice
 * straight to PreferenceStore, so the save button only posts RefreshEvent2 and closes. Grades 21
 * to 23 stop at the subject and never show the knowledge tab.
 */
package com.calsazo.education.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.net.NetworkUtil;
import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.adapter.KnowledgePointAdapter;
import com.calsazo.education.callback.KnowledgeRequest;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.event.RefreshEvent2;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.model.CircleSubjectItem;
import com.calsazo.education.model.CircleSubjectMode;
import com.calsazo.education.model.DefaultKnowledgeMode;
import com.calsazo.education.model.KnowledgeItem;
import com.calsazo.education.model.KnowledgeModel;
import com.calsazo.education.util.EmptyViewHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

/**
 * 选择科目和知识点
 */
public class SelectKnowledgePointActivity extends BaseFragmentActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, ResultCallback {


    private LinearLayout selectSubjectLayout;
    private TextView subjectNameView;
    private ImageView subjectArrowView;
    private LinearLayout divideLine;
    private LinearLayout selectKnowledgeLayout;
    private TextView knowledgeNameView;
    private ImageView knowledgeArrowView;
    PullToRefreshListView pullRefreshListView;
    /**
     * Shows the placeholder states over the list: the initial and offline states in onCreate, an
     * empty subject list, and any request failure.
     */
    private EmptyViewHelper<PullToRefreshListView> listStateHelper;


    Context context;

    /**
     * Backing list for stage 1; onSuccess replaces it with the server's list, and onItemClick
     * indexes it, so it must stay the same list the adapter holds.
     */
    private ArrayList<CircleSubjectItem> subjects;
    /**
     * Backing list for stage 2; onSuccess appends each page, and it is cleared whenever the
     * knowledge tab is opened from stage 1.
     */
    private ArrayList<KnowledgeItem> knowledgePoints;
    private KnowledgePointAdapter adapter;

    private String subjectName;
    private String knowledgeName;
    /**
     * A subjectId of 0 is treated as a subject with no knowledge points: the knowledge tab is
     * hidden and the stored knowledge is reset.
     */
    int subjectId;
    private int knowledgeId;

    int gradeId;
    /**
     * Page counter for knowledge points; reset to 1 when the knowledge tab opens, and advanced
     * only after a non-empty page arrives.
     */
    int pageNumber = 1;
    /**
     * Cleared after every knowledge page result, whether it succeeds or fails.
     */
    boolean isLoadingMore = false;

    /**
     * The adapter is told of every change through setMode, and the list's pull mode follows the
     * stage: DISABLED in stage 1, PULL_FROM_END in stage 2.
     */
    private int selectionStage = 1;// 1-subject,2-knowledge_point
    /**
     * Set once in onCreate from gradeId; when true, onItemClick stores only the subject.
     */
    private boolean isSpecialGrade = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.select_knowledge_point);

        context = this;

        mTitleTv.setText(PreferenceStore.getGradeName(context));
        // gradeId is assigned only here, so the grade stays fixed for the life of this screen.
        gradeId = PreferenceStore.getGradeId(context);
        subjectName = PreferenceStore.getSubjectName(context);
        subjectId = PreferenceStore.getSubjectId(context);
        knowledgeName = PreferenceStore.getKnowledgeName(context);
        knowledgeId = PreferenceStore.getKnowledgeId(context);


        selectSubjectLayout = (LinearLayout) findViewById(R.id.select_subject);
        selectSubjectLayout.setOnClickListener(this);
        subjectNameView = (TextView) findViewById(R.id.subject_name);
        subjectArrowView = (ImageView) findViewById(R.id.subject_arrow);

        selectKnowledgeLayout = (LinearLayout) findViewById(R.id.select_knoewledgepoint);
        selectKnowledgeLayout.setOnClickListener(this);
        knowledgeNameView = (TextView) findViewById(R.id.knowledge_name);
        knowledgeArrowView = (ImageView) findViewById(R.id.knowledge_arrow);

        divideLine = (LinearLayout) findViewById(R.id.divide_line);

        pullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // Paging stays off while subjects are shown; it is turned on only when the knowledge tab
        // is opened.
        pullRefreshListView.setMode(Mode.DISABLED);
        pullRefreshListView.setOnItemClickListener(this);
        pullRefreshListView.setOnRefreshListener(new KnowledgeRefreshListener(this));


        subjectNameView.setText(subjectName);
        knowledgeNameView.setText(knowledgeName);


        listStateHelper = new EmptyViewHelper<PullToRefreshListView>(pullRefreshListView, SelectKnowledgePointActivity.this, EmptyViewHelper.STATE_NAMED_EXERCISE_SET);
        // The helper starts in MODE_FOUR and switches to MODE_ONE at once if no network is
        // available.
        listStateHelper.showEmpty(EmptyViewHelper.MODE_FOUR);
        if (!NetworkUtil.isNetworkAvailable(SelectKnowledgePointActivity.this)) {
            listStateHelper.showEmpty(EmptyViewHelper.MODE_ONE);
        }

        // Lets the save button size itself to its content instead of the size the base layout
        // gives it.
        ViewGroup.LayoutParams params = mRightBtn.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mRightBtn.setLayoutParams(params);

        subjects = new ArrayList<CircleSubjectItem>();
        knowledgePoints = new ArrayList<KnowledgeItem>();
        // Both lists start empty and fill later; onSuccess points the adapter at the new subject
        // list.
        adapter =
                new KnowledgePointAdapter(context, subjects, knowledgePoints, selectionStage,
                        subjectName, knowledgeName);
        pullRefreshListView.setAdapter(adapter);

        // 年级 21、22、23 不选择知识点
        boolean specialGrade =
                gradeId == 23 || gradeId == 22 || gradeId == 21;
        if (specialGrade) {
            isSpecialGrade = true;
            divideLine.setVisibility(View.INVISIBLE);
            selectKnowledgeLayout.setVisibility(View.INVISIBLE);
        } else {
            isSpecialGrade = false;
            // Outside the special grades, the knowledge tab shows only if a subject is already
            // saved; subjectId 0 hides it, which matches the rule in onItemClick.
            if (subjectId == 0) {
                divideLine.setVisibility(View.INVISIBLE);
                selectKnowledgeLayout.setVisibility(View.INVISIBLE);
            } else {
                divideLine.setVisibility(View.VISIBLE);
                selectKnowledgeLayout.setVisibility(View.VISIBLE);
            }
        }

        // 获取年级科目
        int u1 = gradeId;
        KnowledgeRequest request = new KnowledgeRequest(context);
        request.setCallback(this);
        // Subjects arrive as a CircleSubjectMode in onSuccess; a failure lands in onFailure while
        // selectionStage is still 1.
        request.requestSubjects(u1);
    }

    @Override
    public int rightBtnRes() {
        return R.drawable.save_knowledgepoint_selector;
    }

    @Override
    public void onRightClicked() {
        // Each choice was already written to PreferenceStore when its row was tapped, so saving
        // only tells listeners to refresh before closing.
        de.greenrobot.event.EventBus.getDefault().post(new RefreshEvent2());
        finish();
    }

    @Override
    public boolean isBackBtnShow() {
        return false;
    }

    @Override
    public int leftBtnRes() {
        return R.drawable.close_knowledgepoint_selector;
    }

    @Override
    public void onLeftClicked() {
        // Closing without the event still keeps any choice already stored in PreferenceStore.
        finish();
    }

    @Override
    public void onDestroy() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_subject:
                // Going back to subjects keeps the loaded knowledge points; they are cleared only
                // when the knowledge tab is opened again.
                if (selectionStage == 2) {
                    switchTab(1);
                    pullRefreshListView.setMode(Mode.DISABLED);
                    selectionStage = 1;
                    adapter.setMode(selectionStage);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.select_knoewledgepoint:
                // Each opening restarts paging: the list is emptied and page 1 is requested for
                // the current grade and subject, so points from a previously chosen subject do not
                // remain.
                if (selectionStage == 1) {
                    // 获取知识点
                    pageNumber = 1;
                    knowledgePoints.clear();

                    switchTab(2);
                    selectionStage = 2;
                    adapter.setMode(selectionStage);
                    adapter.setSelectedKnowledge(knowledgeName);
                    pullRefreshListView.setMode(Mode.PULL_FROM_END);
                    loadKnowledgePoints(gradeId, subjectId, pageNumber);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 切换tab样式
     */
    private void switchTab(int index) {
        // The active stage's header gets yellow text and a yellow arrow, and the other turns grey;
        // an index other than 1 or 2 leaves both unchanged.
        if (index == 1) {
            subjectNameView.setTextColor(getResources().getColor(R.color.yellow_publish));
            subjectArrowView.setImageResource(R.drawable.arrow_down_yellow);
            knowledgeNameView.setTextColor(getResources().getColor(R.color.learn_circle_tab_font));
            knowledgeArrowView.setImageResource(R.drawable.arrow_down_gray);
        } else if (index == 2) {
            subjectNameView.setTextColor(getResources().getColor(R.color.learn_circle_tab_font));
            subjectArrowView.setImageResource(R.drawable.arrow_down_gray);
            knowledgeNameView.setTextColor(getResources().getColor(R.color.yellow_publish));
            knowledgeArrowView.setImageResource(R.drawable.arrow_down_yellow);
        }
    }


    final void loadKnowledgePoints(int gradeId, int subjectId, int pageNumber) {
        KnowledgeRequest request = new KnowledgeRequest(context);
        request.setCallback(this);
        // The reply comes back as a KnowledgeModel in onSuccess, which appends the items and
        // advances pageNumber.
        request.requestKnowledgePoints(gradeId, subjectId, pageNumber);
    }

    @Override
    public final void onSuccess(Object result) {

        if (result instanceof CircleSubjectMode) {
            CircleSubjectMode circleSubjectMode = (CircleSubjectMode) result;
            // If the subject list is missing or empty, the MODE_TWO placeholder is shown and the
            // stage and adapter are left as they were.
            if (circleSubjectMode.result != null && circleSubjectMode.result.size() != 0) {
                if (adapter != null) {
                    pullRefreshListView.setMode(Mode.DISABLED);
                    // The field is swapped for the server's list so that onItemClick reads the
                    // same rows the adapter shows.
                    subjects = circleSubjectMode.result;
                    selectionStage = 1;
                    adapter.setSubjects(subjects);
                    adapter.setMode(selectionStage);
                    adapter.notifyDataSetChanged();
                }
            } else {
                listStateHelper.showEmpty(EmptyViewHelper.MODE_TWO);
            }
        } else if (result instanceof KnowledgeModel) {
            KnowledgeModel knowledgeModel = (KnowledgeModel) result;
            // Example: opening the tab requests page 1; if it returns 20 points they are appended
            // and pageNumber becomes 2. An empty page appends nothing and leaves pageNumber where
            // it was.
            if (knowledgeModel.result != null && knowledgeModel.result.size() > 0) {
                knowledgePoints.addAll(knowledgeModel.result);
                adapter.setKnowledgeItems(knowledgePoints);
                adapter.notifyDataSetChanged();
                pageNumber++;
            }
            // Runs for empty pages too, so the pull-from-end indicator always stops.
            isLoadingMore = false;
            pullRefreshListView.onRefreshComplete();
        } else if (result instanceof DefaultKnowledgeMode) {
            DefaultKnowledgeMode defaultKnowledgeMode = (DefaultKnowledgeMode) result;
            // This is the reply to requestDefaultKnowledge after a subject tap. When q.e accepts
            // the returned name, the knowledge tab is hidden and the stored knowledge is reset to
            // "" and -1, the same as for subject 0.
            if (com.tencent.c.q.e(defaultKnowledgeMode.result.knowledgeName)) {
                divideLine.setVisibility(View.INVISIBLE);
                selectKnowledgeLayout.setVisibility(View.INVISIBLE);
                selectKnowledgeLayout.setClickable(false);
                knowledgeNameView.setText("");

                PreferenceStore.setKnowledgeName(context, "");
                PreferenceStore.setKnowledgeId(context, -1);
            } else {
                divideLine.setVisibility(View.VISIBLE);
                selectKnowledgeLayout.setVisibility(View.VISIBLE);
                selectKnowledgeLayout.setClickable(true);
                // Otherwise the default knowledge becomes the current one, and the server's grade,
                // subject and knowledge are all written to PreferenceStore, replacing the values
                // stored before.
                knowledgeName = defaultKnowledgeMode.result.knowledgeName;
                knowledgeNameView.setText(knowledgeName);
                knowledgeId = defaultKnowledgeMode.result.knowledge;

                PreferenceStore.setGradeName(context, defaultKnowledgeMode.result.gradeName);
                PreferenceStore.setGradeId(context, defaultKnowledgeMode.result.grade);
                PreferenceStore.setSubjectName(context, defaultKnowledgeMode.result.subjectName);
                PreferenceStore.setSubjectId(context, defaultKnowledgeMode.result.subject);
                PreferenceStore.setKnowledgeName(context, defaultKnowledgeMode.result.knowledgeName);
                PreferenceStore.setKnowledgeId(context, defaultKnowledgeMode.result.knowledge);
            }
        }
    }

    @Override
    public final void onFailure(Object error) {
        // Only a knowledge page request leaves the pull indicator running, so it is reset only in
        // stage 2; the placeholder is shown for any failure.
        if (selectionStage == 2) {
            isLoadingMore = false;
            pullRefreshListView.onRefreshComplete();
        }

        listStateHelper.showEmpty(EmptyViewHelper.MODE_ONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (selectionStage == 1) {
            // Row positions run one ahead of list indexes here, so position 1 reads element 0.
            CircleSubjectItem circleSubjectItem = subjects.get(position - 1);

            // 年级 21、22、23 只选择科目
            if (isSpecialGrade) {
                subjectId = circleSubjectItem.subject_id;
                subjectName = circleSubjectItem.name;
                subjectNameView.setText(subjectName);
                adapter.setSelectedSubject(subjectName);
                adapter.notifyDataSetChanged();

                // Only the subject is stored; the knowledge values already in PreferenceStore are
                // left as they were.
                PreferenceStore.setSubjectId(context, subjectId);
                PreferenceStore.setSubjectName(context, subjectName);
            } else {
                subjectId = circleSubjectItem.subject_id;
                subjectName = circleSubjectItem.name;
                subjectNameView.setText(subjectName);
                adapter.setSelectedSubject(subjectName);
                adapter.notifyDataSetChanged();

                // Subject 0 has no knowledge points: the tab is hidden and made unclickable, and
                // the stored knowledge is cleared to "" and -1.
                if (subjectId == 0) {
                    divideLine.setVisibility(View.INVISIBLE);
                    selectKnowledgeLayout.setVisibility(View.INVISIBLE);
                    selectKnowledgeLayout.setClickable(false);

                    PreferenceStore.setSubjectId(context, subjectId);
                    PreferenceStore.setSubjectName(context, subjectName);
                    PreferenceStore.setKnowledgeName(context, "");
                    PreferenceStore.setKnowledgeId(context, -1);
                } else {
                    PreferenceStore.setSubjectId(context, subjectId);
                    PreferenceStore.setSubjectName(context, subjectName);

                    // 选择科目后，获取对应科目下默认知识点
                    int u1 = gradeId;
                    int s1 = subjectId;
                    // The reply arrives as a DefaultKnowledgeMode in onSuccess, which decides
                    // whether the knowledge tab stays visible.
                    KnowledgeRequest request = new KnowledgeRequest(context);
                    request.setCallback(this);
                    request.requestDefaultKnowledge(u1, s1);
                }
            }
        } else if (selectionStage == 2) {
            // Uses the same one-position offset as the subject list; the choice is stored
            // immediately, so closing with either button keeps it.
            KnowledgeItem item = knowledgePoints.get(position - 1);
            knowledgeName = item.knowledge;
            knowledgeNameView.setText(knowledgeName);
            knowledgeId = item.id;

            adapter.setSelectedKnowledge(knowledgeName);
            adapter.notifyDataSetChanged();

            PreferenceStore.setKnowledgeName(context, knowledgeName);
            PreferenceStore.setKnowledgeId(context, knowledgeId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
