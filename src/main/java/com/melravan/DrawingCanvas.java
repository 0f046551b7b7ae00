/*
 * Keeps the current page's strokes on an offscreen bitmap the size of the view; onDraw paints
 * white, then the question image (first page only), then that bitmap. Each touch becomes an event
 * array of a type letter, a time, coordinates in UNIT and style values. record stamps the time,
 * writes the event as a comma line to the service when there is one, and hands it to apply, the
 * same method playback feeds from the index file. apply keeps drawing events per page so
 * redrawPage can rebuild a page after a resize or page switch. The host forwards onResume and
 * onPause, and tick drives playback.
 */
package com.melravan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.melravan.service.WBWritingFileService;
import com.melravan.utils.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The whiteboard: white paper, the question image at the top and the strokes over it. When
 * recording, each stroke is drawn and written to the writing service as events (see
 * WBWritingFileService for the lines); play() replays such a recording in step with its audio.
 */
public class DrawingCanvas extends View {
	// Positions and widths are recorded in 1/10000 of the board width.
	static final float UNIT = 10000f;
	/**
	 * These are in units: on a 1080-pixel-wide board the pen draws 30 × 0.108 = 3.24 pixels wide
	 * and the eraser 32.4.
	 */
	static final float PEN_WIDTH = 30f;
	static final float ERASER_WIDTH = 300f;

	private Bitmap strokeBitmap;
	private Canvas strokeCanvas;
	private final Paint strokePaint = new Paint();
	private final Paint imagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private float lastX, lastY;

	private Bitmap questionImage;
	private RectF imageRect; // in record units
	private boolean imageRecorded = false;

	private int penColor = 0xFF333333;
	private boolean eraser = false;

	// Events applied so far, per page; a page change redraws from these.
	private final ArrayList<ArrayList<String[]>> pageEvents = new ArrayList<ArrayList<String[]>>();
	private int page = 0;

	// Playback
	private boolean playing = false;
	private ArrayList<String[]> events;
	private int nextEvent;
	private MediaPlayer player;
	private long clockStart;
	/**
	 * Holds the playback position in ms while paused and -1 while running; position returns it
	 * while it is set.
	 */
	private long pausedAt = -1;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			showUntil(position());
			// Reschedules every 40 ms while events remain or the audio still plays; otherwise the
			// loop ends.
			if (nextEvent < events.size() || (player != null && player.isPlaying()))
				postDelayed(this, 40);
		}
	};

	public DrawingCanvas(Context context) {
		this(context, null);
	}

	public DrawingCanvas(Context context, AttributeSet attrs) {
		super(context, attrs);
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		pageEvents.add(new ArrayList<String[]>());
	}

	public void setPenColor(int color) {
		penColor = color;
		eraser = false;
	}

	public void setEraser() {
		eraser = true;
	}

	// Loads the question image when recording; playback resumes where it paused.
	public void onResume() {
		if (playing) {
			if (pausedAt >= 0) {
				if (player != null)
					player.start();
				else
					clockStart = SystemClock.uptimeMillis() - pausedAt;
				pausedAt = -1;
				post(tick);
			}
			return;
		}
		if (questionImage == null) {
			questionImage = decode(Utils.getQimgFilePath());
			if (questionImage != null)
				imageRect = new RectF(0, 0, UNIT, UNIT * questionImage.getHeight() / questionImage.getWidth());
			invalidate();
		}
	}

	// Saves the screenshot when recording; pauses playback.
	public void onPause() {
		if (playing) {
			if (pausedAt < 0) {
				pausedAt = position();
				if (player != null && player.isPlaying())
					player.pause();
				removeCallbacks(tick);
			}
			return;
		}
		saveScreenShot();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w <= 0 || h <= 0)
			return;
		if (strokeBitmap != null)
			strokeBitmap.recycle();
		// A resize replaces the stroke bitmap and replays the page's stored events at the new
		// scale; this works because events are kept in units.
		strokeBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		strokeCanvas = new Canvas(strokeBitmap);
		redrawPage();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawBoard(canvas);
	}

	private void drawBoard(Canvas canvas) {
		canvas.drawColor(Color.WHITE);
		if (questionImage != null && imageRect != null && page == 0) {
			float f = getWidth() / UNIT;
			canvas.drawBitmap(questionImage, null, new RectF(imageRect.left * f, imageRect.top * f,
					imageRect.right * f, imageRect.bottom * f), imagePaint);
		}
		if (strokeBitmap != null)
			canvas.drawBitmap(strokeBitmap, 0, 0, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (playing || getWidth() <= 0)
			return false;
		// On a 720-pixel board, a touch at x 360 becomes 5000.
		float f = UNIT / getWidth();
		String x = String.valueOf(Math.round(event.getX() * f));
		String y = String.valueOf(Math.round(event.getY() * f));
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!imageRecorded && imageRect != null && record(new String[] { "I", "", "0", "0",
					String.valueOf(Math.round(imageRect.width())), String.valueOf(Math.round(imageRect.height())) }))
				imageRecorded = true;
			if (eraser)
				record(new String[] { "E", "", x, y, String.valueOf(Math.round(ERASER_WIDTH)) });
			else
				record(new String[] { "D", "", x, y, String.valueOf(penColor), String.valueOf(Math.round(PEN_WIDTH)) });
			return true;
		case MotionEvent.ACTION_MOVE:
			record(new String[] { "M", "", x, y });
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			record(new String[] { "U", "", x, y });
			saveScreenShot();
			return true;
		}
		return false;
	}

	// Stamps the event with the recording time, writes it if recording, and draws it.
	private boolean record(String[] event) {
		WBWritingFileService service = WBWritingFileService.getInstance();
		// Without a service the time is 0 and nothing is written.
		event[1] = String.valueOf(service != null ? service.getRecordTime() : 0);
		if (service != null) {
			StringBuilder line = new StringBuilder(event[0]);
			for (int i = 1; i < event.length; i++)
				line.append(',').append(event[i]);
			service.write(line.toString());
		}
		apply(event);
		invalidate();
		return service != null;
	}

	private void saveScreenShot() {
		if (getWidth() <= 0 || getHeight() <= 0)
			return;
		Bitmap shot = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
		drawBoard(new Canvas(shot));
		Utils.saveScreenShot(shot);
	}

	/**
	 * Replays the recording in indexPath over imagePath, in step with the audio (or with the clock
	 * when the audio cannot be played).
	 */
	public void play(String indexPath, String imagePath, String audioPath) {
		playing = true;
		events = readEvents(indexPath);
		nextEvent = 0;
		questionImage = decode(imagePath);
		player = new MediaPlayer();
		try {
			player.setDataSource(audioPath);
			player.prepare();
			player.start();
		} catch (Exception e) {
			player.release();
			player = null;
		}
		clockStart = SystemClock.uptimeMillis();
		post(tick);
	}

	public void stop() {
		removeCallbacks(tick);
		if (player != null) {
			player.release();
			player = null;
		}
	}

	private long position() {
		if (pausedAt >= 0)
			return pausedAt;
		return player != null ? player.getCurrentPosition() : SystemClock.uptimeMillis() - clockStart;
	}

	// Applies every event recorded up to time (ms).
	public void showUntil(long time) {
		boolean changed = false;
		while (nextEvent < events.size()) {
			String[] event = events.get(nextEvent);
			long t;
			try {
				t = Long.parseLong(event[1]);
			} catch (NumberFormatException e) {
				t = 0;
			}
			// The loop stops at the first event later than time, so events must be in time order.
			// An unparsable time counts as 0, so that event applies at once.
			if (t > time)
				break;
			apply(event);
			nextEvent++;
			changed = true;
		}
		if (changed)
			invalidate();
	}

	private static ArrayList<String[]> readEvents(String path) {
		ArrayList<String[]> list = new ArrayList<String[]>();
		if (path == null)
			return list;
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(path));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] event = line.split(",");
				// Lines without a time field are skipped, and after an IO error the events read so
				// far are returned.
				if (event.length >= 2)
					list.add(event);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}

	private static Bitmap decode(String path) {
		if (path == null || !new File(path).isFile())
			return null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// Keeps the image near screen size.
		int sample = 1;
		// The sample doubles while half the width is still at least 1024. A 4000-wide image stops
		// at 2 (4000/4 = 1000) and decodes 2000 wide.
		while (options.outWidth / (sample * 2) >= 1024)
			sample *= 2;
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	// Updates the page model with one event and draws it when the board has a size.
	private void apply(String[] event) {
		try {
			switch (event[0].charAt(0)) {
			case 'I':
				imageRect = new RectF(num(event, 2), num(event, 3), num(event, 2) + num(event, 4),
						num(event, 3) + num(event, 5));
				return;
			case 'P':
				// P switches page, adding empty pages up to it, and redraws that page from its
				// stored events; C empties every page.
				page = (int) num(event, 2);
				while (pageEvents.size() <= page)
					pageEvents.add(new ArrayList<String[]>());
				redrawPage();
				return;
			case 'C':
				for (ArrayList<String[]> list : pageEvents)
					list.clear();
				redrawPage();
				return;
			default:
				// Other events are stored on the page before drawing so that a redraw repeats
				// them; unknown letters draw nothing.
				pageEvents.get(page).add(event);
				draw(event);
			}
		} catch (RuntimeException e) {
			// a broken line is skipped
		}
	}

	private void redrawPage() {
		if (strokeCanvas == null)
			return;
		// Clears to transparent so the white paper and question image drawn beneath it in
		// drawBoard show through.
		strokeBitmap.eraseColor(Color.TRANSPARENT);
		for (String[] event : pageEvents.get(page))
			draw(event);
	}

	private void draw(String[] event) {
		if (strokeCanvas == null)
			return;
		float f = getWidth() / UNIT;
		float x = num(event, 2) * f;
		float y = num(event, 3) * f;
		switch (event[0].charAt(0)) {
		case 'D':
			strokePaint.setXfermode(null);
			// Parsing as long and then casting accepts both the signed form (-13421773 for
			// 0xFF333333) and the unsigned form.
			strokePaint.setColor((int) Long.parseLong(event[4]));
			strokePaint.setStrokeWidth(num(event, 5) * f);
			strokeCanvas.drawPoint(x, y, strokePaint);
			break;
		case 'E':
			// CLEAR erases stroke pixels. The xfermode stays on the paint, so the following M and
			// U segments erase too until a D resets it.
			strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			strokePaint.setStrokeWidth(num(event, 4) * f);
			strokeCanvas.drawPoint(x, y, strokePaint);
			break;
		case 'M':
		case 'U':
			strokeCanvas.drawLine(lastX, lastY, x, y, strokePaint);
			break;
		default:
			return;
		}
		lastX = x;
		lastY = y;
	}

	private static float num(String[] event, int index) {
		return Float.parseFloat(event[index]);
	}
}
