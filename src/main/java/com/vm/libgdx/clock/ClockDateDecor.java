/*
 * A label decoration identical to ClockLabelDecor; it only passes color, font and shader through.
 */
package com.vm.libgdx.clock;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public class ClockDateDecor extends ClockLabelDecor {
    public ClockDateDecor(Color color, BitmapFont font, ShaderProgram smoothShader) {
        super(color, font, smoothShader);
    }
}
