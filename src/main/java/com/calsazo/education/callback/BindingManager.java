/*
 * Loads grade and subject lists and submits help requests. A help request with a local image runs
 * in two steps: it uploads the file first, then sends the returned address, with the upload
 * handler carrying the other fields to the second step.
 */
package com.calsazo.education.callback;

import android.content.Context;

import com.calsazo.education.model.BaseModel;
import com.calsazo.education.model.SubjectWhole;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 年级、科目列表，以及向学霸求助（先上传图片拿到地址，再提交求助）
 */
public final class BindingManager extends BaseController {

	public BindingManager(Context context) {
		super(context);
	}

	/**
	 * 年级列表，成功回调带上 type 的 GradeWhole
	 *
	 * @param type 0 为用户资料用的年级，1 为筛选用的年级
	 */
	public final void requestGrades(int type) {
		// The type goes both into the request and into GradesHandler, which is how the result gets
		// tagged with it.
		Requests.send(this, Requests.GET, "http://webapi.edu-service.example/api/grade/list",
				Requests.params("type", String.valueOf(type)), new GradesHandler(this, type));
	}

	/**
	 * 科目列表，成功回调 SubjectWhole
	 */
	public final void requestSubjects() {
		Requests.send(this, Requests.GET, "http://webapi.edu-service.example/api/subject/list", new RequestParams(),
				new ModelResponseHandler(this, SubjectWhole.class));
	}

	/**
	 * 用本地图片求助：先上传图片，拿到地址后提交求助
	 */
	public final void requestHelpWithFile(String content, String imagePath, String imageId, String subjectId, String gradeId) {
		RequestParams params = new RequestParams();
		try {
			// The file is attached as image/jpeg whatever its real format.
			params.put("file", new File(imagePath), "image/jpeg");
		} catch (FileNotFoundException e) {
			// A missing file stops here: a listener that is set gets onFailure(null), and no
			// upload is attempted.
			e.printStackTrace();
			if (listener != null) {
				listener.onFailure(null);
			}
			return;
		}
		// BindResultHandler keeps the content and ids so the second step can use them; the local
		// image path is not passed on.
		Requests.send(this, Requests.UPLOAD, AnswerDataLoader.ANSWER_API + "uploadImage", params,
				new BindResultHandler(this, content, imageId, subjectId, gradeId));
	}

	/**
	 * 用图片地址求助，成功回调 BaseModel
	 */
	public final void requestHelpWithUrl(String content, String imageUrl, String imageId, String subjectId, String gradeId) {
		Requests.send(this, Requests.POST, AnswerDataLoader.ANSWER_API + "askHelp", Requests.params("content", content,
				"image_url", imageUrl, "image_id", imageId, "subject", subjectId, "grade", gradeId),
				new ModelResponseHandler(this, BaseModel.class));
	}

	/**
	 * 图片上传后用拿到的地址提交求助
	 */
	final void openBindUrl(String content, String imageUrl, String imageId, String subjectId, String gradeId) {
		// Forwards unchanged, so the second step sends exactly what a direct requestHelpWithUrl
		// call would.
		requestHelpWithUrl(content, imageUrl, imageId, subjectId, gradeId);
	}
}
