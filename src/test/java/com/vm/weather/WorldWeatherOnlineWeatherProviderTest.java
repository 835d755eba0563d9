/*
 * Runs WorldWeatherOnlineWeatherProvider against a local weather server on a free port, checking
 * scheduling, caching, failure handling, and how both JSON factories read the answer. startServer
 * starts the server through StandInWeather, which points the provider's URL and key properties at
 * it. stopServer destroys every provider made by the provider helper before it stops the server.
 * All providers share one callback that records each retrieved LocationWeather and each failed
 * request. The last test builds the expected text straight from the raw answer with org.json and
 * compares it, field by field, with text built from what each provider parsed.
 */
package com.vm.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.vm.json.JavaJsonValuesHolderFactory;
import com.vm.json.JsonValuesHolderFactory;
import com.vm.libgdx.json.GdxJsonValuesHolderFactory;
import com.vm.libgdx.task.OnResumeScheduler;
import com.vm.location.GeoLocation;
import com.vm.network.JavaHttpDataProviderFactory;
import com.vm.time.ICalendar;
import com.vm.time.JavaCalendarFactory;
import com.vm.util.HttpUtil;
import com.vm.weather.model.DateWeather;
import com.vm.weather.model.LocationWeather;
import com.vm.weather.model.WeatherData;
import com.vm.weather.model.WeatherRequest;
import com.vm.weather.model.WeatherStateExt;
import com.vm.weather.standin.WeatherApiServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

/**
 * The provider against the stand-in weather server on 127.0.0.1, with the query and answer
 * handling it rests on.
 */
public class WorldWeatherOnlineWeatherProviderTest {

    /**
     * The server is started with this key; the error test swaps in another one through the key
     * property.
     */
    private static final String KEY = "test-key";
    /**
     * Its coordinates appear as q=53.9,27.56 in the query that the last test builds.
     */
    private static final GeoLocation MINSK = new GeoLocation(53.9, 27.56, "Minsk");

    private WeatherApiServer server;
    private int port;
    /**
     * Every provider is collected here so stopServer can call onDestroy on each of them.
     */
    private final List<WeatherProvider> providers = new ArrayList<>();
    private final List<LocationWeather> retrieved = new ArrayList<>();
    private final List<WeatherRequest> failed = new ArrayList<>();

    private final WeatherProviderCallback callback = new WeatherProviderCallback() {
        @Override
        public void onWeatherRetrieved(LocationWeather weather) {
            retrieved.add(weather);
        }

        @Override
        public boolean onWeatherRequestFailed(WeatherRequest request) {
            failed.add(request);
            return false;
        }
    };

    @Before
    public void startServer() throws IOException {
        server = StandInWeather.start(0, KEY);
        port = server.getPort();
    }

    @After
    public void stopServer() {
        for (WeatherProvider provider : providers) {
            provider.onDestroy();
        }
        StandInWeather.stop(server);
    }

    private WeatherProvider provider(boolean premium, JsonValuesHolderFactory json, JavaHttpDataProviderFactory http) {
        WeatherProvider provider = new WorldWeatherOnlineWeatherProvider(premium, new OnResumeScheduler(), json, http);
        provider.setCallback(callback);
        providers.add(provider);
        return provider;
    }

    /** The wallpaper's request: current condition and three days of four day times. */
    private static WeatherRequest request() {
        return WeatherRequest.currentWithForecast(MINSK, JavaCalendarFactory.get().createCurrentTime(), 3, true);
    }

    @Test
    public void scheduledRequestFillsCurrentConditionAndThreeDaysOfFourHours() {
        WeatherProvider provider = provider(false, GdxJsonValuesHolderFactory.get(), JavaHttpDataProviderFactory.get());
        WeatherRequest request = request();

        // Scheduling every 30 × 60 = 1800 seconds also fetches at once, so the callback has
        // already run when schedule returns.
        provider.schedule(request, 30 * 60);

        assertEquals(1, retrieved.size());
        LocationWeather weather = retrieved.get(0);
        // The retrieved object must be the same one the cache holds for the location.
        assertSame(weather, provider.getCached(MINSK));
        assertTrue(weather.hasCurrentCondition());
        assertEquals(3, weather.getForecastDates().size());
        ICalendar date = request.getDate().createCopy();
        // Walks the three forecast days from a copy of the request date, so the request itself is
        // not moved.
        for (int i = 0; i < 3; i++, date.addDays(1)) {
            DateWeather day = weather.getDateForecast(date);
            // Four raw entries per day match tp=6 in the query: 24 / 6 = 4.
            assertEquals(4, day.getRawHourlyCount());
            assertTrue(day.hasFourHourly());
            assertTrue(day.getMinTemperature() <= day.getDayMean().getTemperature());
            assertTrue(day.getDayMean().getTemperature() <= day.getMaxTemperature());
        }
    }

    @Test
    public void cachedWeatherAnswersWithoutCallingTheServer() {
        // The mock calls the real methods, so the server is really contacted while the reads are
        // counted.
        JavaHttpDataProviderFactory http = mock(JavaHttpDataProviderFactory.class, CALLS_REAL_METHODS);
        WeatherProvider provider = provider(true, JavaJsonValuesHolderFactory.get(), http);

        provider.get(request(), false, callback);
        provider.get(request(), false, callback);

        // Only the first get reads from the server; the second answers from the cache with the
        // same object.
        verify(http, times(1)).readString(anyString());
        assertEquals(2, retrieved.size());
        assertSame(retrieved.get(0), retrieved.get(1));
        assertTrue(failed.isEmpty());
    }

    /** Times out if the queue retries a faulted request by itself. */
    @Test(timeout = 20000)
    public void serverDownFailsAndCheckFaultsRetriesOnceItIsUp() throws IOException {
        WeatherProvider provider = provider(false, GdxJsonValuesHolderFactory.get(), JavaHttpDataProviderFactory.get());
        WeatherRequest request = request();
        // With the server down, the first request must fail.
        server.stop();

        // The failure must reach the callback before get returns, because the assertions right
        // after depend on it.
        provider.get(request, true);
        assertEquals(Collections.singletonList(request), failed);
        assertTrue(retrieved.isEmpty());

        // The server is restarted on the same port because the URL property still holds that port.
        server = StandInWeather.start(port, KEY);
        // checkFaults retries the faulted request: the result is one retrieval and no new failure.
        provider.checkFaults();
        assertEquals(1, retrieved.size());
        assertEquals(1, failed.size());
        assertTrue(retrieved.get(0).hasCurrentCondition());
    }

    @Test
    public void errorAnswersAndAnswersThatCantBeReadFail() {
        // With a key the server was not started with, the answer must neither be cached nor
        // retrieved.
        System.setProperty(WorldWeatherOnlineWeatherProvider.KEY_PROPERTY, "unknown");
        WeatherProvider unknownKey = provider(false, GdxJsonValuesHolderFactory.get(), JavaHttpDataProviderFactory.get());
        unknownKey.syncGet(request(), true, callback);
        assertNull(unknownKey.getCached(MINSK));

        JavaHttpDataProviderFactory http = mock(JavaHttpDataProviderFactory.class);
        // The first of the next providers gets the HTML page and the second gets the short JSON
        // answer. Together with the unknown key, these make the three failures asserted below.
        when(http.readString(anyString())).thenReturn("<html>Service Unavailable</html>",
                "{\"data\":{\"current_condition\":[{\"temp_C\":\"5\",\"weatherCode\":\"999\"}]}}");
        for (JsonValuesHolderFactory json : factories()) {
            WeatherProvider provider = provider(false, json, http);
            provider.syncGet(request(), true, callback);
        }

        assertEquals(3, failed.size());
        assertTrue(retrieved.isEmpty());
    }

    @Test
    public void bothJsonFactoriesReadEveryFieldOfTheAnswer() {
        WeatherRequest request = request();
        // The URL must match the provider's request exactly, or the mock answers nothing:
        // coordinates, three days, tp=6, the request's date, the current condition, JSON format
        // and the key.
        String url = "http://127.0.0.1:" + port + "/free/v2/weather.ashx?q=53.9,27.56&num_of_days=3&tp=6&date="
                + request.getFormattedDate() + "&cc=yes&format=json&key=" + KEY;
        // Read once, directly from the server, so both providers parse the very same text.
        String answer = HttpUtil.readString(url);
        JavaHttpDataProviderFactory http = mock(JavaHttpDataProviderFactory.class);
        when(http.readString(url)).thenReturn(answer);

        for (JsonValuesHolderFactory json : factories()) {
            provider(false, json, http).syncGet(request, true, callback);
        }

        // Each of the two providers read the URL exactly once.
        verify(http, times(2)).readString(url);
        assertEquals(2, retrieved.size());
        // Both factories must produce exactly the text that org.json reads from the answer.
        String expected = expected(new JSONObject(answer).getJSONObject("data"));
        assertEquals(expected, read(retrieved.get(0)));
        assertEquals(expected, read(retrieved.get(1)));
    }

    private static List<JsonValuesHolderFactory> factories() {
        return List.of(JavaJsonValuesHolderFactory.get(), GdxJsonValuesHolderFactory.get());
    }

    /** The weather as the API's answer gives it, read with org.json. */
    private static String expected(JSONObject data) {
        JSONObject current = data.getJSONArray("current_condition").getJSONObject(0);
        // Builds one line for the current condition, then one line per day: the date, min..max,
        // uv, and a day mean. The mean uses the middle hourly entry with avgtempC as its
        // temperature; with four entries that is index 4 / 2 = 2.
        StringBuilder sb = new StringBuilder("now " + expected(current, current.getInt("temp_C")));
        JSONArray days = data.getJSONArray("weather");
        for (int i = 0; i < days.length(); i++) {
            JSONObject day = days.getJSONObject(i);
            JSONArray hourly = day.getJSONArray("hourly");
            sb.append("\n").append(day.getString("date")).append(" ").append(day.getInt("mintempC")).append("..")
                    .append(day.getInt("maxtempC")).append(" uv ").append(day.getInt("uvIndex")).append(" mean ")
                    .append(expected(hourly.getJSONObject(hourly.length() / 2), day.getInt("avgtempC")));
            for (int j = 0; j < hourly.length(); j++) {
                JSONObject hour = hourly.getJSONObject(j);
                // time is an hhmm integer, so 600 / 100 = 6 and 0 stays hour 0.
                sb.append("\n  ").append(hour.getInt("time") / 100).append(": ").append(expected(hour, hour.getInt("tempC")));
            }
        }
        return sb.toString();
    }

    private static String expected(JSONObject o, int temperature) {
        WeatherStateExt state = WeatherStateExt.fromCode(o.getInt("weatherCode"));
        // optInt yields 0 where the gust or the chance of rain is absent, so those fields never
        // throw.
        return state + "/" + state.getWeatherState() + " " + temperature + " feels " + o.getInt("FeelsLikeC") + " cloud "
                + o.getInt("cloudcover") + " hum " + o.getInt("humidity") + " " + o.getInt("pressure") + "hPa wind "
                + o.getInt("windspeedKmph") + "@" + o.getInt("winddirDegree") + " gust " + o.optInt("WindGustKmph")
                + " " + (float) o.getDouble("precipMM") + "mm vis " + o.getInt("visibility") + " rain "
                + o.optInt("chanceofrain") + "%";
    }

    /** The same text from what the provider read. */
    private static String read(LocationWeather weather) {
        StringBuilder sb = new StringBuilder("now " + read(weather.getCurrentCondition()));
        // The dates are sorted so the days follow in date order, like the days of the answer.
        for (String date : new TreeSet<>(weather.getForecastDates())) {
            DateWeather day = weather.getDateForecast(date);
            sb.append("\n").append(date).append(" ").append(day.getMinTemperature()).append("..")
                    .append(day.getMaxTemperature()).append(" uv ").append(day.getUvIndex()).append(" mean ")
                    .append(read(day.getDayMean()));
            // Only hours that hold an entry are printed, in rising order, to line up with the
            // answer's hourly list.
            for (int hour = 0; hour < 24; hour++) {
                if (day.getHourly(hour) != null) {
                    sb.append("\n  ").append(hour).append(": ").append(read(day.getHourly(hour)));
                }
            }
        }
        return sb.toString();
    }

    private static String read(WeatherData d) {
        return d.getWeatherStateExt() + "/" + d.getWeatherState() + " " + d.getTemperature() + " feels "
                + d.getFeelsLikeTemperature() + " cloud " + d.getCloudsCover() + " hum " + d.getHumidity() + " "
                + d.getPressure() + "hPa wind " + d.getWindSpeed() + "@" + d.getWindDirection() + " gust "
                + d.getWindGust() + " " + d.getPrecipitation() + "mm vis " + d.getVisibility() + " rain "
                + d.getChanceOfPrecipitation() + "%";
    }
}
