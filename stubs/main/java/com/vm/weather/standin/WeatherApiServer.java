// Stand-in for the World Weather Online API server, which can't be had here: a small local HTTP
// server that answers the query of WorldWeatherOnlineWeatherProvider in the API's JSON shape, with
// values computed from the query (place, date, days, period, current condition), none canned.
package com.vm.weather.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Answers GET /premium/v1/weather.ashx and /free/v2/weather.ashx on the loopback address. The
 * weather is a made-up climate: temperature from latitude, day of year and hour, weather systems
 * passing with place and time that give cloud, rain or snow, wind and pressure.
 */
public class WeatherApiServer {

	public static final String DEFAULT_KEY = "standin";

	private final HttpServer server;
	private final String key;

	/**
	 * Port 0 takes a free port, which getPort tells.
	 */
	public WeatherApiServer(int port, String key) throws IOException {
		this.key = key;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		HttpHandler handler = new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				byte[] body = answer(parseQuery(exchange.getRequestURI().getRawQuery())).getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream os = exchange.getResponseBody()) {
					os.write(body);
				}
			}
		};
		server.createContext("/premium/v1/weather.ashx", handler);
		server.createContext("/free/v2/weather.ashx", handler);
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/**
	 * Arguments: port (default 8090) and key (default "standin").
	 */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
		String key = args.length > 1 ? args[1] : DEFAULT_KEY;
		WeatherApiServer server = new WeatherApiServer(port, key);
		server.start();
		System.out.println("Weather API stand-in on http://127.0.0.1:" + server.getPort() + "/ with key " + key);
	}

	private static Map<String, String> parseQuery(String query) {
		Map<String, String> result = new HashMap<String, String>();
		if (query != null) {
			for (String pair : query.split("&")) {
				int i = pair.indexOf('=');
				if (i > 0) {
					result.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return result;
	}

	private String answer(Map<String, String> query) {
		// Only the key given to the constructor is accepted, whereas the real service checks the
		// keys it has issued to accounts.
		if (!key.equals(query.get("key"))) {
			return error("API key is invalid.");
		}
		double lat, lon;
		try {
			// Only a "lat,lon" query is understood. Any other q, such as a city name that the real
			// service would look up, fails to split or parse and gets the no-location error.
			String[] place = query.get("q").split(",");
			lat = Double.parseDouble(place[0].trim());
			lon = Double.parseDouble(place[1].trim());
		} catch (RuntimeException e) {
			return error("Unable to find any matching weather location to the query submitted!");
		}

		// The place's solar time stands for its local time.
		ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
		ZonedDateTime local = now.plusMinutes(Math.round(lon * 4));
		LocalDate date;
		int days, period;
		try {
			date = query.containsKey("date") ? LocalDate.parse(query.get("date")) : local.toLocalDate();
			days = Integer.parseInt(query.getOrDefault("num_of_days", "1"));
			period = Integer.parseInt(query.getOrDefault("tp", "3"));
		} catch (RuntimeException e) {
			return error("Invalid request parameters.");
		}
		if (days < 0 || days > 14 || period <= 0 || 24 % period != 0) {
			return error("Invalid request parameters.");
		}

		JSONObject data = new JSONObject();
		data.put("request", new JSONArray().put(new JSONObject().put("type", "LatLon")
				.put("query", String.format(Locale.US, "Lat %.2f and Lon %.2f", lat, lon))));
		if (!"no".equals(query.get("cc"))) {
			JSONObject current = conditions(lat, lon, local.getDayOfYear(), local.getHour() + local.getMinute() / 60.0, "temp_C");
			current.put("observation_time", now.format(DateTimeFormatter.ofPattern("hh:mm a", Locale.US)));
			data.put("current_condition", new JSONArray().put(current));
		}
		JSONArray weather = new JSONArray();
		for (int i = 0; i < days; i++) {
			weather.put(day(lat, lon, date.plusDays(i), period));
		}
		data.put("weather", weather);
		return new JSONObject().put("data", data).toString();
	}

	private static String error(String message) {
		return new JSONObject().put("data", new JSONObject().put("error",
				new JSONArray().put(new JSONObject().put("msg", message)))).toString();
	}

	/**
	 * Each hourly entry tells the middle of its period: with a 6 hour period "600" is 9 o'clock.
	 */
	private static JSONObject day(double lat, double lon, LocalDate date, int period) {
		int dayOfYear = date.getDayOfYear();
		int max = Integer.MIN_VALUE, min = Integer.MAX_VALUE, sum = 0;
		for (int hour = 0; hour < 24; hour++) {
			int t = temperature(lat, dayOfYear, hour + 0.5);
			max = Math.max(max, t);
			min = Math.min(min, t);
			sum += t;
		}
		JSONArray hourly = new JSONArray();
		for (int hour = 0; hour < 24; hour += period) {
			hourly.put(conditions(lat, lon, dayOfYear, hour + period / 2.0, "tempC").put("time", String.valueOf(hour * 100)));
		}
		// Day entries carry only Celsius figures. They have no astronomy block, sun hours or snow
		// totals, all of which the real service includes.
		return new JSONObject().put("date", date.toString())
				.put("maxtempC", String.valueOf(max))
				.put("mintempC", String.valueOf(min))
				.put("avgtempC", String.valueOf(Math.round(sum / 24f)))
				.put("uvIndex", String.valueOf(uvIndex(lat, dayOfYear, 12, cloudCover(lat, lon, dayOfYear, 12))))
				.put("hourly", hourly);
	}

	/**
	 * Warm at the equator and cold at the poles, with summer in July in the north and in January
	 * in the south, warmest at 15 o'clock.
	 */
	private static int temperature(double lat, int dayOfYear, double hour) {
		double season = Math.cos(2 * Math.PI * (dayOfYear - 196) / 365) * Math.signum(lat);
		double t = 28 - 0.45 * Math.abs(lat) + 0.22 * Math.abs(lat) * season
				+ 5 * Math.cos(2 * Math.PI * (hour - 15) / 24);
		return (int) Math.round(t);
	}

	private static int cloudCover(double lat, double lon, int dayOfYear, double hour) {
		double wave = Math.sin(lat * 0.7 + lon * 0.3 + dayOfYear * 0.9 + hour * 0.26);
		return (int) Math.round(50 + 50 * wave);
	}

	private static int uvIndex(double lat, int dayOfYear, double hour, int cloud) {
		double declination = 23.44 * Math.cos(2 * Math.PI * (dayOfYear - 172) / 365);
		double sun = Math.max(0, Math.cos(Math.toRadians(lat - declination)) * Math.sin(Math.PI * (hour - 6) / 12));
		return (int) Math.round(11 * sun * (1 - cloud / 150.0));
	}

	private static JSONObject conditions(double lat, double lon, int dayOfYear, double hour, String temperatureKey) {
		int t = temperature(lat, dayOfYear, hour);
		int cloud = cloudCover(lat, lon, dayOfYear, hour);
		double precip = cloud > 70 ? (cloud - 70) / 6.0 : 0;
		int humidity = 35 + cloud * 6 / 10;
		int wind = (int) Math.round(6 + 14 * Math.abs(Math.sin(lat * 0.3 + lon * 0.2 + dayOfYear * 0.5 + hour * 0.1)));
		int windDirection = Math.floorMod((int) Math.round(dayOfYear * 37 + lon * 3 + hour * 5), 360);
		int pressure = (int) Math.round(1013 + 12 * Math.sin(dayOfYear * 0.2 + lon * 0.05) - (cloud - 50) / 10.0);
		int code = weatherCode(t, cloud, precip, humidity);
		// Conditions hold Celsius and km/h values only. Unlike the real service, they have no
		// Fahrenheit or mph fields and no weatherDesc or weatherIconUrl, so a client gets only the
		// code to describe the weather.
		return new JSONObject().put(temperatureKey, String.valueOf(t))
				.put("FeelsLikeC", String.valueOf(t < 10 ? t - wind / 8 : t))
				.put("weatherCode", String.valueOf(code))
				.put("cloudcover", String.valueOf(cloud))
				.put("humidity", String.valueOf(humidity))
				.put("pressure", String.valueOf(pressure))
				.put("windspeedKmph", String.valueOf(wind))
				.put("winddirDegree", String.valueOf(windDirection))
				.put("WindGustKmph", String.valueOf(wind * 3 / 2))
				.put("precipMM", String.format(Locale.US, "%.1f", precip))
				.put("visibility", String.valueOf(precip > 0 ? 5 : code == 143 ? 2 : 10))
				.put("chanceofrain", String.valueOf(precip > 0 ? Math.min(100, 60 + (int) (precip * 8)) : cloud / 3))
				.put("uvIndex", String.valueOf(uvIndex(lat, dayOfYear, hour, cloud)));
	}

	/**
	 * The API's codes: 113 clear, 116 partly cloudy, 119 cloudy, 122 overcast, 143 mist, rain 296,
	 * 302 and 308, 389 rain with thunder, 317 sleet, snow 326, 332 and 338.
	 */
	private static int weatherCode(int t, int cloud, double precip, int humidity) {
		if (precip > 0) {
			if (t <= 0) {
				return precip > 3 ? 338 : precip > 1.5 ? 332 : 326;
			}
			if (t <= 2) {
				return 317;
			}
			if (t >= 20 && precip > 3) {
				return 389;
			}
			return precip > 3 ? 308 : precip > 1.5 ? 302 : 296;
		}
		if (cloud < 20) {
			return 113;
		}
		if (cloud < 45) {
			return 116;
		}
		if (cloud < 65) {
			return 119;
		}
		return humidity >= 75 && t < 8 ? 143 : 122;
	}
}
