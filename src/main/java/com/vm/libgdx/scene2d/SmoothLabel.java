/*
 * Label drawn with a supplied shader whose "smoothing" uniform is 0.25 divided by 1.3 times the
 * font X scale, about 0.192 at scale 1. The batch shader is reset to the default afterwards.
 */
package com.vm.libgdx.scene2d;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class SmoothLabel extends Label {
    private ShaderProgram smoothShader;

    public SmoothLabel(CharSequence text, LabelStyle style, ShaderProgram smoothShader) {
        super(text, style);
        this.smoothShader = smoothShader;
   }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setShader(smoothShader);
        smoothShader.setUniformf("smoothing", 0.25f / (1.3f * getFontScaleX()));
        super.draw(batch, parentAlpha);
        batch.setShader(null);
    }
}
