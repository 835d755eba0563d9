/*
 * Shows a centered text label inside a Clock, optionally with a bar actor drawn behind it. attach
 * puts the label right after the face, above the face but below hands added later, and the bar
 * just before the label. The bar is built once by setBarEnabled and shown only while it is
 * enabled, the label is visible and its text is non-empty, so every call that changes these
 * rechecks visibility.
 */
package com.vm.libgdx.clock;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.vm.libgdx.scene2d.ActorFactory;
import com.vm.libgdx.scene2d.SmoothLabel;
import com.vm.util.StringUtil;

public class ClockLabelDecor implements ClockDecor {

    private Clock clock;
    private Label.LabelStyle fontStyle;
    private Label label;
    private Actor bar;
    private float centerY;
    /**
     * Kept separately from the bar's own visibility, which also depends on the label's state.
     */
    private boolean barEnabled = false;

    public ClockLabelDecor(Color color, BitmapFont font, ShaderProgram smoothShader) {
        fontStyle = new Label.LabelStyle(font, color);
        label = createLabel(smoothShader);
    }

    public ClockLabelDecor(Color color, BitmapFont font) {
        this(color, font, null);
    }

    /**
     * The bar is added here only if setBarEnabled ran before attach; otherwise setBarEnabled adds
     * it itself.
     */
    @Override
    public void attach(Clock clock) {
        this.clock = clock;
        clock.addActorAfter(clock.getFace(), label);

        if (bar != null)
            clock.addActorBefore(label, bar);
    }

    /**
     * A null shader gives a plain Label; otherwise a SmoothLabel renders with that shader.
     */
    protected Label createLabel(ShaderProgram smoothShader) {
        Label result;

        if (smoothShader == null)
            result = new Label("", fontStyle);
        else
            result = new SmoothLabel("", fontStyle, smoothShader);

        result.setAlignment(Align.center);
        return result;
    }

    public void setFontScale(float value) {
        label.setFontScale(value);
    }

    public void setVisible(boolean value) {
        label.setVisible(value);
        updateBarVisibility();
    }

    public void setText(String value) {
        label.setText(value);
        updateBarVisibility();
    }

    public void setTextColor(Color value) {
        fontStyle.fontColor = value;
    }

    /**
     * Shifts the label down by half the x-height and half the descent so the text's visual middle
     * sits on value; the bar is centered on the same y.
     */
    public void setCenterY(float value) {
        centerY = value;
        label.setPosition(0f, value - fontStyle.font.getXHeight() * 0.5f - fontStyle.font.getDescent() * 0.5f);
        updateBarPosition();
    }

    private void updateBarVisibility() {
        if (bar != null)
            bar.setVisible(barEnabled && label.isVisible() && !StringUtil.isEmpty(label.getText()));
    }

    private void updateBarPosition() {
        if (bar != null)
            bar.setPosition(-bar.getWidth() * 0.5f, centerY - bar.getHeight() * 0.5f);
    }

    /**
     * The bar is created only on the first call; later calls just re-enable it.
     */
    public void setBarEnabled(ActorFactory barFactory) {
        if (bar == null) {
            bar = barFactory.create();
            updateBarPosition();

            if (clock != null)
                clock.addActorBefore(label, bar);
        }

        barEnabled = true;
        updateBarVisibility();
    }

    public void setBarDisabled() {
        barEnabled = false;
        updateBarVisibility();
    }
}
