package com.calsazo.education;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import mobi.icef1timu511.souti.R;
import server.EduServer;

/**
 * The host's part of the start (README): starts the server replacement, points the app at it,
 * launches the manifest's LAUNCHER activity as Android does, follows the screens it opens until
 * one settles, then prints that screen and draws it to target/start-screen.png. The app's settings
 * are kept for the next start, so the first start shows the guide and the next one Home.
 * Run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	/**
	 * Starts the app the way a device would and keeps its settings between runs, so the first
	 * start shows the guide and the next one goes Home.
	 */
	@Test
	public void start() throws Exception {
		// Port 0 lets the server take any free port, so the app must be pointed at whatever
		// baseUrl() reports.
		EduServer server = EduServer.start(0);
		Application app = RuntimeEnvironment.getApplication(); // EDUApplication, created by Robolectric
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		// Restore runs before the URL is written, so a saved URL from an earlier run, with its old
		// port, is always replaced by this run's.
		restore(prefs);
		// commit() writes before returning, so the value is in place before the launcher activity
		// is built and reads it.
		prefs.edit().putString(app.getString(R.string.env_key), server.baseUrl()).commit();
		System.out.println("server: " + server.baseUrl());

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity screen = open(launch);
		// The screen counts as settled after 4 s with no new activity, and the loop stops at 60 s
		// in all. For example, a screen opened at 3.9 s moves the settle point to 7.9 s.
		long settleAt = System.currentTimeMillis() + 4000, deadline = System.currentTimeMillis() + 60000;
		while (System.currentTimeMillis() < Math.min(settleAt, deadline)) {
			// Advancing the paused main looper runs posted delays, such as a splash timer. The
			// real sleep gives server and worker threads time to answer.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null) {
				screen = open(next);
				settleAt = System.currentTimeMillis() + 4000;
			}
		}

		System.out.println("screen: " + screen.getClass().getName());
		View root = screen.getWindow().getDecorView();
		print(root, "  ");
		// The decor view has its size from setup(); createBitmap throws on a width or height of 0.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("picture: target/start-screen.png");
		// The settings map is copied into a HashMap, which is Serializable, before it is written
		// for the next start.
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(SAVED))) {
			out.writeObject(new HashMap<>(prefs.getAll()));
		}
		server.stop();
	}

	/** The app's settings live on between starts, as on a device (target/start-prefs.ser). */
	private static final String SAVED = "target/start-prefs.ser";

	@SuppressWarnings("unchecked")
	private static void restore(SharedPreferences prefs) throws Exception {
		// On the first start there is no file, so the app begins with empty settings.
		if (!new File(SAVED).exists()) return;
		SharedPreferences.Editor editor = prefs.edit();
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(SAVED))) {
			// Each value goes back through the putter for its type; a value of any other type is
			// dropped.
			for (Map.Entry<String, Object> e : ((Map<String, Object>) in.readObject()).entrySet()) {
				Object v = e.getValue();
				if (v instanceof String) editor.putString(e.getKey(), (String) v);
				else if (v instanceof Integer) editor.putInt(e.getKey(), (Integer) v);
				else if (v instanceof Long) editor.putLong(e.getKey(), (Long) v);
				else if (v instanceof Boolean) editor.putBoolean(e.getKey(), (Boolean) v);
				else if (v instanceof Float) editor.putFloat(e.getKey(), (Float) v);
				else if (v instanceof Set) editor.putStringSet(e.getKey(), (Set<String>) v);
			}
		}
		editor.commit();
	}

	@SuppressWarnings("unchecked")
	private static Activity open(Intent intent) throws ClassNotFoundException {
		// A launch or started intent must name its component, or this line throws.
		System.out.println("started: " + intent.getComponent().getClassName());
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup() runs create, start and resume plus the first layout, so views already have sizes
		// when the loop looks at them.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** one line per shown view that has a text or reacts to a click */
	private static void print(View view, String indent) {
		// A hidden view is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) return;
		String id = "";
		try {
			// An id of 0 or below has no entry name, and generated ids can make the lookup throw.
			id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
		} catch (RuntimeException e) {
			// an id without a name
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + view.getClass().getSimpleName() + " " + id + " \"" + ((TextView) view).getText() + "\"");
		} else if (view.isClickable()) {
			System.out.println(indent + view.getClass().getSimpleName() + " " + id + " (clickable)");
		}
		// Children keep the parent's indent, so the listing is flat.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
