/*
 * Runs a Live Wallpaper on libGDX. create builds a viewport of prototype size times scale over a
 * ParallaxCamera, a CameraController bound to that camera, and the stage the subclass supplies,
 * then sends input to the stage. Each resize sets the visible world width and the portrait flag,
 * updates the viewport and moves the camera, while render ticks and draws the stage. Scroll and
 * parallax offsets go to the CameraController, so those calls need create to have run; setScroll
 * and addParallaxOffset skip the controller while it is still null.
 */
package com.vm.libgdx;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.vm.common.Log;
import com.vm.json.JavaJsonValuesHolderFactory;
import com.vm.json.JsonValuesHolderFactory;
import com.vm.libgdx.scene2d.CameraController;

/**
 * Contains some Live Wallpaper logic
 */
public abstract class GdxWallpaper implements ApplicationListener {

	private static final String TAG = "GdxWallpaper";

	private boolean scroll = false;
	private GdxWallpaperStage stage;
	private CameraController cameraController;

	/**
	 * World size in stage units that resize compares against; ratio is the prototype's width over
	 * its height.
	 */
	private float width = getPrototypeWidth() * getScale();
	private float height = getPrototypeHeight() * getScale();
	private float ratio = width / height;

	protected GdxWallpaperStage getStage() {
		return stage;
	}

	@Override
	public void create() {
		float prototypeWidth = getPrototypeWidth() * getScale();
		float prototypeHeight = getPrototypeHeight() * getScale();

		Viewport viewport = createViewport(prototypeWidth, prototypeHeight);
		cameraController = new CameraController(viewport.getCamera(),
				prototypeWidth, prototypeHeight);

		stage = createStage(viewport);
		setInputProcessor(stage);
	}

	protected abstract GdxWallpaperStage createStage(Viewport viewport);

	protected abstract float getScale();

	protected abstract float getPrototypeWidth();

	protected abstract float getPrototypeHeight();

	protected Viewport createViewport(float worldWidth, float worldHeight) {
		return new FillViewport(worldWidth, worldHeight, new ParallaxCamera(
				worldWidth, worldHeight));
	}

	protected void setInputProcessor(Stage defaultProcessor) {
		Gdx.input.setInputProcessor(stage);
	}

	/**
	 * Camera position changing triggered from this method
	 */
	@Override
	public void resize(int width, int height) {
		Log.i(TAG, "resize: " + width + ", " + height);

		float screenRatio = (float) width / (float) height;
		stage.setOrientationPortrait(screenRatio <= 1);
		
		// A screen narrower than the prototype ratio shows a slice as wide as the screen at the
		// prototype height: for a 480x800 prototype at scale 1 (ratio 0.6) and a 1080x1920 screen
		// (0.5625), the viewport width is 1080*800/1920 = 450, while wider screens show the full
		// 480.
		if (screenRatio < ratio) {
			cameraController.setViewportWidth(width * this.height
					/ height);
		} else {
			cameraController.setViewportWidth(this.width);
		}

		// The viewport is updated for the new size first, and the camera is then placed using the
		// width set above.
		stage.getViewport().update(width, height);
		cameraController.setCameraPosition();
	}

	protected void setScroll(boolean scroll) {
		this.scroll = scroll;

		// Turning scroll off recentres the camera at offset 0.5; the null check lets this run
		// before create.
		if (!this.scroll && cameraController != null) {
			cameraController.setXOffset(0.5f);
		}
	}

	protected void setParallaxEnabled(boolean enabled) {
		cameraController.setParallax(enabled);
	}

	public Camera getCamera() {
		return stage.getCamera();
	}

	public CameraController getCameraController() {
		return cameraController;
	}

	public float getXOffset() {
		return cameraController.getXOffset();
	}

	public void setXOffset(float xOffset) {
		// Offsets are ignored unless scroll is on, so the camera stays where setScroll left it.
		if (scroll) {
			cameraController.setXOffset(xOffset);
		}
	}

	public void addParallaxOffset(float dx, float dy) {
		if (cameraController != null) {
			cameraController.addParallaxOffset(dx, dy);
		}
	}

	@Override
	public void render() {
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
	}

	@Override
	public void pause() {
		Log.i(TAG, "pause");
	}

	@Override
	public void resume() {
		Log.i(TAG, "resume");

		stage.onResume();
	}

	@Override
	public void dispose() {
		Log.i(TAG, "dispose");

		stage.dispose();
	}
	
	protected JsonValuesHolderFactory getJsonFactory() {
		return JavaJsonValuesHolderFactory.get();
	}
}
