/*
 * Searches teachers by name and keeps a local history of past search terms. The search text lives
 * in the action-bar view, and results are shown by a TeacherFragment that calls back into this
 * activity through TeacherListController for reloads and further pages. Searches come from the
 * right-hand button or the keyboard's search key. Each search saves its term to the history in
 * SharedPreferences as one comma-joined string, hides the history list and requests page 1.
 * loadHistory reads that string back, newest term first.
 */
package com.calsazo.education;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.adapter.TeacherListAdapter;
import com.calsazo.education.callback.TeacherApi;
import com.calsazo.education.event.TeacherFollowEvent;
import com.calsazo.education.fragment.TeacherFragment;
import com.calsazo.education.fragment.TeacherListController;
import com.calsazo.education.model.TeacherListModel;
import com.calsazo.education.util.EmptyViewBase;
import com.calsazo.education.util.EmptyViewHelper;
import com.calsazo.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

public class SearchTeacherActivity
    extends BaseFragmentActivity
    implements View.OnClickListener, TeacherListController {
  

    public EditText searchEdit;
    private ListView historyList;
    private SearchHistoryAdapter historyAdapter;
    private View emptyView;
    private TeacherFragment teacherFragment;
    /**
     * Default value returned when no history is stored, and used to tell "no history" apart from
     * real entries.
     */
    private final String emptyHint = "暂时没有搜索记录";
    private final String historyPrefName = "search_history";
    private final String historyKey = "history";
    private Context context = null;
    String keyword = "";
    boolean clearEnabled = false;
    public ImageView clearButton;
    FrameLayout resultContainer;
    public FrameLayout searchLayout;
    FrameLayout listContainer;
    
    /**
     * The search field, clear button and search layout come from mCustomView before setContentView
     * is called. The result fragment is added once here and then reused for every search.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchEdit = (EditText) mCustomView.findViewById(R.id.et_search);
        clearButton = (ImageView) mCustomView.findViewById(R.id.iv_search_cancel);
        searchLayout = (FrameLayout) mCustomView.findViewById(R.id.actionbar_searchlayout);
        context = this;
        setContentView(R.layout.activity_search);
        searchLayout.setVisibility(View.VISIBLE);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setBackgroundResource(R.drawable.selector_egde_black_default_white_pressed);
        ColorStateList csl = getResources().getColorStateList(R.color.selector_text_normal_black_pressed_w1);
        rightTv.setTextColor(csl);
        searchEdit.addTextChangedListener(watcher);
        searchEdit.requestFocus();
        listContainer = (FrameLayout) findViewById(R.id.layout_search_list);
        historyList = (ListView)findViewById(android.R.id.list);
        emptyView = findViewById(android.R.id.empty);
        historyList.setEmptyView(emptyView);
        loadHistory();
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(this);
        
        resultContainer = (FrameLayout) findViewById(R.id.fragment_teacher_search_result);
        teacherFragment = TeacherFragment.newInstanceByType(1);
        teacherFragment.setController(this);
        // commitAllowingStateLoss lets the add go through even if the state has already been
        // saved, at the cost of it possibly being lost.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_teacher_search_result, teacherFragment).commitAllowingStateLoss();
        ToastUtil.showKeyboard(this, searchEdit);
        // The keyboard's search action runs the same path as the right-hand button; other actions
        // are left to the default handling.
        searchEdit.setOnEditorActionListener(new OnEditorActionListener() {
            
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    rightTextViewClick();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.search_teacher_actionbar;
    }
    
    /**
     * Rejects an empty or blank-only term. Otherwise it updates the history, hides the keyboard,
     * resets the fragment's page count and requests page 1 of name matches, with the fragment as
     * listener.
     */
    @Override
    public void rightTextViewClick() {
        keyword = searchEdit.getText().toString().trim();
        if(TextUtils.isEmpty(keyword)){
            ToastUtil.showToast((Context) this, "请输入关键词，不能仅包含空格哦~~");
        } else {
            listContainer.setVisibility(View.GONE);
            String searchText = searchEdit.getText().toString().trim();
            if(! TextUtils.isEmpty(searchText)) {
                // History is one string of terms, each followed by a comma, such as "a,b,c,".
                // split drops the trailing empty piece.
                SharedPreferences memory = getSharedPreferences(historyPrefName, MODE_PRIVATE);
                String oldHistory = memory.getString(historyKey, emptyHint);
                StringBuilder sb = new StringBuilder();
                // A stored value equal to the placeholder means there is no history, so sb stays
                // empty.
                if(!oldHistory.equals(emptyHint)) {
                    String[] array = oldHistory.split(",");
                    // With 10 or more terms, only the last 9 are kept, so a0..a9 becomes a1..a9
                    // and then the new term is added, giving 10 again. In both branches a term
                    // equal to the new one is dropped, so repeating a search moves it to the end
                    // and does not add a copy.
                    if (array.length >= 10) {
                        for (int i = array.length - 9; i <= array.length - 1; i++) {
                            if (!array[i].equals(searchText)) {
                                sb.append(array[i] + ",");
                            }
                        }
                    } else {
                        for (int i = 0; i <= array.length - 1; i++) {
                            if (!array[i].equals(searchText)) {
                                sb.append(array[i] + ",");
                            }
                        }
                    }
                }
                // The new term always goes last, which loadHistory shows first.
                sb.append(searchText + ",");
                SharedPreferences.Editor editor = memory.edit();
                // The literal "history" matches historyKey, which loadHistory reads.
                editor.putString("history", sb.toString());
                editor.commit();
                
                historyList.setVisibility(View.GONE);
            }
            ToastUtil.hideKeyboard(this, rightTv);
            
            TeacherApi api = new TeacherApi(this);
            // The page is reset before the request so that later loadMore calls count from page 1
            // again.
            teacherFragment.resetPage();
            api.setListener(teacherFragment);
            api.searchTeachersByName(true, keyword, 1);
            resultContainer.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public String rightTextView() {
        return "搜索";
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Shows and enables the clear button whenever the field has at least one character, and hides
     * and disables it when the field is empty.
     */
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() >= 1) {
                clearButton.setVisibility(View.VISIBLE);
                clearEnabled = true;
            } else {
                clearButton.setVisibility(View.GONE);
                clearEnabled = false;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {}
    };

    /**
     * Terms are reversed for display, so stored "a,b,c," shows c, b, a. With nothing stored, split
     * gives just the placeholder, and an existing adapter is emptied.
     */
    final void loadHistory() {
        SharedPreferences history = getSharedPreferences(historyPrefName, MODE_PRIVATE);
        String historyText = history.getString(historyKey, emptyHint);
        String[] array = historyText.split(",");
        // A single entry counts only if it is not the placeholder.
        if (array.length > 1 || (array.length == 1 && !array[0].equals(emptyHint))) {
            String[] display = new String[array.length];
            for (int i = 0; i < array.length; i++) {
                display[i] = array[array.length - i - 1];
            }
            historyAdapter = new SearchHistoryAdapter(this, this, display);
            historyList.setAdapter(historyAdapter);
        } else if (historyAdapter != null){
            historyAdapter.clearItems();
            historyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 清除搜索历史
     */
    public void clearHistory() {
        // Removes every key in the history preferences file and hides the clear button; the list
        // shown on screen is not reloaded here.
        SharedPreferences history = getSharedPreferences(historyPrefName, MODE_PRIVATE);
        SharedPreferences.Editor editor = history.edit();
        editor.clear();
        editor.commit();
        clearEnabled = false;
        clearButton.setVisibility(View.GONE);
    }

    /**
     * Only the clear button reacts, and only while clearEnabled is true, emptying the search
     * field.
     */
    @Override
    public void onClick(View view) {
        if (view == clearButton && clearEnabled) {
            searchEdit.setText("");
            clearButton.setVisibility(View.GONE);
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

    /**
     * Result lists load more only from the bottom, and the empty view uses the teacher-search
     * state.
     */
    @Override
    public final EmptyViewBase createEmptyView(PullToRefreshListView refreshListView) {
      refreshListView.setMode(Mode.PULL_FROM_END);
      return new EmptyViewHelper<>(refreshListView, this, EmptyViewHelper.STATE_TEACHER_SEARCH);
    }

    /**
     * A reload by the fragment asks for page 1 again with the current keyword; nothing is sent
     * when directReload is true.
     */
    @Override
    public final void load(boolean directReload) {
      if (!directReload) {
        TeacherApi teacherApi = new TeacherApi(this);
        teacherApi.setListener(teacherFragment);
        teacherApi.searchTeachersByName(true, keyword, 1);
      }
    }

    /**
     * Further pages pass false as the first argument, while the first page passes true.
     */
    @Override
    public final void loadMore(int page) {
      TeacherApi teacherApi = new TeacherApi(this);
      teacherApi.setListener(teacherFragment);
      teacherApi.searchTeachersByName(false, keyword, page);
    }

    /**
     * No extra handling on load or on follow changes; the fragment gets the results directly as
     * the API listener.
     */
    @Override
    public final void onDataLoaded(TeacherListModel model) {
      
    }

    @Override
    public final void onFollowChanged(TeacherListAdapter adapter, TeacherFollowEvent event) {
      
    }
}
