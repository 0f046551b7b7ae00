package com.calsazo.education;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.model.Answer;
import com.calsazo.education.model.MediaV2DataModel;
import com.calsazo.util.ToastUtil;

/**
 * Media of the shown answer, asked for before choosing a teacher: the "ask a teacher" menu opens
 * with them.
 */
final class RequestAnswerCallback implements ResultCallback {
    final QuestionDetailActivity activity;
    final Answer answer;

    RequestAnswerCallback(QuestionDetailActivity activity, Answer answer) {
        this.activity = activity;
        this.answer = answer;
    }

    @Override
    public final void onSuccess(Object result) {
        // The menu opens only with media on a screen still open; any other result is ignored.
        if (result instanceof MediaV2DataModel && !activity.isFinishing()) {
            activity.showAnswerMenu((MediaV2DataModel) result, answer);
        }
    }

    @Override
    public final void onFailure(Object result) {
        // Only message strings reach the user.
        if (result instanceof String) {
            ToastUtil.show(activity, (String) result);
        }
    }
}
