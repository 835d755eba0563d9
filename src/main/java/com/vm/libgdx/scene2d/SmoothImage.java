/*
 * Image drawn with a supplied shader whose "smoothing" uniform falls as the X scale grows, so
 * scale 2 gives 0.125. The batch shader is reset to the default after drawing, so later actors are
 * not affected.
 */
package com.vm.libgdx.scene2d;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class SmoothImage extends Image {

    private ShaderProgram smoothShader;

    public SmoothImage(ShaderProgram smoothShader) {
        this.smoothShader = smoothShader;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setShader(smoothShader);
        smoothShader.setUniformf("smoothing", 0.25f / (1 * getScaleX()));
        super.draw(batch, parentAlpha);
        batch.setShader(null);
    }
}
