package server;

import static server.State.bool;
import static server.State.num;
import static server.State.o;
import static server.State.str;
import static server.State.strings;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Replacement of the app's backend for runs and tests: the web pages the app shows in its WebViews,
 * plain HTML built from the state (the host is ignored, as for the endpoints).
 * <ul>
 * <li>/api/special/getSpecialContent?token=&amp;specialId= : a special (专题) with its exercise books. Its
 * buttons call the app's JsBridge handlers with their data-args: buyExercises, evaluate, share, and
 * praiseChange after the like request of data-url has succeeded (then the page reloads).</li>
 * <li>/html/store.html, /html/studyScores.html: the session user's points, the scores of the asked
 * questions whose accepted answer is the user's.</li>
 * <li>any other path that is a row of the "pages" table (title, sections of heading and text).</li>
 * </ul>
 */
final class Pages {

	/** HTML-safe JSON (&lt; &gt; &amp; = ' escaped), so it can stand in an attribute quoted with ' */
	private static final Gson GSON = new Gson();

	/** The special page's buttons: tap(button) calls its bridge handler, after its data-url request where it has one */
	private static final String SPECIAL_SCRIPT = "function send(b){WebViewJavascriptBridge.callHandler("
			+ "b.getAttribute('data-handler'),b.getAttribute('data-args'));}"
			+ "function tap(b){var u=b.getAttribute('data-url');if(!u){send(b);return;}"
			+ "var x=new XMLHttpRequest();x.onload=function(){var r=JSON.parse(x.responseText);"
			+ "if(r.status==0){send(b);location.reload();}else{b.textContent=r.msg;}};"
			+ "x.open('GET',u);x.send();}";

	final Api api;
	final State st;

	Pages(Api api, State st) {
		this.api = api;
		this.st = st;
	}

	/** The page at the request's path, null when there is none */
	String handle(Req r) {
		JsonObject text = st.row("pages", r.path);
		if (text != null) {
			return textPage(text);
		}
		switch (r.path) {
		case "/api/special/getSpecialContent": api.identify(r); return special(r);
		case "/html/store.html": api.identify(r); return store();
		case "/html/studyScores.html": api.identify(r); return studyScores();
		default:
			return null;
		}
	}

	String textPage(JsonObject page) {
		StringBuilder b = new StringBuilder();
		for (JsonElement e : State.list(page, "sections")) {
			JsonObject s = e.getAsJsonObject();
			b.append("<h3>").append(esc(str(s, "heading"))).append("</h3><p>").append(esc(str(s, "text"))).append("</p>");
		}
		return html(str(page, "title"), b.toString(), "");
	}

	String special(Req r) {
		JsonObject s = st.row("specials", r.p("specialId"));
		if (s == null) {
			return html("专题", "<p>专题不存在</p>", "");
		}
		String id = str(s, "id");
		StringBuilder b = new StringBuilder();
		b.append(img(str(s, "title_url"))).append("<p>").append(esc(str(s, "content"))).append("</p>");
		for (String p : strings(s, "pictures")) {
			b.append(img(p));
		}
		// exercise books that hold the questions of the special's explanations
		Set<String> questions = new HashSet<>();
		for (String m : strings(s, "mediaIds")) {
			questions.add(str(st.row("medias", m), "questionId"));
		}
		List<JsonObject> books = st.rows("books", bk -> strings(bk, "questionIds").stream().anyMatch(questions::contains));
		if (!books.isEmpty()) {
			b.append("<h3>相关习题集</h3>");
		}
		for (JsonObject bk : books) {
			boolean free = num(bk, "isFree") == 1;
			b.append("<p>").append(esc(str(bk, "name"))).append("　").append(free ? "免费" : "¥" + num(bk, "price") / 100).append("　");
			b.append(api.bought("book", str(bk, "id")) ? "已购买"
					: button("buyExercises", o("exercisesId", str(bk, "id"), "isFree", free, "price", num(bk, "price")), "", "购买"));
			b.append("</p>");
		}
		boolean praised = api.me != null && st.has("specialPraise", api.myId(), id);
		int action = praised ? 0 : 1;
		String like = "/api/special/praise?special_id=" + id + "&action=" + action + "&token="
				+ URLEncoder.encode(r.p("token"), StandardCharsets.UTF_8);
		b.append("<p>");
		b.append(button("praiseChange", o("index", action), like, (praised ? "已赞 " : "赞 ") + st.linkedTo("specialPraise", id).size()));
		b.append(button("evaluate", o(), "", "评论 " + st.count("specialComments", c -> str(c, "specialId").equals(id))));
		b.append(button("share", o("id", id, "title", str(s, "title"), "description", str(s, "content"), "banner",
				api.url(str(s, "title_url"))), "", "分享 " + num(s, "share_count")));
		b.append("</p>");
		return html(str(s, "title"), b.toString(), SPECIAL_SCRIPT);
	}

	String store() {
		if (api.me == null) {
			return html("积分商城", "<p>请先登录</p>", "");
		}
		return html("积分商城", "<p>" + esc(str(api.me, "loginname")) + "，你有 <b>" + points(accepted()) + "</b> 积分</p>", "");
	}

	String studyScores() {
		if (api.me == null) {
			return html("学习积分", "<p>请先登录</p>", "");
		}
		List<JsonObject> asks = accepted();
		StringBuilder b = new StringBuilder("<p>共 <b>" + points(asks) + "</b> 积分</p>");
		for (JsonObject a : asks) {
			b.append("<p>").append(esc(str(a, "content"))).append("<br>回答被采纳 +").append(num(a, "score")).append(" 积分</p>");
		}
		return html("学习积分", b.toString(), "");
	}

	/** The asked questions whose accepted answer is the session user's */
	List<JsonObject> accepted() {
		return st.rows("asks", a -> bool(a, "is_accept") && str(a, "best_reply_userid").equals(api.myId()));
	}

	static int points(List<JsonObject> asks) {
		return asks.stream().mapToInt(a -> num(a, "score")).sum();
	}

	/** A button calling the bridge handler with args (after the request of url, where it is not empty) */
	static String button(String handler, JsonObject args, String url, String label) {
		return "<button data-handler=\"" + handler + "\" data-args='" + GSON.toJson(args) + "'"
				+ (url.isEmpty() ? "" : " data-url=\"" + esc(url) + "\"") + " onclick=\"tap(this)\">" + esc(label) + "</button> ";
	}

	static String img(String src) {
		return src.isEmpty() ? "" : "<img src=\"" + esc(src) + "\">";
	}

	static String html(String title, String body, String script) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + esc(title) + "</title>"
				+ "<style>body{font-family:sans-serif;font-size:15px;color:#333;padding:12px;line-height:1.6}img{max-width:100%}</style>"
				+ (script.isEmpty() ? "" : "<script>" + script + "</script>") + "</head><body><h2>" + esc(title) + "</h2>" + body
				+ "</body></html>";
	}

	static String esc(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}
}
