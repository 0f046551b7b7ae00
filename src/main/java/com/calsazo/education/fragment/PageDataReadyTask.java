/*
 * Pushes the current question data to the answer web page. If there is neither a web view nor a
 * set scrollReady flag, it re-posts the fragment's refreshTask after 200 ms and retries. Otherwise
 * it refreshes currentInfo, sends it as a string through the pageDataReady handler, and asks the
 * activity to load the answer for questionIndex.
 */
package com.calsazo.education.fragment;

final class PageDataReadyTask implements Runnable {

	final AnswerFragment fragment;

    PageDataReadyTask(AnswerFragment parent) {
		fragment = parent;
	}

	@Override
	public final void run() {
        // With scrollReady set but no web view, currentInfo is refreshed but nothing is sent and
        // no retry is scheduled.
        if(fragment.webView != null || fragment.scrollReady) {
        	AnswerFragment.refreshCurrentInfo(fragment);
            String s = fragment.currentInfo.toString();
            if(fragment.webView != null) {
            	fragment.webView.callHandler("pageDataReady", s, new PageDataReadyCallback(this));
                if(fragment.activity != null)
                	fragment.activity.loadAnswer(fragment.questionIndex, false);
            }
        } else {
        	fragment.handler.postDelayed(fragment.refreshTask, 200L);
        }
    }
}
