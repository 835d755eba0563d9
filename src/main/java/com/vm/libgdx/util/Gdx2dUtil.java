package com.vm.libgdx.util;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Scene2d helpers. Editor coordinates are texture pixels measured from the top left; multiplied
 * by the scale they give stage units, with Y flipped against the stage height.
 */
public class Gdx2dUtil {

	public static Drawable getDrawable(TextureAtlas atlas, String name) {
		return new TextureRegionDrawable(atlas.findRegion(name));
	}

	/**
	 * The region saved with this index, such as clockface_2 packed as "clockface" index 2.
	 */
	public static Drawable getDrawable(TextureAtlas atlas, String name, int index) {
		return new TextureRegionDrawable(atlas.findRegion(name, index));
	}

	public static Drawable getDrawable(TextureAtlas atlas, String name, boolean flipX) {
		// Copies the atlas region before flipping, so the shared region stays unflipped for other
		// users.
		TextureRegion region = new TextureRegion(atlas.findRegion(name));
		region.flip(flipX, false);
		return new TextureRegionDrawable(region);
	}

	/**
	 * Also sizes the image to the drawable.
	 */
	public static void setDrawable(Image image, Drawable drawable) {
		image.setDrawable(drawable);
		image.setSize(drawable.getMinWidth(), drawable.getMinHeight());
	}

	public static void setDrawable(Image image, TextureAtlas atlas, String name) {
		setDrawable(image, getDrawable(atlas, name));
	}

	public static Actor centerAt(Actor actor, float x, float y) {
		// A 100 by 40 actor centred at 200, 100 is placed at 150, 80.
		actor.setPosition(x - actor.getWidth() * 0.5f, y - actor.getHeight() * 0.5f);
		return actor;
	}

	/**
	 * Puts the actor's top left corner, as the scaled actor shows it, at the editor point: the
	 * inverse of GdxWallpaperStage.printEditorPosition.
	 */
	public static Actor setEditorPosition(Actor actor, float editorX, float editorY, float stageHeight, float scale) {
		// At scale 0.5 with unscaled actor height 80, stage height 640 and editor point 100, 200,
		// this gives 50, 460. With scaleX 0.5 and originX 40, x drops by 20, so the drawn left
		// edge still lands at 50.
		actor.setPosition(editorX * scale - actor.getOriginX() * (1f - actor.getScaleX()),
				stageHeight - actor.getHeight() + (actor.getHeight() - actor.getOriginY()) * (1f - actor.getScaleY())
						- editorY * scale);
		return actor;
	}

	/**
	 * Origin in editor units from the actor's top left corner.
	 */
	public static Actor setEditorOrigin(Actor actor, float editorX, float editorY, float scale) {
		// Editor y runs down from the top, hence the height minus: an 80 high actor with editor y
		// 20 at scale 0.5 gets origin y 70.
		actor.setOrigin(editorX * scale, actor.getHeight() - editorY * scale);
		return actor;
	}

	/**
	 * Sets the origin, then places the actor so that its origin is at the editor point.
	 */
	public static Actor setEditorOriginPosition(Actor actor, float editorOriginX, float editorOriginY,
			float editorX, float editorY, float stageHeight, float scale) {
		setEditorOrigin(actor, editorOriginX, editorOriginY, scale);
		// Moves the editor point from the origin back to the top left corner: origin x 30 at scale
		// 0.5 shifts editor x 60 left.
		return setEditorPosition(actor, editorX - actor.getOriginX() / scale,
				editorY - (actor.getHeight() - actor.getOriginY()) / scale, stageHeight, scale);
	}

	/**
	 * Brings every rotation in the tree back within one turn, keeping its angle; endless rotations
	 * otherwise grow without bound.
	 */
	public static void checkRotationOverflow(Group group) {
		for (Actor actor : group.getChildren()) {
			// Java's % keeps the sign, so -370 becomes -10 and 720 becomes 0.
			actor.setRotation(actor.getRotation() % 360);
			if (actor instanceof Group) {
				checkRotationOverflow((Group) actor);
			}
		}
	}
}
