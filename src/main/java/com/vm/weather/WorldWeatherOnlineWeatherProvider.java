package com.vm.weather;

import com.vm.common.Log;
import com.vm.json.JsonValuesHolder;
import com.vm.json.JsonValuesHolderFactory;
import com.vm.location.GeoLocation;
import com.vm.network.JavaHttpDataProviderFactory;
import com.vm.task.Scheduler;
import com.vm.task.SchedulerTask;
import com.vm.weather.model.DateWeather;
import com.vm.weather.model.LocationWeather;
import com.vm.weather.model.WeatherData;
import com.vm.weather.model.WeatherRequest;
import com.vm.weather.model.WeatherStateExt;

/**
 * Weather from the World Weather Online API. The service's base URL and key come from the system
 * properties weather.url and weather.key; premium chooses the premium API path, otherwise the free
 * one is used.
 */
public class WorldWeatherOnlineWeatherProvider extends BaseWeatherProvider {

	private static final String TAG = "Weather";

	public static final String URL_PROPERTY = "weather.url";
	public static final String KEY_PROPERTY = "weather.key";
	public static final String DEFAULT_URL = "https://api.worldweatheronline.com";
	public static final String PREMIUM_PATH = "/premium/v1/weather.ashx";
	public static final String FREE_PATH = "/free/v2/weather.ashx";

	private Scheduler scheduler;
	private JsonValuesHolderFactory jsonFactory;
	private JavaHttpDataProviderFactory httpFactory;

	private String url;
	private String key;

	public WorldWeatherOnlineWeatherProvider(boolean premium, Scheduler scheduler, JsonValuesHolderFactory jsonFactory,
			JavaHttpDataProviderFactory httpFactory) {
		super(scheduler);
		this.scheduler = scheduler;
		this.jsonFactory = jsonFactory;
		this.httpFactory = httpFactory;
		// Read once, here; a base URL ending in / gives a double slash before the path.
		url = System.getProperty(URL_PROPERTY, DEFAULT_URL) + (premium ? PREMIUM_PATH : FREE_PATH);
		// Without the property, key= is sent with no value.
		key = System.getProperty(KEY_PROPERTY, "");
	}

	/**
	 * An async request is read on the scheduler's executeOnce, a sync one on the caller's thread.
	 */
	@Override
	protected void processRequest(final WeatherRequest request, final WeatherProviderCallback callback, boolean async) {
		if (async) {
			// The callback then runs on whatever thread executeOnce uses, not the caller's.
			scheduler.executeOnce(new SchedulerTask() {
				@Override
				public void run() {
					retrieve(request, callback);
				}
			});
		} else {
			retrieve(request, callback);
		}
	}

	private void retrieve(WeatherRequest request, WeatherProviderCallback callback) {
		// A null answer, or one that parse rejects, is reported through onProcessed with the error
		// flag set.
		String answer = httpFactory.readString(getQueryUrl(request));
		LocationWeather weather = answer != null ? parse(request, answer) : null;
		if (weather != null) {
			// Weather is handed on before the request is marked as processed without error.
			notifyWeatherRetrieved(request, weather, callback);
			onProcessed(request, false, callback);
		} else {
			onProcessed(request, true, callback);
		}
	}

	/**
	 * A single date request asks for one day; the date is left out when the request has none, so
	 * the service starts from its today.
	 */
	private String getQueryUrl(WeatherRequest request) {
		GeoLocation location = request.getLocation();
		StringBuilder sb = new StringBuilder(url);
		// Coordinates go in as they are, joined by a comma: q=53.9,27.56.
		sb.append("?q=").append(location.getLatitude()).append(",").append(location.getLongitude());
		sb.append("&num_of_days=").append(request.isSingleDateWeatherRequest() ? 1 : request.getForecastDays());
		// Hours between hourly entries; the middle-entry rule in parse depends on it.
		sb.append("&tp=").append(request.getHoursPeriod());
		if (request.getFormattedDate() != null) {
			sb.append("&date=").append(request.getFormattedDate());
		}
		sb.append("&cc=").append(request.needCurrent() ? "yes" : "no");
		sb.append("&format=json");
		sb.append("&key=").append(key);
		return sb.toString();
	}

	/**
	 * Fills the cached weather of the request's location; null for an error answer or one that
	 * can't be read.
	 */
	private LocationWeather parse(WeatherRequest request, String answer) {
		// A missing data object is treated as an error answer.
		JsonValuesHolder data = jsonFactory.create(answer).getChild("data", false);
		if (data == null) {
			Log.e(TAG, "no weather data in answer");
			return null;
		}
		JsonValuesHolder error = data.getChild("error", false);
		if (error != null) {
			// Only the first error's msg is logged.
			Log.e(TAG, "weather service error: " + error.get(0).getStringValue("msg", ""));
			return null;
		}

		// Any exception, such as an unknown weather code, makes the whole answer null, but days
		// already written stay in the cached object.
		try {
			// Results are written into this object and the same object is returned.
			LocationWeather result = cachedLocationWeather(request.getLocation());

			JsonValuesHolder current = data.getChild("current_condition", false);
			if (current != null) {
				// Only the first current_condition entry is read.
				result.setCurrentCondition(toWeatherData(current.get(0), "temp_C"));
			}

			JsonValuesHolder days = data.getChild("weather", false);
			// A missing weather array means no days, not an error.
			for (int i = 0, n = days != null ? days.length() : 0; i < n; i++) {
				JsonValuesHolder day = days.get(i);
				String date = day.getStringValue("date", null);

				// Hourly times are hours times 100: "600" is hour 6. The middle entry, midday for
				// every period, gives the day mean its weather.
				JsonValuesHolder hourly = day.getChild("hourly", false);
				// A day without hourly entries throws here and fails the whole answer.
				for (int j = 0, m = hourly.length(); j < m; j++) {
					JsonValuesHolder hour = hourly.get(j);
					result.setHourlyForecast(date, hour.getIntValue("time", 0) / 100, toWeatherData(hour, "tempC"));
				}
				// With tp=3 there are 8 entries, and index 8 / 2 = 4 is time 1200.
				WeatherData dayMean = toWeatherData(hourly.get(hourly.length() / 2), "tempC");
				// avgtempC replaces the midday temperature; without it the midday value stays.
				dayMean.setTemperature(day.getIntValue("avgtempC", dayMean.getTemperature()));
				result.setDayMeanForecast(date, dayMean);

				// Max, min and UV come from the day object, not from any hourly entry.
				DateWeather dateWeather = result.getDateForecast(date);
				// A missing value reads as 0, the same as a real 0.
				dateWeather.setMaxTemperature(day.getIntValue("maxtempC", 0));
				dateWeather.setMinTemperature(day.getIntValue("mintempC", 0));
				dateWeather.setUvIndex(day.getIntValue("uvIndex", 0));
			}
			return result;
		} catch (Exception e) {
			Log.e(TAG, "can't read weather answer", e);
			return null;
		}
	}

	/**
	 * Reads a current condition or an hourly entry; they differ only in the temperature's name.
	 */
	private WeatherData toWeatherData(JsonValuesHolder json, String temperatureKey) {
		// A missing weatherCode reads as 0, which matches no state and so fails the answer.
		int code = json.getIntValue("weatherCode", 0);
		WeatherStateExt state = WeatherStateExt.fromCode(code);
		if (state == null) {
			throw new IllegalArgumentException("unknown weather code " + code);
		}

		WeatherData result = new WeatherData(state);
		result.setWeatherState(state.getWeatherState());
		result.setTemperature(json.getIntValue(temperatureKey, 0));
		// Feels-like falls back to the temperature just read, not to 0.
		result.setFeelsLikeTemperature(json.getIntValue("FeelsLikeC", result.getTemperature()));
		result.setCloudsCover(json.getIntValue("cloudcover", 0));
		result.setHumidity(json.getIntValue("humidity", 0));
		result.setPressure(json.getIntValue("pressure", 0));
		// Without windspeedKmph the speed stays as WeatherData was constructed.
		result.setWindSpeed(json.getIntValue("windspeedKmph", result.getWindSpeed()));
		result.setWindDirection(json.getIntValue("winddirDegree", 0));
		result.setWindGust(json.getIntValue("WindGustKmph", 0));
		// Fractional millimetres, so it is read as a double and narrowed to float.
		result.setPrecipitation((float) json.getDoubleValue("precipMM", 0));
		result.setVisibility(json.getIntValue("visibility", 0));
		result.setChanceOfPrecipitation(json.getIntValue("chanceofrain", 0));
		result.setRetrievedNow();
		return result;
	}
}
