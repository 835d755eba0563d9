package com.vm.libgdx;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

/**
 * Orthographic camera that also gives projection matrices for layers seen from a shifted position:
 * a layer at distance d sees the camera moved by d times the offsets.
 */
public class ParallaxCamera extends OrthographicCamera {

	private final Matrix4 parallaxView = new Matrix4();
	private final Matrix4 parallaxCombined = new Matrix4();
	private final Vector3 tmp = new Vector3();
	private final Vector3 tmp2 = new Vector3();
	private float offsetX;
	private float offsetY;

	public ParallaxCamera(float viewportWidth, float viewportHeight) {
		super(viewportWidth, viewportHeight);
	}

	public void setOffsets(float offsetX, float offsetY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	/**
	 * The returned matrix is reused by the next call.
	 */
	public Matrix4 calculateParallaxMatrix(float parallaxX, float parallaxY) {
		// Refreshes the projection from the current position and zoom before it is combined below.
		update();
		// Offsets 10, 0 with parallax 0.5 move this view 5 units right; parallax 0 gives the plain
		// camera view.
		tmp.set(position).add(offsetX * parallaxX, offsetY * parallaxY, 0);
		// The target is one direction step ahead of the shifted eye, so the view keeps the
		// camera's facing.
		parallaxView.setToLookAt(tmp, tmp2.set(tmp).add(direction), up);
		parallaxCombined.set(projection).mul(parallaxView);
		return parallaxCombined;
	}
}
