/*
 * Checks the editor-coordinate helpers. A position set with setEditorPosition on GdxWallpaperStage
 * must come back unchanged from printEditorPosition, whose output is captured from a mocked
 * Logger. Gdx2dUtil.setEditorOriginPosition must put an actor's origin at the scaled editor point,
 * with y flipped against the given height.
 */
package com.vm.libgdx.util;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.vm.common.Log;
import com.vm.common.Logger;
import com.vm.libgdx.GdxWallpaperStage;
import com.vm.libgdx.HeadlessGdx;

import org.junit.After;
import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.mockito.ArgumentMatchers;

public class Gdx2dUtilTest {

    private static final float SCALE = 0.5f;

    @After
    public void restoreLog() {
        // Removes the mock logger installed by printedEditorPosition so later tests do not log
        // into it.
        Log.setLogger(null);
    }

    private static float[] printedEditorPosition(GdxWallpaperStage stage, Actor actor) {
        Logger logger = mock(Logger.class);
        Log.setLogger(logger);
        stage.printEditorPosition(actor);
        ArgumentCaptor<String> message = ArgumentCaptor.forClass(String.class);
        // Requires exactly one debug call and captures its message, which is expected in the form
        // "pos: x, y".
        verify(logger).d(ArgumentMatchers.anyString(), message.capture());
        // For "pos: 300.0, 200.0" the prefix is cut off and the split gives "300.0" and "200.0".
        String[] xy = message.getValue().substring("pos: ".length()).split(", ");
        return new float[] {Float.parseFloat(xy[0]), Float.parseFloat(xy[1])};
    }

    @Test
    public void editorPositionIsTheInverseOfPrintEditorPosition() {
        // The stage needs Gdx and a GL in place before it is built.
        HeadlessGdx.start();
        GdxWallpaperStage stage = new GdxWallpaperStage(new FitViewport(800, 640), SCALE);
        Actor actor = new Actor();
        // Size, origin and scale are all set to non-trivial values, so the round trip fails if
        // either direction ignores any of them.
        actor.setSize(120, 60);
        actor.setOrigin(30, 10);
        actor.setScale(1.5f, 0.75f);

        stage.setEditorPosition(actor, 300, 200);

        float[] printed = printedEditorPosition(stage, actor);
        assertEquals(300, printed[0], 1e-3);
        assertEquals(200, printed[1], 1e-3);
    }

    @Test
    public void editorOriginPositionPutsTheOriginAtTheEditorPoint() {
        Actor actor = new Actor();
        actor.setSize(20, 100);

        // Worked example: origin x = 10 * 0.5 = 5, origin y = 100 - 40 * 0.5 = 80, so the editor
        // origin y is counted down from the actor's top. The origin then lands at x = 500 * 0.5 =
        // 250 and y = 640 - 300 * 0.5 = 490.
        Gdx2dUtil.setEditorOriginPosition(actor, 10, 40, 500, 300, 640, SCALE);

        assertEquals(5, actor.getOriginX(), 1e-4);
        assertEquals(100 - 20, actor.getOriginY(), 1e-4);
        assertEquals(500 * SCALE, actor.getX() + actor.getOriginX(), 1e-4);
        assertEquals(640 - 300 * SCALE, actor.getY() + actor.getOriginY(), 1e-4);
    }
}
