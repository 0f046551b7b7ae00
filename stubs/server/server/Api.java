/*
 * Serves the app's backend endpoints from the in-memory State rather than from a real service.
 * handle first sets me from the session cookie or token parameter, then route picks one method per
 * path and returns its JSON; null means no path matched. Methods that need a user or a row call
 * needLogin or need, which throw Answer, so handle returns that error body at once without running
 * the rest of the method. What a request leaves for its caller to send after the answer is kept in
 * setCookie and pushes, and me is read by nearly every method, so one instance serves one request
 * at a time.
 */
package server;

import static server.State.arr;
import static server.State.bool;
import static server.State.dbl;
import static server.State.list;
import static server.State.lng;
import static server.State.num;
import static server.State.o;
import static server.State.str;
import static server.State.strings;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.CRC32;

/**
 * Replacement of the app's backend for runs and tests: the endpoints. {@link #handle(Req)} dispatches
 * on the path (the host is ignored) to one method per endpoint; each works on {@link State} and
 * answers {status (0 = ok), msg, ...} with the field names of the app's Gson models. Endpoints that
 * need a user answer status -3 "请先登录" without a session (cookie or token parameter, see {@link #identify}).
 */
final class Api {

	static final String COOKIE = "EDU_SESSION";
	static final long DAY = 24L * 3600 * 1000;

	final State st;
	final String base;
	final SecureRandom random = new SecureRandom();

	/** set by a login or register: the Set-Cookie header of the answer */
	String setCookie;
	/** pushes caused by this request: {push account, JSON}, sent after the answer */
	final List<String[]> pushes = new ArrayList<>();
	/** the session's user of the current request, null without one */
	JsonObject me;

	Api(State st, String base) {
		this.st = st;
		this.base = base;
	}

	JsonObject handle(Req r) {
		identify(r);
		try {
			return route(r);
		} catch (Answer a) {
			return a.body;
		}
	}

	/**
	 * Sets me, the session's user: from the session cookie, else from a token parameter (the app hands its
	 * web pages the session token in their address, and their own requests carry it the same way).
	 */
	void identify(Req r) {
		me = null;
		String token = r.cookies.get(COOKIE);
		if (token == null || !st.sessions.containsKey(token)) {
			token = r.p("token");
		}
		if (st.sessions.containsKey(token)) {
			me = st.row("users", st.sessions.get(token));
		}
	}

	private JsonObject route(Req r) {
		boolean post = "POST".equals(r.method);
		switch (r.path) {
		// ---- accounts ----
		case "/api/user/info": return info();
		case "/api/user/login": return login(r);
		case "/api/user/register": return register(r);
		case "/api/user/checkMobile": return checkMobile(r);
		case "/api/user/mobileInfo": return mobileInfo(r);
		case "/api/user/sendVerifyCode": return sendVerifyCode(r);
		case "/api/user/verifyCodeImage": return verifyCodeImage();
		case "/api/user/checkVerifyCode": return checkVerifyCode(r);
		case "/api/user/resetPassword": return resetPassword(r);
		case "/api/user/checkAccount": return checkAccount(r);
		case "/api/user/changePassword": return changePassword(r);
		case "/api/user/checkLoginName": return checkLoginName(r);
		case "/api/user/submitInviteCode": return submitInviteCode(r);
		case "/api/user/invitationInfo": return invitationInfo();
		case "/api/user/updateProfile": return updateProfile(r);
		case "/api/user/uploadAvatar": return uploadAvatar(r);
		case "/api/user/updateMessageConfig": return updateMessageConfig(r);
		case "/api/user/feedback": return feedback(r);
		case "/api/user/logout": return logout(r);
		// ---- wallet, orders, membership ----
		case "/payment/api/student_total_gold": return totalGold();
		case "/payment/api/createOrder": return createOrder(r);
		case "/payment/api/reportOrder": return reportOrder(r);
		case "/payment/api/rechargeOptions": return rechargeOptions();
		case "/payment/api/purchase": return purchase(r);
		case "/payment/api/chargeCategories": return chargeCategories();
		case "/payment/api/memberInfo": return memberInfo(r);
		case "/payment/api/vipHistory": return vipHistory(r);
		case "/payment/api/memberBooks": return memberBooks(r);
		case "/payment/api/mediaCharge": return mediaCharge(r);
		case "/payment/api/inviteCharge": return inviteCharge(r);
		case "/payment/api/cardRecharge": return cardRecharge(r);
		case "/payment/api/memberBuy": return memberBuy(r);
		case "/payment/api/vipRecords": return vipRecords(r);
		case "/payment/api/buyAudio": return buyAudio(r);
		case "/payment/api/studentFeudQuestToTeacherPay": return feudPay(r);
		case "/payment/api/audiowalletlist": return walletList(r);
		case "/payment/api/audiowalletdetail": return walletDetail(r);
		// ---- photo search and explanations ----
		case "/api/question/upload": return upload(r);
		case "/api/question/answers_v2": return answers(r);
		case "/api/question/mediasV2": return medias(r);
		case "/api/question/history": return history(r);
		case "/api/question/deleteHistory": return deleteHistory(r);
		case "/api/question/mediaDetail": return mediaDetail(r);
		case "/api/question/specialList": return specialList(r);
		case "/api/question/moreMedias": return moreMedias(r);
		case "/api/audio/comment": return audioComment(r);
		case "/api/audio/quest": return audioQuest(r);
		// ---- teachers ----
		case "/teacher/api/follow/getFollowListByUserId": return followList(r);
		case "/teacher/api/follow/getFeudQuestListByFollow": return feudTeachers(r);
		case "/teacher/api/student/queryUnFollowedTeachers": return unfollowedTeachers(r);
		case "/teacher/api/student/queryTeacherWithUserId": return searchTeachers(r);
		case "/teacher/api/teacherLocation/getNearTeacherList": return nearTeachers(r);
		case "/teacher/api/follow/add": return follow(r, true);
		case "/teacher/api/follow/cancel": return follow(r, false);
		case "/teacher/api/follow/addAll": return followAll(r);
		case "/teacher/api/follow/getTotalFollowedByUserId": return totalFollowed();
		case "/teacher/api/student/getGradeList": return grades();
		case "/teacher/api/student/getRecommTeacher": return recommendTeachers(r);
		case "/teacher/api/student/teacherDetail": return teacherDetail(r);
		case "/teacher/api/student/getAlbumList": return albumList(r);
		case "/teacher/api/student/requestTeacher": return requestTeacher(r);
		case "/teacher/api/feud/feudRequestTeacherCount": return feudCount(r);
		case "/teacher/api/feud/studentFeudQuestToTeacher": return feudSubmit(r);
		case "/teacher/api/teacherMessage/summaryTeacherMessageForStudent": return messageSummary(r);
		case "/teacher/api/teacherMessage/firstPageTeacherMessageForStudent": return messagePage(r, true);
		case "/teacher/api/teacherMessage/nextPageTeacherMessageForStudent": return messagePage(r, false);
		case "/teacher/api/teacherMessage/firstPageReplyMessageForStudent": return replyPage(r, true);
		case "/teacher/api/teacherMessage/nextPageReplyMessageForStudent": return replyPage(r, false);
		case "/teacher/api/teacherMessage/addTeacherMessageForStudent": return addTeacherMessage(r);
		case "/teacher/api/teacherMessage/removeStudentMessage": return removeTeacherMessage(r);
		case "/teacher/api/learnTalk/queryWbDownloadUrlsForStudent": return boardUrls(r);
		case "/teacher/api/board/upload": return boardUpload(r);
		// ---- exercise books ----
		case "/api/exercises/detail": return bookDetail(r);
		case "/api/exercises/questionDetail": return bookQuestionDetail(r);
		case "/api/exercises/comment": return bookComment(r);
		case "/api/exercises/updateComment": return updateBookComment(r);
		case "/api/exercises/comments": return bookComments(r);
		case "/api/exercises/evaluations": return evaluations(r);
		case "/api/exercises/exerciseInfosOfaudios": return booksOfAudios(r);
		case "/api/exercises/teacherBooks": return teacherBooks(r);
		case "/api/exercises/questions": return bookQuestions(r);
		case "/api/exercises/subjects": return bookSubjects(r);
		case "/api/exercises/books": return subjectBooks(r);
		case "/api/exercises/myBooks": return myBooks(r);
		case "/api/exercises/myBook": return myBook(r);
		// ---- interaction with teachers ----
		case "/api/interaction/list": return offerList(r);
		case "/api/interaction/reply": return offerReply(r);
		case "/api/interaction/messages": return offerMessages(r);
		case "/api/interaction/sendMessage": return offerSend(r);
		case "/api/interaction/question": return offerQuestion(r);
		// ---- learning circle: grades, subjects, knowledge points ----
		case "/api/learnCircle/gradeId": return post ? setGrade(r, false) : gradeId();
		case "/api/learnCircle/grade": return post ? setGrade(r, true) : grade(r);
		case "/api/learnCircle/subjects": return circleSubjects(r);
		case "/api/learnCircle/knowledgePoints": return knowledgePoints(r);
		case "/api/learnCircle/defaultGradeAndSubject": return defaultGradeAndSubject();
		case "/api/learnCircle/defaultKnowledge": return defaultKnowledge(r);
		// ---- circle posts ----
		case "/api/circle/topics": return topics(r);
		case "/api/circle/detail": return topicDetail(r);
		case "/api/circle/topic": return topic(r);
		case "/api/circle/praise": return praise(r);
		case "/api/circle/praises": return praises(r);
		case "/api/circle/deletePost": return deletePost(r);
		case "/api/circle/deleteReply": return deleteReply(r);
		case "/api/circle/reply": return reply(r);
		case "/api/circle/createPost": return createPost(r);
		case "/api/circle/uploadImage": return circleUploadImage(r);
		// ---- banners and messages ----
		case "/api/banner/list": return banners(r);
		case "/api/message/count": return messageCount(r);
		case "/api/message/list": return messageList(r);
		// ---- classmates ----
		case "/api/friend/supportDetail": return supportDetail(r);
		case "/api/friend/support": return support(r);
		case "/api/friend/accept": return acceptFriend(r);
		case "/api/friend/add": return addFriend(r);
		case "/api/friend/detail": return friendDetail(r);
		case "/api/friend/remove": return removeFriend(r);
		case "/api/friend/exercises": return friendBooks(r);
		case "/api/friend/nearby": return nearby(r);
		case "/api/friend/nearbyAmount": return nearbyAmount(r);
		case "/api/friend/whoAdd": return whoAdd(r);
		case "/api/friend/whoAddAmount": return whoAddAmount();
		case "/api/friend/supportMe": return supportMe(r);
		case "/api/friend/supportMeAmount": return supportMeAmount();
		case "/api/friend/rankList": return rankList(r);
		case "/api/friend/counts": return counts();
		case "/api/friend/contacts": return contacts(r);
		// ---- dynamics ----
		case "/api/dynamic/list": return dynamicList(r);
		case "/api/dynamic/friends": return dynamicFriends(r);
		case "/api/dynamic/teacher": return dynamicTeacher(r);
		case "/api/dynamic/detail": return dynamicDetail(r);
		case "/api/dynamic/comments": return dynamicComments(r);
		case "/api/dynamic/addComment": return dynamicAddComment(r);
		case "/api/dynamic/removeComment": return dynamicRemoveComment(r);
		case "/api/dynamic/upVote": return upVote(r, true);
		case "/api/dynamic/cancelUpVote": return upVote(r, false);
		case "/api/dynamic/delete": return dynamicDelete(r);
		case "/api/dynamic/publish": return dynamicPublish(r);
		// ---- specials ----
		case "/api/special/recommendList": return specials(r);
		case "/api/special/praise": return specialPraise(r);
		case "/api/special/addShareCount": return specialShare(r);
		case "/api/special/addComment": return specialAddComment(r);
		case "/api/special/comments": return specialComments(r);
		case "/api/special/collectState": return collectState(r);
		case "/api/special/collect": return collect(r);
		case "/api/special/cancelCollection": return cancelCollection(r);
		case "/api/special/myCollections": return myCollections();
		// ---- answer for points ----
		case "/api/answer/topics": return askTopics(r);
		case "/api/answer/myAnswers": return myAnswers(r);
		case "/api/answer/myQuestions": return myQuestions(r);
		case "/api/answer/detail": return askDetail(r);
		case "/api/answer/replies": return askReplies(r);
		case "/api/answer/answer": return answerAsk(r);
		case "/api/answer/reply": return replyAnswer(r);
		case "/api/answer/accept": return acceptAnswer(r);
		case "/api/answer/uploadImage": return askUploadImage(r);
		case "/api/answer/askHelp": return askHelp(r);
		// ---- lists ----
		case "/api/grade/list": return grades();
		case "/api/subject/list": return subjects();
		case "/api/area/list": return areas(r);
		case "/api/area/schools": return schools(r);
		case "/api/knowledge/items": return knowledgeItems(r);
		case "/api/knowledge/chapters": return chapters(r);
		case "/api/knowledge/videos": return videos(r);
		default:
			return null;
		}
	}

	// ================= helpers =================

	static JsonObject ok(Object... kv) {
		JsonObject out = o("status", 0, "msg", "成功");
		JsonObject extra = o(kv);
		for (Map.Entry<String, JsonElement> e : extra.entrySet()) {
			out.add(e.getKey(), e.getValue());
		}
		return out;
	}

	static JsonObject err(int status, String msg) {
		return o("status", status, "msg", msg);
	}

	static JsonObject login() {
		return err(-3, "请先登录");
	}

	/** Ends the request with the answer body (thrown by needLogin and need, caught in handle). */
	static final class Answer extends RuntimeException {
		final JsonObject body;

		Answer(JsonObject body) {
			super(null, null, false, false);
			this.body = body;
		}
	}

	/** Answers login() without a session user. */
	void needLogin() {
		if (me == null) {
			throw new Answer(login());
		}
	}

	/** The row id of table; without one the request answers err(-1, missing). */
	JsonObject need(String table, String id, String missing) {
		JsonObject row = st.row(table, id);
		if (row == null) {
			throw new Answer(err(-1, missing));
		}
		return row;
	}

	long now() {
		return System.currentTimeMillis();
	}

	String id(JsonObject row) {
		return str(row, "id");
	}

	String myId() {
		return me == null ? "" : id(me);
	}

	/** Seeded paths ("/img/..") become addresses of this server */
	String url(String path) {
		return path == null || path.isEmpty() ? "" : path.startsWith("/") ? base + path : path;
	}

	static String time(long t, String pattern) {
		SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
		f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		return f.format(new Date(t));
	}

	String name(String table, Object id) {
		return str(st.row(table, String.valueOf(id)), "name");
	}

	/** Names of the rows of these ids, joined by 、 */
	String names(String table, List<String> ids) {
		StringBuilder b = new StringBuilder();
		for (String id : ids) {
			String n = name(table, id);
			if (!n.isEmpty()) {
				b.append(b.length() > 0 ? "、" : "").append(n);
			}
		}
		return b.toString();
	}

	/** Page pageNo (from 1) of pageSize items */
	static <T> List<T> page(List<T> items, int pageNo, int pageSize) {
		int from = Math.max(0, (Math.max(1, pageNo) - 1) * pageSize);
		return from >= items.size() ? new ArrayList<>() : new ArrayList<>(items.subList(from, Math.min(items.size(), from + pageSize)));
	}

	static Comparator<JsonObject> newestFirst(String field) {
		return (a, b) -> Long.compare(lng(b, field), lng(a, field)) != 0 ? Long.compare(lng(b, field), lng(a, field))
				: Long.compare(Long.parseLong(str(b, "id")), Long.parseLong(str(a, "id")));
	}

	/** The number in s, def when s is empty or not a number */
	static long number(String s, long def) {
		try {
			return s.isEmpty() ? def : Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	static boolean contains(List<String> ids, Object id) {
		return ids.contains(String.valueOf(id));
	}

	String storeFile(Req.Upload up, String defaultType) {
		String fid = st.newId();
		st.files.put(fid, up.bytes);
		st.fileTypes.put(fid, up.contentType == null || up.contentType.isEmpty() ? defaultType : up.contentType);
		return fid;
	}

	String fileUrl(String fid) {
		return base + "/files/" + fid;
	}

	String digits(int n) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < n; i++) {
			b.append(random.nextInt(10));
		}
		return b.toString();
	}

	String token() {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < 32; i++) {
			b.append(Character.forDigit(random.nextInt(16), 16));
		}
		return b.toString();
	}

	void push(String to, int type, JsonObject body) {
		if (to != null && !to.isEmpty()) {
			pushes.add(new String[] { to, o("type", type, "body", body.toString()).toString() });
		}
	}

	/** A push to a user goes to the push accounts (app installs) whose uploads came with the user's session */
	void pushUser(String userId, int type, JsonObject body) {
		for (String account : st.linked("pushAccounts", userId)) {
			push(account, type, body);
		}
	}

	void message(String to, int type, String fromId, String contentId, String text, String replyText, String imageUrl, int tagId) {
		if (to.equals(fromId)) {
			return;
		}
		JsonObject from = st.row("users", fromId);
		st.insert("messages", o("userId", to, "type", type, "from_user_id", fromId, "loginname", str(from, "loginname"),
				"profile_image_url", url(str(from, "profile_image_url")), "contentid", contentId, "text", text, "reply_text",
				replyText, "image_url", imageUrl, "tag_id", tagId, "score", 0, "status", 0, "createtime", now(), "read", false));
	}

	// ---- users ----

	boolean vip(JsonObject u) {
		return u != null && lng(u, "vip_end") > now();
	}

	String vipType(JsonObject u) {
		return vip(u) ? "2" : lng(u, "vip_end") > 0 ? "4" : "0";
	}

	boolean friends(String a, String b) {
		return st.has("friend", a, b);
	}

	String isFriend(String other) {
		return me != null && friends(myId(), other) ? "true" : "false";
	}

	static final String[] CONFIGS = { "", "", "question_answer_voice_config", "operation_push_config", "hottopic_push_config",
			"my_entertopic_msg_config", "my_answer_msg_config", "my_ask_msg_config", "communication_msg_config",
			"hotspecial_push_config" };

	JsonObject userInfo(JsonObject u) {
		JsonObject info = o("user_id", id(u), "loginname", str(u, "loginname"), "mobile", str(u, "mobile"), "profile_image_url",
				url(str(u, "profile_image_url")), "gender", num(u, "gender"), "invite_code", str(u, "invite_code"), "edu_grade",
				name("grades", num(u, "edu_grade_id")), "edu_grade_id", num(u, "edu_grade_id"), "edu_school",
				name("schools", num(u, "edu_school_id")), "edu_school_id", num(u, "edu_school_id"), "edu_province",
				name("areas", num(u, "province_id")), "province_id", num(u, "province_id"), "edu_city",
				name("areas", num(u, "city_id")), "city_id", num(u, "city_id"), "edu_area", name("areas", num(u, "area_id")),
				"area_id", num(u, "area_id"), "is_info_complete",
				!str(u, "loginname").isEmpty() && num(u, "edu_grade_id") > 0 && num(u, "edu_school_id") > 0);
		JsonObject cfg = u.has("configs") ? u.getAsJsonObject("configs") : new JsonObject();
		for (String c : CONFIGS) {
			if (!c.isEmpty()) {
				info.addProperty(c, !cfg.has(c) || cfg.get(c).getAsBoolean());
			}
		}
		info.addProperty("vipType", vipType(u));
		info.addProperty("vip_expire_time", lng(u, "vip_end"));
		return info;
	}

	/** Author of a circle post */
	JsonObject author(JsonObject u) {
		return o("_id", id(u), "loginname", str(u, "loginname"), "profile_image_url", url(str(u, "profile_image_url")), "gender",
				num(u, "gender"), "edu_grade", name("grades", num(u, "edu_grade_id")), "edu_school",
				name("schools", num(u, "edu_school_id")), "is_friend", isFriend(id(u)));
	}

	int friendCount(String uid) {
		return st.linked("friend", uid).size();
	}

	int supportCount(String uid) {
		return st.count("supports", s -> str(s, "to").equals(uid));
	}

	/** user_info / user_count of the classmate models */
	JsonObject classmate(JsonObject u) {
		return o("user_id", id(u), "loginname", str(u, "loginname"), "profile_image_url", url(str(u, "profile_image_url")),
				"gender", String.valueOf(num(u, "gender")), "edu_school", name("schools", num(u, "edu_school_id")), "edu_grade",
				name("grades", num(u, "edu_grade_id")), "is_friend", isFriend(id(u)));
	}

	JsonObject userCount(String uid) {
		return o("friends_count", String.valueOf(friendCount(uid)), "supports_count", String.valueOf(supportCount(uid)));
	}

	// ---- teachers ----

	boolean following(String tid) {
		return me != null && st.has("follow", myId(), tid);
	}

	List<JsonObject> teacherMedias(String tid) {
		return st.rows("medias", m -> str(m, "teacherId").equals(tid));
	}

	List<JsonObject> teacherBookRows(String tid) {
		return st.rows("books", b -> str(b, "teacherId").equals(tid));
	}

	/** Share of good reviews of the teacher's books, e.g. "90%" */
	String goodRate(String tid) {
		int all = 0;
		int good = 0;
		for (JsonObject c : st.table("bookComments").values()) {
			if (str(c, "teacherId").equals(tid)) {
				all++;
				good += num(c, "type") == 1 ? 1 : 0;
			}
		}
		return all == 0 ? "100%" : (good * 100 / all) + "%";
	}

	boolean bought(String kind, String itemId) {
		return me != null && st.count("purchases",
				p -> str(p, "userId").equals(myId()) && str(p, "kind").equals(kind) && str(p, "itemId").equals(itemId)) > 0;
	}

	JsonObject teacherItem(JsonObject t) {
		String tid = id(t);
		List<JsonObject> medias = teacherMedias(tid);
		JsonObject audio = medias.isEmpty() ? null : medias.get(0);
		JsonObject item = o("teacherId", tid, "name", str(t, "name"), "nickname", str(t, "nickname"), "avatarUrl",
				url(str(t, "avatarUrl")), "gender", num(t, "gender"), "courseYear", str(t, "courseYear"), "star", num(t, "star"),
				"grades", names("grades", strings(t, "gradeIds")), "subjects", names("subjects", strings(t, "subjectIds")),
				"teacherIdentify", num(t, "teacherIdentify"), "isOrgTeacher", bool(t, "isOrgTeacher"), "isFollowed",
				following(tid), "isFree", bool(t, "isFree"), "messageNum",
				st.count("teacherMessages", m -> str(m, "teacherId").equals(tid)), "audioSetNum", teacherBookRows(tid).size(),
				"goodEvalRate", goodRate(tid), "distance", 0, "hasAsk", false, "hasAudio", audio != null);
		if (audio != null) {
			item.add("audioInfo", o("audioId", id(audio), "copyright", 0, "hasBuy", bought("media", id(audio)), "offline", false));
		}
		return item;
	}

	JsonObject teacherList(List<JsonObject> teachers) {
		JsonArray out = new JsonArray();
		for (JsonObject t : teachers) {
			out.add(teacherItem(t));
		}
		return ok("result", out);
	}

	int followers(String tid) {
		return st.linkedTo("follow", tid).size();
	}

	/** Teachers ordered: sortType 1 by stars, 2 by followers, else as seeded */
	List<JsonObject> sorted(List<JsonObject> teachers, String sortType) {
		if ("1".equals(sortType)) {
			teachers.sort((a, b) -> num(b, "star") - num(a, "star"));
		} else if ("2".equals(sortType)) {
			teachers.sort((a, b) -> followers(id(b)) - followers(id(a)));
		}
		return teachers;
	}

	// ================= accounts =================

	static boolean validMobile(String mobile) {
		return mobile.matches("1\\d{10}");
	}

	JsonObject userByMobile(String mobile) {
		for (JsonObject u : st.table("users").values()) {
			if (str(u, "mobile").equals(mobile)) {
				return u;
			}
		}
		return null;
	}

	JsonObject info() {
		return me == null ? login() : ok("result", userInfo(me));
	}

	JsonObject startSession(JsonObject u) {
		String token = token();
		st.sessions.put(token, id(u));
		setCookie = COOKIE + "=" + token + "; Path=/; HttpOnly";
		return ok("msg", "登录成功", "result", o("token", token, "user_id", id(u)));
	}

	JsonObject login(Req r) {
		String mobile = r.p("mobile");
		JsonObject u = userByMobile(mobile);
		if (u == null) {
			return err(-2, "该手机号未注册");
		}
		String captcha = st.captchas.get(mobile);
		if (captcha == null || !captcha.equals(r.p("captcha"))) {
			return err(-6, "识别码已失效，请重试");
		}
		if (!str(u, "password").equals(r.p("password"))) {
			return err(-1, "密码错误");
		}
		st.captchas.remove(mobile);
		return startSession(u);
	}

	JsonObject register(Req r) {
		String mobile = r.p("mobile");
		if (!validMobile(mobile)) {
			return err(-7, "手机号非法");
		}
		if (userByMobile(mobile) != null) {
			return err(-2, "该手机号已注册");
		}
		JsonObject sms = st.smsCodes.get(mobile);
		if (sms == null || num(sms, "type") != 1 || !str(sms, "code").equals(r.p("code"))) {
			return err(-4, "验证码错误");
		}
		String password = r.p("password");
		if (password.length() < 6 || password.length() > 16) {
			return err(-1, "密码请输入6-16位");
		}
		String referrer = "";
		String refer = r.p("refer_code");
		if (!refer.isEmpty() && !refer.equals(str(sms, "salt"))) {
			JsonObject inviter = byInviteCode(refer);
			if (inviter == null) {
				return err(-1, "推荐码无效");
			}
			referrer = id(inviter);
		}
		st.smsCodes.remove(mobile);
		JsonObject u = st.insert("users", o("mobile", mobile, "password", password, "loginname", "", "gender", 0,
				"profile_image_url", "", "edu_grade_id", 0, "edu_school_id", 0, "province_id", 0, "city_id", 0, "area_id", 0,
				"gold", 0, "vip_end", 0, "invited_by", referrer, "created", now()));
		u.addProperty("invite_code", "X" + id(u));
		return startSession(u);
	}

	JsonObject byInviteCode(String code) {
		for (JsonObject u : st.table("users").values()) {
			if (str(u, "invite_code").equalsIgnoreCase(code)) {
				return u;
			}
		}
		return null;
	}

	JsonObject checkMobile(Req r) {
		if (!validMobile(r.p("mobile"))) {
			return err(-7, "手机号非法");
		}
		return userByMobile(r.p("mobile")) == null ? err(-2, "该手机号未注册") : ok("result", o("registered", true));
	}

	JsonObject mobileInfo(Req r) {
		String mobile = r.p("mobile");
		if (userByMobile(mobile) == null) {
			return err(-2, "该手机号未注册");
		}
		String captcha = token().substring(0, 8);
		st.captchas.put(mobile, captcha);
		return ok("result", o("captcha", captcha));
	}

	JsonObject sendVerifyCode(Req r) {
		String mobile = r.p("mobile");
		int type = r.i("type", 1);
		if (!validMobile(mobile)) {
			return err(-7, "手机号非法");
		}
		boolean registered = userByMobile(mobile) != null;
		if (type == 1 && registered) {
			return err(-2, "该手机号已注册");
		}
		if (type != 1 && !registered) {
			return err(-2, "该手机号未注册");
		}
		JsonObject sms = o("code", digits(6), "type", type, "salt", token().substring(0, 12), "sessionKey", token());
		st.smsCodes.put(mobile, sms);
		// No SMS goes out here, unlike a real service. The code is only printed to standard
		// output, where a tester reads it before calling register or resetPassword.
		System.out.println("EduServer SMS to " + mobile + ": " + str(sms, "code"));
		return ok("msg", "验证码已发送", "result", o("salt_code", str(sms, "salt"), "sessionKey", str(sms, "sessionKey")));
	}

	JsonObject verifyCodeImage() {
		String code = digits(4);
		String ciphered = token();
		st.pictureCodes.put(ciphered, code);
		return ok("ciphered_code", ciphered, "image", Base64.getEncoder().encodeToString(EduServer.digitsPng(code)));
	}

	JsonObject checkVerifyCode(Req r) {
		String code = st.pictureCodes.remove(r.p("ciphered_code"));
		if (code == null || !code.equalsIgnoreCase(r.p("code"))) {
			return err(-1, "识别码错误");
		}
		// the picture code passed: the SMS code of this mobile is sent (again)
		JsonObject sms = st.smsCodes.get(r.p("mobile"));
		if (sms != null) {
			System.out.println("EduServer SMS to " + r.p("mobile") + ": " + str(sms, "code"));
		}
		return ok("msg", "验证码已发送");
	}

	JsonObject resetPassword(Req r) {
		String mobile = r.p("mobile");
		JsonObject u = userByMobile(mobile);
		JsonObject sms = st.smsCodes.get(mobile);
		if (u == null) {
			return err(-2, "该手机号未注册");
		}
		if (sms == null || num(sms, "type") != 3 || !str(sms, "code").equals(r.p("code"))
				|| !str(sms, "sessionKey").equals(r.p("session_key"))) {
			return err(-4, "验证码错误");
		}
		String password = r.p("password");
		if (password.length() < 6 || password.length() > 16) {
			return err(-1, "密码请输入6-16位");
		}
		st.smsCodes.remove(mobile);
		u.addProperty("password", password);
		st.sessions.values().removeIf(uid -> uid.equals(id(u)));
		return ok("msg", "密码已重置");
	}

	JsonObject checkAccount(Req r) {
		needLogin();
		return str(me, "mobile").equals(r.p("token")) ? ok() : err(-1, "账号不符");
	}

	JsonObject changePassword(Req r) {
		needLogin();
		if (r.has("user_id") && !r.p("user_id").equals(myId())) {
			return err(-1, "账号不符");
		}
		String password = r.p("password");
		if (!password.equals(r.p("confirm_password"))) {
			return err(-1, "两次输入的密码不一致");
		}
		if (password.length() < 6 || password.length() > 16) {
			return err(-1, "新密码请输入6-16位");
		}
		me.addProperty("password", password);
		return ok("msg", "密码已修改");
	}

	JsonObject checkLoginName(Req r) {
		needLogin();
		String name = r.p("loginname");
		if (name.isEmpty()) {
			return err(-1, "昵称不能为空");
		}
		for (JsonObject u : st.table("users").values()) {
			if (u != me && str(u, "loginname").equals(name)) {
				return err(-1, "昵称已被使用");
			}
		}
		me.addProperty("loginname", name);
		return ok();
	}

	JsonObject submitInviteCode(Req r) {
		needLogin();
		JsonObject inviter = byInviteCode(r.p("invite_code"));
		if (inviter == null || inviter == me) {
			return err(-1, "邀请码无效");
		}
		if (!str(me, "invited_by").isEmpty()) {
			return err(-1, "已经填写过邀请码");
		}
		me.addProperty("invited_by", id(inviter));
		return ok("msg", "邀请码已提交");
	}

	JsonObject invitationInfo() {
		needLogin();
		int invited = st.count("users", u -> str(u, "invited_by").equals(myId()));
		return ok("result", o("info", "你的邀请码是 " + str(me, "invite_code") + "，已邀请 " + invited + " 位同学"));
	}

	static final String[] PROFILE_INT = { "gender", "edu_grade_id", "edu_school_id", "province_id", "city_id", "area_id" };

	JsonObject updateProfile(Req r) {
		needLogin();
		if (r.has("loginname")) {
			for (JsonObject u : st.table("users").values()) {
				if (u != me && str(u, "loginname").equals(r.p("loginname"))) {
					return err(-1, "昵称已被使用");
				}
			}
			me.addProperty("loginname", r.p("loginname"));
		}
		if (r.has("profile_image_url")) {
			me.addProperty("profile_image_url", r.p("profile_image_url"));
		}
		for (String k : PROFILE_INT) {
			if (r.has(k)) {
				me.addProperty(k, r.i(k, 0));
			}
		}
		// some pages send only the name of a grade, school or area: it is looked up
		String[][] named = { { "edu_grade", "edu_grade_id", "grades" }, { "edu_school", "edu_school_id", "schools" },
				{ "edu_province", "province_id", "areas" }, { "edu_city", "city_id", "areas" }, { "edu_area", "area_id", "areas" } };
		for (String[] n : named) {
			if (r.has(n[0]) && !r.has(n[1])) {
				for (JsonObject row : st.table(n[2]).values()) {
					if (str(row, "name").equals(r.p(n[0]))) {
						me.addProperty(n[1], Integer.parseInt(id(row)));
					}
				}
			}
		}
		// a school sets its area too
		JsonObject school = r.has("edu_school_id") || r.has("edu_school") ? st.row("schools", String.valueOf(num(me, "edu_school_id"))) : null;
		if (school != null && !r.has("area_id")) {
			me.addProperty("area_id", num(school, "areaId"));
		}
		return ok("msg", "修改成功", "result", userInfo(me));
	}

	JsonObject uploadAvatar(Req r) {
		needLogin();
		Req.Upload up = r.files.get("avatar");
		if (up == null || up.bytes.length == 0) {
			return err(-1, "没有收到头像");
		}
		me.addProperty("profile_image_url", fileUrl(storeFile(up, "image/jpeg")));
		return ok("result", userInfo(me));
	}

	JsonObject updateMessageConfig(Req r) {
		needLogin();
		int field = r.i("field", -1);
		if (field < 0 || field >= CONFIGS.length || CONFIGS[field].isEmpty()) {
			return err(-1, "设置项不存在");
		}
		if (!me.has("configs")) {
			me.add("configs", new JsonObject());
		}
		me.getAsJsonObject("configs").addProperty(CONFIGS[field], r.flag("value"));
		return ok();
	}

	JsonObject feedback(Req r) {
		if (r.p("content").isEmpty()) {
			return err(-1, "反馈内容不能为空");
		}
		st.insert("feedback", o("userId", myId(), "content", r.p("content"), "contact", r.p("contact"), "time", now()));
		return ok("msg", "感谢你的反馈");
	}

	JsonObject logout(Req r) {
		st.sessions.remove(r.cookies.get(COOKIE));
		setCookie = COOKIE + "=; Path=/; Max-Age=0";
		return ok();
	}

	// ================= wallet, orders, membership =================

	JsonObject totalGold() {
		return me == null ? login() : ok("result", o("totalGold", num(me, "gold")));
	}

	void walletRecord(JsonObject u, int paytype, int contenttype, int gold, String content) {
		st.insert("wallet", o("userId", id(u), "paytype", paytype, "contenttype", contenttype, "gold", gold, "content", content,
				"createtime", now()));
	}

	/** Takes gold for a purchase; false (nothing taken) when the balance is short */
	boolean pay(int price, int contenttype, String content) {
		if (price <= 0) {
			return true;
		}
		if (num(me, "gold") < price) {
			return false;
		}
		me.addProperty("gold", num(me, "gold") - price);
		walletRecord(me, 2, contenttype, price, content);
		return true;
	}

	void addPurchase(String kind, String itemId, int price, String via) {
		st.insert("purchases", o("userId", myId(), "kind", kind, "itemId", itemId, "price", price, "via", via, "time", now()));
	}

	JsonObject createOrder(Req r) {
		needLogin();
		int platform = r.i("platform", 0);
		if (platform != 1 && platform != 3) {
			return err(-1, "不支持的支付方式");
		}
		JsonObject order = o("orderNo", "E" + now() + digits(4), "userId", myId(), "platform", platform, "paid", false,
				"createtime", now());
		JsonObject option = st.row("rechargeOptions", r.p("chargeCateId"));
		JsonObject category = st.row("chargeCategories", r.p("chargeCateId"));
		if (option != null) {
			order.addProperty("kind", "gold");
			order.addProperty("itemId", id(option));
			order.addProperty("price", Math.round(dbl(option, "money") * 100));
			order.addProperty("gold", num(option, "gold"));
		} else if (category != null) {
			order.addProperty("kind", "vip");
			order.addProperty("itemId", id(category));
			order.addProperty("price", num(category, "price"));
			order.addProperty("days", num(category, "days"));
		} else if (r.d("amount", 0) > 0) {
			order.addProperty("kind", "vipcharge");
			order.addProperty("price", Math.round(r.d("amount", 0) * 100));
			order.addProperty("saleName", r.p("sale_name"));
			order.addProperty("saleMobile", r.p("sale_mobile"));
		} else {
			return err(-1, "商品不存在");
		}
		st.insert("orders", order);
		return ok("result", o("orderNo", str(order, "orderNo")));
	}

	JsonObject order(String orderNo) {
		for (JsonObject o : st.table("orders").values()) {
			if (str(o, "orderNo").equals(orderNo)) {
				return o;
			}
		}
		return null;
	}

	JsonObject reportOrder(Req r) {
		needLogin();
		JsonObject order = order(r.p("orderNo"));
		if (order == null || !str(order, "userId").equals(myId())) {
			return err(-1, "订单不存在");
		}
		// the app's report is kept; only the payment provider's confirmation (markPaid) pays the order
		order.addProperty("reportCode", r.p("code"));
		order.addProperty("reportMsg", r.p("msg"));
		order.addProperty("reportPayType", r.p("payType"));
		return bool(order, "paid") ? ok("msg", "支付成功") : ok("msg", "订单未支付");
	}

	/** The payment provider's confirmation (test hook only) */
	boolean markPaid(String orderNo) {
		JsonObject order = order(orderNo);
		if (order == null || bool(order, "paid")) {
			return false;
		}
		JsonObject u = st.row("users", str(order, "userId"));
		order.addProperty("paid", true);
		order.addProperty("paidtime", now());
		String kind = str(order, "kind");
		if ("gold".equals(kind)) {
			u.addProperty("gold", num(u, "gold") + num(order, "gold"));
			walletRecord(u, 1, 0, num(order, "gold"), "充值 " + num(order, "gold") + " 金币");
		} else if ("vip".equals(kind)) {
			long start = Math.max(now(), lng(u, "vip_end"));
			long end = start + num(order, "days") * DAY;
			if (lng(u, "vip_end") < now()) {
				u.addProperty("vip_start", start);
			}
			u.addProperty("vip_end", end);
			st.insert("vipPeriods", o("userId", id(u), "start", start, "end", end, "price", num(order, "price"), "orderNo",
					orderNo, "mobile", str(u, "mobile")));
		} else {
			// time in epoch milliseconds, as the app's VIP record list reads it
			st.insert("vipRecords", o("userId", id(u), "description", "学习宝充值", "durationDesc", "", "feePerHourDesc", "",
					"goldType", "1", "pay", String.valueOf(num(order, "price") / 100.0), "payType", str(order, "platform"),
					"salesMobile", str(order, "saleMobile"), "salesName", str(order, "saleName"), "teacherMobile", "",
					"teacherName", "", "time", String.valueOf(now())));
		}
		return true;
	}

	JsonObject rechargeOptions() {
		JsonArray out = new JsonArray();
		for (JsonObject opt : st.table("rechargeOptions").values()) {
			// money in fen (分), as the app's option list divides it by 100
			out.add(o("id", id(opt), "money", Math.round(dbl(opt, "money") * 100), "gold", num(opt, "gold")));
		}
		return ok("result", out);
	}

	/** A thing that can be bought with gold: exercise book or explanation */
	JsonObject product(String id) {
		JsonObject book = st.row("books", id);
		return book != null ? book : st.row("medias", id);
	}

	JsonObject purchase(Req r) {
		needLogin();
		String id = r.p("productId");
		JsonObject book = st.row("books", id);
		JsonObject media = book == null ? st.row("medias", id) : null;
		if (book == null && media == null) {
			return err(-1, "商品不存在");
		}
		String kind = book != null ? "book" : "media";
		if (bought(kind, id)) {
			return err(-1, "已经购买过了");
		}
		int price = book != null ? (num(book, "isFree") == 1 ? 0 : num(book, "price")) : num(media, "gold");
		if (r.has("price") && r.i("price", -1) != price) {
			return err(-1, "价格已变化，请刷新");
		}
		// a book's price is in fen (the app shows price / 100 yuan); gold is 10 to the yuan
		int gold = book != null ? price / 10 : price;
		if (!pay(gold, book != null ? 2 : 1, book != null ? "购买习题集《" + str(book, "name") + "》" : "购买讲解")) {
			return err(-5, "金币不足，请先充值");
		}
		addPurchase(kind, id, gold, "gold");
		if (book != null) {
			st.link("mybook", myId(), id);
		}
		return ok("msg", "购买成功");
	}

	JsonObject chargeCategories() {
		JsonArray out = new JsonArray();
		for (JsonObject c : st.table("chargeCategories").values()) {
			out.add(o("id", id(c), "name", str(c, "name"), "price", num(c, "price"), "days", num(c, "days")));
		}
		return ok("result", out);
	}

	JsonObject memberInfo(Req r) {
		needLogin();
		JsonObject category = st.row("chargeCategories", r.p("chargeCateId"));
		if (category != null) {
			// what buying this plan now would give
			long start = Math.max(now(), lng(me, "vip_end"));
			return ok("result", o("startTime", start, "endTime", start + num(category, "days") * DAY, "price", num(category, "price")));
		}
		List<JsonObject> periods = st.rows("vipPeriods", p -> str(p, "userId").equals(myId()));
		int price = periods.isEmpty() ? 0 : num(periods.get(periods.size() - 1), "price");
		return ok("result", o("startTime", lng(me, "vip_start"), "endTime", lng(me, "vip_end"), "price", price));
	}

	JsonObject vipHistory(Req r) {
		needLogin();
		List<JsonObject> periods = st.rows("vipPeriods", p -> str(p, "userId").equals(myId()));
		periods.sort(newestFirst("start"));
		JsonArray data = new JsonArray();
		for (JsonObject p : page(periods, r.i("pageNo", 1), r.i("pageSize", 10))) {
			data.add(o("startDate", lng(p, "start"), "endDate", lng(p, "end"), "phoneNum", str(p, "mobile")));
		}
		return ok("result", o("pageno", r.i("pageNo", 1), "data", data));
	}

	JsonObject memberBooks(Req r) {
		needLogin();
		if (!vip(me)) {
			return err(-1, "开通会员后可以看会员习题集");
		}
		List<JsonObject> books = st.rows("books", b -> num(b, "isFree") != 1);
		JsonArray data = new JsonArray();
		for (JsonObject b : page(books, r.i("pageNo", 1), r.i("pageSize", 10))) {
			data.add(bookItem(b));
		}
		return ok("result", o("pageno", r.i("pageNo", 1), "data", data));
	}

	JsonObject mediaCharge(Req r) {
		needLogin();
		JsonObject media = need("medias", r.p("media_id"), "讲解不存在");
		if (num(media, "gold") == 0 || bought("media", id(media)) || vip(me) || str(media, "teacherId").equals(myId())) {
			return ok("result", o("media_id", id(media), "type", num(media, "type"), "paid", true));
		}
		return err(-4, "购买后才能观看");
	}

	JsonObject inviteCharge(Req r) {
		needLogin();
		JsonObject code = null;
		for (JsonObject c : st.table("redeemCodes").values()) {
			if (str(c, "code").equalsIgnoreCase(r.p("invite_code"))) {
				code = c;
			}
		}
		if (code == null || bool(code, "used")) {
			return err(-1, "兑换码无效");
		}
		// the card's own period counts, whatever plan (code) the page had chosen
		int days = num(code, "days");
		code.addProperty("used", true);
		code.addProperty("usedBy", myId());
		long start = Math.max(now(), lng(me, "vip_end"));
		if (lng(me, "vip_end") < now()) {
			me.addProperty("vip_start", start);
		}
		me.addProperty("vip_end", start + days * DAY);
		st.insert("vipPeriods", o("userId", myId(), "start", start, "end", start + days * DAY, "price", 0, "orderNo", "",
				"mobile", str(me, "mobile")));
		return ok("msg", "兑换成功");
	}

	/** a recharge card (sold offline, see EduServer.issueRechargeCard) credits its gold once */
	JsonObject cardRecharge(Req r) {
		needLogin();
		for (JsonObject c : st.table("rechargeCards").values()) {
			if (str(c, "code").equalsIgnoreCase(r.p("cardPwd")) && !bool(c, "used")) {
				c.addProperty("used", true);
				me.addProperty("gold", num(me, "gold") + num(c, "gold"));
				walletRecord(me, 1, 0, num(c, "gold"), "充值卡 " + num(c, "gold") + " 金币");
				return ok("msg", "充值成功");
			}
		}
		return err(-1, "卡密无效");
	}

	JsonObject memberBuy(Req r) {
		needLogin();
		JsonObject book = need("books", r.p("exercises_id"), "习题集不存在");
		if (!vip(me)) {
			return err(-1, "开通会员后才能领取");
		}
		if (!bought("book", id(book))) {
			addPurchase("book", id(book), 0, "vip");
			st.link("mybook", myId(), id(book));
		}
		return ok("msg", "领取成功");
	}

	JsonObject vipRecords(Req r) {
		needLogin();
		List<JsonObject> records = st.rows("vipRecords", v -> str(v, "userId").equals(myId()));
		java.util.Collections.reverse(records);
		JsonArray list = new JsonArray();
		for (JsonObject v : page(records, r.i("pageNo", 1), r.i("pageSize", 10))) {
			JsonObject row = v.deepCopy();
			row.remove("userId");
			list.add(row);
		}
		return ok("result", o("totalcount", records.size(), "list", list));
	}

	JsonObject buyAudio(Req r) {
		needLogin();
		JsonObject media = need("medias", r.p("audioId"), "讲解不存在");
		if (bought("media", id(media))) {
			return ok("msg", "已经购买过了");
		}
		if (!pay(num(media, "gold"), 1, "购买" + name("teachers", str(media, "teacherId")) + "的讲解")) {
			return err(-5, "金币不足，请先充值");
		}
		addPurchase("media", id(media), num(media, "gold"), "gold");
		return ok("msg", "购买成功");
	}

	JsonObject feudPay(Req r) {
		needLogin();
		JsonObject t = need("teachers", r.p("teacherId"), "老师不存在");
		if (hasFeud(r.p("questRealId"), id(t))) {
			return err(-1, "已经请这位老师讲解了");
		}
		if (!pay(num(t, "feudPrice"), 3, "请" + str(t, "name") + "讲解")) {
			return err(-5, "金币不足，请先充值");
		}
		addFeud(r, t, true);
		return ok("msg", "支付成功，已通知老师");
	}

	JsonObject walletList(Req r) {
		needLogin();
		int paytype = r.i("paytype", 1);
		List<JsonObject> records = walletRecords(paytype, 0);
		// by month, newest month first
		LinkedHashMap<Long, List<JsonObject>> months = new LinkedHashMap<>();
		for (JsonObject w : records) {
			months.computeIfAbsent(Long.parseLong(time(lng(w, "createtime"), "yyyyMM")), k -> new ArrayList<>()).add(w);
		}
		List<Long> keys = new ArrayList<>(months.keySet());
		JsonArray data = new JsonArray();
		for (Long month : page(keys, r.i("pageno", 1), r.i("count", 10))) {
			int gold = 0;
			JsonArray detail = new JsonArray();
			for (JsonObject w : months.get(month)) {
				gold += num(w, "gold");
				detail.add(walletItem(w));
			}
			data.add(o("month", month, "count", months.get(month).size(), "gold", gold, "detail", detail));
		}
		return ok("result", o("count", records.size(), "list", o("pageno", r.i("pageno", 1), "totalcount", keys.size(), "data", data)));
	}

	/** The user's wallet records, newest first: paytype 2 spending, else income; month yyyyMM or 0 for all */
	List<JsonObject> walletRecords(int paytype, long month) {
		List<JsonObject> records = st.rows("wallet", w -> str(w, "userId").equals(myId())
				&& (paytype == 2) == (num(w, "paytype") == 2)
				&& (month == 0 || time(lng(w, "createtime"), "yyyyMM").equals(String.valueOf(month))));
		records.sort(newestFirst("createtime"));
		return records;
	}

	JsonObject walletItem(JsonObject w) {
		return o("paytype", num(w, "paytype"), "contenttype", num(w, "contenttype"), "createtime", lng(w, "createtime"), "gold",
				num(w, "gold"), "content", str(w, "content"));
	}

	JsonObject walletDetail(Req r) {
		needLogin();
		JsonArray out = new JsonArray();
		for (JsonObject w : walletRecords(r.i("paytype", 1), r.l("month", 0))) {
			out.add(walletItem(w));
		}
		return ok("result", out);
	}

	// ================= photo search and explanations =================

	List<JsonObject> bank() {
		return new ArrayList<>(st.table("questions").values());
	}

	JsonObject upload(Req r) {
		Req.Upload up = r.files.get("files[]");
		if (up == null) {
			up = r.files.isEmpty() ? null : r.files.values().iterator().next();
		}
		if (up == null || up.bytes.length == 0) {
			return err(-1, "没有收到图片");
		}
		String fid = storeFile(up, "image/jpeg");
		// no recognition here: the photo is matched to the question bank by the CRC32 of its bytes
		CRC32 crc = new CRC32();
		crc.update(up.bytes);
		List<JsonObject> bank = bank();
		List<String> matched = new ArrayList<>();
		for (int i = 0; i < Math.min(3, bank.size()); i++) {
			matched.add(id(bank.get((int) ((crc.getValue() + i) % bank.size()))));
		}
		JsonObject first = st.row("questions", matched.isEmpty() ? null : matched.get(0));
		JsonObject image = st.insert("images", o("userId", myId(), "fileId", fid, "image_path", fileUrl(fid), "questionIds",
				matched, "search_type", matched.isEmpty() ? 400 : 200, "subject", num(first, "subject"), "from", 0, "status", 3,
				"blur", r.p("blur_val"), "pushKey", r.p("pushapi"), "createtime", now(), "deleted", false));
		if (me != null && !r.p("pushapi").isEmpty()) {
			// the install's push account now goes with this user (pushUser)
			for (String other : st.linkedTo("pushAccounts", r.p("pushapi"))) {
				st.unlink("pushAccounts", other, r.p("pushapi"));
			}
			st.link("pushAccounts", myId(), r.p("pushapi"));
		}
		push(str(image, "pushKey"), 10, o("image_id", id(image)));
		return ok("result", o("image_id", id(image)));
	}

	JsonObject answers(Req r) {
		JsonObject image = st.row("images", r.p("image_id"));
		if (image == null || (!str(image, "userId").isEmpty() && !str(image, "userId").equals(myId()))) {
			return err(-1, "没有找到这道题");
		}
		JsonArray answers = new JsonArray();
		for (String qid : strings(image, "questionIds")) {
			JsonObject q = st.row("questions", qid);
			List<JsonObject> audios = st.rows("medias", m -> str(m, "questionId").equals(qid));
			JsonObject audio = audios.isEmpty() ? null : audios.get(audios.size() - 1);
			JsonObject audioModel = audio == null ? o("id", "", "url", "", "duration", 0, "gold", 0, "hasCommentAudio", false,
					"hasNewAudio", false)
					: o("id", id(audio), "url", url(str(audio, "url")), "duration", num(audio, "duration"), "gold",
							num(audio, "gold"), "hasCommentAudio",
							st.count("audioComments", c -> str(c, "audioId").equals(id(audio)) && str(c, "userId").equals(myId())) > 0,
							"hasNewAudio", lng(audio, "createtime") > lng(image, "createtime"));
			answers.add(o("question_id", qid, "subject", num(q, "subject"), "question_body", str(q, "body"), "quesiton_answer",
					str(q, "answer"), "answer_analysis", str(q, "analysis"), "question_html", str(q, "html"), "question_tag",
					str(q, "tag"), "audio", audioModel));
		}
		boolean asked = st.count("asks", a -> str(a, "image_id").equals(id(image))) > 0;
		return ok("result", o("question", o("id", id(image), "image_id", id(image), "image_path", str(image, "image_path"),
				"update_time", lng(image, "createtime"), "search_type", num(image, "search_type"), "from", num(image, "from")),
				"answers", answers, "is_ask", asked));
	}

	String teacherName(String tid) {
		JsonObject t = st.row("teachers", tid);
		return t != null ? str(t, "name") : str(st.row("users", tid), "loginname");
	}

	JsonObject medias(Req r) {
		String qid = r.p("question_id");
		if (st.row("questions", qid) == null) {
			return err(-1, "题目不存在");
		}
		JsonArray audios = new JsonArray();
		for (JsonObject m : st.rows("medias", m -> str(m, "questionId").equals(qid))) {
			audios.add(o("id", id(m), "type", num(m, "type"), "teachItem", o("name", teacherName(str(m, "teacherId")))));
		}
		boolean quested = st.count("audioQuests", q -> str(q, "questionId").equals(qid) && str(q, "userId").equals(myId())) > 0;
		return ok("result", o("audios", audios, "hasQuest", quested));
	}

	JsonObject history(Req r) {
		needLogin();
		long lastId = r.l("last_id", Long.MAX_VALUE);
		List<JsonObject> mine = st.rows("images", i -> str(i, "userId").equals(myId()) && !bool(i, "deleted")
				&& Long.parseLong(id(i)) < lastId);
		mine.sort(newestFirst("createtime"));
		JsonArray list = new JsonArray();
		for (JsonObject i : page(mine, 1, r.i("count", 20))) {
			List<String> qids = strings(i, "questionIds");
			JsonObject q = qids.isEmpty() ? null : st.row("questions", qids.get(0));
			list.add(o("id", id(i), "image_id", id(i), "image_path", str(i, "image_path"), "from", num(i, "from"), "status",
					num(i, "status"), "search_type", num(i, "search_type"), "subject", num(i, "subject"), "content",
					q == null ? "没有找到答案" : str(q, "body")));
		}
		return ok("result", o("list", list));
	}

	JsonObject deleteHistory(Req r) {
		needLogin();
		int n = 0;
		for (String id : r.p("image_ids").split(",")) {
			JsonObject i = st.row("images", id.trim());
			if (i != null && str(i, "userId").equals(myId())) {
				i.addProperty("deleted", true);
				n++;
			}
		}
		return n == 0 ? err(-1, "没有可删除的记录") : ok("msg", "已删除 " + n + " 条");
	}

	JsonObject mediaJson(JsonObject m) {
		JsonObject q = st.row("questions", str(m, "questionId"));
		JsonArray files = new JsonArray();
		for (JsonElement f : list(m, "wbFiles")) {
			JsonObject file = f.getAsJsonObject();
			files.add(o("fileType", str(file, "fileType"), "fileUrl", url(str(file, "fileUrl"))));
		}
		return o("id", id(m), "type", num(m, "type"), "url", url(str(m, "url")), "duration", num(m, "duration"), "gold",
				num(m, "gold"), "teacher_id", str(m, "teacherId"), "teacher_name", teacherName(str(m, "teacherId")), "media_text",
				str(m, "text"), "question_id", str(m, "questionId"), "question_body", str(q, "body"), "wbUrls", files,
				"comment_rate", commentRate(id(m)), "bought", bought("media", id(m)));
	}

	/** Share of good reviews of an explanation */
	String commentRate(String mediaId) {
		List<JsonObject> cs = st.rows("audioComments", c -> str(c, "audioId").equals(mediaId));
		return cs.isEmpty() ? "100%" : (cs.stream().filter(c -> num(c, "type") == 1).count() * 100 / cs.size()) + "%";
	}

	JsonObject mediaDetail(Req r) {
		JsonObject m = need("medias", r.p("media_id"), "讲解不存在");
		boolean free = num(m, "gold") == 0 || bought("media", id(m)) || vip(me);
		JsonObject detail = mediaJson(m);
		if (!free && !r.flag("preview")) {
			return err(-4, "购买后才能观看");
		}
		detail.addProperty("preview", !free);
		return ok("result", detail);
	}

	JsonObject specialList(Req r) {
		List<String> ids = List.of(r.p("media_ids").split(","));
		JsonArray specials = new JsonArray();
		for (JsonObject s : st.table("specials").values()) {
			for (String mid : strings(s, "mediaIds")) {
				if (ids.contains(mid)) {
					specials.add(specialItem(s));
					break;
				}
			}
		}
		return ok("result", o("total", specials.size(), "specials", specials));
	}

	/** A special as the lists of specials show it (AudioSpecialModel) */
	JsonObject specialItem(JsonObject s) {
		return o("id", id(s), "title", str(s, "title"), "title_url", url(str(s, "title_url")), "status", num(s, "status"),
				"update_time", lng(s, "update_time"));
	}

	JsonObject moreMedias(Req r) {
		String qid = r.p("question_id");
		List<String> shown = List.of(r.p("audio_ids").split(","));
		List<JsonObject> rest = st.rows("medias", m -> str(m, "questionId").equals(qid) && !shown.contains(id(m)));
		JsonArray audios = new JsonArray();
		for (JsonObject m : page(rest, r.i("page_no", 1), r.i("page_size", 10))) {
			String rate = commentRate(id(m));
			audios.add(o("id", id(m), "type", num(m, "type"), "teacher_name", teacherName(str(m, "teacherId")), "media_text",
					str(m, "text"), "comment_rate", rate, "rate_type", Integer.parseInt(rate.replace("%", "")) >= 80 ? "1" : "2"));
		}
		return ok("result", o("total", rest.size(), "audios", audios));
	}

	JsonObject audioComment(Req r) {
		needLogin();
		JsonObject m = need("medias", r.p("audio_id"), "讲解不存在");
		int type = r.i("type", 0);
		if (type < 1 || type > 3) {
			return err(-1, "请选择评价");
		}
		List<JsonObject> mine = st.rows("audioComments", c -> str(c, "audioId").equals(id(m)) && str(c, "userId").equals(myId()));
		JsonObject c = mine.isEmpty() ? st.insert("audioComments", o("audioId", id(m), "userId", myId())) : mine.get(0);
		c.addProperty("type", type);
		c.addProperty("comment", r.p("comment"));
		c.addProperty("time", now());
		return ok("msg", "评价成功");
	}

	JsonObject audioQuest(Req r) {
		needLogin();
		String qid = r.p("question_id");
		if (st.row("questions", qid) == null) {
			return err(-1, "题目不存在");
		}
		if (st.count("audioQuests", q -> str(q, "questionId").equals(qid) && str(q, "userId").equals(myId())) > 0) {
			return err(-1, "已经请求过讲解了");
		}
		st.insert("audioQuests", o("userId", myId(), "questionId", qid, "imageId", r.p("image_id"), "time", now()));
		return ok("msg", "已请求老师讲解，讲解好了会通知你");
	}

	/** A teacher recorded an explanation: the question gets it, who asked for one is told (type 30) */
	String addTeacherMedia(String questionId, String teacherId, int type) {
		JsonObject q = st.row("questions", questionId);
		JsonObject t = st.row("teachers", teacherId);
		if (q == null || t == null) {
			return null;
		}
		// The teacher's recording is not stored here. Every new explanation points at the fixed
		// file /media/audio.wav or /media/board.wav, and a board explanation gets board file paths
		// built only from its own id.
		JsonObject m = st.insert("medias", o("questionId", questionId, "teacherId", teacherId, "type", type, "url",
				type == 1 ? "/media/audio.wav" : "/media/board.wav", "duration", 60, "gold", num(t, "audioGold"), "text",
				str(t, "name") + "的讲解", "createtime", now()));
		if (type == 2) {
			m.add("wbFiles", arr(List.of(o("fileType", "mp3", "fileUrl", "/media/board" + id(m) + ".wav"),
					o("fileType", "png", "fileUrl", "/img/board" + id(m) + ".png"))));
		}
		for (JsonObject quest : st.rows("audioQuests", x -> str(x, "questionId").equals(questionId))) {
			pushUser(str(quest, "userId"), 30, o("image_id", str(quest, "imageId"), "qid", questionId, "teacher", str(t, "name"),
					"subjectId", num(q, "subject"), "audioType", String.valueOf(type)));
		}
		return id(m);
	}

	// ================= teachers =================

	JsonObject followList(Req r) {
		String student = r.has("studentId") ? r.p("studentId") : myId();
		if (student.isEmpty()) {
			return login();
		}
		List<JsonObject> teachers = new ArrayList<>();
		for (String tid : st.linked("follow", student)) {
			if (st.row("teachers", tid) != null) {
				teachers.add(st.row("teachers", tid));
			}
		}
		return teacherList(page(teachers, r.i("pageNo", 1), r.i("pageSize", 10)));
	}

	JsonObject feudTeachers(Req r) {
		needLogin();
		JsonArray out = new JsonArray();
		List<JsonObject> teachers = new ArrayList<>();
		for (String tid : st.linked("follow", myId())) {
			if (st.row("teachers", tid) != null) {
				teachers.add(st.row("teachers", tid));
			}
		}
		for (JsonObject t : page(teachers, r.i("pageNo", 1), r.i("pageSize", 10))) {
			JsonObject item = teacherItem(t);
			item.addProperty("hasAsk", hasFeud(r.p("requestionId"), id(t)));
			// this question's recording by the teacher, not any of theirs
			List<JsonObject> recorded = st.rows("medias", m -> str(m, "teacherId").equals(id(t))
					&& str(m, "questionId").equals(r.p("requestionId")));
			item.addProperty("hasAudio", !recorded.isEmpty());
			item.add("audioInfo", recorded.isEmpty() ? null : o("audioId", id(recorded.get(0)), "copyright", 0, "hasBuy",
					bought("media", id(recorded.get(0))), "offline", false));
			out.add(item);
		}
		return ok("result", out);
	}

	boolean teaches(JsonObject t, Req r) {
		return (!r.has("gradeId") || contains(strings(t, "gradeIds"), r.p("gradeId")))
				&& (!r.has("subjectId") || contains(strings(t, "subjectIds"), r.p("subjectId")));
	}

	JsonObject unfollowedTeachers(Req r) {
		List<JsonObject> teachers = sorted(st.rows("teachers", t -> !following(id(t)) && teaches(t, r)), r.p("sortType"));
		return teacherList(page(teachers, r.i("pageNo", 1), r.i("pageSize", 10)));
	}

	JsonObject searchTeachers(Req r) {
		String name = r.p("name");
		List<JsonObject> teachers = st.rows("teachers", t -> !name.isEmpty()
				&& (str(t, "name").contains(name) || str(t, "nickname").contains(name) || id(t).equals(name)));
		return teacherList(page(teachers, r.i("pageNo", 1), r.i("pageSize", 10)));
	}

	/** Distance in metres between two longitude/latitude points */
	static double distance(double lng1, double lat1, double lng2, double lat2) {
		double p = Math.PI / 180;
		double a = Math.sin((lat2 - lat1) * p / 2) * Math.sin((lat2 - lat1) * p / 2)
				+ Math.cos(lat1 * p) * Math.cos(lat2 * p) * Math.sin((lng2 - lng1) * p / 2) * Math.sin((lng2 - lng1) * p / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	JsonObject nearTeachers(Req r) {
		double lng = r.d("longitude", 0);
		double lat = r.d("latitude", 0);
		double min = r.d("minDistance", 0);
		double max = r.d("maxDistance", 50000);
		boolean onlyUnfollowed = r.flag("onlyShowUnfollowed");
		List<JsonObject> near = new ArrayList<>();
		for (JsonObject t : st.table("teachers").values()) {
			double d = distance(lng, lat, dbl(t, "longitude"), dbl(t, "latitude"));
			if ((min <= 0 ? d >= 0 : d > min) && d <= max && !(onlyUnfollowed && following(id(t)))) {
				JsonObject item = teacherItem(t);
				item.addProperty("distance", Math.round(d));
				near.add(item);
			}
		}
		near.sort(Comparator.comparingDouble(t -> dbl(t, "distance")));
		return ok("result", o("data", page(near, 1, r.i("count", 10)), "totalNum", near.size()));
	}

	JsonObject follow(Req r, boolean add) {
		needLogin();
		String tid = r.p("teacherId");
		if (st.row("teachers", tid) == null) {
			return err(-1, "老师不存在");
		}
		if (add) {
			if (!st.link("follow", myId(), tid)) {
				return err(-1, "已经关注过了");
			}
			return ok("msg", "关注成功");
		}
		return st.unlink("follow", myId(), tid) ? ok("msg", "已取消关注") : err(-1, "还没有关注这位老师");
	}

	JsonObject followAll(Req r) {
		needLogin();
		int n = 0;
		for (String tid : r.p("teacherIds").split(",")) {
			if (st.row("teachers", tid.trim()) != null && st.link("follow", myId(), tid.trim())) {
				n++;
			}
		}
		return n == 0 ? err(-1, "没有可关注的老师") : ok("msg", "已关注 " + n + " 位老师");
	}

	JsonObject totalFollowed() {
		needLogin();
		return ok("result", String.valueOf(st.linked("follow", myId()).size()));
	}

	JsonObject recommendTeachers(Req r) {
		List<JsonObject> teachers = new ArrayList<>(st.table("teachers").values());
		teachers.sort((a, b) -> num(b, "star") != num(a, "star") ? num(b, "star") - num(a, "star") : followers(id(b)) - followers(id(a)));
		JsonArray out = new JsonArray();
		// current is the number of teachers the list already shows (0 at first, the list's count on pulling up)
		int rank = Math.max(0, r.i("current", 0)), pageSize = r.i("pageSize", 10);
		for (JsonObject t : teachers.subList(Math.min(rank, teachers.size()), Math.min(rank + pageSize, teachers.size()))) {
			// id is the rank the list shows
			out.add(o("id", ++rank, "teacherId", id(t), "nick", str(t, "nickname"), "avatarUrl", url(str(t, "avatarUrl")), "grades",
					names("grades", strings(t, "gradeIds")), "subjects", names("subjects", strings(t, "subjectIds")),
					"followedNum", followers(id(t)), "isFollowed", following(id(t)), "isOrg", bool(t, "isOrgTeacher")));
		}
		return ok("result", out);
	}

	JsonObject teacherDetail(Req r) {
		JsonObject t = need("teachers", r.p("teacherId"), "老师不存在");
		return ok("data", List.of(o("name", str(t, "name"), "nickname", str(t, "nickname"), "avatarUrl", url(str(t, "avatarUrl")),
				"gender", String.valueOf(num(t, "gender")), "courseYear", str(t, "courseYear"), "grades",
				names("grades", strings(t, "gradeIds")), "subjects", names("subjects", strings(t, "subjectIds")), "star",
				num(t, "star"), "isFollowed", String.valueOf(following(id(t))), "selfDescription", str(t, "selfDescription"))));
	}

	JsonObject albumList(Req r) {
		JsonObject t = need("teachers", r.p("teacherId"), "老师不存在");
		JsonArray out = new JsonArray();
		for (String img : strings(t, "albums")) {
			out.add(o("imgUrl", url(img)));
		}
		return ok("result", out);
	}

	/** An offer of interactive learning between the user and a teacher */
	JsonObject offer(String teacherId, int type, String desc, String imageId, String questionId, String firstMessage) {
		JsonObject offer = st.insert("offers", o("userId", myId(), "teacherId", teacherId, "type", type, "desc", desc, "imageId",
				imageId, "questionId", questionId, "time", now()));
		if (!firstMessage.isEmpty()) {
			st.insert("offerMessages", o("offerId", id(offer), "fromTeacher", false, "msgType", "1", "content", firstMessage,
					"time", now(), "read", true));
		}
		return offer;
	}

	JsonObject requestTeacher(Req r) {
		needLogin();
		JsonObject t = need("teachers", r.p("teacherId"), "老师不存在");
		if (st.count("offers", x -> str(x, "userId").equals(myId()) && str(x, "teacherId").equals(id(t)) && num(x, "type") == r.i("type", 1)) > 0) {
			return err(-1, "已经请求过这位老师了");
		}
		JsonObject offer = offer(id(t), r.i("type", 1), "请" + str(t, "name") + "讲解", "", "", "老师您好，请帮我讲解");
		offer.addProperty("notify", r.flag("notify"));
		return ok("msg", "已发送请求");
	}

	boolean hasFeud(String questId, String teacherId) {
		return st.count("feuds", f -> str(f, "userId").equals(myId()) && str(f, "questRealId").equals(questId)
				&& str(f, "teacherId").equals(teacherId)) > 0;
	}

	void addFeud(Req r, JsonObject t, boolean paid) {
		st.insert("feuds", o("userId", myId(), "teacherId", id(t), "questRealId", r.p("questRealId"), "imageId", r.p("imageId"),
				"paid", paid, "time", now()));
		offer(id(t), 2, "题目求讲解", r.p("imageId"), r.p("questRealId"), "老师您好，这道题请帮我讲解");
	}

	JsonObject feudCount(Req r) {
		needLogin();
		int count = 0;
		for (String tid : st.linked("follow", myId())) {
			if (st.row("teachers", tid) != null && hasFeud(r.p("questRealId"), tid)) {
				count++;
			}
		}
		return ok("result", o("teacherCount", count));
	}

	JsonObject feudSubmit(Req r) {
		needLogin();
		JsonObject t = need("teachers", r.p("teacherId"), "老师不存在");
		if (!following(id(t))) {
			return err(-1, "关注老师后才能请他讲解");
		}
		if (hasFeud(r.p("questRealId"), id(t))) {
			return err(-1, "已经请这位老师讲解了");
		}
		if (num(t, "feudPrice") > 0) {
			return err(-5, "请先支付讲解费");
		}
		addFeud(r, t, false);
		return ok("msg", "已通知老师");
	}

	// ---- messages on a teacher's page ----

	JsonObject teacherMessage(JsonObject m) {
		JsonObject t = st.row("teachers", str(m, "teacherId"));
		JsonObject u = st.row("users", str(m, "studentId"));
		return o("id", id(m), "type", str(m, "replyId").isEmpty() ? 1 : 2, "teacherId", id(t), "teacherName", str(t, "name"),
				"teacherImageUrl", url(str(t, "avatarUrl")), "studentId", id(u), "studentName", str(u, "loginname"),
				"studentImageUrl", url(str(u, "profile_image_url")), "emojiContent", str(m, "content"), "createTimeListStr",
				time(lng(m, "time"), "MM-dd HH:mm"), "replyCount",
				st.count("teacherMessages", x -> str(x, "replyId").equals(id(m))), "canDelete",
				me != null && str(m, "studentId").equals(myId()));
	}

	/** Messages to a teacher, newest first: topics (replyId "") or the replies to one */
	List<JsonObject> teacherMessages(String teacherId, String replyId) {
		List<JsonObject> list = st.rows("teacherMessages", m -> str(m, "teacherId").equals(teacherId)
				&& str(m, "replyId").equals(replyId));
		list.sort(newestFirst("time"));
		return list;
	}

	JsonArray messagesBefore(List<JsonObject> list, String firstIdOfLastPage) {
		JsonArray out = new JsonArray();
		long before = number(firstIdOfLastPage, Long.MAX_VALUE);
		for (JsonObject m : list) {
			if (Long.parseLong(id(m)) < before && out.size() < 10) {
				out.add(teacherMessage(m));
			}
		}
		return out;
	}

	JsonObject messageSummary(Req r) {
		String tid = r.p("teacherId");
		if (st.row("teachers", tid) == null) {
			return err(-1, "老师不存在");
		}
		List<JsonObject> all = st.rows("teacherMessages", m -> str(m, "teacherId").equals(tid));
		java.util.Set<String> replyers = new java.util.HashSet<>();
		for (JsonObject m : all) {
			replyers.add(str(m, "studentId"));
		}
		JsonArray top = new JsonArray();
		for (JsonObject m : page(teacherMessages(tid, ""), 1, 3)) {
			top.add(teacherMessage(m));
		}
		return ok("result", o("countReplyer", replyers.size(), "countMessage", all.size(), "messages", top));
	}

	JsonObject messagePage(Req r, boolean first) {
		String tid = r.p("teacherId");
		if (st.row("teachers", tid) == null) {
			return err(-1, "老师不存在");
		}
		JsonArray page = messagesBefore(teacherMessages(tid, ""), first ? "" : r.p("firstIdOfLastPage"));
		return first ? ok("result", o("messages", page)) : ok("result", page);
	}

	JsonObject replyPage(Req r, boolean first) {
		JsonObject top = need("teacherMessages", r.p("replyId"), "留言不存在");
		JsonArray page = messagesBefore(teacherMessages(str(top, "teacherId"), id(top)), first ? "" : r.p("firstIdOfLastPage"));
		return first ? ok("result", o("topMessage", teacherMessage(top), "messages", page)) : ok("result", page);
	}

	JsonObject addTeacherMessage(Req r) {
		needLogin();
		JsonObject t = need("teachers", r.p("teacherId"), "老师不存在");
		if (r.p("content").isEmpty()) {
			return err(-1, "留言不能为空");
		}
		if (r.has("replyId") && st.row("teacherMessages", r.p("replyId")) == null) {
			return err(-1, "留言不存在");
		}
		st.insert("teacherMessages", o("teacherId", id(t), "studentId", myId(), "replyId", r.p("replyId"), "content",
				r.p("content"), "time", now()));
		return ok("msg", "留言成功");
	}

	JsonObject removeTeacherMessage(Req r) {
		needLogin();
		JsonObject m = st.row("teacherMessages", r.p("messageId"));
		if (m == null || !str(m, "studentId").equals(myId())) {
			return err(-1, "只能删除自己的留言");
		}
		st.table("teacherMessages").remove(id(m));
		st.table("teacherMessages").values().removeIf(x -> str(x, "replyId").equals(id(m)));
		return ok("msg", "已删除");
	}

	JsonObject boardUrls(Req r) {
		JsonObject m = st.row("medias", r.p("wbId"));
		if (m == null || num(m, "type") != 2) {
			return err(-1, "白板不存在");
		}
		boolean free = num(m, "gold") == 0 || bought("media", id(m)) || vip(me) || str(m, "teacherId").equals(myId());
		if (!free && !r.flag("preview")) {
			return err(-4, "购买后才能观看");
		}
		JsonArray out = new JsonArray();
		for (JsonElement f : list(m, "wbFiles")) {
			JsonObject file = f.getAsJsonObject();
			out.add(o("wbId", id(m), "fileType", str(file, "fileType"), "fileUrl", url(str(file, "fileUrl"))));
		}
		return ok("result", out);
	}

	JsonObject boardUpload(Req r) {
		needLogin();
		Req.Upload up = r.files.get("file");
		if (up == null || up.bytes.length == 0) {
			return err(-1, "没有收到白板文件");
		}
		String fid = storeFile(up, "application/zip");
		JsonObject m = st.insert("medias", o("questionId", "", "teacherId", myId(), "type", 2, "url", "", "duration",
				(int) (r.l("duration", 0) / 1000), "gold", 0, "text", "白板录制", "createtime", now()));
		m.add("wbFiles", arr(List.of(o("fileType", "zip", "fileUrl", fileUrl(fid)))));
		return ok("msg", "上传成功", "result", o("wbId", id(m)));
	}

	// ================= exercise books =================

	/** The explanation of a question in a book: the book teacher's one, else any */
	JsonObject bookMedia(JsonObject book, String qid) {
		JsonObject any = null;
		for (JsonObject m : st.rows("medias", x -> str(x, "questionId").equals(qid))) {
			if (str(m, "teacherId").equals(str(book, "teacherId"))) {
				return m;
			}
			any = any == null ? m : any;
		}
		return any;
	}

	int[] commentCounts(String bookId) {
		int[] c = new int[4];
		for (JsonObject x : st.rows("bookComments", x -> str(x, "bookId").equals(bookId))) {
			c[Math.max(0, Math.min(3, num(x, "type")))]++;
		}
		return c;
	}

	JsonObject myBookComment(String bookId) {
		List<JsonObject> mine = st.rows("bookComments", x -> str(x, "bookId").equals(bookId) && str(x, "userId").equals(myId()));
		return mine.isEmpty() ? null : mine.get(0);
	}

	boolean bookPaid(JsonObject b) {
		return num(b, "isFree") == 1 || bought("book", id(b));
	}

	JsonObject bookItem(JsonObject b) {
		int[] c = commentCounts(id(b));
		JsonObject mine = myBookComment(id(b));
		JsonObject item = o("id", id(b), "name", str(b, "name"), "type", num(b, "type"), "countAudio",
				strings(b, "questionIds").size(), "price", num(b, "price"), "isFree", num(b, "isFree"), "isPay", bookPaid(b),
				"isBuy", bought("book", id(b)), "buyStatus", bought("book", id(b)), "goodCounts", c[1], "midCounts", c[2],
				"badCounts", c[3]);
		if (mine != null) {
			item.add("studentComment", o("type", num(mine, "type"), "comment", str(mine, "comment")));
		}
		return item;
	}

	JsonObject bookDetail(Req r) {
		JsonObject b = need("books", r.p("exercises_id"), "习题集不存在");
		JsonObject t = st.row("teachers", str(b, "teacherId"));
		JsonArray knowledges = new JsonArray();
		for (String kid : strings(b, "knowledgeIds")) {
			knowledges.add(o("knowlege", o("gradeStr", name("grades", num(b, "gradeId")), "subjectStr",
					name("subjects", num(b, "subjectId")), "knowledge", name("knowledge", kid))));
		}
		JsonObject exercises = o("name", str(b, "name"), "description", str(b, "description"), "author", str(t, "name"),
				"authorDesc", str(t, "selfDescription"), "difficulty", str(b, "difficulty"), "progress", str(b, "progress"),
				"knowledges", knowledges, "isFree", num(b, "isFree"), "price", num(b, "price"), "orginPrice",
				num(b, "originPrice"), "showPrice", num(b, "price"), "teacher_id", id(t), "teacher_name", str(t, "name"),
				"teacher_star", String.valueOf(num(t, "star")));
		JsonObject board = st.row("medias", str(b, "boardId"));
		if (board != null) {
			JsonArray urls = new JsonArray();
			for (JsonElement f : list(board, "wbFiles")) {
				urls.add(o("fileType", str(f.getAsJsonObject(), "fileType"), "fileUrl", url(str(f.getAsJsonObject(), "fileUrl"))));
			}
			exercises.add("whiteboard", o("wbId", id(board), "videoUrl", url(str(board, "url")), "wbUrls", urls));
		}
		int[] c = commentCounts(id(b));
		JsonObject result = o("exercises", exercises, "comment", o("goodCounts", c[1], "midCounts", c[2], "badCounts", c[3]),
				"isPay", bookPaid(b));
		JsonObject mine = myBookComment(id(b));
		if (mine != null) {
			result.add("myComment", o("_id", id(mine), "type", num(mine, "type")));
		}
		return ok("result", result);
	}

	JsonObject bookQuestionDetail(Req r) {
		JsonObject b = st.row("books", r.p("exercises_id"));
		JsonObject q = st.row("questions", r.p("question_id"));
		if (b == null || q == null || !strings(b, "questionIds").contains(id(q))) {
			return err(-1, "题目不存在");
		}
		JsonObject t = st.row("teachers", r.has("teacher_id") ? r.p("teacher_id") : str(b, "teacherId"));
		JsonArray audios = new JsonArray();
		for (JsonObject m : st.rows("medias", x -> str(x, "questionId").equals(id(q)) && (t == null || str(x, "teacherId").equals(id(t))))) {
			audios.add(o("id", id(m), "url", url(str(m, "url")), "type", num(m, "type"), "wb_type", num(m, "type") == 2 ? 1 : 0,
					"gold", num(m, "gold"), "duration", num(m, "duration"), "hasCommentAudio",
					st.count("audioComments", c -> str(c, "audioId").equals(id(m)) && str(c, "userId").equals(myId())) > 0));
		}
		JsonArray teacher = new JsonArray();
		if (t != null) {
			teacher.add(o("id", id(t), "nickname", str(t, "nickname"), "star", num(t, "star")));
		}
		return ok("result", o("answers", List.of(o("question_id", id(q), "subject", num(q, "subject"), "question_body_html",
				str(q, "html"), "question_answer", str(q, "answer"), "answer_analysis", str(q, "analysis"), "question_tag",
				str(q, "tag"))), "audios", audios, "teacher", teacher, "isPay", bookPaid(b) || vip(me)));
	}

	JsonObject bookComment(Req r) {
		needLogin();
		JsonObject b = need("books", r.p("exercises_id"), "习题集不存在");
		int type = r.i("type", 0);
		if (type < 1 || type > 3) {
			return err(-1, "请选择评价");
		}
		if (!bookPaid(b)) {
			return err(-1, "购买后才能评价");
		}
		JsonObject c = myBookComment(id(b));
		if (c == null) {
			c = st.insert("bookComments", o("bookId", id(b), "teacherId", str(b, "teacherId"), "userId", myId()));
		}
		c.addProperty("type", type);
		c.addProperty("comment", r.p("comment"));
		c.addProperty("createTime", now());
		return ok("msg", "评价成功");
	}

	JsonObject updateBookComment(Req r) {
		needLogin();
		JsonObject c = myBookComment(r.p("exercises_id"));
		if (c == null) {
			return err(-1, "还没有评价过");
		}
		c.addProperty("comment", r.p("comment"));
		c.addProperty("createTime", now());
		return ok("msg", "修改成功");
	}

	JsonObject bookComments(Req r) {
		String bookId = r.p("exercises_id");
		int type = r.i("type", 0);
		List<JsonObject> cs = st.rows("bookComments", c -> str(c, "bookId").equals(bookId)
				&& (type == 0 || (type == 4 ? str(c, "userId").equals(myId()) : num(c, "type") == type)));
		cs.sort(newestFirst("createTime"));
		JsonArray data = new JsonArray();
		for (JsonObject c : page(cs, r.i("pageNo", 1), r.i("pageSize", 10))) {
			JsonObject u = st.row("users", str(c, "userId"));
			data.add(o("user_id", id(u), "name", str(u, "loginname"), "profile_image_url", url(str(u, "profile_image_url")),
					"gender", num(u, "gender"), "type", num(c, "type"), "comment", str(c, "comment"), "createTime",
					lng(c, "createTime")));
		}
		return ok("result", o("data", data));
	}

	JsonObject evaluations(Req r) {
		long before = r.l("last_time", 0) > 0 ? r.l("last_time", 0) : Long.MAX_VALUE;
		List<JsonObject> cs = st.rows("bookComments", c -> lng(c, "createTime") < before && !str(c, "comment").isEmpty());
		cs.sort(newestFirst("createTime"));
		JsonArray out = new JsonArray();
		for (JsonObject c : page(cs, 1, r.i("pageSize", 10))) {
			out.add(o("content", str(c, "comment"), "user_loginname", str(st.row("users", str(c, "userId")), "loginname"),
					"create_time", time(lng(c, "createTime"), "yyyy-MM-dd HH:mm")));
		}
		return ok("result", out);
	}

	JsonObject booksOfAudios(Req r) {
		JsonObject result = new JsonObject();
		for (String aid : r.p("audio_ids").split(",")) {
			JsonObject m = st.row("medias", aid.trim());
			if (m == null) {
				continue;
			}
			List<JsonObject> books = st.rows("books", b -> strings(b, "questionIds").contains(str(m, "questionId")));
			JsonArray items = new JsonArray();
			for (int i = 0; i < books.size(); i++) {
				JsonObject b = books.get(i);
				JsonObject t = st.row("teachers", str(b, "teacherId"));
				String grade = name("grades", num(b, "gradeId"));
				items.add(o("id", id(b), "teacherId", str(b, "teacherId"), "name", str(b, "name"), "grades", List.of(grade), "teacherName", str(t, "name"),
						"teacherNickname", str(t, "nickname"), "teacherAvatarUrl", url(str(t, "avatarUrl")), "comment_count",
						st.count("bookComments", c -> str(c, "bookId").equals(id(b))), "auidio_index",
						strings(b, "questionIds").indexOf(str(m, "questionId")), "media_type", num(m, "type"), "isLastItem",
						i == books.size() - 1, "fomatted_grade", grade));
			}
			result.add(id(m), items);
		}
		return ok("result", result);
	}

	JsonObject teacherBooks(Req r) {
		String tid = r.p("teacherId");
		if (st.row("teachers", tid) == null) {
			return err(-1, "老师不存在");
		}
		JsonArray out = new JsonArray();
		for (JsonObject b : page(teacherBookRows(tid), r.i("pageNo", 1), r.i("pageSize", 10))) {
			out.add(bookItem(b));
		}
		return ok("pageNo", r.i("pageNo", 1), "result", out);
	}

	JsonObject bookQuestions(Req r) {
		JsonObject b = need("books", r.p("exercises_id"), "习题集不存在");
		JsonArray out = new JsonArray();
		for (String qid : strings(b, "questionIds")) {
			JsonObject q = st.row("questions", qid);
			JsonObject m = bookMedia(b, qid);
			JsonObject item = o("questionId", qid, "latex", str(q, "body"), "audioId", m == null ? "" : id(m), "goodTag",
					m != null && commentRate(id(m)).equals("100%"));
			if (m != null) {
				item.add("media", o("id", id(m), "url", url(str(m, "url")), "duration", num(m, "duration"), "type", num(m, "type"),
						"wbType", num(m, "type") == 2 ? 1 : 0, "subjectText", name("subjects", num(q, "subject"))));
			}
			out.add(item);
		}
		return ok("result", out);
	}

	JsonObject bookSubjects(Req r) {
		int grade = r.i("grade_id", 0);
		JsonArray out = new JsonArray();
		for (JsonObject s : st.table("subjects").values()) {
			if (st.count("books", b -> num(b, "gradeId") == grade && str(b, "subjectId").equals(id(s))) > 0) {
				out.add(o("subject_id", Integer.parseInt(id(s)), "name", str(s, "name")));
			}
		}
		return ok("result", out);
	}

	/** Exercise books of a grade and subject; book_id (a textbook) and press narrow them to the textbook's grade and subject */
	JsonObject subjectBooks(Req r) {
		int grade = r.i("grade_id", 0);
		int subject = r.i("subject_id", 0);
		JsonObject textbook = r.i("book_id", 0) > 0 ? st.row("textbooks", r.p("book_id")) : null;
		if (r.i("book_id", 0) > 0 && (textbook == null || num(textbook, "gradeId") != grade || num(textbook, "subjectId") != subject)) {
			return ok("pageNo", r.i("pageNo", 1), "result", new JsonArray());
		}
		String press = r.p("press");
		boolean pressOk = press.isEmpty() || st.count("textbooks", t -> num(t, "gradeId") == grade && num(t, "subjectId") == subject
				&& name("presses", num(t, "pressId")).equals(press)) > 0;
		JsonArray out = new JsonArray();
		if (pressOk) {
			List<JsonObject> books = st.rows("books", b -> num(b, "gradeId") == grade && num(b, "subjectId") == subject);
			for (JsonObject b : page(books, r.i("pageNo", 1), r.i("pageSize", 10))) {
				out.add(bookItem(b));
			}
		}
		return ok("pageNo", r.i("pageNo", 1), "result", out);
	}

	JsonObject myBooks(Req r) {
		needLogin();
		JsonArray data = new JsonArray();
		List<JsonObject> books = new ArrayList<>();
		for (String bid : st.linked("mybook", myId())) {
			if (st.row("books", bid) != null) {
				books.add(st.row("books", bid));
			}
		}
		for (JsonObject b : page(books, r.i("pageNo", 1), r.i("pageSize", 10))) {
			JsonObject item = o("id", id(b), "name", str(b, "name"), "description", str(b, "description"), "teacherId",
					str(b, "teacherId"), "type", num(b, "type"), "countAudio", strings(b, "questionIds").size());
			JsonObject mine = myBookComment(id(b));
			if (mine != null) {
				item.add("studentComment", o("type", num(mine, "type"), "comment", str(mine, "comment")));
			}
			data.add(item);
		}
		return ok("result", o("pageno", r.i("pageNo", 1), "data", data));
	}

	JsonObject myBook(Req r) {
		needLogin();
		String bid = r.p("book_id");
		if (st.row("books", bid) == null) {
			return err(-1, "习题集不存在");
		}
		if (r.i("action", 1) == 1) {
			return st.link("mybook", myId(), bid) ? ok("msg", "已加入我的习题集") : err(-1, "已经在我的习题集里了");
		}
		return st.unlink("mybook", myId(), bid) ? ok("msg", "已移出我的习题集") : err(-1, "不在我的习题集里");
	}

	// ================= interaction with teachers =================

	List<JsonObject> offerMessageRows(String offerId) {
		return st.rows("offerMessages", m -> str(m, "offerId").equals(offerId));
	}

	JsonObject offerList(Req r) {
		needLogin();
		List<JsonObject> offers = st.rows("offers", x -> str(x, "userId").equals(myId()));
		offers.sort(newestFirst("time"));
		JsonArray out = new JsonArray();
		for (JsonObject x : page(offers, r.i("pageNo", 1), r.i("pageSize", 10))) {
			JsonObject t = st.row("teachers", str(x, "teacherId"));
			List<JsonObject> msgs = offerMessageRows(id(x));
			JsonObject last = msgs.isEmpty() ? null : msgs.get(msgs.size() - 1);
			out.add(o("teacherId", id(t), "teacherName", str(t, "name"), "teacherAvatarUrl", url(str(t, "avatarUrl")),
					"teacherIdentify", num(t, "teacherIdentify"), "teacherStar", num(t, "star"), "teacherOfferId", id(x),
					"teacherOfferType", String.valueOf(num(x, "type")), "teacherOfferDesc", str(x, "desc"), "dialogType",
					last != null && bool(last, "fromTeacher") ? "2" : "1", "content", str(last, "content"), "msgType",
					last == null ? "1" : str(last, "msgType"), "createTime",
					String.valueOf(last == null ? lng(x, "time") : lng(last, "time")), "unReadMessageNumber",
					String.valueOf(msgs.stream().filter(m -> bool(m, "fromTeacher") && !bool(m, "read")).count())));
		}
		return ok("result", out);
	}

	JsonObject myOffer(String offerId) {
		JsonObject x = st.row("offers", offerId);
		return x != null && str(x, "userId").equals(myId()) ? x : null;
	}

	JsonObject offerReply(Req r) {
		needLogin();
		JsonObject x = myOffer(r.p("teacher_offer_id"));
		if (x == null) {
			return err(-1, "会话不存在");
		}
		if (r.p("content").isEmpty()) {
			return err(-1, "内容不能为空");
		}
		st.insert("offerMessages", o("offerId", id(x), "fromTeacher", false, "msgType", "1", "content", r.p("content"), "time",
				now(), "read", true));
		return ok("msg", "已发送");
	}

	JsonObject offerMessages(Req r) {
		needLogin();
		JsonObject x = myOffer(r.p("courseware_id"));
		if (x == null) {
			// the offer with this teacher, newest first
			List<JsonObject> mine = st.rows("offers", y -> str(y, "userId").equals(myId()) && str(y, "teacherId").equals(r.p("who_id")));
			x = mine.isEmpty() ? null : mine.get(mine.size() - 1);
		}
		if (x == null) {
			return err(-1, "会话不存在");
		}
		long addTime = r.l("add_time", 0);
		boolean after = !"2".equals(r.p("group_type"));
		JsonArray msgs = new JsonArray();
		for (JsonObject m : offerMessageRows(id(x))) {
			if (addTime == 0 || (after ? lng(m, "time") > addTime : lng(m, "time") < addTime)) {
				m.addProperty("read", true);
				// 1: the teacher's, 2: the student's own
				msgs.add(o("sendMsgUserType", bool(m, "fromTeacher") ? "1" : "2", "msgType", str(m, "msgType"), "content",
						str(m, "content"), "createTime", String.valueOf(lng(m, "time")), "showTime",
						time(lng(m, "time"), "MM-dd HH:mm")));
			}
		}
		JsonObject t = st.row("teachers", str(x, "teacherId"));
		return ok("result", o("teacher", o("teacherId", id(t), "teacherName", str(t, "name"), "teacherImgUrl",
				url(str(t, "avatarUrl"))), "student", o("studentName", str(me, "loginname"), "studentImgUrl",
				url(str(me, "profile_image_url"))), "teacherOffer", o("imageId", str(x, "imageId"), "questionId",
				str(x, "questionId"), "teacherOfferDesc", str(x, "desc")), "isFollowed", following(id(t)) ? "true" : "false",
				"learnMessages", msgs));
	}

	JsonObject offerSend(Req r) {
		needLogin();
		JsonObject x = myOffer(r.p("courseware_id"));
		if (x == null) {
			return err(-1, "会话不存在");
		}
		if (r.p("content").isEmpty() && r.p("image_url").isEmpty()) {
			return err(-1, "内容不能为空");
		}
		boolean image = r.p("content").isEmpty();
		st.insert("offerMessages", o("offerId", id(x), "fromTeacher", false, "msgType", image ? "2" : "1", "content",
				image ? r.p("image_url") : r.p("content"), "time", now(), "read", true));
		return ok("msg", "已发送");
	}

	JsonObject offerQuestion(Req r) {
		JsonObject m = need("medias", r.p("audio_id"), "讲解不存在");
		JsonObject q = st.row("questions", str(m, "questionId"));
		String url = str(q, "image_url");
		if (me != null) {
			// the user's own photo of this question, if any
			for (JsonObject i : st.rows("images", i -> str(i, "userId").equals(myId()) && strings(i, "questionIds").contains(id(q)))) {
				url = str(i, "image_path");
			}
		}
		return ok("result", o("url", url(url)));
	}

	// ================= learning circle: grades, subjects, knowledge points =================

	JsonObject gradeId() {
		return me == null ? login() : ok("result", o("edu_grade_id", num(me, "edu_grade_id")));
	}

	JsonObject setGrade(Req r, boolean withName) {
		needLogin();
		JsonObject g = need("grades", r.p("grade_id"), "年级不存在");
		me.addProperty("edu_grade_id", Integer.parseInt(id(g)));
		return withName ? ok("result", o("edu_grade", str(g, "name"), "edu_grade_id", Integer.parseInt(id(g))))
				: ok("result", o("edu_grade_id", Integer.parseInt(id(g))));
	}

	JsonObject grade(Req r) {
		JsonObject g = st.row("grades", r.p("grade_id"));
		return g == null ? err(-1, "年级不存在") : ok("result", o("edu_grade", str(g, "name"), "edu_grade_id", Integer.parseInt(id(g))));
	}

	List<JsonObject> knowledgeOf(int grade, int subject) {
		return st.rows("knowledge", k -> num(k, "gradeId") == grade && (subject <= 0 || num(k, "subjectId") == subject));
	}

	JsonObject circleSubjects(Req r) {
		int grade = r.i("grade_id", 0);
		JsonArray out = new JsonArray();
		for (JsonObject s : st.table("subjects").values()) {
			if (!knowledgeOf(grade, Integer.parseInt(id(s))).isEmpty()) {
				out.add(o("subject_id", Integer.parseInt(id(s)), "name", str(s, "name")));
			}
		}
		return ok("result", out);
	}

	JsonObject knowledgePoints(Req r) {
		JsonArray out = new JsonArray();
		for (JsonObject k : page(knowledgeOf(r.i("grade_id", 0), r.i("subject_id", 0)), r.i("pageNo", 1), r.i("pageSize", 10))) {
			out.add(o("id", Integer.parseInt(id(k)), "knowledge", str(k, "name")));
		}
		return ok("result", out);
	}

	JsonObject defaultGradeAndSubject() {
		int grade = me != null && num(me, "edu_grade_id") > 0 ? num(me, "edu_grade_id") : Integer.parseInt(id(st.table("grades").values().iterator().next()));
		for (JsonObject s : st.table("subjects").values()) {
			if (!knowledgeOf(grade, Integer.parseInt(id(s))).isEmpty()) {
				return ok("result", o("_id", grade, "subject_id", Integer.parseInt(id(s)), "subject_name", str(s, "name")));
			}
		}
		return ok("result", o("_id", grade, "subject_id", 0, "subject_name", ""));
	}

	JsonObject defaultKnowledge(Req r) {
		int grade = r.i("grade_id", 0);
		List<JsonObject> ks = knowledgeOf(grade, r.i("subject_id", 0));
		if (st.row("grades", String.valueOf(grade)) == null) {
			return err(-1, "年级不存在");
		}
		if (ks.isEmpty()) {
			return err(-1, "这个年级还没有知识点");
		}
		JsonObject k = ks.get(0);
		return ok("result", o("grade", grade, "gradeName", name("grades", grade), "subject", num(k, "subjectId"), "subjectName",
				name("subjects", num(k, "subjectId")), "knowledge", Integer.parseInt(id(k)), "knowledgeName", str(k, "name")));
	}

	// ================= circle posts =================

	List<String> imageUrls(JsonObject topic) {
		List<String> urls = new ArrayList<>();
		for (String u : strings(topic, "image_urls")) {
			urls.add(url(u));
		}
		return urls;
	}

	JsonObject post(JsonObject t) {
		List<String> images = imageUrls(t);
		return o("_id", id(t), "reply_id", str(t, "reply_id"), "title", str(t, "title"), "content", str(t, "content"),
				"image_url", images.isEmpty() ? url(str(t, "image_url")) : images.get(0), "image_urls", images, "tag_id",
				num(t, "tag_id"), "top_type", num(t, "top_type"), "createtime", lng(t, "createtime"), "lastmodify",
				lng(t, "lastmodify"), "support_count", st.linkedTo("support", id(t)).size(), "reply_count",
				st.count("replies", x -> str(x, "topicId").equals(id(t))), "praise_count", num(t, "praise_count"));
	}

	JsonObject postItem(JsonObject t) {
		List<JsonObject> mine = st.rows("replies", x -> me != null && str(x, "topicId").equals(id(t)) && str(x, "authorId").equals(myId()));
		mine.sort(newestFirst("createtime"));
		return o("topic", post(t), "author", author(st.row("users", str(t, "authorId"))), "support",
				me != null && st.has("support", myId(), id(t)), "reply_content", mine.isEmpty() ? "" : str(mine.get(0), "content"));
	}

	JsonObject topics(Req r) {
		String keyword = r.p("keyword");
		long before = r.l("query_last_time", 0) > 0 ? r.l("query_last_time", 0) : Long.MAX_VALUE;
		int mode = r.i("mode", 0);
		boolean mine = mode == 1;
		boolean fromFriend = r.flag("from_friend");
		if ((mode != 0 || fromFriend) && me == null) {
			return login();
		}
		List<JsonObject> list = st.rows("topics", t -> (keyword.isEmpty() || str(t, "content").contains(keyword))
				&& (!mine || str(t, "authorId").equals(fromFriend ? r.p("friend_id") : myId()))
				&& (mode != 2 || st.count("replies", x -> str(x, "topicId").equals(id(t)) && str(x, "authorId").equals(myId())) > 0)
				&& (mode != 3 || st.has("support", myId(), id(t)))
				&& (!fromFriend || friends(myId(), str(t, "authorId"))));
		// pending (the user's own list) would also include posts still under review: none are here
		List<JsonObject> page;
		if (r.i("feedtype", 2) == 1) {
			// hot: most supported and replied first, paged by number
			list.sort((a, b) -> score(b) - score(a));
			page = page(list, r.i("pageNo", 1), r.i("pageSize", 10));
		} else {
			list.removeIf(t -> lng(t, "createtime") >= before);
			list.sort(newestFirst("createtime"));
			page = page(list, 1, r.i("pageSize", 10));
		}
		JsonArray topics = new JsonArray();
		for (JsonObject t : page) {
			topics.add(postItem(t));
		}
		return ok("result", o("topics", topics));
	}

	int score(JsonObject t) {
		return st.linkedTo("support", id(t)).size() + st.count("replies", x -> str(x, "topicId").equals(id(t))) + num(t, "praise_count");
	}

	JsonObject topicDetail(Req r) {
		JsonObject t = need("topics", r.p("topic_id"), "帖子已删除");
		long after = r.l("max_time", 0);
		List<JsonObject> replies = st.rows("replies", x -> str(x, "topicId").equals(id(t)) && lng(x, "createtime") > after);
		replies.sort(newestFirst("createtime").reversed());
		JsonArray out = new JsonArray();
		for (JsonObject x : page(replies, 1, 20)) {
			JsonObject reply = o("_id", id(x), "reply_id", str(x, "reply_id"), "title", "", "content", str(x, "content"),
					"image_url", url(str(x, "image_url")), "image_urls", new JsonArray(), "tag_id", num(t, "tag_id"), "top_type", 0,
					"createtime", lng(x, "createtime"), "lastmodify", lng(x, "createtime"), "support_count", 0, "reply_count",
					st.count("replies", y -> str(y, "reply_id").equals(id(x))), "praise_count", 0);
			out.add(o("reply", reply, "author", author(st.row("users", str(x, "authorId")))));
		}
		return ok("result", o("topics", List.of(postItem(t)), "replies", out));
	}

	JsonObject topic(Req r) {
		JsonObject t = st.row("topics", r.p("topic_id"));
		return t == null ? err(-1, "帖子已删除") : ok("result", o("topics", List.of(postItem(t))));
	}

	JsonObject praise(Req r) {
		needLogin();
		JsonObject t = need("topics", r.p("topic_id"), "帖子已删除");
		// the app sends action 0 to praise and 1 to take the praise back
		if (r.i("action", 0) == 0) {
			return st.link("support", myId(), id(t)) ? ok("msg", "已赞") : err(-1, "已经赞过了");
		}
		return st.unlink("support", myId(), id(t)) ? ok("msg", "已取消") : err(-1, "还没有赞过");
	}

	JsonObject praises(Req r) {
		needLogin();
		JsonArray list;
		try {
			list = JsonParser.parseString(r.p("praises")).getAsJsonArray();
		} catch (RuntimeException e) {
			return err(-1, "参数错误");
		}
		int n = 0;
		for (JsonElement e : list) {
			JsonObject p = e.getAsJsonObject();
			JsonObject t = st.row("topics", str(p, "topic_id"));
			if (t != null && num(p, "count") > 0) {
				t.addProperty("praise_count", num(t, "praise_count") + num(p, "count"));
				n++;
			}
		}
		return n == 0 ? err(-1, "帖子已删除") : ok();
	}

	JsonObject deletePost(Req r) {
		needLogin();
		JsonObject t = st.row("topics", r.p("topic_id"));
		if (t == null || !str(t, "authorId").equals(myId())) {
			return err(-1, "只能删除自己的帖子");
		}
		st.table("topics").remove(id(t));
		st.table("replies").values().removeIf(x -> str(x, "topicId").equals(id(t)));
		st.table("dynamics").values().removeIf(d -> str(d, "postId").equals(id(t)));
		return ok("msg", "已删除");
	}

	JsonObject deleteReply(Req r) {
		needLogin();
		JsonObject x = st.row("replies", r.p("reply_id"));
		if (x == null || !str(x, "authorId").equals(myId())) {
			return err(-1, "只能删除自己的回复");
		}
		st.table("replies").remove(id(x));
		return ok("msg", "已删除");
	}

	JsonObject reply(Req r) {
		needLogin();
		JsonObject t = need("topics", r.p("topic_id"), "帖子已删除");
		if (r.p("content").isEmpty() && r.p("image_url").isEmpty()) {
			return err(-1, "回复不能为空");
		}
		JsonObject to = r.has("reply_id") ? st.row("replies", r.p("reply_id")) : null;
		JsonObject x = st.insert("replies", o("topicId", id(t), "authorId", myId(), "content", r.p("content"), "image_url",
				r.p("image_url"), "reply_id", to == null ? "" : id(to), "createtime", now()));
		t.addProperty("lastmodify", now());
		message(str(t, "authorId"), 3, myId(), id(t), r.p("content"), str(t, "content"), r.p("image_url"), num(t, "tag_id"));
		if (to != null) {
			message(str(to, "authorId"), 3, myId(), id(t), r.p("content"), str(to, "content"), r.p("image_url"), num(t, "tag_id"));
		}
		return ok("msg", "回复成功", "result", o("_id", id(x)));
	}

	JsonObject createPost(Req r) {
		needLogin();
		List<String> images = new ArrayList<>();
		for (String img : r.p("images").split(";")) {
			String fid = img.contains(".") ? img.substring(0, img.indexOf('.')) : img;
			if (!fid.isEmpty() && st.files.containsKey(fid)) {
				images.add(fileUrl(fid));
			}
		}
		if (r.p("content").isEmpty() && images.isEmpty()) {
			return err(-1, "内容不能为空");
		}
		boolean isPublic = !"0".equals(r.p("is_public"));
		JsonObject t = st.insert("topics", o("authorId", myId(), "tag_id", r.i("tag_id", 0), "title", "", "content", r.p("content"),
				"image_url", images.isEmpty() ? "" : images.get(0), "image_urls", images, "is_public", isPublic, "top_type", 0,
				"praise_count", 0, "createtime", now(), "lastmodify", now()));
		if (isPublic) {
			dynamic(3, "student", myId(), r.p("content"), o("postId", id(t)));
		}
		return ok("msg", "发布成功", "result", o("_id", id(t)));
	}

	JsonObject circleUploadImage(Req r) {
		needLogin();
		Req.Upload up = r.files.get("file");
		if (up == null || up.bytes.length == 0) {
			return o("status", 200, "msg", "没有收到图片", "result", o("error", 1));
		}
		String fid = storeFile(up, "image/jpeg");
		String type = up.fileName.contains(".") ? up.fileName.substring(up.fileName.lastIndexOf('.') + 1) : "jpg";
		return o("status", 200, "msg", "成功", "result", o("error", 0, "fid", fid, "type", type.isEmpty() ? "jpg" : type));
	}

	// ================= banners and messages =================

	JsonObject banners(Req r) {
		JsonArray out = new JsonArray();
		for (JsonObject b : st.rows("banners", b -> !r.has("type") || str(b, "type").equals(r.p("type")))) {
			out.add(o("name", str(b, "name"), "picture_url", url(str(b, "picture_url")), "url", url(str(b, "url"))));
		}
		return ok("result", out);
	}

	List<JsonObject> myMessages(Req r) {
		return st.rows("messages", m -> str(m, "userId").equals(myId()) && (!r.has("type") || str(m, "type").equals(r.p("type"))));
	}

	JsonObject messageCount(Req r) {
		needLogin();
		return ok("result", o("count", (int) myMessages(r).stream().filter(m -> !bool(m, "read")).count()));
	}

	JsonObject messageList(Req r) {
		needLogin();
		long before = r.l("max_message_time", 0) > 0 ? r.l("max_message_time", 0) : Long.MAX_VALUE;
		List<JsonObject> list = myMessages(r);
		list.removeIf(m -> lng(m, "createtime") >= before);
		list.sort(newestFirst("createtime"));
		JsonArray out = new JsonArray();
		for (JsonObject m : page(list, 1, r.i("count", 10))) {
			m.addProperty("read", true);
			out.add(o("contentid", str(m, "contentid"), "createtime", lng(m, "createtime"), "from_user_id", str(m, "from_user_id"),
					"loginname", str(m, "loginname"), "profile_image_url", str(m, "profile_image_url"), "image_url",
					url(str(m, "image_url")), "reply_text", str(m, "reply_text"), "text", str(m, "text"), "score",
					num(m, "score"), "status", num(m, "status"), "tag_id", num(m, "tag_id"), "type", num(m, "type")));
		}
		return ok("messages", out);
	}

	// ================= classmates =================

	JsonObject pendingRequest(String from, String to) {
		List<JsonObject> rs = st.rows("friendRequests", q -> str(q, "from").equals(from) && str(q, "to").equals(to) && num(q, "status") == 0);
		return rs.isEmpty() ? null : rs.get(0);
	}

	boolean supportedToday(String from, String to) {
		String today = time(now(), "yyyyMMdd");
		return st.count("supports", s -> str(s, "from").equals(from) && str(s, "to").equals(to)
				&& time(lng(s, "time"), "yyyyMMdd").equals(today)) > 0;
	}

	JsonObject supportDetail(Req r) {
		needLogin();
		JsonObject u = need("users", r.p("user_id"), "用户不存在");
		JsonObject from = pendingRequest(id(u), myId());
		JsonObject to = pendingRequest(myId(), id(u));
		return ok("result", o("user_info", classmate(u), "user_count", userCount(id(u)), "support", o("can_support",
				u != me && !supportedToday(myId(), id(u)) ? "true" : "false"), "from_request", o("has_quest", from != null ? "true" : "false",
				"request_id", from == null ? "" : id(from)), "to_request", o("has_quest", to != null ? "true" : "false", "request_id",
				to == null ? "" : id(to))));
	}

	JsonObject support(Req r) {
		needLogin();
		JsonObject u = need("users", r.p("user_id"), "用户不存在");
		if (u == me) {
			return err(-1, "不能给自己加人气");
		}
		if (supportedToday(myId(), id(u))) {
			return err(-1, "今天已经给TA加过人气了");
		}
		st.insert("supports", o("from", myId(), "to", id(u), "time", now(), "seen", false));
		return ok("msg", "人气 +1");
	}

	void befriend(String a, String b) {
		st.link("friend", a, b);
		st.link("friend", b, a);
		for (JsonObject q : st.table("friendRequests").values()) {
			if (num(q, "status") == 0 && ((str(q, "from").equals(a) && str(q, "to").equals(b)) || (str(q, "from").equals(b) && str(q, "to").equals(a)))) {
				q.addProperty("status", 1);
			}
		}
	}

	JsonObject acceptFriend(Req r) {
		needLogin();
		JsonObject q = st.row("friendRequests", r.p("request_id"));
		if (q == null || !str(q, "to").equals(myId()) || num(q, "status") != 0) {
			return err(-1, "没有这位同学的好友请求");
		}
		befriend(myId(), str(q, "from"));
		return ok("msg", "你们已经是好友了");
	}

	JsonObject addFriend(Req r) {
		needLogin();
		JsonObject u = need("users", r.p("user_id"), "用户不存在");
		if (u == me) {
			return err(-1, "不能加自己为好友");
		}
		if (friends(myId(), id(u))) {
			return err(-1, "你们已经是好友了");
		}
		if (pendingRequest(id(u), myId()) != null) {
			befriend(myId(), id(u));
			return ok("msg", "你们已经是好友了");
		}
		if (pendingRequest(myId(), id(u)) != null) {
			return err(-1, "已经发送过请求了");
		}
		st.insert("friendRequests", o("from", myId(), "to", id(u), "status", 0, "time", now(), "seen", false));
		return ok("msg", "好友请求已发送");
	}

	JsonObject friendDetail(Req r) {
		JsonObject u = need("users", r.p("user_id"), "用户不存在");
		JsonObject info = classmate(u);
		info.remove("user_id");
		info.remove("is_friend");
		JsonObject out = o("user_info", info, "user_count", userCount(id(u)), "support", o("can_support",
				me != null && u != me && !supportedToday(myId(), id(u)) ? "true" : "false"), "followCount",
				String.valueOf(st.linked("follow", id(u)).size()));
		return o("status", "0", "msg", "成功", "result", out);
	}

	JsonObject removeFriend(Req r) {
		needLogin();
		if (!friends(myId(), r.p("user_id"))) {
			return err(-1, "你们还不是好友");
		}
		st.unlink("friend", myId(), r.p("user_id"));
		st.unlink("friend", r.p("user_id"), myId());
		return ok("msg", "已解除好友关系");
	}

	JsonObject friendBooks(Req r) {
		JsonObject u = need("users", r.p("user_id"), "用户不存在");
		List<JsonObject> books = new ArrayList<>();
		for (JsonObject p : st.rows("purchases", p -> str(p, "userId").equals(id(u)) && str(p, "kind").equals("book"))) {
			books.add(st.row("books", str(p, "itemId")));
		}
		JsonArray data = new JsonArray();
		for (JsonObject b : page(books, r.i("pageNo", 1), r.i("pageSize", 10))) {
			int[] c = commentCounts(id(b));
			data.add(o("id", id(b), "name", str(b, "name"), "type", num(b, "type"), "price", String.valueOf(num(b, "price")),
					"countAudio", String.valueOf(strings(b, "questionIds").size()), "isFree", num(b, "isFree"), "isBuy",
					bought("book", id(b)) ? "1" : "0", "goodCounts", c[1], "midCounts", c[2], "badCounts", c[3]));
		}
		// an empty page leaves the list out (data null), the form FriendLearnFragment handles
		return o("status", "0", "msg", "成功", "result", o("totalcount", String.valueOf(books.size()), "data",
				data.size() == 0 ? null : data));
	}

	JsonObject whoItem(JsonObject u, JsonObject request, long time) {
		JsonObject item = o("user_info", classmate(u), "user_count", userCount(id(u)));
		if (request != null) {
			item.add("request_detail", o("request_id", id(request), "time", String.valueOf(lng(request, "time"))));
		}
		if (time > 0) {
			item.addProperty("supportTime", String.valueOf(time));
		}
		return item;
	}

	/** Classmates within radius metres of the given point (the caller's position is kept) */
	List<JsonObject> nearbyUsers(Req r) {
		double lng = r.d("longitude", 0);
		double lat = r.d("latitude", 0);
		me.addProperty("longitude", lng);
		me.addProperty("latitude", lat);
		double radius = r.d("radius", 5000);
		boolean onlyUnfollowed = r.flag("only_unfollowed");
		List<JsonObject> near = st.rows("users", u -> u != me && u.has("longitude")
				&& distance(lng, lat, dbl(u, "longitude"), dbl(u, "latitude")) <= radius && !(onlyUnfollowed && friends(myId(), id(u))));
		near.sort(Comparator.comparingDouble(u -> distance(lng, lat, dbl(u, "longitude"), dbl(u, "latitude"))));
		return near;
	}

	JsonObject nearby(Req r) {
		needLogin();
		List<JsonObject> near = nearbyUsers(r);
		int offset = r.i("offset", 0);
		JsonArray out = new JsonArray();
		for (JsonObject u : near.subList(Math.min(offset, near.size()), Math.min(near.size(), offset + r.i("count", 10)))) {
			out.add(whoItem(u, null, 0));
		}
		return ok("result", out);
	}

	JsonObject nearbyAmount(Req r) {
		return me == null ? login() : ok("result", o("count", String.valueOf(nearbyUsers(r).size())));
	}

	JsonObject whoAdd(Req r) {
		needLogin();
		List<JsonObject> rs = st.rows("friendRequests", q -> str(q, "to").equals(myId()) && num(q, "status") == 0);
		rs.sort(newestFirst("time"));
		JsonArray out = new JsonArray();
		for (JsonObject q : page(rs, r.i("pageNo", 1), r.i("pageSize", 10))) {
			q.addProperty("seen", true);
			out.add(whoItem(st.row("users", str(q, "from")), q, 0));
		}
		return ok("result", out);
	}

	JsonObject whoAddAmount() {
		return me == null ? login() : ok("result", o("count", String.valueOf(st.count("friendRequests",
				q -> str(q, "to").equals(myId()) && num(q, "status") == 0))));
	}

	JsonObject supportMe(Req r) {
		needLogin();
		List<JsonObject> ss = st.rows("supports", s -> str(s, "to").equals(myId()));
		ss.sort(newestFirst("time"));
		JsonArray out = new JsonArray();
		for (JsonObject s : page(ss, r.i("pageNo", 1), r.i("pageSize", 10))) {
			s.addProperty("seen", true);
			out.add(whoItem(st.row("users", str(s, "from")), null, lng(s, "time")));
		}
		return ok("result", out);
	}

	JsonObject supportMeAmount() {
		return me == null ? login() : ok("result", o("count", String.valueOf(supportCount(myId()))));
	}

	JsonObject rankList(Req r) {
		// grade "1": the ranking among me and my friends; otherwise everyone
		List<JsonObject> users = st.rows("users", u -> !"1".equals(r.p("grade"))
				|| (me != null && (u == me || friends(myId(), id(u)))));
		users.sort((a, b) -> supportCount(id(b)) != supportCount(id(a)) ? supportCount(id(b)) - supportCount(id(a))
				: friendCount(id(b)) - friendCount(id(a)));
		JsonArray out = new JsonArray();
		for (JsonObject u : page(users, 1, 50)) {
			JsonObject item = classmate(u);
			item.add("friends_count", userCount(id(u)).get("friends_count"));
			item.add("supports_count", userCount(id(u)).get("supports_count"));
			item.addProperty("follow_count", String.valueOf(st.linked("follow", id(u)).size()));
			item.addProperty("buy_exersize_count", String.valueOf(st.count("purchases",
					p -> str(p, "userId").equals(id(u)) && str(p, "kind").equals("book"))));
			out.add(item);
		}
		return ok("result", out, "updateTime", String.valueOf(now()));
	}

	JsonObject counts() {
		needLogin();
		int add = st.count("friendRequests", q -> str(q, "to").equals(myId()) && num(q, "status") == 0 && !bool(q, "seen"));
		int praise = st.count("supports", s -> str(s, "to").equals(myId()) && !bool(s, "seen"));
		return o("status", 0, "code", 1, "msg", "成功", "response", o("count", o("add", add, "praise", praise)));
	}

	/** The registered users among the address book's numbers, with my friendship and my pending request to each */
	JsonObject contacts(Req r) {
		needLogin();
		JsonArray out = new JsonArray();
		for (String number : r.p("numbers").split(",")) {
			JsonObject u = userByMobile(number);
			if (u != null) {
				JsonObject item = classmate(u);
				item.addProperty("number", number);
				item.addProperty("is_quested", pendingRequest(myId(), id(u)) != null);
				out.add(item);
			}
		}
		return ok("result", out);
	}

	// ================= dynamics =================

	/** Types: 0 teacher sells a book, 1 teacher post, 2 followed a teacher, 3 post, 4 bought a book, 5 new friend, 8 collected a special */
	JsonObject dynamic(int type, String hostKind, String hostId, String content, JsonObject refs) {
		JsonObject d = o("type", type, "hostKind", hostKind, "hostId", hostId, "content", content, "time", now());
		for (Map.Entry<String, JsonElement> e : refs.entrySet()) {
			d.add(e.getKey(), e.getValue());
		}
		return st.insert("dynamics", d);
	}

	JsonObject dynStudent(JsonObject u) {
		return o("id", id(u), "loginName", str(u, "loginname"), "profileImageUrl", url(str(u, "profile_image_url")), "gender",
				String.valueOf(num(u, "gender")), "eduSchool", name("schools", num(u, "edu_school_id")), "eduGrade",
				name("grades", num(u, "edu_grade_id")), "friendCount", String.valueOf(friendCount(id(u))), "supportCount",
				String.valueOf(supportCount(id(u))), "isFriend", isFriend(id(u)));
	}

	JsonObject dynTeacher(JsonObject t) {
		return o("id", id(t), "nickname", str(t, "nickname"), "avatarUrl", url(str(t, "avatarUrl")), "gender",
				String.valueOf(num(t, "gender")), "courseYear", str(t, "courseYear"), "star", num(t, "star"), "grades",
				names("grades", strings(t, "gradeIds")), "subjects", names("subjects", strings(t, "subjectIds")), "messageNum",
				st.count("teacherMessages", m -> str(m, "teacherId").equals(id(t))), "isFollowed", String.valueOf(following(id(t))));
	}

	JsonObject audioSet(JsonObject b) {
		int[] c = commentCounts(id(b));
		return o("id", id(b), "type", num(b, "type"), "name", str(b, "name"), "description", str(b, "description"), "price",
				num(b, "price"), "goodCounts", String.valueOf(c[1]), "midCounts", String.valueOf(c[2]), "badCounts",
				String.valueOf(c[3]), "audioCounts", strings(b, "questionIds").size(), "isFree", num(b, "isFree") == 1,
				"buyStatus", bought("book", id(b)));
	}

	static final String[] DYNAMIC_TITLES = { "发布了新习题集", "发表了动态", "关注了老师", "发表了帖子", "购买了习题集", "添加了好友", "", "",
			"收藏了专题" };

	JsonObject dynamicItem(JsonObject d) {
		int type = num(d, "type");
		boolean teacherHost = "teacher".equals(str(d, "hostKind"));
		JsonObject host = teacherHost ? st.row("teachers", str(d, "hostId")) : st.row("users", str(d, "hostId"));
		JsonObject common = o("id", id(d), "type", String.valueOf(type), "title", DYNAMIC_TITLES[type], "content",
				str(d, "content"), "time", String.valueOf(lng(d, "time")), "canDelete",
				!teacherHost && str(d, "hostId").equals(myId()));
		JsonObject hostJson = teacherHost ? o("dynamicTeacher", dynTeacher(host)) : o("dynamicStudent", dynStudent(host));
		JsonObject data = new JsonObject();
		if (type == 1 || type == 3) {
			JsonObject topic = st.row("topics", str(d, "postId"));
			List<String> images = topic != null ? imageUrls(topic) : new ArrayList<>();
			if (topic == null) {
				for (String img : strings(d, "images")) {
					images.add(url(img));
				}
			}
			int comments = st.count("dynamicComments", c -> str(c, "dynamicId").equals(id(d)));
			int votes = st.linkedTo("upvote", id(d)).size();
			data.add("dynamicPost", o("id", topic != null ? id(topic) : id(d), "content", topic != null ? str(topic, "content")
					: str(d, "content"), "imageUrls", images, "reply_count", topic != null ? st.count("replies",
					x -> str(x, "topicId").equals(id(topic))) : comments, "support_count", topic != null
					? st.linkedTo("support", id(topic)).size() : votes, "countComment", comments, "countUpVote", votes,
					"canUpVote", me != null && !st.has("upvote", myId(), id(d)), "createTimeDetailStr",
					time(lng(d, "time"), "yyyy-MM-dd HH:mm")));
		} else if (type == 0 || type == 4) {
			JsonObject b = st.row("books", str(d, "bookId"));
			if (b != null) {
				data.add("audioSet", audioSet(b));
			}
		} else if (type == 2) {
			JsonObject t = st.row("teachers", str(d, "teacherId"));
			if (t != null) {
				data.add("dynamicTeacher", dynTeacher(t));
			}
		} else if (type == 5) {
			JsonObject f = st.row("users", str(d, "friendId"));
			if (f != null) {
				data.add("dynamicStudent", dynStudent(f));
			}
		} else if (type == 8) {
			JsonObject s = st.row("specials", str(d, "specialId"));
			if (s != null) {
				data.add("specialCollection", o("id", id(s), "title", str(s, "title"), "content", str(s, "content"), "titleUrl",
						url(str(s, "title_url"))));
			}
		}
		return o("dynamicItemCommon", common, "dynamicHost", hostJson, "dynamicData", data);
	}

	JsonObject dynamicMode(List<JsonObject> ds) {
		JsonArray out = new JsonArray();
		for (JsonObject d : ds) {
			out.add(dynamicItem(d));
		}
		return ok("dynamicList", out);
	}

	/** Newest first, older than maxId when given, 10 */
	List<JsonObject> dynamicsPage(List<JsonObject> ds, String maxId, int size) {
		long before = number(maxId, Long.MAX_VALUE);
		ds.removeIf(d -> Long.parseLong(id(d)) >= before);
		ds.sort((a, b) -> Long.compare(Long.parseLong(id(b)), Long.parseLong(id(a))));
		return page(ds, 1, size);
	}

	JsonObject dynamicList(Req r) {
		int type = r.i("type", 3);
		String friend = r.p("friend_id");
		int knowledge = r.i("knowledge_id", 0);
		List<JsonObject> ds = st.rows("dynamics", d -> {
			if (knowledge > 0 && num(d, "knowledgeId") != knowledge && "teacher".equals(str(d, "hostKind"))) {
				return false;
			}
			if (type == 1) {
				return "teacher".equals(str(d, "hostKind")) && following(str(d, "hostId"));
			} else if (type == 2) {
				return me != null && "student".equals(str(d, "hostKind")) && friends(myId(), str(d, "hostId"));
			} else if (type == 4 || type == 7) {
				return "student".equals(str(d, "hostKind")) && str(d, "hostId").equals(friend);
			} else if (type == 0) {
				return me != null && "student".equals(str(d, "hostKind")) && str(d, "hostId").equals(myId());
			}
			return true;
		});
		if ((type == 4 || type == 7) && friend.isEmpty()) {
			return err(-1, "参数错误");
		}
		return dynamicMode(dynamicsPage(ds, r.p("max_id"), 10));
	}

	JsonObject dynamicFriends(Req r) {
		needLogin();
		List<JsonObject> ds = st.rows("dynamics", d -> "student".equals(str(d, "hostKind")) && friends(myId(), str(d, "hostId")));
		return dynamicMode(dynamicsPage(ds, r.p("max_id"), 10));
	}

	JsonObject dynamicTeacher(Req r) {
		String tid = r.p("teacher_id");
		if (st.row("teachers", tid) == null) {
			return err(-1, "老师不存在");
		}
		List<JsonObject> ds = st.rows("dynamics", d -> "teacher".equals(str(d, "hostKind")) && str(d, "hostId").equals(tid));
		return dynamicMode(dynamicsPage(ds, r.p("last_id"), r.i("pageSize", 10)));
	}

	JsonObject dynamicDetail(Req r) {
		JsonObject d = st.row("dynamics", r.p("dynamic_id"));
		return d == null ? err(-1, "动态已删除") : dynamicMode(List.of(d));
	}

	JsonObject dynamicComments(Req r) {
		JsonObject d = need("dynamics", r.p("dynamic_id"), "动态已删除");
		long after = r.l("last_id", 0);
		JsonArray out = new JsonArray();
		for (JsonObject c : st.rows("dynamicComments", c -> str(c, "dynamicId").equals(id(d)) && Long.parseLong(id(c)) > after)) {
			if (out.size() >= 20) {
				break;
			}
			JsonObject u = st.row("users", str(c, "userId"));
			JsonObject parent = st.row("dynamicComments", str(c, "parentId"));
			out.add(o("id", Long.parseLong(id(c)), "type", parent == null ? 1 : 2, "data", o("content", str(c, "content"),
					"repliedUserName", parent == null ? null : str(st.row("users", str(parent, "userId")), "loginname"),
					"createTimeDetailStr", time(lng(c, "time"), "yyyy-MM-dd HH:mm"), "canDelete", str(c, "userId").equals(myId())),
					"author", o("nickname", str(u, "loginname"), "avatarUrl", url(str(u, "profile_image_url")), "gender",
							num(u, "gender"))));
		}
		return ok("result", out);
	}

	JsonObject dynamicAddComment(Req r) {
		needLogin();
		JsonObject d = need("dynamics", r.p("dynamic_id"), "动态已删除");
		if (r.p("content").isEmpty()) {
			return err(-1, "评论不能为空");
		}
		if (r.has("parent_comment_id") && st.row("dynamicComments", r.p("parent_comment_id")) == null) {
			return err(-1, "评论已删除");
		}
		st.insert("dynamicComments", o("dynamicId", id(d), "userId", myId(), "parentId", r.p("parent_comment_id"), "content",
				r.p("content"), "time", now()));
		return ok("msg", "评论成功");
	}

	JsonObject dynamicRemoveComment(Req r) {
		needLogin();
		JsonObject c = st.row("dynamicComments", r.p("comment_id"));
		if (c == null || !str(c, "userId").equals(myId())) {
			return err(-1, "只能删除自己的评论");
		}
		st.table("dynamicComments").remove(id(c));
		return ok("msg", "已删除");
	}

	JsonObject upVote(Req r, boolean add) {
		needLogin();
		JsonObject d = need("dynamics", r.p("dynamic_id"), "动态已删除");
		if (add) {
			return st.link("upvote", myId(), id(d)) ? ok("msg", "已赞") : err(-1, "已经赞过了");
		}
		return st.unlink("upvote", myId(), id(d)) ? ok("msg", "已取消") : err(-1, "还没有赞过");
	}

	JsonObject dynamicDelete(Req r) {
		needLogin();
		JsonObject d = st.row("dynamics", r.p("dynamic_id"));
		if (d == null || !"student".equals(str(d, "hostKind")) || !str(d, "hostId").equals(myId())) {
			return err(-1, "只能删除自己的动态");
		}
		st.table("dynamics").remove(id(d));
		return ok("msg", "已删除");
	}

	JsonObject dynamicPublish(Req r) {
		needLogin();
		String item = r.p("item_id");
		String content = r.has("content") ? r.p("content") : r.p("amount");
		switch (r.p("item_type")) {
		case "52":
			if (!following(item)) {
				return err(-1, "还没有关注这位老师");
			}
			dynamic(2, "student", myId(), content, o("teacherId", item));
			break;
		case "53":
			if (!bought("book", item)) {
				return err(-1, "还没有购买这本习题集");
			}
			dynamic(4, "student", myId(), content, o("bookId", item, "subject", r.p("subject")));
			break;
		case "54":
			if (!friends(myId(), item)) {
				return err(-1, "你们还不是好友");
			}
			dynamic(5, "student", myId(), content, o("friendId", item));
			break;
		default:
			return err(-1, "不支持的动态类型");
		}
		return ok("msg", "发布成功");
	}

	// ================= specials =================

	JsonObject specials(Req r) {
		int grade = r.i("grade_id", 0);
		int subject = r.i("subject_id", 0);
		int knowledge = r.i("knowledge_id", 0);
		List<JsonObject> list = st.rows("specials", s -> (grade <= 0 || num(s, "gradeId") == grade)
				&& (subject <= 0 || num(s, "subjectId") == subject) && (knowledge <= 0 || num(s, "knowledgeId") == knowledge));
		JsonArray themes = new JsonArray();
		for (JsonObject s : page(list, r.i("pageNo", 1), r.i("pageSize", 10))) {
			JsonArray pics = new JsonArray();
			int i = 0;
			for (String p : strings(s, "pictures")) {
				pics.add(o("id", id(s) + "-" + (i++), "url", url(p)));
			}
			themes.add(o("special_id", id(s), "special_title", str(s, "title"), "special_title_url", url(str(s, "title_url")),
					"special_content", str(s, "content"), "picture", pics, "share_count", num(s, "share_count"), "praise_count",
					st.linkedTo("specialPraise", id(s)).size(), "reply_count",
					st.count("specialComments", c -> str(c, "specialId").equals(id(s))), "can_praise",
					me == null || !st.has("specialPraise", myId(), id(s))));
		}
		return ok("result", o("themes", themes));
	}

	JsonObject specialPraise(Req r) {
		needLogin();
		JsonObject s = need("specials", r.p("special_id"), "专题不存在");
		if ("1".equals(r.p("action"))) {
			return st.link("specialPraise", myId(), id(s)) ? ok("msg", "已赞") : err(-1, "已经赞过了");
		}
		return st.unlink("specialPraise", myId(), id(s)) ? ok("msg", "已取消") : err(-1, "还没有赞过");
	}

	JsonObject specialShare(Req r) {
		JsonObject s = need("specials", r.p("special_id"), "专题不存在");
		s.addProperty("share_count", num(s, "share_count") + 1);
		return ok();
	}

	JsonObject specialAddComment(Req r) {
		needLogin();
		JsonObject s = need("specials", r.p("special_id"), "专题不存在");
		if (r.p("content").isEmpty()) {
			return err(-1, "评论不能为空");
		}
		st.insert("specialComments", o("specialId", id(s), "userId", myId(), "content", r.p("content"), "time", now()));
		return ok("msg", "评论成功");
	}

	JsonObject specialComments(Req r) {
		List<JsonObject> cs = st.rows("specialComments", c -> str(c, "specialId").equals(r.p("special_id")));
		cs.sort(newestFirst("time"));
		JsonArray out = new JsonArray();
		for (JsonObject c : page(cs, r.i("pageNo", 1), r.i("pageSize", 10))) {
			JsonObject u = st.row("users", str(c, "userId"));
			out.add(o("loginname", str(u, "loginname"), "profileImageUrl", url(str(u, "profile_image_url")), "content",
					str(c, "content"), "gender", num(u, "gender"), "replyTime", String.valueOf(lng(c, "time"))));
		}
		return ok("result", out);
	}

	JsonObject collectState(Req r) {
		needLogin();
		return st.row("specials", r.p("special_id")) == null ? err(-1, "专题不存在")
				: ok("result", o("collect", st.has("collect", myId(), r.p("special_id"))));
	}

	JsonObject collect(Req r) {
		needLogin();
		JsonObject s = need("specials", r.p("special_id"), "专题不存在");
		if (r.i("action", 1) == 1) {
			if (!st.link("collect", myId(), id(s))) {
				return err(-1, "已经收藏过了");
			}
			dynamic(8, "student", myId(), "", o("specialId", id(s)));
			return ok("msg", "收藏成功");
		}
		return st.unlink("collect", myId(), id(s)) ? ok("msg", "已取消收藏") : err(-1, "还没有收藏");
	}

	JsonObject cancelCollection(Req r) {
		needLogin();
		// collections of specials (type 2) are named by the special's id
		return st.unlink("collect", myId(), r.p("collection_id")) ? ok("msg", "已取消收藏") : err(-1, "还没有收藏");
	}

	/** The specials the user collected, in the order collected */
	JsonObject myCollections() {
		needLogin();
		JsonArray specials = new JsonArray();
		for (String sid : st.linked("collect", myId())) {
			specials.add(specialItem(st.row("specials", sid)));
		}
		return ok("result", o("total", specials.size(), "specials", specials));
	}

	// ================= answer for points =================

	JsonObject postAuthor(JsonObject u) {
		return o("_id", id(u), "loginname", str(u, "loginname"), "profile_image_url", url(str(u, "profile_image_url")), "gender",
				String.valueOf(num(u, "gender")));
	}

	/** One asked question: the post-table columns flat (the app stores them) plus topic/author for the Gson model */
	JsonObject askRow(JsonObject a) {
		JsonObject u = st.row("users", str(a, "authorId"));
		int answerers = (int) st.rows("answers", x -> str(x, "askId").equals(id(a)) && str(x, "parentId").isEmpty()).stream()
				.map(x -> str(x, "authorId")).distinct().count();
		JsonObject topic = o("_id", id(a), "author_id", id(u), "content", str(a, "content"), "image_url", url(str(a, "image_url")),
				"createtime", String.valueOf(lng(a, "createtime")), "lastmodify", String.valueOf(lng(a, "lastmodify")),
				"is_accept", bool(a, "is_accept") ? "true" : "false", "best_reply_userid", str(a, "best_reply_userid"), "accept_time",
				str(a, "accept_time"), "score", String.valueOf(num(a, "score")), "grade", str(a, "grade"), "subject",
				str(a, "subject"), "reply_user_count", String.valueOf(answerers), "top_type", "0", "url", "");
		JsonObject row = topic.deepCopy();
		row.addProperty("author_gender", String.valueOf(num(u, "gender")));
		row.addProperty("author_login_name", str(u, "loginname"));
		row.addProperty("author_profile_image_url", url(str(u, "profile_image_url")));
		row.add("topic", topic);
		row.add("author", postAuthor(u));
		return row;
	}

	JsonObject askList(List<JsonObject> asks, Req r) {
		long before = r.l("last_time", 0) > 0 ? r.l("last_time", 0) : Long.MAX_VALUE;
		asks.removeIf(a -> lng(a, "createtime") >= before);
		asks.sort(newestFirst("createtime"));
		JsonArray topics = new JsonArray();
		for (JsonObject a : r.l("last_time", 0) > 0 ? page(asks, 1, r.i("pageSize", 10)) : page(asks, r.i("pageNo", 1), r.i("pageSize", 10))) {
			topics.add(askRow(a));
		}
		return ok("result", o("topics", topics));
	}

	JsonObject askTopics(Req r) {
		String grade = r.p("grade");
		String subject = r.p("subject");
		String replyStatus = r.p("reply_status");
		List<JsonObject> asks = st.rows("asks", a -> (grade.isEmpty() || "0".equals(grade) || str(a, "grade").equals(grade))
				&& (subject.isEmpty() || "0".equals(subject) || str(a, "subject").equals(subject))
				&& (!"1".equals(replyStatus) || !bool(a, "is_accept")) && (!"2".equals(replyStatus) || bool(a, "is_accept")));
		return askList(asks, r);
	}

	JsonObject myAnswers(Req r) {
		needLogin();
		List<JsonObject> asks = st.rows("asks", a -> answerOf(a, myId()) != null);
		return askList(asks, r);
	}

	JsonObject myQuestions(Req r) {
		needLogin();
		return askList(st.rows("asks", a -> str(a, "authorId").equals(myId())), r);
	}

	JsonObject replyItem(JsonObject x, JsonObject a) {
		JsonObject u = st.row("users", str(x, "authorId"));
		return o("reply", o("_id", id(x), "author_id", id(u), "content", str(x, "content"), "image_url", url(str(x, "image_url")),
				"createtime", String.valueOf(lng(x, "createtime")), "lastmodify", String.valueOf(lng(x, "createtime")),
				"is_accept", id(x).equals(str(a, "best_reply_id")) ? "true" : "false", "best_reply_userId", str(a, "best_reply_userid"),
				"accept_time", str(a, "accept_time"), "post_score", String.valueOf(num(a, "score")), "score", "0", "grade",
				str(a, "grade"), "subject", str(a, "subject")), "author", postAuthor(u));
	}

	/** The answer user_id gave to the question (its thread's first row), null when none */
	JsonObject answerOf(JsonObject a, String userId) {
		List<JsonObject> xs = st.rows("answers", x -> str(x, "askId").equals(id(a)) && str(x, "parentId").isEmpty()
				&& str(x, "authorId").equals(userId));
		return xs.isEmpty() ? null : xs.get(0);
	}

	/** The thread of answerer user_id on question post_id: the answer and its follow-ups, newest first, 10 a page (load_type 2: before createtime) */
	JsonObject askDetail(Req r) {
		JsonObject a = need("asks", r.p("post_id"), "题目已删除");
		JsonObject answer = answerOf(a, r.p("user_id"));
		String thread = answer == null ? "" : id(answer);
		long before = r.i("load_type", 1) == 2 ? r.l("createtime", 0) : Long.MAX_VALUE;
		List<JsonObject> xs = st.rows("answers", x -> !thread.isEmpty() && (id(x).equals(thread) || str(x, "parentId").equals(thread))
				&& lng(x, "createtime") < before);
		xs.sort(newestFirst("createtime"));
		JsonArray replies = new JsonArray();
		for (JsonObject x : page(xs, 1, 10)) {
			replies.add(replyItem(x, a));
		}
		JsonArray topics = new JsonArray();
		JsonObject row = askRow(a);
		topics.add(o("topic", row.get("topic"), "author", row.get("author")));
		return ok("result", o("topics", topics, "replies", replies));
	}

	JsonObject askReplies(Req r) {
		JsonObject a = need("asks", r.p("topic_id"), "题目已删除");
		JsonArray replies = new JsonArray();
		for (JsonObject x : page(st.rows("answers", x -> str(x, "askId").equals(id(a)) && str(x, "parentId").isEmpty()),
				r.i("pageNo", 1), r.i("pageSize", 10))) {
			replies.add(replyItem(x, a));
		}
		JsonObject row = askRow(a);
		return ok("result", o("topics", List.of(o("topic", row.get("topic"), "author", row.get("author"))), "replies", replies));
	}

	JsonObject answerAsk(Req r) {
		needLogin();
		JsonObject a = need("asks", r.p("topic_id"), "题目已删除");
		if (str(a, "authorId").equals(myId())) {
			return err(-1, "不能回答自己的题");
		}
		if (r.p("content").isEmpty() && r.p("image_url").isEmpty()) {
			return err(-1, "回答不能为空");
		}
		// a second answer from the same answerer joins that answerer's thread
		JsonObject first = answerOf(a, myId());
		JsonObject x = st.insert("answers", o("askId", id(a), "authorId", myId(), "parentId", first == null ? "" : id(first),
				"content", r.p("content"), "image_url", r.p("image_url"), "createtime", now()));
		a.addProperty("lastmodify", now());
		message(str(a, "authorId"), 1, myId(), id(a), r.p("content"), str(a, "content"), r.p("image_url"), 0);
		return ok("msg", "回答成功", "result", o("_id", id(x)));
	}

	JsonObject replyAnswer(Req r) {
		needLogin();
		// post_id is the question; the reply joins the thread of the answerer: reply_user_id when the asker writes, else the writer
		JsonObject a = need("asks", r.p("post_id"), "题目已删除");
		if (r.p("content").isEmpty() && r.p("image_url").isEmpty()) {
			return err(-1, "回复不能为空");
		}
		boolean asker = str(a, "authorId").equals(myId());
		String answerer = asker ? r.p("reply_user_id") : myId();
		JsonObject answer = answerOf(a, answerer);
		if (answer == null && asker) {
			return err(-1, "该同学没有回答这道题");
		}
		JsonObject x = st.insert("answers", o("askId", id(a), "authorId", myId(), "parentId", answer == null ? "" : id(answer),
				"content", r.p("content"), "image_url", r.p("image_url"), "reply_user_id", r.p("reply_user_id"), "createtime", now()));
		a.addProperty("lastmodify", now());
		String to = asker ? answerer : str(a, "authorId");
		message(to, 2, myId(), id(a), r.p("content"), answer != null ? str(answer, "content") : str(a, "content"), r.p("image_url"), 0);
		return ok("msg", "回复成功", "result", o("_id", id(x)));
	}

	/** The asker accepts the answer of reply_user_id; topic_id is the question or one of its answers */
	JsonObject acceptAnswer(Req r) {
		needLogin();
		JsonObject answer = st.row("answers", r.p("topic_id"));
		JsonObject a = answer != null ? st.row("asks", str(answer, "askId")) : st.row("asks", r.p("topic_id"));
		if (a == null) {
			return err(-1, "题目已删除");
		}
		if (!str(a, "authorId").equals(myId())) {
			return err(-1, "只有提问者可以采纳");
		}
		if (bool(a, "is_accept")) {
			return err(-1, "已经采纳过了");
		}
		String uid = r.p("reply_user_id");
		List<JsonObject> xs = answer != null && str(answer, "authorId").equals(uid) ? List.of(answer)
				: st.rows("answers", x -> str(x, "askId").equals(id(a)) && str(x, "parentId").isEmpty() && str(x, "authorId").equals(uid));
		if (xs.isEmpty()) {
			return err(-1, "该同学没有回答这道题");
		}
		a.addProperty("is_accept", true);
		a.addProperty("best_reply_userid", uid);
		a.addProperty("best_reply_id", id(xs.get(0)));
		a.addProperty("accept_time", String.valueOf(now()));
		a.addProperty("lastmodify", now());
		return ok("msg", "采纳成功");
	}

	JsonObject askUploadImage(Req r) {
		needLogin();
		Req.Upload up = r.files.get("file");
		if (up == null || up.bytes.length == 0) {
			return err(-1, "没有收到图片");
		}
		return ok("result", o("url", fileUrl(storeFile(up, "image/jpeg"))));
	}

	JsonObject askHelp(Req r) {
		needLogin();
		if (r.p("content").isEmpty() && r.p("image_url").isEmpty()) {
			return err(-1, "求助内容不能为空");
		}
		if (r.has("image_id") && st.count("asks", a -> str(a, "image_id").equals(r.p("image_id"))) > 0) {
			return err(-1, "这道题已经求助过了");
		}
		JsonObject a = st.insert("asks", o("authorId", myId(), "content", r.p("content"), "image_url", r.p("image_url"),
				"image_id", r.p("image_id"), "subject", r.p("subject"), "grade", r.p("grade"), "score", 5, "is_accept", false,
				"best_reply_userid", "", "accept_time", "", "createtime", now(), "lastmodify", now()));
		return ok("msg", "求助已发布", "result", o("_id", id(a)));
	}

	// ================= lists =================

	JsonObject grades() {
		JsonArray out = new JsonArray();
		for (JsonObject g : st.table("grades").values()) {
			out.add(o("_id", id(g), "name", str(g, "name")));
		}
		return ok("result", out);
	}

	JsonObject subjects() {
		JsonArray out = new JsonArray();
		for (JsonObject s : st.table("subjects").values()) {
			out.add(o("subjectId", id(s), "name", str(s, "name")));
		}
		return ok("result", out);
	}

	JsonObject areaItem(JsonObject a) {
		return o("_id", Integer.parseInt(id(a)), "name", str(a, "name"), "type", num(a, "type"), "sortLetters",
				str(a, "sortLetters"));
	}

	JsonObject areas(Req r) {
		String parent = r.has("parent_id") ? r.p("parent_id") : "0";
		JsonArray out = new JsonArray();
		for (JsonObject a : st.rows("areas", a -> String.valueOf(num(a, "parentId")).equals(parent))) {
			out.add(areaItem(a));
		}
		return ok("result", out);
	}

	/** Schools of a district, given by its code (area_code, as located) or else its id (area_id): the areas' ids are their codes */
	JsonObject schools(Req r) {
		String area = r.has("area_code") ? r.p("area_code") : r.p("area_id");
		JsonArray out = new JsonArray();
		for (JsonObject s : st.rows("schools", s -> str(s, "areaId").equals(area))) {
			out.add(areaItem(s));
		}
		return ok("result", out);
	}

	JsonObject knowledgeItems(Req r) {
		int step = r.i("step", 0);
		int grade = r.i("grade_id", 0);
		int subject = r.i("subject_id", 0);
		int press = r.i("press_id", 0);
		List<JsonObject> books = st.rows("textbooks", b -> (step < 1 || num(b, "gradeId") == grade)
				&& (step < 2 || num(b, "subjectId") == subject) && (step < 3 || num(b, "pressId") == press));
		LinkedHashMap<String, String> items = new LinkedHashMap<>();
		for (JsonObject b : books) {
			String key = step == 0 ? str(b, "gradeId") : step == 1 ? str(b, "subjectId") : step == 2 ? str(b, "pressId") : id(b);
			String table = step == 0 ? "grades" : step == 1 ? "subjects" : step == 2 ? "presses" : "textbooks";
			items.put(key, name(table, key));
		}
		if (step < 0 || step > 3) {
			return err(-1, "参数错误");
		}
		JsonArray out = new JsonArray();
		for (Map.Entry<String, String> e : items.entrySet()) {
			out.add(o("id", Integer.parseInt(e.getKey()), "name", e.getValue()));
		}
		return ok("result", out);
	}

	JsonObject chapters(Req r) {
		if (st.row("textbooks", r.p("book_id")) == null) {
			return err(-1, "课本不存在");
		}
		String parent = r.has("chapter_id") ? r.p("chapter_id") : "0";
		JsonArray out = new JsonArray();
		for (JsonObject c : st.rows("chapters", c -> str(c, "bookId").equals(r.p("book_id")) && String.valueOf(num(c, "parentId")).equals(parent))) {
			out.add(o("id", Integer.parseInt(id(c)), "chapter", str(c, "name")));
		}
		return ok("result", out);
	}

	JsonObject videos(Req r) {
		JsonArray out = new JsonArray();
		for (JsonObject v : st.rows("videos", v -> str(v, "chapterId").equals(r.p("chapter_id")))) {
			out.add(o("videoId", id(v), "videoName", str(v, "name"), "videoPhoto", url(str(v, "photo")), "videoTime",
					num(v, "time"), "videoUrl", url(str(v, "url")), "videoCommentNum", num(v, "commentNum"), "description",
					str(v, "description")));
		}
		return ok("result", out);
	}
}
