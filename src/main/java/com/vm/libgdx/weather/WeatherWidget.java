/*
 * Scene2d group that shows a forecast using images from a texture atlas. It holds a background, a
 * main state icon with its temperature, and optionally four time-of-day icon and label pairs plus
 * a date label. The constructor runs setup() before build(), so subclasses set the protected font,
 * scale and flag fields in setup and position each actor in the place hooks. showWeather picks the
 * day from selectedDay and fills in the actors. setSelectedDay and applySettings redraw from the
 * last stored LocationWeather.
 */
package com.vm.libgdx.weather;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.vm.astronomy.AstronomyUtil;
import com.vm.libgdx.scene2d.SmoothImage;
import com.vm.libgdx.scene2d.SmoothLabel;
import com.vm.libgdx.util.Gdx2dUtil;
import com.vm.libgdx.weather.settings.WeatherSettings;
import com.vm.location.GeoLocation;
import com.vm.location.GeoLocationUtil;
import com.vm.time.ICalendar;
import com.vm.time.JavaCalendarFactory;
import com.vm.weather.WeatherConst;
import com.vm.weather.WeatherUtil;
import com.vm.weather.model.DateWeather;
import com.vm.weather.model.LocationWeather;
import com.vm.weather.model.TemperatureScale;
import com.vm.weather.model.WeatherData;

public class WeatherWidget extends Group implements WeatherConst, Disposable {

	/**
	 * Set as the user object on the date label and on the main state icon respectively.
	 */
	protected static final String DATE_LABEL = "date";
	protected static final String WEATHER_STATE_ICON = "weather_state_icon";
	// resources
	private TextureAtlas atlas;
	// background
	private Image background;
	private Image weatherStateIcon;
	private Label temperatureLabel;
	// detailed weather
	private Image[] timeOfDayStateIcons;
	/**
	 * Created only when haveDetailedForecast is set, with four entries indexed like the time
	 * argument of the place hooks.
	 */
	private Label[] timeOfDayTemperatureLabels;
	// date
	private Label dateLabel;
	// -------------------
	protected Color mainColor = Color.WHITE;
	// ----------
	// font trait
	// ----------
	// main temperature
	protected int temperatureFontIndex = 0;
	protected float temperatureFontScale = 1f;
	/**
	 * When false, the main temperature uses a plain Label instead of a SmoothLabel drawn with the
	 * shader.
	 */
	protected boolean temperatureFontSmooth = true;
	// detailed temperature
	protected int detailedTemperatureFontIndex = 0;
	protected float detailedTemperatureFontScale = 1f;
	// date
	protected int dateFontIndex = 0;
	protected float dateFontScale = 1f;
	protected float weatherStateIconScale = 1f;
	/**
	 * When null, the date label falls back to mainColor.
	 */
	protected Color dateFontColor;
	protected float detailedWeatherStateIconScale = 1f;
	/**
	 * These flags are read once in build(), so they must be set in setup(). Changing them later
	 * does not change which actors exist.
	 */
	protected boolean haveDetailedForecast = false;
	protected boolean haveDate = false;
	// settings
	private TemperatureScale temperatureScale = TemperatureScale.Celsius;
	// weather
	private LocationWeather locationWeather;
	/**
	 * Day offset from the location's current date. Offset 0 shows the current condition; any other
	 * offset shows that day's mean.
	 */
	private int selectedDay = 0;

	/**
	 * fonts is indexed by the three font index fields, so it needs enough entries for the largest
	 * index.
	 */
	public WeatherWidget(TextureAtlas atlas, ShaderProgram smoothShader, BitmapFont... fonts) {
		this.atlas = atlas;
		// setup runs before build so that values set there are used when the actors are created.
		// Subclass field initializers have not run yet at this point, so defaults must be assigned
		// inside setup.
		setup();
		build(smoothShader, fonts);
	}

	protected void setup() {
		// a chance for subclasses to setup data before creating actors
	}

	protected void placeWeatherStateIcon(Image image) {
	}

	protected void placeTemperatureLabel(Label label) {
	}

	/**
	 * time is the slot index from 0 to 3, the same index showWeather uses into FOUR_TIMES.
	 */
	protected void placeDetailedWeatherStateIcon(Image image, int time) {

	}

	protected void placeDetailedTemperatureLabel(Label label, int time) {
	}

	protected void placeDateLabel(Label label) {
	}

	/**
	 * Actors are added in this order: background, main icon, main temperature, detailed pairs,
	 * then date. Later children are drawn over the background.
	 */
	private void build(ShaderProgram smoothShader, BitmapFont[] fonts) {
		// font styles
		LabelStyle mainStyle = new LabelStyle(fonts[temperatureFontIndex], mainColor);
		LabelStyle miniStyle = new LabelStyle(fonts[detailedTemperatureFontIndex], mainColor);
		LabelStyle dateStyle = new LabelStyle(fonts[dateFontIndex], dateFontColor != null ? dateFontColor : mainColor);
		// background
		background = new Image(getBackgroundDrawable());
		addActor(background);
		// weather state icon
		weatherStateIcon = new SmoothImage(smoothShader);
		weatherStateIcon.setUserObject(WEATHER_STATE_ICON);
		weatherStateIcon.setScale(weatherStateIconScale);
		weatherStateIcon.setColor(mainColor);
		placeWeatherStateIcon(weatherStateIcon);
		addActor(weatherStateIcon);
		// strong temperature label
		if (temperatureFontSmooth)
			temperatureLabel = new SmoothLabel("", mainStyle, smoothShader);
		else
			temperatureLabel = new Label("", mainStyle);
		temperatureLabel.setAlignment(Align.center);
		temperatureLabel.setFontScale(temperatureFontScale);
		placeTemperatureLabel(temperatureLabel);
		addActor(temperatureLabel);
		// state icon and temperature labels for different times of day
		if (haveDetailedForecast) {
			// Four slots, one per time of day.
			timeOfDayStateIcons = new Image[4];
			timeOfDayTemperatureLabels = new Label[4];
			// form array of times-of-day labels
			for (int i = 0; i < 4; i++) {
				// icon
				Image stateIcon = new SmoothImage(smoothShader);
				stateIcon.setScale(detailedWeatherStateIconScale);
				stateIcon.setColor(mainColor);
				placeDetailedWeatherStateIcon(stateIcon, i);
				timeOfDayStateIcons[i] = stateIcon;
				addActor(stateIcon);
				// temperature
				Label timeOfDayTemperatureLabel = new SmoothLabel("", miniStyle, smoothShader);
				timeOfDayTemperatureLabel.setFontScale(detailedTemperatureFontScale);
				placeDetailedTemperatureLabel(timeOfDayTemperatureLabel, i);
				timeOfDayTemperatureLabels[i] = timeOfDayTemperatureLabel;
				addActor(timeOfDayTemperatureLabel);
			}
		}
		// date
		if (haveDate) {
			dateLabel = new SmoothLabel("", dateStyle, smoothShader);
			dateLabel.setUserObject(DATE_LABEL);
			dateLabel.setFontScale(dateFontScale);
			dateLabel.setAlignment(Align.center);
			placeDateLabel(dateLabel);
			addActor(dateLabel);
		}
	}

	@Override
	public void dispose() {
		// Only the reference is dropped; the atlas itself is not disposed here.
		atlas = null;
	}

	public void showWeather(LocationWeather weather) {
		locationWeather = weather;
		// Without an atlas no drawables can be resolved, so after dispose the incoming weather is
		// only stored.
		if (atlas != null) {
			// we'll reconsider visibility property of all weather widget parts
			for (Actor actor : getChildren()) {
				// Visibility is reset first because the no-forecast branch below may have hidden
				// parts during an earlier call.
				actor.setVisible(true);
			}
			// date is current day + <day offset>
			ICalendar currentDate = GeoLocationUtil.getCurrentTime(weather.getLocation(), JavaCalendarFactory.get());
			// For example, selectedDay 2 on day 5 looks up the forecast for day 7, and the date
			// label shows that day.
			currentDate.addDays(selectedDay);
			if (haveDate)
				dateLabel.setText(currentDate.format("d MMM"));
			// starting by current day
			DateWeather currentDateWeather = locationWeather.getDateForecast(currentDate);
			// A null result means the forecast has no entry for that day, which leads to the
			// hiding branch.
			if (currentDateWeather != null) {
				// current day (selectedDay==0) shows evaluated current
				// condition
				// other days show day mean
				WeatherData currentCondition;
				if (selectedDay == 0)
					currentCondition = locationWeather.getCurrentCondition();
				else
					currentCondition = currentDateWeather.getDayMean();
				// isDay receives only the location, not the selected date, so the main icon's day
				// or night choice does not depend on selectedDay.
				showSelectedDateWeather(currentCondition, weather.getLocation());
				// The last argument i > 0 is the day flag, so slot 0 gets a night icon and slots 1
				// onwards get day icons.
				if (haveDetailedForecast)
					for (int i = 0, size = FOUR_TIMES.length; i < size; i++)
						showWeather(timeOfDayStateIcons[i], timeOfDayTemperatureLabels[i],
								currentDateWeather.getHourly(FOUR_TIMES[i]), i > 0);
			} else {
				// hide all weather forms, a subclass's parts too; the background and the date stay
				for (Actor actor : getChildren())
					actor.setVisible(actor == background || actor == dateLabel);
			}
		}
	}

	protected void showSelectedDateWeather(WeatherData dateWeather, GeoLocation location) {
		showWeather(weatherStateIcon, temperatureLabel, dateWeather, AstronomyUtil.isDay(location));
	}

	private void showWeather(Image stateIcon, Label temperatureLabel, WeatherData weather, boolean isDay) {
		// The icon name comes from the weather and the day flag. The temperature text is converted
		// through the scale last set by applySettings.
		Gdx2dUtil.setDrawable(stateIcon, atlas, WeatherUtil.getWeatherStateIconName(weather, isDay));
		temperatureLabel.setText(temperatureScale.getDisplayValue(weather.getTemperature()));
	}

	/**
	 * Redraws at once if weather has already been received. Otherwise the offset applies to the
	 * next showWeather call.
	 */
	public void setSelectedDay(int selectedDay) {
		this.selectedDay = selectedDay;
		if (locationWeather != null)
			showWeather(locationWeather);
	}

	/**
	 * Visibility is set first, so a hidden widget skips the redraw. The new scale is still stored
	 * and used on the next showWeather call.
	 */
	public void applySettings(WeatherSettings settings) {
		// show/hide weather panel
		setVisible(settings.isShowWeather());
		// change temperature scale
		temperatureScale = settings.getTemperatureScale();
		// update weather widget
		if (isVisible() && locationWeather != null)
			showWeather(locationWeather);
	}

	public void setTheme(int theme) {
		// Replaces the background with the theme variant of weather_background taken from the same
		// atlas.
		setBackgroundDrawable(Gdx2dUtil.getDrawable(getTextureAtlas(), "weather_background", theme));
	}

	@Override
	public float getWidth() {
		// Width and height report the background image's size rather than the group's own size.
		return background.getWidth();
	}

	@Override
	public float getHeight() {
		return background.getHeight();
	}

	protected TextureAtlas getTextureAtlas() {
		return atlas;
	}

	protected Drawable getBackgroundDrawable() {
		return Gdx2dUtil.getDrawable(atlas, "weather_background");
	}

	protected void setBackgroundDrawable(Drawable drawable) {
		Gdx2dUtil.setDrawable(background, drawable);
	}

	protected TemperatureScale getTemperatureScale() {
		return temperatureScale;
	}
}
