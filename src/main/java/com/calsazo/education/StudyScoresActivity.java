package com.calsazo.education;

import android.os.Bundle;

import mobi.icef1timu511.souti.R;

/**
 * The user's study scores (a page of the server). While it is open, a gift push (HomeActivity,
 * 1040) reloads it.
 */
public class StudyScoresActivity extends WebPageActivity {
    static final String SCORES_URL = "http://webapi.edu-service.example/html/studyScores.html";

    /**
     * This is null while the scores screen is closed, so a push then reloads nothing.
     */
    static StudyScoresActivity instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is set before loading so that a gift push can reach it at once.
        instance = this;
        loadScriptPage(SCORES_URL);
    }

    @Override
    public int titleRes() {
        return R.string.study_scores;
    }

    public final void refreshScores() {
        reloadPage();
    }

    @Override
    protected void onDestroy() {
        // The instance is cleared before super so that pushes stop reaching a destroyed screen.
        instance = null;
        super.onDestroy();
    }
}
