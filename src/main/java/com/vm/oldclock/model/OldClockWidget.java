/*
 * Clock face built on the base Clock, with layout that depends on the theme: theme 2 uses one set
 * of offsets and every other theme another. The constructor lays out the seconds hand and label
 * for theme 1, and setTheme lays them out again on each theme change, while setSettings copies the
 * label text. Offsets are whole numbers times 0.5, e.g. 17 * 0.5 gives an hours-hand origin of
 * 8.5.
 */
package com.vm.oldclock.model;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.vm.clock.ClockSettings;
import com.vm.libgdx.GdxWallpaperStage;
import com.vm.libgdx.clock.Clock;
import com.vm.libgdx.clock.ClockLabelDecor;
import com.vm.oldclock.OldClockConst;

public class OldClockWidget extends Clock implements OldClockConst {
    private ClockLabelDecor labelDecor;

    public OldClockWidget(TextureAtlas atlas, GdxWallpaperStage stage, BitmapFont font,
            ShaderProgram smoothShader) {
        super(atlas, stage);

        // Starts with the theme 1 layout, before any theme or settings are applied.
        setSecondsHandPosition(1);
        labelDecor = new ClockLabelDecor(MAIN_COLOR, font, smoothShader);
        labelDecor.attach(this);
        updateLabel(1, labelDecor);
    }

    @Override
    protected boolean havePin() {
        return false;
    }

    @Override
    protected float getHoursHandOriginY(int imageNumber) {
        // Theme 2 gives 6, any other 8.5.
        return (imageNumber == 2 ? 12 : 17) * 0.5f;
    }

    @Override
    protected float getMinutesHandOriginY(int imageNumber) {
        return (imageNumber == 2 ? 12 : 15) * 0.5f;
    }

    @Override
    protected float getSecondsHandOriginY(int imageNumber) {
        // Theme 2 puts the origin at the hand's bottom edge, others 2.5 up.
        return (imageNumber == 2 ? 0 : 5) * 0.5f;
    }

    @Override
    public void setSettings(ClockSettings settings) {
        super.setSettings(settings);

        labelDecor.setText(settings.getLabel());
    }

    @Override
    public void setTheme(int theme, TextureAtlas atlas) {
        super.setTheme(theme, atlas);

        setSecondsHandPosition(theme);
    	updateLabel(theme, labelDecor);
    }

    protected void setSecondsHandPosition(int theme) {
        Image hand = getSecondsHand();
        // Centers the hand on x 0 and lowers it by its origin, so the pivot lands at the chosen
        // height: theme 2 gives y 0, others -79 - 2.5 = -81.5.
        hand.setPosition(-hand.getWidth() * 0.5f,
                (theme == 2 ? 0 : -158) * 0.5f - getSecondsHandOriginY(theme));
    }

    protected void updateLabel(int theme, ClockLabelDecor labelDecor) {
        setLabelPosition(theme, labelDecor);
    }

    private void setLabelPosition(int theme, ClockLabelDecor labelDecor) {
        // Theme 2 centers the label 40 below the middle, others 45 above.
        labelDecor.setCenterY((theme == 2 ? -80 : 90) * 0.5f);
    }
}
