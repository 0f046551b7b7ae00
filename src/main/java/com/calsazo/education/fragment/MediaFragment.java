package com.calsazo.education.fragment;

import org.json.JSONObject;

/**
 * Shows the detail of one explanation (the whole response; its result is the media).
 */
public interface MediaFragment {
	/**
	 * detail is the full response, not just its result.
	 */
	void showDetail(JSONObject detail);
}
