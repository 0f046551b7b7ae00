package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;

import javax.imageio.ImageIO;

/**
 * Replacement of the app's backend for runs and tests: a small HTTP server on the JDK's
 * com.sun.net.httpserver, on 127.0.0.1, with in-memory state seeded from seed.json beside this file.
 * It answers every path the app's request classes call (the host part is ignored, the app's gateway
 * points every request here), see {@link Api}, and the web pages the app loads into its WebViews, see
 * {@link Pages}. Besides those it serves /files/{id} (uploaded files),
 * /img/{name}.png (generated placeholder pictures for the seeded image addresses) and
 * /media/{name}.wav (one second of silence for the seeded audio addresses).
 * <p>
 * Start: {@code java -cp target/classes:<class path> server.EduServer [port]} (port 0 or none = a free
 * port) prints {@code EduServer listening on http://127.0.0.1:PORT}. Tests: {@link #start(int)}, then
 * {@link #baseUrl()} and {@link #stop()}.
 * <p>
 * Test hooks (never called from an HTTP route): {@link #markPaid(String)} (a payment provider's
 * confirmation), {@link #smsCode(String)} (the SMS a phone would get), {@link #pictureCode(String)},
 * {@link #issueRedeemCode(int)} (a membership card sold offline),
 * {@link #addTeacherAudio(String, String, int)} (a teacher records an explanation) and
 * {@link #setPushSink(BiConsumer)} (where pushes go; the push side plugs in here).
 */
public final class EduServer {

	private static volatile EduServer current;
	private static volatile BiConsumer<String, String> pushSink;

	final HttpServer http;
	final State state;
	final Api api;
	final Pages pages;
	final String baseUrl;

	private EduServer(int port) throws IOException {
		state = new State(State.loadSeed());
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
		api = new Api(state, baseUrl);
		pages = new Pages(api, state);
		http.createContext("/", this::handle);
		// one thread: the requests change one state, in order
		http.setExecutor(Executors.newSingleThreadExecutor(r -> {
			Thread t = new Thread(r, "EduServer");
			t.setDaemon(true);
			return t;
		}));
		http.start();
	}

	/** Starts a server with fresh seeded state on 127.0.0.1 (port 0 = a free port); it becomes the one the test hooks act on */
	public static synchronized EduServer start(int port) throws IOException {
		current = new EduServer(port);
		return current;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** e.g. http://127.0.0.1:40123 — the value for the app's env_key setting */
	public String baseUrl() {
		return baseUrl;
	}

	public void stop() {
		http.stop(0);
		((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
		synchronized (EduServer.class) {
			if (current == this) {
				current = null;
			}
		}
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
		EduServer server = start(port);
		if (args.length > 1) {
			// 第二个参数：推送服务器 host:port（与应用的 xmpp_host 设置相同）
			setPushSink(new XmppPusher(args[1]));
		}
		System.out.println("EduServer listening on " + server.baseUrl());
	}

	// ---- test hooks ----

	/**
	 * Where pushes go: called with (push account, {"type":T,"body":"<JSON text>"}) when an event happens —
	 * a photo search answered (type 10, body {"image_id"}; to the upload's pushapi) or a new teacher
	 * explanation (type 30, body {"image_id","qid","teacher","subjectId","audioType"}; to the user who
	 * asked for it). A push account is an app install (its pushapi); a push to a user goes to the
	 * installs whose last photo upload came with that user's session.
	 */
	public static void setPushSink(BiConsumer<String, String> sink) {
		pushSink = sink;
	}

	/** A payment provider confirms the order: gold is credited or the membership extended. false if unknown or already paid */
	public static boolean markPaid(String orderNo) {
		EduServer s = current;
		if (s == null) {
			return false;
		}
		synchronized (s.state) {
			return s.api.markPaid(orderNo);
		}
	}

	/** The last SMS code sent to this mobile (what the phone would receive), null if none */
	public static String smsCode(String mobile) {
		EduServer s = current;
		if (s == null) {
			return null;
		}
		synchronized (s.state) {
			JsonObject sms = s.state.smsCodes.get(mobile);
			return sms == null ? null : State.str(sms, "code");
		}
	}

	/** The code drawn in the picture of verifyCodeImage for this ciphered_code, null if none */
	public static String pictureCode(String cipheredCode) {
		EduServer s = current;
		if (s == null) {
			return null;
		}
		synchronized (s.state) {
			return s.state.pictureCodes.get(cipheredCode);
		}
	}

	/** The sales office issues a membership card for this many days; its code is redeemed through inviteCharge */
	public static String issueRedeemCode(int days) {
		EduServer s = current;
		if (s == null) {
			return null;
		}
		synchronized (s.state) {
			String code = "V" + s.state.newId();
			s.state.insert("redeemCodes", State.o("code", code, "days", days));
			return code;
		}
	}

	/** A recharge card of the given gold, sold offline: its code (the card password) */
	public static String issueRechargeCard(int gold) {
		EduServer s = current;
		if (s == null) {
			return null;
		}
		synchronized (s.state) {
			String code = "C" + s.state.newId();
			s.state.insert("rechargeCards", State.o("code", code, "gold", gold));
			return code;
		}
	}

	/**
	 * A teacher records an explanation (type 1 audio, 2 whiteboard) for a question of the bank: it is
	 * added to the question, and everyone who asked for one for it gets a type 30 push. Returns the new
	 * media id, null when the question or teacher is unknown.
	 */
	public static String addTeacherAudio(String questionId, String teacherId, int type) {
		EduServer s = current;
		if (s == null) {
			return null;
		}
		List<String[]> pushes;
		String id;
		synchronized (s.state) {
			s.api.pushes.clear();
			id = s.api.addTeacherMedia(questionId, teacherId, type);
			pushes = new ArrayList<>(s.api.pushes);
			s.api.pushes.clear();
		}
		deliver(pushes);
		return id;
	}

	static void deliver(List<String[]> pushes) {
		BiConsumer<String, String> sink = pushSink;
		if (sink == null) {
			return;
		}
		for (String[] p : pushes) {
			try {
				sink.accept(p[0], p[1]);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}

	// ---- HTTP ----

	private void handle(HttpExchange ex) throws IOException {
		try {
			Req req = Req.parse(ex);
			String path = req.path;
			byte[] body;
			String type = "application/json; charset=utf-8";
			int code = 200;
			List<String[]> pushes;
			String page;
			synchronized (state) {
				api.pushes.clear();
				api.setCookie = null;
				if (path.startsWith("/files/") && state.files.containsKey(path.substring(7))) {
					body = state.files.get(path.substring(7));
					type = state.fileTypes.getOrDefault(path.substring(7), "application/octet-stream");
				} else if (path.startsWith("/img/")) {
					body = png(path.hashCode());
					type = "image/png";
				} else if (path.startsWith("/media/")) {
					body = silentWav();
					type = "audio/wav";
				} else if ((page = pages.handle(req)) != null) {
					body = page.getBytes(StandardCharsets.UTF_8);
					type = "text/html; charset=utf-8";
				} else {
					JsonObject out = api.handle(req);
					if (out == null) {
						code = 404;
						out = State.o("status", -404, "msg", "unknown endpoint " + path);
					}
					body = ascii(out.toString()).getBytes(StandardCharsets.US_ASCII);
				}
				if (api.setCookie != null) {
					ex.getResponseHeaders().add("Set-Cookie", api.setCookie);
				}
				pushes = new ArrayList<>(api.pushes);
				api.pushes.clear();
			}
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(body);
			}
			// pushes go out after the answer, as a real push arrives after the request's reply
			deliver(pushes);
		} catch (RuntimeException e) {
			e.printStackTrace();
			byte[] body = State.o("status", -500, "msg", String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(500, body.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(body);
			}
		} finally {
			ex.close();
		}
	}

	/** Non-ASCII characters as JSON unicode escapes, so the answer reads the same whatever charset the client decodes with */
	static String ascii(String json) {
		StringBuilder b = new StringBuilder(json.length());
		for (char c : json.toCharArray()) {
			if (c < 128) {
				b.append(c);
			} else {
				b.append(String.format("\\u%04x", (int) c));
			}
		}
		return b.toString();
	}

	// ---- generated pictures and sound ----

	/** A 64x64 one-colour PNG (colour from the seed value) */
	static byte[] png(int seed) {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		int rgb = 0x404040 | (seed & 0xBFBFBF);
		for (int y = 0; y < 64; y++) {
			for (int x = 0; x < 64; x++) {
				img.setRGB(x, y, x < 2 || y < 2 || x > 61 || y > 61 ? 0x202020 : rgb);
			}
		}
		return encode(img);
	}

	/** The digits drawn as seven-segment figures, black on white, as PNG */
	static byte[] digitsPng(String digits) {
		int w = 24 * digits.length() + 8;
		BufferedImage img = new BufferedImage(w, 40, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 40; y++) {
			for (int x = 0; x < w; x++) {
				img.setRGB(x, y, 0xFFFFFF);
			}
		}
		// segments a b c d e f g as {x, y, width, height} in a 16x30 cell
		int[][] seg = { { 2, 0, 12, 3 }, { 13, 1, 3, 14 }, { 13, 15, 3, 14 }, { 2, 27, 12, 3 }, { 0, 15, 3, 14 },
				{ 0, 1, 3, 14 }, { 2, 14, 12, 3 } };
		String[] on = { "abcdef", "bc", "abged", "abgcd", "fgbc", "afgcd", "afgedc", "abc", "abcdefg", "abcdfg" };
		for (int i = 0; i < digits.length(); i++) {
			int d = Character.digit(digits.charAt(i), 10);
			if (d < 0) {
				continue;
			}
			for (char s : on[d].toCharArray()) {
				int[] r = seg[s - 'a'];
				for (int y = r[1]; y < r[1] + r[3]; y++) {
					for (int x = r[0]; x < r[0] + r[2]; x++) {
						img.setRGB(8 + i * 24 + x, 5 + y, 0x000000);
					}
				}
			}
		}
		return encode(img);
	}

	private static byte[] encode(BufferedImage img) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** One second of 8 kHz 8-bit mono silence as WAV */
	static byte[] silentWav() {
		int n = 8000;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		writeAscii(out, "RIFF");
		writeInt(out, 36 + n);
		writeAscii(out, "WAVEfmt ");
		writeInt(out, 16);
		writeShort(out, 1);
		writeShort(out, 1);
		writeInt(out, 8000);
		writeInt(out, 8000);
		writeShort(out, 1);
		writeShort(out, 8);
		writeAscii(out, "data");
		writeInt(out, n);
		for (int i = 0; i < n; i++) {
			out.write(128);
		}
		return out.toByteArray();
	}

	private static void writeAscii(ByteArrayOutputStream out, String s) {
		out.writeBytes(s.getBytes(StandardCharsets.US_ASCII));
	}

	private static void writeInt(ByteArrayOutputStream out, int v) {
		out.write(v);
		out.write(v >> 8);
		out.write(v >> 16);
		out.write(v >> 24);
	}

	private static void writeShort(ByteArrayOutputStream out, int v) {
		out.write(v);
		out.write(v >> 8);
	}
}
