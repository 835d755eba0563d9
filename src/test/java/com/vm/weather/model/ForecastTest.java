/*
 * Tests Forecast expiry: a forecast built now is not expired, and once reflection moves its
 * private retrievedAt field four hours back, isExpired reports true.
 */
package com.vm.weather.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Date;

public class ForecastTest {

    @Test
    public void expiresMoreThanThreeHoursAfterRetrieval() throws Exception {
        Forecast forecast = new Forecast(new Date(), WeatherState.Clear, 20, 1013, 40);
        assertFalse(forecast.isExpired());

        Field retrievedAt = Forecast.class.getDeclaredField("retrievedAt");
        retrievedAt.setAccessible(true);
        // 4 × 3600 × 1000 gives 14,400,000 ms before the current time.
        retrievedAt.set(forecast, new Date(System.currentTimeMillis() - 4 * 3600 * 1000L));
        assertTrue(forecast.isExpired());
    }
}
