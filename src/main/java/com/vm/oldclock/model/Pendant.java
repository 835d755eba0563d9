/*
 * Builds a hanging pendant as one scene2d group: a clock body hung from a chain, with optional
 * decor, flares, glass, cover and a clock or weather widget on its face. Children are placed
 * around a center line at x 0, and the group's origin is the top of the chain, so rotation swings
 * the whole pendant from there. swing rocks the group and slides the flares in step. Call order
 * matters: flares must exist before face items are added for those to draw beneath them, and the
 * group scale must be set before addDecor and addWeatherWidget, which cancel it.
 */
package com.vm.oldclock.model;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.vm.libgdx.clock.Clock;
import com.vm.libgdx.util.Gdx2dUtil;
import com.vm.oldclock.OldClockConst;

public class Pendant extends Group implements OldClockConst {

    /**
     * Face items are placed at CENTER_Y - 180.5, i.e. 180.5.
     */
    private final static int CENTER_Y = 361;
    /** Where addFlare places each flare, and where a new swing starts it again. */
    private final static float FLARE1_X = -200;
    private final static float FLARE2_X = -275;

    private Image cover;
    private Image decor;
    private Image flare1;
    private Image flare2;
    private Image glass;

    public Pendant(TextureAtlas atlas, String clockTextureName, String chainTextureName) {
        Image clock = new Image(Gdx2dUtil.getDrawable(atlas, clockTextureName));
        clock.setPosition(-clock.getWidth() * 0.5f, 0);
        addActor(clock);

        setWidth(clock.getWidth());
        setHeight(clock.getHeight());

        addChain(atlas, chainTextureName);
    }

    public Pendant addChain(TextureAtlas atlas, String chainTextureName) {
        Image chain = new Image(Gdx2dUtil.getDrawable(atlas, chainTextureName));
        chain.setPosition(-chain.getWidth() * 0.5f, getHeight() - 1);
        addActor(chain);

        setHeight(getHeight() + chain.getHeight());
        setOrigin(0, getHeight());
        // Lowers the group by the added height so its top edge stays put: it was at y + h and is
        // now y - c + h + c.
        setY(getY() - chain.getHeight());
        return this;
    }

    public void pinTo(float x, float y) {
        // Scaling keeps the top-of-chain origin fixed, so the top lands at y and x becomes the
        // left edge of the scaled pendant.
        setPosition(getWidth() * getScaleX() * 0.5f + x,
                y - getHeight());
    }

    public void swing() {
        // Drops any running swing, so a new call restarts from the current angle instead of
        // stacking.
        clearActions();

        float amplitude = 3f;
        final float speed = 2f;

        final Interpolation interpolation = Interpolation.sine;

        final float currentAngle = getRotation();
        float delay = MathUtils.random(2f * amplitude / speed);
        // One side-to-side move of 6 degrees at 2 degrees per second takes 3 s, and the random
        // delay is up to that long.
        float duration = 2f * amplitude / speed;
        // The first move goes from the current angle to +3 at the same speed: from 0 it takes 1.5
        // s, from -3 it takes 3 s.
        float initDuration = Math.abs(amplitude - currentAngle) / speed;

        Action action = Actions.forever(
                Actions.sequence(Actions.rotateTo(-amplitude, duration, interpolation),
                        Actions.rotateTo(amplitude, duration, interpolation)));

        addAction(Actions.sequence(Actions.delay(delay), Actions.rotateTo(amplitude, initDuration, interpolation),
                action));

        if (flare1 != null && flare2 != null) {
            moveFlare(flare1, FLARE1_X, 20, duration, initDuration, delay, interpolation);
            moveFlare(flare2, FLARE2_X, 40, duration, initDuration, delay, interpolation);
        }
    }

    private void moveFlare(Image flare, float x, float amplitude, float duration, float initDuration, float delay,
            Interpolation interpolation) {
        // A new swing drops the flare's running moves and starts again from its place.
        flare.clearActions();
        flare.setX(x);
        Action flareAction = Actions.forever(
                Actions.sequence(Actions.moveBy(amplitude, 0, duration, interpolation),
                        Actions.moveBy(-amplitude, 0, duration, interpolation)));

        // After a first move of half the amplitude, the flare slides between x - amplitude / 2 and
        // x + amplitude / 2, e.g. flare1 between -210 and -190.
        flare.addAction(Actions.sequence(Actions.delay(delay),
                Actions.moveBy(-amplitude * 0.5f, 0, initDuration, interpolation), flareAction));
    }

    public Pendant addDecor(TextureAtlas atlas, boolean left) {
        decor = new Image(Gdx2dUtil.getDrawable(atlas, "decor15", !left));
        decor.setPosition(left ? -decor.getWidth() : 0, 15);
        decor.setOrigin(left ? decor.getWidth() : 0, 0);
        // Dividing by the group scale cancels it, so the decor draws at its own size; the scale
        // must not be 0.
        decor.setScale(1 / getScaleX());
        // Index 0 draws the decor behind every other child.
        addActorAt(0, decor);
        return this;
    }

    public Pendant addFlare(TextureAtlas atlas) {
        flare1 = new Image(Gdx2dUtil.getDrawable(atlas, "flare1"));
        flare2 = new Image(Gdx2dUtil.getDrawable(atlas, "flare2"));
        flare1.setPosition(FLARE1_X, 215);
        flare2.setPosition(FLARE2_X, 325);

        // Hidden until addGlass or setOpen(true) shows them.
        flare1.setVisible(false);
        flare2.setVisible(false);

        addActor(flare1);
        addActor(flare2);
        return this;
    }

    public void addClock(Clock clock) {
        clock.setPosition(0, CENTER_Y - 180.5f);
        addBeforeFlares(clock);
    }

    public void addWeatherWidget(Actor widget) {
        // Centers the widget on (0, 180.5) by its scaled size; a 300 wide widget at scale 1 starts
        // at x -150.
        widget.setScale(1 / getScaleX());
        widget.setPosition(-widget.getWidth() * widget.getScaleX() * 0.5f,
                CENTER_Y - 180.5f - widget.getHeight() * widget.getScaleY() * 0.5f);
        addBeforeFlares(widget);
    }

    public void addGlass(TextureAtlas atlas) {
        glass = new Image(Gdx2dUtil.getDrawable(atlas, "glass"));
        glass.setPosition(-150, 330 - glass.getHeight());
        addBeforeFlares(glass);

        if (flare1 != null && flare2 != null) {
            flare1.setVisible(true);
            flare2.setVisible(true);
        }
    }

    public Pendant addCover(TextureAtlas atlas, String coverTextureName, float scale) {
        cover = new Image(Gdx2dUtil.getDrawable(atlas, coverTextureName));
        Gdx2dUtil.centerAt(cover, 0, CENTER_Y - 180.5f);
        cover.setScale(scale);
        addActor(cover);
        return this;
    }

    /**
     * Parts never added are skipped; open shows glass and flares and hides the cover.
     */
    public void setOpen(boolean open) {
        if (cover != null) {
            cover.setVisible(!open);
        }

        if (glass != null) {
            glass.setVisible(open);
        }

        if (flare1 != null && flare2 != null) {
            flare1.setVisible(open);
            flare2.setVisible(open);
        }
    }

    /**
     * Inserting before flare1 keeps both flares on top, since flare2 was added after it.
     */
    private void addBeforeFlares(Actor actor) {
        if (flare1 != null) {
            addActorBefore(flare1, actor);
        } else {
            addActor(actor);
        }
    }
}
