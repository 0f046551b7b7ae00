/*
 * Handles the nearby-teacher request. Response bytes go to TeacherApi.handleTeacherListResponse
 * with list type 5. On failure the listener gets an empty TeacherListModel tagged with the same
 * isUpdate flag and type 5.
 */
package com.calsazo.education.callback;

import com.calsazo.education.model.TeacherListModel;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class NearbyTeacherHandler extends AsyncHttpResponseHandler {
	final TeacherApi owner;
	final boolean isUpdate;

	NearbyTeacherHandler(TeacherApi owner, boolean isUpdate) {
		this.owner = owner;
		this.isUpdate = isUpdate;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseData) {
		// 附近的老师列表类型为 5
		TeacherApi.handleTeacherListResponse(owner, responseData, isUpdate, 5);
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseData, Throwable error) {
		// With no listener the failure is dropped. Otherwise the tagged empty model tells the
		// caller which list failed.
		if (owner.listener != null) {
			TeacherListModel model = new TeacherListModel();
			model.isUpdate = isUpdate;
			model.type = 5;
			owner.listener.onFailure(model);
		}
	}
}
