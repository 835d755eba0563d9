/*
 * Weather panel for this clock. On top of the base WeatherWidget it adds labels for weather state,
 * feels-like temperature, humidity and wind speed, plus a compass arrow for wind direction. The
 * constructor creates these at fixed fractions of the widget's width and height. The overridden
 * hooks give the base class its color, icon scale, icon and temperature positions, and background.
 * When the base class shows a date's data, showSelectedDateWeather lets it fill its own parts
 * first, then fills the extra labels and turns the arrow.
 */
package com.vm.oldclock.model;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.vm.libgdx.util.Gdx2dUtil;
import com.vm.libgdx.weather.WeatherWidget;
import com.vm.location.GeoLocation;
import com.vm.oldclock.OldClockConst;
import com.vm.weather.WeatherUtil;
import com.vm.weather.model.SpeedScale;
import com.vm.weather.model.WeatherData;

public class OldClockWeatherWidget extends WeatherWidget implements OldClockConst {
    /**
     * Unit for the wind label; nothing in this class changes it.
     */
    private SpeedScale speedScale = SpeedScale.MetersPerSecond;
    private Label weatherStateLabel;
    private Label feelsLikeTemperatureLabel;
    private Label humidityLabel;
    private Label windSpeedLabel;
    private Image windDirectionArrow;

    public OldClockWeatherWidget(TextureAtlas atlas, ShaderProgram smoothShader, BitmapFont... fonts) {
        super(atlas, smoothShader, fonts);

        // All extra labels share one style built from the second font, so at least two fonts must
        // be passed; they stay empty until data arrives.
        Label.LabelStyle fontStyle = new Label.LabelStyle(fonts[1], MAIN_COLOR);
        weatherStateLabel = new Label("", fontStyle);
        weatherStateLabel.setAlignment(Align.center);
        // Positions are fractions of the widget size: a 400 by 600 widget puts this label at (200,
        // 426).
        weatherStateLabel.setPosition(getWidth() * 0.5f, getHeight() * 0.71f);
        addActor(weatherStateLabel);

        // feels like
        feelsLikeTemperatureLabel = new Label("", fontStyle);
        feelsLikeTemperatureLabel.setPosition(getWidth() * 0.56f, getHeight() * 0.44f);
        addActor(feelsLikeTemperatureLabel);

        humidityLabel = new Label("", fontStyle);
        humidityLabel.setPosition(getWidth() * 0.6f, getHeight() * 0.34f);
        addActor(humidityLabel);

        // wind speed
        windSpeedLabel = new Label("", fontStyle);
        windSpeedLabel.setPosition(getWidth() * 0.5f, getHeight() * 0.24f);
        addActor(windSpeedLabel);

        windDirectionArrow = new Image(Gdx2dUtil.getDrawable(atlas, "compass-arrow"));
        Gdx2dUtil.setEditorOriginPosition(windDirectionArrow, 5f, 26f, 234f, 418f, getHeight(), 0.5f);
        addActor(windDirectionArrow);
    }

    @Override
    protected void setup() {
        super.setup();

        // Runs the base setup first, then replaces its color and shrinks the state icon to 80
        // percent.
        mainColor = MAIN_COLOR;
        weatherStateIconScale = 0.8f;
    }

    @Override
    protected void placeWeatherStateIcon(Image icon) {
        // Centers the icon instead of setting its corner, so icons of any size share one center at
        // 85 percent of the height.
        Gdx2dUtil.centerAt(icon, getWidth() * 0.5f, getHeight() * 0.85f);
    }

    @Override
    protected void placeTemperatureLabel(Label label) {
        label.setPosition(getWidth() * 0.5f, getHeight() * 0.58f);
    }

    @Override
    protected void showSelectedDateWeather(WeatherData weatherData, GeoLocation location) {
        super.showSelectedDateWeather(weatherData, location);

        weatherStateLabel.setText(WeatherUtil.getWeatherStateDisplayName(weatherData.getWeatherStateExt()));

        // Uses the same temperature scale as the main temperature from the base class.
        feelsLikeTemperatureLabel.setText(getTemperatureScale().getDisplayValue(weatherData.getFeelsLikeTemperature()));
        // Shows the raw value with a percent sign, e.g. 65 becomes 65%.
        humidityLabel.setText(weatherData.getHumidity() + "%");
        windSpeedLabel.setText(speedScale.getDisplayValue(weatherData.getWindSpeed()));
        // scene2d rotation grows counter-clockwise, so negating turns the arrow the other way as
        // the value grows, and 180 adds a half turn; 90 gives -270, drawn the same as 90.
        windDirectionArrow.setRotation(-weatherData.getWindDirection() - 180);
    }

    @Override
    protected Drawable getBackgroundDrawable() {
        return Gdx2dUtil.getDrawable(getTextureAtlas(), "weather_background", 1);
    }
}
