package com.melravan.wb20;

import android.content.Context;
import android.graphics.Bitmap;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.ScreenUtils;
import com.melravan.utils.Utils;
import com.melravan.wb20.board.PenController;

import java.nio.ByteBuffer;

/**
 * libGDX renderer of the smart-pen board: white paper, the question image on the first page, the
 * strokes of the current page and the pen's hover point. Input goes to the PenController.
 */
public class DrawingGame extends ApplicationAdapter {
	final PenController controller;
	/**
	 * Number of pages. turnPage keeps the current page between 0 and pageCount - 1.
	 */
	final int pageCount;

	private OrthographicCamera camera;
	private ShapeRenderer shapes;
	private SpriteBatch batch;
	private Texture questionTexture;
	/**
	 * Set by showQuestionImage. The texture itself is created later in render, on the thread that
	 * has the GL context.
	 */
	private boolean questionRequested = false;
	private float imageX, imageY, imageWidth, imageHeight;

	// The context is not needed: the board draws with libGDX only.
	public DrawingGame(PenController controller, int pageCount, Context context) {
		this.controller = controller;
		this.pageCount = pageCount;
	}

	@Override
	public void create() {
		// y grows downwards, as for the pen and touch positions.
		camera = new OrthographicCamera();
		camera.setToOrtho(true, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		shapes = new ShapeRenderer();
		batch = new SpriteBatch();
		Gdx.input.setInputProcessor(controller);
	}

	@Override
	public void resize(int width, int height) {
		// Keeps one world unit per screen pixel after a resize, so pen and image positions stay in
		// pixels.
		camera.setToOrtho(true, width, height);
	}

	// Shows the question image where it was placed (Utils.getScaleImage*, in screen pixels) and
	// records that place. Called on the libGDX thread.
	void showQuestionImage() {
		// Nothing is shown or recorded while the image has no placed size.
		if (Utils.getScaleImageWidth() <= 0 || Utils.getScaleImageHeight() <= 0)
			return;
		imageX = Utils.getScaleImageX();
		imageY = Utils.getScaleImageY();
		imageWidth = Utils.getScaleImageWidth();
		imageHeight = Utils.getScaleImageHeight();
		questionRequested = true;
		controller.recordImage(imageX, imageY, imageWidth, imageHeight);
	}

	// Shows the next or previous page; returns false at either end.
	boolean turnPage(boolean next) {
		// Example: with 3 pages, going to the next page from page 2 gives 3. That is refused and
		// the page stays as it is.
		int page = controller.getPage() + (next ? 1 : -1);
		if (page < 0 || page >= pageCount)
			return false;
		controller.setPage(page);
		return true;
	}

	@Override
	public void render() {
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		camera.update();

		// Loaded once, on the first frame after the request; the file at getQimgFilePath must
		// exist by then.
		if (questionRequested && questionTexture == null)
			questionTexture = new Texture(Gdx.files.absolute(Utils.getQimgFilePath()));
		// The question image belongs to the first page only.
		if (questionTexture != null && controller.getPage() == 0) {
			batch.setProjectionMatrix(camera.combined);
			batch.begin();
			// flipY is true because the camera's y axis points down; without it the image would
			// show upside down.
			batch.draw(questionTexture, imageX, imageY, imageWidth, imageHeight, 0, 0, questionTexture.getWidth(),
					questionTexture.getHeight(), false, true);
			batch.end();
		}

		shapes.setProjectionMatrix(camera.combined);
		shapes.begin(ShapeRenderer.ShapeType.Filled);
		for (PenController.Stroke stroke : controller.currentStrokes()) {
			shapes.setColor(stroke.color);
			FloatArray p = stroke.points;
			float r = stroke.width / 2;
			// Points are stored as x,y pairs, and a trailing lone value is skipped. Each point is
			// joined to the one before, and a circle at every point rounds the joints and draws a
			// one-point stroke as a dot.
			for (int i = 0; i + 1 < p.size; i += 2) {
				if (i >= 2)
					shapes.rectLine(p.get(i - 2), p.get(i - 1), p.get(i), p.get(i + 1), stroke.width);
				shapes.circle(p.get(i), p.get(i + 1), r);
			}
		}
		// A negative hoverX means there is no hover point to show.
		if (controller.hoverX >= 0) {
			shapes.setColor(Color.GRAY);
			shapes.circle(controller.hoverX, controller.hoverY, 4);
		}
		shapes.end();

		// The flag is cleared first so one request gives one screenshot. It is checked after
		// drawing, so the saved frame holds this render.
		if (controller.screenshotPending) {
			controller.screenshotPending = false;
			saveScreenShot();
		}
	}

	// Copies the frame into a bitmap and hands it to Utils.saveScreenShot.
	private void saveScreenShot() {
		int w = Gdx.graphics.getWidth();
		int h = Gdx.graphics.getHeight();
		// Rows are flipped because GL reads from the bottom row up, while a bitmap starts at the
		// top. The bytes are RGBA, four per pixel, which is the order ARGB_8888 copies from a
		// buffer.
		byte[] pixels = ScreenUtils.getFrameBufferPixels(0, 0, w, h, true);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(pixels));
		Utils.saveScreenShot(bitmap);
	}

	@Override
	public void dispose() {
		shapes.dispose();
		batch.dispose();
		// The texture only exists if the question image was requested and a frame has been drawn
		// since.
		if (questionTexture != null)
			questionTexture.dispose();
	}
}
