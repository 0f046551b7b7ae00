/*
 * Receives one page of teacher media results for the teacher choice screen and merges it into the
 * list. Page 1 replaces the list contents and updates the count text, while later pages append.
 * The activity's page counter moves forward by one only after a non-empty result. On both success
 * and failure the list's refresh is completed and the activity's loading flag is cleared.
 */
package com.calsazo.education;

import com.calsazo.education.adapter.TeacherChoiceAdapter;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.model.QuestionMoreMediasResult;

import mobi.icef1timu511.souti.R;

final class MediaListCallback implements ResultCallback {
    final RequestTeacherChoiceActivity activity;
    /**
     * Page number this request asked for; 1 means a fresh load.
     */
    final int requestedPage;

    MediaListCallback(RequestTeacherChoiceActivity requestTeacherChoiceActivity, int i) {
        this.activity = requestTeacherChoiceActivity;
        this.requestedPage = i;
    }

    @Override // com.calsazo.education.callback.ResultCallback
    public final void onSuccess(Object object) {
        this.activity.loading = false;
        this.activity.teacherListView.onRefreshComplete();
        // Results of any other type only end the refresh and clear the loading flag.
        if (object instanceof QuestionMoreMediasResult) {
            this.activity.teacherListView.onRefreshComplete();
            QuestionMoreMediasResult questionMoreMedias = (QuestionMoreMediasResult) object;
            if (questionMoreMedias.result == null || questionMoreMedias.result.audios == null || questionMoreMedias.result.audios.size() == 0) {
                // an empty first page clears what was shown before
                if (this.requestedPage == 1 && this.activity.teacherAdapter != null) {
                    this.activity.teacherAdapter.getMedias().clear();
                    this.activity.teacherAdapter.notifyDataSetChanged();
                    return;
                }
                // An empty later page leaves both the list and the page counter unchanged.
                return;
            }
            if (questionMoreMedias.result != null && this.requestedPage == 1) {
                // The server's total is formatted into the count string only on the first page.
                this.activity.helpNumView.setText(this.activity.getResources().getString(R.string.other_medias, Integer.valueOf(questionMoreMedias.result.total)));
            }
            // The adapter is created on the first non-empty result, and the refresh listener is
            // registered at that point, once.
            if (this.activity.teacherAdapter == null) {
                this.activity.teacherAdapter = new TeacherChoiceAdapter(this.activity.context, questionMoreMedias.result.audios);
                this.activity.teacherListView.setAdapter(this.activity.teacherAdapter);
                MediaListRefreshListener refreshListener = new MediaListRefreshListener(this.activity);
                this.activity.teacherListView.setOnRefreshListener(refreshListener);
            } else {
                if (this.requestedPage == 1) {
                    this.activity.teacherAdapter.getMedias().clear();
                }
                this.activity.teacherAdapter.getMedias().addAll(questionMoreMedias.result.audios);
            }
            this.activity.teacherAdapter.notifyDataSetChanged();
            // The counter is advanced only here, after data was added. An empty page or a failure
            // leaves it as it was.
            this.activity.page++;
        }
    }

    @Override // com.calsazo.education.callback.ResultCallback
    public final void onFailure(Object object) {
        this.activity.teacherListView.onRefreshComplete();
        this.activity.loading = false;
    }
}
