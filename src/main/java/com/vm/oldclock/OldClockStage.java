/*
 * Builds the whole scene once in the constructor; the wallpaper then adjusts it through setters.
 * Actors sit in parallax groups with factor 0 for the background, 0.3 for the gears, and 0.6 for
 * the chain and pendants. Each actor's editor position is stored per orientation through
 * setActorData. The pendants are pinned again from those positions whenever the orientation
 * changes. The atlas, fonts and shader created here belong to the stage and are released in
 * disposeResources.
 */
package com.vm.oldclock;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.vm.clock.ClocksSettings;
import com.vm.libgdx.ParallaxGroup;
import com.vm.libgdx.scene2d.ActorData;
import com.vm.libgdx.scene2d.Placement;
import com.vm.libgdx.scene2d.PositionData;
import com.vm.libgdx.weather.GdxWeatherWallpaperStage;
import com.vm.libgdx.weather.settings.WeatherSettings;
import com.vm.oldclock.model.Chain;
import com.vm.oldclock.model.OldClockWeatherWidget;
import com.vm.oldclock.model.OldClockWidget;
import com.vm.oldclock.model.Pendant;
import com.vm.oldclock.settings.OldClockSpeedSettings;
import com.vm.weather.model.LocationWeather;

/**
 * The old clock scene: a background, turning gears, a moving chain, three clock pendants and a
 * weather pendant that opens once weather is purchased and shown. Positions are editor pixels,
 * portrait and landscape.
 */
public class OldClockStage extends GdxWeatherWallpaperStage implements OldClockConst {

	private static final int CLOCKS_NUMBER = 3;
	private static final float CLOCK_PENDANT_SCALE = 0.4f;
	private static final float WEATHER_PENDANT_SCALE = 0.65f;
	/** seconds per turn at gears speed 1 */
	private static final float BIG_GEAR_PERIOD = 20f;
	private static final float SMALL_GEAR_PERIOD = 12f;
	private static final int CHAIN_LINKS = 42;
	private static final float CHAIN_LINK_SHIFT = 20f;

	private final TextureAtlas atlas;
	private final BitmapFont clockFont;
	private final BitmapFont temperatureFont;
	private final BitmapFont weatherFont;
	private final ShaderProgram smoothShader;

	private final Image bigGear;
	private final Image smallGear;
	private final OldClockWidget[] clocks = new OldClockWidget[CLOCKS_NUMBER];
	private final Pendant[] clockPendants = new Pendant[CLOCKS_NUMBER];
	private final Pendant weatherPendant;
	private final OldClockWeatherWidget weatherWidget;

	private float gearsSpeed = 1;
	private boolean showWeather = false;

	public OldClockStage(Viewport viewport, float scale) {
		super(viewport, scale);

		atlas = new TextureAtlas(Gdx.files.internal("textures/oldclock.atlas"));
		clockFont = createFont("arial-15");
		// Each font is created separately because its scale is set on its font data, which every
		// draw with that font uses: clock text at 2.5x, temperature at 2x, weather text unscaled.
		clockFont.getData().setScale(2.5f);
		temperatureFont = createFont("arial-15");
		temperatureFont.getData().setScale(2f);
		weatherFont = createFont("arial-15");
		smoothShader = createSmoothShader();

		// background
		Image background = createImageActor(atlas, "background");
		// Stretched to the stage size, so the background fills it whatever the texture's size.
		background.setSize(getWidth(), getHeight());
		addActor(createParallaxGroup(0, background));

		// gears
		bigGear = createGear("gear_big", new PositionData(Placement.Center, 600, 1000, 500, 880));
		smallGear = createGear("gear_small", new PositionData(Placement.Center, 1120, 1060, 1240, 780));
		addActor(createParallaxGroup(0.3f, bigGear, smallGear));
		// Starts the gears at speed 1; setSpeedSettings calls rotate again with the new periods.
		rotateGears();

		// chain and pendants; the long chained ones first, so the short chained ones hang in front
		Chain chain = new Chain(CHAIN_LINKS, CHAIN_LINK_SHIFT, 0);
		chain.setName("chain");
		chain.build(this, atlas, "chain_link", getWidth(), -5);
		// The chain's origin sits at editor y 30 in portrait and 200 in landscape, the same line
		// that setPendantData hangs the pendants from.
		setActorData(chain, new ActorData().position(Placement.Origin, 0, 30, 0, 200));
		chain.move();

		for (int i = 0; i < CLOCKS_NUMBER; i++) {
			clocks[i] = new OldClockWidget(atlas, this, clockFont, smoothShader);
			// Clock 1 hangs on the long chain, and clocks 2 and 3 on short ones.
			clockPendants[i] = createPendant("pendant_clock", i == 0 ? "pendant_chain_long" : "pendant_chain_short",
					CLOCK_PENDANT_SCALE);
			clockPendants[i].addClock(clocks[i]);
			clockPendants[i].addGlass(atlas);
			clockPendants[i].setName("clock" + (i + 1));
		}
		clockPendants[1].addDecor(atlas, true);
		clockPendants[2].addDecor(atlas, false);
		setPendantData(clockPendants[0], 420, 480);
		setPendantData(clockPendants[1], 472, 120);
		setPendantData(clockPendants[2], 840, 1300);

		weatherWidget = new OldClockWeatherWidget(atlas, smoothShader, temperatureFont, weatherFont);
		weatherPendant = createPendant("pendant_weather", "pendant_chain_weather", WEATHER_PENDANT_SCALE);
		weatherPendant.addWeatherWidget(weatherWidget);
		weatherPendant.addGlass(atlas);
		weatherPendant.addCover(atlas, "cover", 1f);
		weatherPendant.setName("weather");
		setPendantData(weatherPendant, 712, 840);
		// Sets the starting state before any settings arrive; showWeather is still false, so the
		// pendant starts closed.
		updateWeatherPendant();

		// The order of adding sets the drawing order: the chain, then clock 1 and the weather
		// pendant, then clocks 2 and 3 in front.
		addActor(createParallaxGroup(0.6f, chain, clockPendants[0], weatherPendant, clockPendants[1],
				clockPendants[2]));
		placePendants();
	}

	private Image createGear(String name, PositionData positionData) {
		Image gear = createImageActor(atlas, name);
		gear.setName(name);
		gear.setOrigin(Align.center);
		setActorData(gear, new ActorData().position(positionData));
		return gear;
	}

	private Pendant createPendant(String textureName, String chainTextureName, float scale) {
		Pendant pendant = new Pendant(atlas, textureName, chainTextureName);
		pendant.setScale(scale);
		pendant.addFlare(atlas);
		pendant.swing();
		return pendant;
	}

	/**
	 * Pendants hang from the chain line: the editor x of their left edge in portrait and in
	 * landscape, and the chain's editor y.
	 */
	private void setPendantData(Pendant pendant, float portraitX, float landscapeX) {
		setActorData(pendant, new ActorData().position(Placement.Custom, portraitX, 30, landscapeX, 200));
	}

	private void placePendants() {
		for (Pendant pendant : clockPendants) {
			placePendant(pendant);
		}
		placePendant(weatherPendant);
	}

	private void placePendant(Pendant pendant) {
		PositionData data = getActorData(pendant).getPositionData();
		// Converts editor units to stage units and flips Y. For example, clock 3 in portrait, at
		// editor (840, 30), is pinned at x 420 and y equal to the stage height minus 15.
		pendant.pinTo(data.getX(isPortraitOrientation()) * SCALE,
				getHeight() - data.getY(isPortraitOrientation()) * SCALE);
	}

	@Override
	protected void onOrientationChanged(boolean portraitOrientation) {
		super.onOrientationChanged(portraitOrientation);
		placePendants();
	}

	private void rotateGears() {
		// The period is divided by the speed, so speed 2 turns the big gear once every 10 s and
		// the small one every 6 s, in opposite directions.
		rotate(bigGear, -360, BIG_GEAR_PERIOD / getGearsSpeed());
		rotate(smallGear, 360, SMALL_GEAR_PERIOD / getGearsSpeed());
	}

	public float getGearsSpeed() {
		return gearsSpeed;
	}

	public void setSpeedSettings(OldClockSpeedSettings settings) {
		gearsSpeed = settings.getGearsSpeed();
		rotateGears();
	}

	public void setTheme(int theme) {
		for (OldClockWidget clock : clocks) {
			clock.setTheme(theme, atlas);
		}
		weatherWidget.setTheme(theme);
	}

	/**
	 * Entry i goes to clock i; a hidden clock hides its whole pendant.
	 */
	public void setClocksSettings(ClocksSettings settings) {
		for (int i = 0; i < CLOCKS_NUMBER; i++) {
			clocks[i].setSettings(settings.getSetting(i));
			clockPendants[i].setVisible(settings.getSetting(i).isVisible());
		}
	}

	public void applyWeatherSettings(WeatherSettings settings) {
		weatherWidget.applySettings(settings);
		// Kept in a field because updateWeatherPendant also runs on purchase, when no settings are
		// passed in.
		showWeather = settings.isShowWeather();
		updateWeatherPendant();
	}

	@Override
	public void showWeather(LocationWeather weather) {
		weatherWidget.showWeather(weather);
	}

	@Override
	public void onWeatherPurchased() {
		super.onWeatherPurchased();
		// A purchase opens the pendant if weather was already switched on.
		updateWeatherPendant();
	}

	/**
	 * Open only while weather is purchased and shown; closed under its cover otherwise.
	 */
	private void updateWeatherPendant() {
		boolean open = isWeatherPurchased() && showWeather;
		weatherPendant.setOpen(open);
		weatherWidget.setVisible(open);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Brings every clock to the current time when the wallpaper resumes.
		for (OldClockWidget clock : clocks) {
			clock.updateTime();
		}
	}

	@Override
	protected void disposeResources() {
		// Releases what the constructor created; the images and text that use these resources
		// can't be drawn afterwards.
		atlas.dispose();
		clockFont.dispose();
		temperatureFont.dispose();
		weatherFont.dispose();
		smoothShader.dispose();
	}
}
