package com.calsazo.education;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.TextView;

import com.calsazo.education.exercise.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import mobi.icef1timu511.souti.R;
import server.EduServer;

/**
 * Base of the job tests: each test gets a fresh server replacement on 127.0.0.1 and the app's
 * server setting (env_key) pointing at it, then drives the app's own screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

	protected EduServer server;
	protected Application app;

	@Before
	public void startServer() throws Exception {
		server = EduServer.start(0);
		app = RuntimeEnvironment.getApplication();
		MemoryKeyStore.install();
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString(app.getString(R.string.env_key), server.baseUrl()).commit();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper (and the time it waits for) until the condition holds, at most 15 s. */
	protected static void waitUntil(String what, BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) fail("timed out waiting for " + what);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	protected static <T extends Activity> T open(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		return controller.setup().get();
	}

	protected <T extends Activity> T open(Class<T> type) {
		return open(type, new Intent(app, type));
	}

	/** The next screen the app started, checked for its class. */
	protected Intent nextStarted(Class<? extends Activity> expected) {
		Intent next = shadowOf(app).getNextStartedActivity();
		if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
			fail("expected " + expected.getSimpleName() + " to be started, got " + next);
		}
		return next;
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.setClickable(true);
		view.performClick();
	}

	/** The view under view whose text is text, or null */
	protected static View withText(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = withText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) return found;
		}
		return null;
	}

	/** The page at url as a WebView gets it: with the cookie the app's CookieManager holds for it. */
	protected static String fetch(String url) {
		try {
			URLConnection c = new URL(url).openConnection();
			String cookie = CookieManager.getInstance().getCookie(url);
			if (cookie != null) c.setRequestProperty("Cookie", cookie);
			return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/** A photo of a question: black bars (as wide as the seed says) or, not sharp, plain grey */
	protected File picture(int seed, boolean sharp) throws Exception {
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(640, 480, java.awt.image.BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 480; y++) {
			for (int x = 0; x < 640; x++) {
				img.setRGB(x, y, sharp && (x / (8 + seed)) % 2 == 0 && y > 40 && y < 440 ? 0 : 0xE0E0E0);
			}
		}
		File file = new File(app.getCacheDir(), "question" + seed + ".jpg");
		ImageIO.write(img, "jpg", file);
		return file;
	}

	/** Searches the answers of a photographed question as the cropped photo's search does */
	protected QuestionDetailActivity searchPhoto(int seed) throws Exception {
		Intent intent = new Intent(app, QuestionDetailActivity.class).putExtra("from", 5).putExtra("uuid", "local" + seed)
				.putExtra("string", picture(seed, true).getPath()).putExtra("rScreen", new int[] { 0, 0, 640, 480 });
		QuestionDetailActivity detail = open(QuestionDetailActivity.class, intent);
		waitUntil("the answers", () -> detail.answerAdapter != null);
		return detail;
	}

	/** Logs in through the app's password screen with a seeded account (password 123456). */
	protected void loginAs(String mobile) {
		Intent intent = new Intent(app, LoginActivity_InputPwd.class).putExtra("mobile", mobile);
		LoginActivity_InputPwd login = open(LoginActivity_InputPwd.class, intent);
		waitUntil("the captcha", () -> login.captcha != null && !login.captcha.isEmpty());
		type(login, R.id.pwd, "123456");
		click(login, R.id.login);
		waitUntil("login", () -> PreferenceStore.isLoggedIn(app));
	}
}
