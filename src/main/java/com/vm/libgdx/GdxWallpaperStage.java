/*
 * A scene2d Stage that places actors from editor coordinates, which are measured from the top and
 * multiplied by scale to give stage units. Position data kept as ActorData in an actor's user
 * object is applied when the data is attached, and again for the whole actor tree whenever the
 * portrait flag flips, with x and y chosen per orientation. Helpers build images, fonts, shaders
 * and parallax groups and start rotation actions. On dispose the stage frees top-level Disposable
 * actors, then subclass resources, then itself.
 */
package com.vm.libgdx;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.vm.common.Log;
import com.vm.libgdx.scene2d.ActorData;
import com.vm.libgdx.scene2d.Placement;
import com.vm.libgdx.scene2d.PositionData;
import com.vm.libgdx.util.Gdx2dUtil;

public class GdxWallpaperStage extends Stage {

	private static final String TAG = "GdxWallpaperStage";

	/**
	 * Starts true, so onOrientationChanged first runs only when a landscape size is reported.
	 */
	private boolean portraitOrientation = true;
	private float scale = 1.0f;

	public GdxWallpaperStage(Viewport viewport, float scale) {
		super(viewport);
		this.scale = scale;
	}

	protected BitmapFont createFont(String name) {
		// Font data and page image come from fonts/<name>.fnt and fonts/<name>.png; linear
		// filtering keeps scaled glyphs smooth.
		BitmapFont font = new BitmapFont(Gdx.files.internal("fonts/" + name
				+ ".fnt"), Gdx.files.internal("fonts/" + name + ".png"), false);
		font.getRegion()
				.getTexture()
				.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		return font;
	}

	protected ShaderProgram createSmoothShader() {
		return new ShaderProgram(
				Gdx.files.internal("shaders/smooth-1vs.glsl"),
				Gdx.files.internal("shaders/smooth-2fs.glsl"));
	}

	@Override
	public final void dispose() {
		// getActors holds only the root's direct children, so Disposable actors nested inside
		// groups are not reached here; subclass resources are freed before the stage itself.
		for (Actor actor : getActors()) {
			if (actor instanceof Disposable) {
				((Disposable) actor).dispose();
			}
		}
		disposeResources();
		super.dispose();
	}

	protected void disposeResources() {
		// override, if you need it
	}

	public final void setOrientationPortrait(boolean portraitOrientation) {
		Log.i(TAG, "set orientation, portrait: " + portraitOrientation);

		// Repositioning runs only on a change, so repeated resizes in the same orientation leave
		// actors where they are.
		boolean orientationChanged = this.portraitOrientation != portraitOrientation;
		this.portraitOrientation = portraitOrientation;

		if (orientationChanged) {
			onOrientationChanged(portraitOrientation);
		}
	}

	public boolean isPortraitOrientation() {
		return portraitOrientation;
	}

	protected void onOrientationChanged(boolean portraitOrientation) {
		positionChildren(getRoot());
	}

	/**
	 * Walks the actor tree depth first and re-applies stored position data for the current
	 * orientation to every actor that has it, including children of nested groups.
	 */
	private void positionChildren(Group group) {
		for (Actor actor : group.getChildren()) {
			if (actor.getUserObject() != null
					&& actor.getUserObject() instanceof ActorData) {
				ActorData data = (ActorData) actor.getUserObject();
				if (data.getPositionData() != null) {
					setEditorPosition(actor, data.getPositionData());
				}
			}
			if (actor instanceof Group) {
				positionChildren((Group) actor);
			}
		}
	}

	@Override
	public void act(float delta) {
		// A delta of one second or more, as after a long pause, is replaced by the no-argument
		// Stage.act, which uses the current frame time capped by libGDX, so actions don't jump
		// ahead.
		if (delta < 1) {
			super.act(delta);
		} else {
			super.act();
		}
	}

	public void onResume() {
		Gdx2dUtil.checkRotationOverflow(getRoot());
	}

	/*------------------------------------------------------------------*
	 * 
	 * Helper methods
	 * 
	 *------------------------------------------------------------------*/
	public void setParallaxEnabled(boolean enabled) {
		// Only top-level ParallaxGroups are switched.
		for (Actor actor : getActors()) {
			if (actor instanceof ParallaxGroup) {
				ParallaxGroup group = (ParallaxGroup) actor;
				group.setParallaxEnabled(enabled);
			}
		}
	}

	protected ParallaxGroup createParallaxGroup(float parallaxDist,
			Actor... actors) {
		ParallaxGroup parallaxGroup = new ParallaxGroup(parallaxDist);
		for (Actor actor : actors) {
			parallaxGroup.addActor(actor);
		}
		return parallaxGroup;
	}
	
	public Image createBackground(Texture texture) {
		Image image = new Image(texture);
		// Centres the image on the stage in stage units.
		image.setPosition((getWidth() - image.getWidth()) * 0.5f,
				(getHeight() - image.getHeight()) * 0.5f);
		return image;
	}

	public Image createImageActor(TextureAtlas texturePack, String regionName) {
		Image image = new Image(Gdx2dUtil.getDrawable(texturePack, regionName,
				false));
		// Images made here ignore touch input.
		image.setTouchable(Touchable.disabled);
		return image;
	}

	public Image createImageActor(TextureAtlas texturePack, String regionName,
			float editorX, float editorY) {
		Image image = createImageActor(texturePack, regionName);
		setEditorPosition(image, editorX, editorY);
		return image;
	}

	public Actor setEditorPosition(Actor actor, float editorX, float editorY) {
		return Gdx2dUtil.setEditorPosition(actor, editorX, editorY, getHeight(), scale);
	}

	protected Actor setEditorPosition(Actor actor, PositionData pData) {
		// When the actor has no ActorData yet, the data is attached through setActorData, which
		// calls back here if the data carries a position, so the second pass takes the else
		// branch. A placement other than Center or Origin only records the data and leaves the
		// actor unmoved.
		ActorData actorData = getActorData(actor);
		if (actorData == null) {
			setActorData(actor, new ActorData().position(pData));
		} else {
			actorData.position(pData);
			if (Placement.Center.equals(pData.getPlacement())) {
				actor = setEditorCenterPosition(actor,
						pData.getX(portraitOrientation),
						pData.getY(portraitOrientation));
			} else if (Placement.Origin.equals(pData.getPlacement())) {
				// Origin placement puts the actor's origin on the editor point: the origin offset
				// in stage units is divided by scale into editor units and subtracted, using
				// height minus originY for y because editor y grows downward.
				actor = setEditorPosition(actor,
						pData.getX(portraitOrientation) - actor.getOriginX()
								/ scale,
						pData.getY(portraitOrientation) - (actor.getHeight() - actor.getOriginY())
								/ scale);
			}
		}
		return actor;
	}
	
	public void printEditorPosition(Actor actor) {
		// Reverses the editor mapping for a scaled actor: the origin term undoes the shift that
		// scaling about the origin causes, and y is flipped from the top of the stage before
		// dividing by scale.
		float x = (actor.getX() + actor.getOriginX()
				* (1f - actor.getScaleX())) / scale;
		float y = (getHeight()
				- actor.getY()
				- actor.getHeight()
				+ (actor.getHeight() - actor.getOriginY())
				* (1f - actor.getScaleY())) / scale;
		
		Log.d(TAG, "pos: " + x + ", " + y);
	}

	public Actor setEditorCenterPosition(Actor actor, float editorX,
			float editorY) {
		setCenterPosition(actor, editorX * scale, editorY * scale);
		return actor;
	}

	private void setCenterPosition(Actor actor, float x, float y) {
		// An Image without a drawable has no size to centre, so its position is set to the point
		// directly; y is flipped because editor y is measured from the top.
		if (actor instanceof Image && ((Image) actor).getDrawable() == null) {
			((Image) actor).setPosition(x, getHeight() - y);
		} else {
			Gdx2dUtil.centerAt(actor, x, getHeight() - y);
		}
	}

	public Actor center(Actor actor) {
		setCenterPosition(actor, getWidth() * 0.5f, getHeight() * 0.5f);
		return actor;
	}

	public Actor setEditorOrigin(Actor actor, float editorX, float editorY) {
		return Gdx2dUtil.setEditorOrigin(actor, editorX, editorY, scale);
	}

	public Actor setEditorOriginPosition(Actor actor, float editorOriginX,
			float editorOriginY, float editorX, float editorY) {
		return Gdx2dUtil.setEditorOriginPosition(actor, editorOriginX, editorOriginY,
				editorX, editorY, getHeight(), scale);
	}

	public Actor rotate(Actor actor, float degrees, float duration) {
		actor.clearActions();
		// Clearing first keeps earlier rotation or swing actions from stacking with the new
		// endless rotation.
		actor.addAction(forever(rotateBy(degrees, duration)));
		return actor;
	}

	public Actor setRotation(Actor actor, float degrees) {
		actor.setRotation(degrees);
		return actor;
	}

	public Actor setScale(Actor actor, float scale) {
		actor.setScale(scale);
		return actor;
	}

	public Actor align(Actor actor, int alignment) {
		// Only the top and right bits move the actor; any other alignment leaves its position as
		// it was.
		if ((alignment & Align.top) != 0) {
			actor.setY(getHeight() - actor.getHeight());
		}
		if ((alignment & Align.right) != 0) {
			actor.setX(getWidth() - actor.getWidth());
		}
		return actor;
	}

	/**
	 * Rotates the actor endlessly back and forth between <tt>from</tt> and
	 * <tt>to</tt> degrees, taking <tt>duration</tt> seconds each way and using
	 * the <tt>interpolation</tt>, after a smooth move to the start position
	 * 
	 */
	public Actor swing(Actor actor, float from, float to, float duration,
			Interpolation interpolation) {

		Action mainAction = forever(sequence(rotateTo(to, duration,
				interpolation), rotateTo(from, duration, interpolation)));
		// The move to from takes time in proportion to the angle still to cover: with from 0, to
		// 90, duration 2 and current rotation 45, it lasts 45*2/90 = 1 second.
		Action pre = sequence(rotateTo(
				from,
				Math.abs(from - actor.getRotation()) * duration
						/ Math.abs(to - from), interpolation));

		actor.clearActions();
		actor.addAction(sequence(pre, mainAction));

		return actor;
	}

	protected Actor addActor(Actor actor, ActorData actorData) {
		addActor(actor.getName(), actor, actorData);
		return actor;
	}

	protected Actor addActor(String name, Actor actor, ActorData actorData) {
		setActorData(actor, actorData);
		actor.setName(name);
		addActor(actor);
		return actor;
	}

	protected Actor setActorData(Actor actor, ActorData actorData) {
		// Replaces any previous user object, then applies the position at once if one is given.
		actor.setUserObject(actorData);
		if (actorData.getPositionData() != null) {
			setEditorPosition(actor, actorData.getPositionData());
		}
		return actor;
	}

	protected ActorData getActorData(Actor actor) {
		// Returns null when the user object is null or of another type.
		return actor.getUserObject() != null
				&& actor.getUserObject() instanceof ActorData ? (ActorData) actor
				.getUserObject() : null;
	}

	protected void removeActor(Actor actor) {
		actor.clearActions();
		// Group.removeActor looks only among the root's own children, so an actor nested in a
		// group stays in place.
		getRoot().removeActor(actor);
	}
}
