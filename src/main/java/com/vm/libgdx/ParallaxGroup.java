/*
 * Draws its children through a projection that the stage's ParallaxCamera computes for this
 * group's distance, so they shift by depth; the stage camera must be a ParallaxCamera or the cast
 * fails.
 */
package com.vm.libgdx;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;

public class ParallaxGroup extends Group {

	private float distance;
	private boolean parallaxEnabled = true;

	public ParallaxGroup(float distance) {
		super();
		this.distance = distance;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// While disabled, the batch keeps whatever projection it already has.
		if (parallaxEnabled) {
			batch.setProjectionMatrix(getParallaxCamera()
					.calculateParallaxMatrix(distance, distance));
		}

		super.draw(batch, parentAlpha);
	}

	private ParallaxCamera getParallaxCamera() {
		return (ParallaxCamera) getStage().getCamera();
	}

	public void setParallaxEnabled(boolean enabled) {
		this.parallaxEnabled = enabled;
	}
	
}
