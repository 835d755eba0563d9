/*
 * Draws an endless moving chain from a row of identical link images in one scene2d group. build
 * lays the links out one step apart; move then slides every link one step every two seconds,
 * forever. After each step, a group-level action moves any link that has left the stage back to
 * the trailing end. build must run before move, and the links must be on a stage, since the check
 * reads the stage size.
 */
package com.vm.oldclock.model;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.vm.oldclock.OldClockStage;

public class Chain extends Group {
    /**
     * Slack in pixels past each stage edge, so a link is moved back only once it is wholly off
     * screen by this much.
     */
    private static final int MARGIN = 10;

    private Array<Image> links;
    private final int linksCount;
    private final float shiftX;
    private final float shiftY;

    /**
     * Index of the link farthest along the direction of travel; starts at 0 because build places
     * link 0 at the first visible spot.
     */
    private int firstLinkIndex = 0;

    public Chain(int linksCount, float shiftX, float shiftY) {
        this.linksCount = linksCount;
        this.links = new Array<Image>(linksCount);
        this.shiftX = shiftX;
        this.shiftY = shiftY;
    }

    public void build(OldClockStage stage, TextureAtlas textureAtlas, String textureName, float firstVisibleX, float firstVisibleY) {
        for (int i = 0; i < linksCount; i++) {
            Image link = stage.createImageActor(textureAtlas, textureName);
            // Link i sits i steps behind the first. With shift (0, -10), link 0 is at
            // firstVisibleY and link 2 at +20, so moving by the shift carries link 0 out first.
            link.setPosition(firstVisibleX - shiftX * i, firstVisibleY - shiftY * i);
            links.add(link);
            addActor(link);
        }
    }

    public void move() {
        float duration = 2f;
        for (Image link : links) {
            link.addAction(Actions.forever(Actions.moveBy(shiftX, shiftY, duration)));
        }
        // The delay equals the link move duration, so the check runs once per completed step.
        addAction(Actions.forever(Actions.sequence(Actions.delay(duration),
                Actions.action(CheckFirstLinkShiftAction.class))));
    }

    public static class CheckFirstLinkShiftAction extends Action {
        @Override
        public boolean act(float delta) {
            Chain chain = (Chain) getActor();

            boolean allLinksVisible = false;
            // Loops so that all links that left the stage in the same step are moved back in one
            // call.
            while (!allLinksVisible) {
                allLinksVisible = !checkFirstLinkIsOut(chain);
            }
            // Returning true ends this action, so the sequence finishes and forever starts the
            // next delay.
            return true;
        }

        private boolean checkFirstLinkIsOut(Chain chain) {
            Actor link = chain.links.get(chain.firstLinkIndex);
            boolean outside = link.getX() + link.getWidth() < -MARGIN || link.getX() > link.getStage().getWidth() + MARGIN
                    || link.getY() + link.getHeight() < -MARGIN || link.getY() > link.getStage().getHeight() + MARGIN;

            if (outside) {
                // Jumps back by the whole chain length, e.g. 5 links at shiftY -10 lift it by 50,
                // one step behind the current last link.
                link.setPosition(link.getX() - chain.linksCount * chain.shiftX,
                        link.getY() - chain.linksCount * chain.shiftY);
                chain.firstLinkIndex = (chain.firstLinkIndex + 1) % chain.linksCount;
            }
            return outside;
        }
    }
}
