package com.vm.weather;

import com.vm.weather.standin.WeatherApiServer;

import java.io.IOException;

/**
 * Starts the stand-in weather server on 127.0.0.1 and points the provider's settings at it.
 */
public final class StandInWeather {

    /**
     * Only static helpers; no instances.
     */
    private StandInWeather() {
    }

    /** Port 0 takes a free port. */
    public static WeatherApiServer start(int port, String key) throws IOException {
        WeatherApiServer server = new WeatherApiServer(port, key);
        server.start();
        // The port comes from the started server, since with port 0 it is known only after start.
        System.setProperty(WorldWeatherOnlineWeatherProvider.URL_PROPERTY, "http://127.0.0.1:" + server.getPort());
        System.setProperty(WorldWeatherOnlineWeatherProvider.KEY_PROPERTY, key);
        return server;
    }

    public static void stop(WeatherApiServer server) {
        server.stop();
        // Cleared so the properties do not carry into tests that run later in the same JVM.
        System.clearProperty(WorldWeatherOnlineWeatherProvider.URL_PROPERTY);
        System.clearProperty(WorldWeatherOnlineWeatherProvider.KEY_PROPERTY);
    }
}
