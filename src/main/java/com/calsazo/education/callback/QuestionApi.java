/*
 * Sends the answer, media, Wb URL, gold, follow-total and exercise-detail requests, each with its
 * own response handler wrapped in XXBHttpResponseHandler, and reports through the listener and
 * context held by BaseController. Most loaders check connectivity first and, when offline, toast,
 * call listener.onFailure, or both, depending on the method. handleAnswerResponse turns an answer
 * payload into stored rows: it validates the JSON, optionally caches it, records the problem via
 * ImageDataStore, upserts each usable answer through insertAnswers, notifies the listener and then
 * sets audio flags. loadAnswersOrCache feeds it a cached payload instead of requesting when one
 * exists.
 */
package com.calsazo.education.callback;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calsazo.net.ActivityHelper;
import com.calsazo.net.NetworkUtil;
import com.calsazo.education.data.AnswerCache;
import com.calsazo.education.data.AudioStateStore;
import com.calsazo.education.data.ImageDataStore;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.model.Answer;
import com.calsazo.education.model.AnswerModel;
import com.calsazo.education.model.AudioBuy;
import com.calsazo.education.model.AudioModel;
import com.calsazo.education.model.ImageCache;
import com.calsazo.education.model.PASingleModel;
import com.calsazo.education.model.Problem;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.education.widget.LoadingDialog2;
import com.calsazo.util.ToastUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

import java.net.ConnectException;
import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

public final class QuestionApi extends BaseController {

	public QuestionApi(final Context activity) {
		super(activity);
	}

	/**
	 * 加载答案
	 * 
	 * @param imgUuid
	 */
	public final void loadAnswers(final String imgUuid) {
		final RequestParams requestParams = new RequestParams();
		requestParams.put("image_id", imgUuid);
		final LoadAnswersHandler answersHandler = new LoadAnswersHandler(this);
		final XXBHttpResponseHandler handler = new XXBHttpResponseHandler(context, answersHandler);
		if (NetworkUtil.isNetworkAvailable(context)) {
			ActivityHelper.request(context, false, "http://webapi.edu-app.example/api/question/answers_v2", requestParams, handler);
		} else {
			// Offline, the listener receives a ConnectException and a toast is shown; the cached
			// variant below only toasts.
			listener.onFailure(new ConnectException());
			showNetworkErrorToast();
		}
	}

	/**
	 * 加载答案或从缓存
	 * 
	 * @param imgUuid
	 */
	public final void loadAnswersOrCache(final String imgUuid) {
		// Looks up a stored payload for this image; only a null or empty one triggers a network
		// request.
		final String cache = AnswerCache.getCache(context, imgUuid);
		if (TextUtils.isEmpty(cache)) {
			final RequestParams requestParams = new RequestParams();
			requestParams.put("image_id", imgUuid);
			final CachedAnswersHandler cachedAnswersHandler = new CachedAnswersHandler(this);
			final XXBHttpResponseHandler handler = new XXBHttpResponseHandler(context, cachedAnswersHandler);
			if (NetworkUtil.isNetworkAvailable(context)) {
				ActivityHelper.request(context, false, "http://webapi.edu-app.example/api/question/answers_v2", requestParams, handler);
			} else {
				showNetworkErrorToast();
			}
		} else {
			final String result = ClickGuard.decode(cache);
			// Cached text goes through ClickGuard.decode before parsing, and saveToCache is false
			// so the payload is not stored again.
			handleAnswerResponse(result, listener, false);
		}
	}

	/**
	 * 加载答案结果
	 * 
	 * @param result
	 *            返回的json
	 * @param listener
	 *            结果回调
	 * @param saveToCache
	 *            是否写入缓存
	 */
	protected final void handleAnswerResponse(final String result, final ResultCallback listener, final boolean saveToCache) {
		final PASingleModel fromJson = new Gson().fromJson(result, PASingleModel.class);
		// Any missing level down to image_id and image_path fails with an empty message before
		// status is read.
		if (fromJson == null || fromJson.result == null || fromJson.result.question == null || fromJson.result.question.image_id == null
				|| fromJson.result.question.image_path == null) {
			listener.onFailure("");
		} else {
			final int state = fromJson.status;
			final String msg = fromJson.msg;
			final String img_id = fromJson.result.question.image_id;
			final String img_path = fromJson.result.question.image_path;
			if (state == 0) {
				final int searchType = fromJson.result.question.search_type;
				final ArrayList<AnswerModel> answers = fromJson.result.answers;
				// Only search types 200, 400 and 500 proceed; any other value, for example 300,
				// fails with an empty message and stores nothing.
				if (searchType != 200 && searchType != 500 && searchType != 400) {
					listener.onFailure("");
				} else {
					// If several cache rows match, the loop keeps the value from the last one;
					// with none it stays 0, and it is later read as a bitmask over answer indices.
					String isReqiestedAudio = "0"; // 缓存中记录的已请求语音的答案
					final Cursor cursor = context.getContentResolver().query(ImageCache.Columns.URI, null, "image_uuid = ?",
							new String[] { String.valueOf(img_id) }, null);
					while (cursor != null && cursor.moveToNext()) {
						isReqiestedAudio = cursor.getInt(cursor.getColumnIndex("is_request_audio")) + "";
					}
					if (cursor != null) {
						cursor.close();
					}
					// The new cache row stores the payload encoded, is_ask as 1 or 0, and carries
					// over the is_request_audio value read above.
					if (saveToCache) {
						boolean isAsk = fromJson.result.is_ask;
						final ContentValues cacheValues = new ContentValues();
						cacheValues.put("image_uuid", img_id);
						cacheValues.put("cache", ClickGuard.encode(result));
						cacheValues.put("time_stamp", Long.valueOf(System.currentTimeMillis()));
						cacheValues.put("is_ask", Integer.valueOf(isAsk ? 1 : 0));
						cacheValues.put("is_request_audio", Integer.valueOf(Integer.parseInt(isReqiestedAudio)));
						context.getContentResolver().insert(ImageCache.Columns.URI, cacheValues);
					}
					final int accessStatus = ImageDataStore.getAccessStatus(context, img_id);
					final int status = ImageDataStore.getState(context, img_id);

					// Set before the branch, so it applies whatever state the image already had.
					AudioStateStore.setAudioState(context, img_id, 4);
					// A stored state of 0 records the problem with the fixed values 3 and 200, the
					// first answer's subject minus 1 and its body, and sets notifySound; without
					// answers the search type, -1 and the not-found text are stored instead.
					if (status == 0) {
						if (fromJson.result.answers != null && fromJson.result.answers.size() > 0) {
							ImageDataStore.saveProblem(context, img_id, img_path, fromJson.result.question.from, 3,
									200, fromJson.result.answers.get(0).subject - 1, true,
									fromJson.result.answers.get(0).question_body, String.valueOf(fromJson.result.question.id));
						} else {
							ImageDataStore.saveProblem(context, img_id, img_path, fromJson.result.question.from, 3, searchType,
									-1, true, "没有找到答案", String.valueOf(fromJson.result.question.id));
						}
						fromJson.notifySound = true;
					} else {
						// Otherwise, with answers, the existing state and access status are stored
						// with the flag false and an empty body; without answers the existing
						// state goes with the search type, -1 and the not-found text, and
						// notifySound ends up false.
						if (fromJson.result.answers != null && fromJson.result.answers.size() > 0) {
							ImageDataStore.saveProblem(context, img_id, img_path, fromJson.result.question.from, status, accessStatus,
									fromJson.result.answers.get(0).subject - 1, false, "", String.valueOf(fromJson.result.question.id));
						} else {
							ImageDataStore.saveProblem(context, img_id, img_path, fromJson.result.question.from, status, searchType, -1, true,
									"没有找到答案", String.valueOf(fromJson.result.question.id));
						}
						fromJson.notifySound = false;
					}
					boolean hasAudioUrl = false;
					boolean hasGetOndeAnswerWithAudio = false;
					if (answers != null) {
						// 只统计有答案或解析的条目
						int index = 0;
						// Entries with neither answer nor analysis are skipped without using up an
						// index, so for entries [empty, A, B], A gets question_index 0 and B gets
						// 1.
						for (int i = 0; i < answers.size(); i++) {
							final AnswerModel js = answers.get(i);
							Answer answer = new Answer();
							answer.questionAnswer = js.quesiton_answer;
							answer.quesitonAnalysis = js.answer_analysis;
							if (TextUtils.isEmpty(answer.questionAnswer) && TextUtils.isEmpty(answer.quesitonAnalysis)) {
								continue;
							} else {
								answer.questionBody = js.question_body;
								answer.questionHtml = js.question_html;
								answer.questionTags = js.question_tag;
								answer.kind = js.subject - 1;
								answer.questionId = js.question_id;
								answer.imgUuid = img_id;
								answer.imgUrl = img_path;
								answer.questionIndex = index;
								answer.updateTimestamp = System.currentTimeMillis();
								// 音频相关
								AudioModel audio = js.audio;
								answer.audio_duration = audio.duration;
								answer.audio_gold = audio.gold;
								answer.audio_url = audio.url;
								answer.audio_has_comment = audio.hasCommentAudio ? 1 : 0;

								// hasAudioUrl latches true once any kept answer carries an audio
								// URL.
								if (!TextUtils.isEmpty(audio.url) && !hasAudioUrl) {
									hasAudioUrl = true;
								}
								answer.audio_id = audio.id;
								// The purchase lookup runs for each answer with an audio id until
								// one returns true.
								if (!TextUtils.isEmpty(audio.id) && !hasGetOndeAnswerWithAudio) {
									String token = PreferenceStore.getToken(context); // 是否已经购买
									hasGetOndeAnswerWithAudio = isPurchased(context, audio.id, token);
								}
								// 更新答案的语音状态
								if (audio.hasNewAudio) {
									// Precedence: new audio gives 2, otherwise an audio id gives
									// 3, otherwise the requested-audio bit below decides between 1
									// and 0.
									answer.audio_status = 2;
								} else if (js.audio != null && !TextUtils.isEmpty(audio.id)) {
									answer.audio_status = 3;
								} else {
									// Tests the bit at this answer's index: for a stored 5 (binary
									// 101), indices 0 and 2 get 1 and index 1 gets 0.
									boolean eq = (((1 << index) & Integer.parseInt(isReqiestedAudio)) > 0); // 判断是该答案是否请求了语音
									if (eq) {
										answer.audio_status = 1;
									} else {
										answer.audio_status = 0;
									}
								}
								// 插入数据库
								insertAnswers(context, answer);
								index++;
							}
						}
					}
					// The listener runs before the hasAudio and bought flags below are written, so
					// rows it reads at this point still hold their earlier values.
					listener.onSuccess(fromJson);
					if (hasAudioUrl) {
						// Apostrophes are stripped the same way insertAnswers strips image_id, and
						// the update touches every Problem row with that image_uuid.
						final String uuid = img_id.replaceAll("'", "");
						final ContentValues values = new ContentValues();
						values.put("hasAudio", Integer.valueOf(1));
						context.getContentResolver().update(Problem.Columns.URI, values, "image_uuid = ?",
								new String[] { String.valueOf(uuid) });
					}
					if (hasGetOndeAnswerWithAudio) {
						ImageDataStore.markAudioBought(context, img_id);
					}
				}
			} else {
				// A non-zero status shows the server's msg and then fails with an empty message.
				ToastUtil.show(context, msg);
				listener.onFailure("");
			}
		}
	}

	/**
	 * 查询语音是否已购买
	 */
	private static boolean isPurchased(final Context context, final String audioId, final String token) {
		// An empty token or audio id answers false without a query; otherwise a purchase means at
		// least one AudioBuy row matching both id and token.
		if (TextUtils.isEmpty(token) || TextUtils.isEmpty(audioId)) {
			return false;
		}
		final Cursor cursor = context.getContentResolver().query(AudioBuy.Columns.URI, null, "audio_id = ? and token = ?",
				new String[] { String.valueOf(audioId), String.valueOf(token) }, null);
		final int count = cursor.getCount();
		if (cursor != null) {
			cursor.close();
		}
		return count > 0;
	}

	/**
	 * 插入或更新答案
	 */
	private static void insertAnswers(final Context context, final Answer answer) {
		final String html = answer.questionHtml.replaceAll("\\\"", "\"");
		final ContentValues values = new ContentValues();
		// Text fields are passed through ClickGuard.encode; ids, URLs, counts and timestamps are
		// stored as given.
		values.put("questionAnalysis", ClickGuard.encode(answer.quesitonAnalysis));
		final String imageId = answer.imgUuid.replaceAll("'", "");
		values.put("image_id", imageId);
		values.put("image_url_new", answer.imgUrl);
		values.put("question_index", Integer.valueOf(answer.questionIndex));
		values.put("kind", Integer.valueOf(answer.kind));
		values.put("questionAnswer", ClickGuard.encode(answer.questionAnswer));
		values.put("questionBody", ClickGuard.encode(answer.questionBody));
		values.put("questionHtml", ClickGuard.encode(html));
		values.put("questionId", answer.questionId);
		values.put("question_score", Double.valueOf(answer.questionScore));
		values.put("questionTags", ClickGuard.encode(answer.questionTags));
		values.put("update_timestamp", Long.valueOf(answer.updateTimestamp));
		values.put("id", answer.audio_id);
		values.put("audio_gold", Integer.valueOf(answer.audio_gold));
		values.put("audio_duration", Integer.valueOf(answer.audio_duration));
		values.put("audio_url", answer.audio_url);
		values.put("audio_status", Integer.valueOf(answer.audio_status));
		values.put("audio_has_comment", Integer.valueOf(answer.audio_has_comment));
		// Upserts keyed on image_id plus question_index: a matching row is updated, otherwise one
		// is inserted, so reloading an image overwrites its answers by position instead of adding
		// duplicates.
		final String[] args = { imageId, String.valueOf(answer.questionIndex) };
		final Cursor cursor = context.getContentResolver().query(Answer.Columns.URI, null, "image_id = ? and question_index = ?", args,
				"update_timestamp DESC");
		if (cursor.getCount() > 0) {
			context.getContentResolver().update(Answer.Columns.URI, values, "image_id = ? and question_index = ?", args);
		} else {
			context.getContentResolver().insert(Answer.Columns.URI, values);
		}
		if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * 加载视频和音频
	 * 
	 * @param questionId
	 *            question_id
	 */
	public final void loadMedia(final String questionId, final boolean showProcessDialog) {
		final RequestParams requestParams = new RequestParams();
		requestParams.put("question_id", questionId);
		final LoadingDialog2 pd = new LoadingDialog2(context);
		final MediaHandler handler = new MediaHandler(this, showProcessDialog, pd);
		final XXBHttpResponseHandler xpHandler = new XXBHttpResponseHandler(context, handler);
		// Offline this method does nothing: no toast, no listener call and no dialog.
		if (NetworkUtil.isNetworkAvailable(context)) {
			ActivityHelper.request(context, false, "http://webapi.edu-app.example/api/question/mediasV2", requestParams, xpHandler);
			// The dialog is shown only after dispatch and only when requested; MediaHandler
			// dismisses it on either outcome.
			if (showProcessDialog) {
				pd.show();
			}
		}
	}

	/**
	 * 加载白板文件地址
	 *
	 * @param wbId
	 *            白板id
	 */
	public final void loadWbDownloadUrls(final String wbId) {
		final WbUrlsHandler handler = new WbUrlsHandler(this);
		final XXBHttpResponseHandler xpHandler = new XXBHttpResponseHandler(context, handler);
		final RequestParams params = new RequestParams();
		params.put("wbId", wbId);
		if (NetworkUtil.isNetworkAvailable(context)) {
			ActivityHelper.request(context, false, "http://webapi.edu-app.example/teacher/api/learnTalk/queryWbDownloadUrlsForStudent", params, xpHandler);
		} else {
			// Offline failure is reported as the network_error resource id, with no toast.
			listener.onFailure(R.string.network_error);
		}
	}

	/**
	 * 加载用户金币
	 */
	public final void loadStudentGold() {
		final RequestParams params = new RequestParams();
		final StudentGoldHandler handler = new StudentGoldHandler(this);
		final XXBHttpResponseHandler xpHandler = new XXBHttpResponseHandler(context, handler);
		if (NetworkUtil.isNetworkAvailable(context)) {
			// Uses its own AsyncHttpClient on ports 80 and 443 and posts through
			// ActivityHelper.post rather than ActivityHelper.request.
			final AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
			ActivityHelper.post(client, context, "https://pay.edu-app.example/payment/api/student_total_gold", params, xpHandler);
		} else {
			showNetworkErrorToast();
		}
	}

	/**
	 * 请求给定地址
	 * 
	 * @param url
	 * @param userName
	 * @param askTime
	 */
	public final void loadUrl(final String url, final String userName, final String askTime) {
		final UrlHandler urlHandler = new UrlHandler(this, askTime, userName);
		final XXBHttpResponseHandler handler = new XXBHttpResponseHandler(context, urlHandler);
		// The request goes to the caller's url as given; offline, a toast is shown and the
		// listener gets a null failure.
		if (NetworkUtil.isNetworkAvailable(context)) {
			ActivityHelper.requestUrl(url, handler);
		} else {
			showNetworkErrorToast();
			listener.onFailure(null);
		}
	}

	/**
	 * 加载老师关注数
	 */
	public final void loadFollowTotal() {
		// No parameters are sent; offline only a toast is shown and the listener is not called.
		final RequestParams params = new RequestParams();
		final FollowTotalHandler totalHandler = new FollowTotalHandler(this);
		final XXBHttpResponseHandler handler = new XXBHttpResponseHandler(context, totalHandler);
		if (NetworkUtil.isNetworkAvailable(context)) {
			ActivityHelper.request(context, false, "http://webapi.edu-app.example/teacher/api/follow/getTotalFollowedByUserId", params, handler);
		} else {
			showNetworkErrorToast();
		}
	}

	/**
	 * 加载习题详情
	 * 
	 * @param teacherId
	 * @param questionId
	 * @param exercisesId
	 */
	public final void loadExerciseDetail(final String teacherId, final String questionId, final String exercisesId) {
		final RequestParams requestParams = new RequestParams();
		requestParams.put("teacher_id", teacherId);
		requestParams.put("question_id", questionId);
		requestParams.put("exercises_id", exercisesId);
		final ExerciseDetailHandler exerciseDetailHandler = new ExerciseDetailHandler(this);
		final XXBHttpResponseHandler handler = new XXBHttpResponseHandler(context, exerciseDetailHandler);
		// Sent without a connectivity check, unlike the other loaders.
		ActivityHelper.request(context, false, "http://webapi.edu-app.example/api/exercises/questionDetail", requestParams, handler);
	}

}
