package com.calsazo.education;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.fragment.AnswerFragment;
import com.calsazo.education.model.MediaV2DataModel;
import com.calsazo.util.ToastUtil;

/**
 * Receives the explanations (medias) of the answer at index. They are kept in the activity and
 * handed to that answer's page, which then refreshes.
 */
final class AnswerLoadCallback implements ResultCallback {
    final QuestionDetailActivity activity;
    final int index;

    AnswerLoadCallback(QuestionDetailActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onSuccess(Object result) {
        MediaV2DataModel model = (MediaV2DataModel) result;
        // mediaModels must already have an entry at index, or set throws.
        activity.mediaModels.set(index, model);
        // Several answers live in the pager, a single one in currentFragment.
        AnswerFragment fragment = activity.answerAdapter != null
                ? activity.answerAdapter.getFragment(index) : activity.currentFragment;
        // The page may not exist yet. The model stays stored in mediaModels for later.
        if (fragment != null) {
            fragment.loadAudios(index, model);
            // The refresh is scheduled, not run here.
            fragment.scheduleRefresh();
        }
    }

    @Override
    public final void onFailure(Object result) {
        // Failures that are not strings are dropped silently.
        if (result instanceof String) {
            ToastUtil.show(activity, (String) result);
        }
    }
}
