package com.melravan.wb20.board;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.FloatArray;
import com.melravan.wb20.DrawFragment2;
import com.melravan.wb20.service.WBWritingFileService20;

import java.util.ArrayList;

/**
 * Turns pen and finger input into strokes on the current page and writes them to the recording
 * (see WBWritingFileService for the event lines). Runs on the libGDX thread; positions are board
 * pixels, recorded in 1/10000 of the paper width.
 */
public class PenController extends InputAdapter {
	// Pen widths and eraser sizes by index, in 1/10000 of the paper width.
	static final float[] PEN_WIDTHS = { 20f, 40f, 80f };
	/**
	 * Each eraser size is ten times the pen width at the same index.
	 */
	static final float[] ERASER_WIDTHS = { 200f, 400f, 800f };

	public static final class Stroke {
		public final Color color;
		/**
		 * In board pixels: the recorded width times scaleX.
		 */
		public final float width;
		public final boolean eraser;
		// x, y pairs in board pixels
		public final FloatArray points = new FloatArray();

		Stroke(Color color, float width, boolean eraser) {
			this.color = color;
			this.width = width;
			this.eraser = eraser;
		}
	}

	private final DrawFragment2 activity;
	/**
	 * One stroke list per page. Page 0 exists from construction; setPage adds the others as
	 * needed.
	 */
	private final ArrayList<ArrayList<Stroke>> pages = new ArrayList<ArrayList<Stroke>>();
	private int page = 0;
	private Stroke current;

	private Color color = new Color(0x333333ff);
	private int widthIndex = 0;
	private boolean eraser = false;
	private int eraserIndex = 0;

	// Time spent paused, left out of the stroke times as it is left out of the audio.
	private long pausedTime = 0;
	/**
	 * -1 means no hover point. penDown resets both.
	 */
	public float hoverX = -1;
	public float hoverY = -1;
	// Set when a stroke ends; the game then saves a screenshot.
	public boolean screenshotPending = false;

	public PenController(DrawFragment2 activity) {
		this.activity = activity;
		pages.add(new ArrayList<Stroke>());
	}

	public ArrayList<Stroke> currentStrokes() {
		return pages.get(page);
	}

	public int getPage() {
		return page;
	}

	public void setColor(Color color) {
		this.color = color;
		eraser = false;
	}

	public void setWidth(int index) {
		widthIndex = index;
		eraser = false;
	}

	public void setEraser(int index) {
		eraserIndex = index;
		eraser = true;
	}

	public void addPausedTime(long interval) {
		pausedTime += interval;
	}

	// Input is dropped while the recording is paused or a page is loading.
	private boolean accepting() {
		WBWritingFileService20 service = WBWritingFileService20.getInstance();
		return !activity.loading && (service == null || !service.isPaused());
	}

	public void penDown(float x, float y) {
		if (!accepting())
			return;
		float scale = DrawFragment2.scaleX;
		if (eraser) {
			current = new Stroke(Color.WHITE, ERASER_WIDTHS[eraserIndex] * scale, true);
			// The recorded width is unscaled, e.g. index 1 records 400 while the drawn width is
			// 400 * scaleX.
			record("E", x, y, "," + Math.round(ERASER_WIDTHS[eraserIndex]));
		} else {
			current = new Stroke(color, PEN_WIDTHS[widthIndex] * scale, false);
			record("D", x, y, "," + Color.argb8888(color) + "," + Math.round(PEN_WIDTHS[widthIndex]));
		}
		current.points.add(x);
		current.points.add(y);
		pages.get(page).add(current);
		hoverX = hoverY = -1;
	}

	public void penMove(float x, float y) {
		// A move with no stroke begun is ignored, as is one while input is not accepted.
		if (current == null || !accepting())
			return;
		current.points.add(x);
		current.points.add(y);
		record("M", x, y, "");
	}

	public void penUp(float x, float y) {
		// accepting() is not checked here, so a stroke begun before a pause still gets its U line
		// and ends.
		if (current == null)
			return;
		current.points.add(x);
		current.points.add(y);
		record("U", x, y, "");
		current = null;
		screenshotPending = true;
	}

	public void penHover(float x, float y) {
		hoverX = x;
		hoverY = y;
	}

	public void setPage(int newPage) {
		// A stroke in progress is dropped without a U line.
		current = null;
		page = newPage;
		// Jumping ahead creates every page in between, e.g. going from page 0 to 3 adds pages 1, 2
		// and 3.
		while (pages.size() <= page)
			pages.add(new ArrayList<Stroke>());
		write("P," + time() + "," + page);
	}

	public void clearAll() {
		current = null;
		// Every page is cleared, not only the current one.
		for (ArrayList<Stroke> list : pages)
			list.clear();
		write("C," + time());
		screenshotPending = true;
	}

	// Records where the question image was placed, in board pixels.
	public void recordImage(float x, float y, float width, float height) {
		float scale = DrawFragment2.scaleX;
		write("I," + time() + "," + Math.round(x / scale) + "," + Math.round(y / scale) + ","
				+ Math.round(width / scale) + "," + Math.round(height / scale));
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Only the first pointer draws. Other fingers are consumed but ignored.
		if (pointer == 0)
			penDown(screenX, screenY);
		return true;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		if (pointer == 0)
			penMove(screenX, screenY);
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		if (pointer == 0)
			penUp(screenX, screenY);
		return true;
	}

	private void record(String type, float x, float y, String rest) {
		float scale = DrawFragment2.scaleX;
		// Coordinates are divided by scaleX and rounded to whole units before they are written.
		write(type + "," + time() + "," + Math.round(x / scale) + "," + Math.round(y / scale) + rest);
	}

	private long time() {
		WBWritingFileService20 service = WBWritingFileService20.getInstance();
		// Time since the recording started, less pauses, e.g. 10000 ms elapsed with 2000 ms paused
		// gives 8000. With no recorder running it is 0.
		return service == null ? 0 : System.currentTimeMillis() - service.getStartTime() - pausedTime;
	}

	private void write(String line) {
		WBWritingFileService20 service = WBWritingFileService20.getInstance();
		// With no recorder running the line is lost, though the stroke is still drawn.
		if (service != null)
			service.write(line);
	}
}
