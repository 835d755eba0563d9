/*
 * Checks three Android location providers against Robolectric's simulated LocationManager. Each
 * test attaches a callback that collects delivered places into one list, then sets up fixes or
 * provider states. It asserts what was delivered, what get returns and which update listeners stay
 * registered. deviceFindsMinsk idles the main looper after simulating a fix, so queued deliveries
 * run before the asserts.
 */
package com.vm.android.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.vm.location.GeoLocation;
import com.vm.location.LocationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The location providers on Robolectric's LocationManager.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationProvidersTest {

    private static final GeoLocation MINSK = new GeoLocation(53.9, 27.56);

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * The shadow of the real LocationManager service, so fixes, enabled providers and listeners
     * set or read here are the ones the providers see.
     */
    private final ShadowLocationManager locations = shadowOf(context.getSystemService(LocationManager.class));
    private final List<GeoLocation> delivered = new ArrayList<>();

    /**
     * Chained after a constructor so that every provider in a test reports into the same delivered
     * list, which the asserts compare in order.
     */
    private <T extends LocationProvider> T withCallback(T provider) {
        provider.setCallback(delivered::add);
        return provider;
    }

    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** The device's GPS finds Minsk. */
    private void deviceFindsMinsk() {
        locations.simulateLocation(fix(MINSK.getLatitude(), MINSK.getLongitude()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fusedProviderDeliversTheFirstFixAndStops() {
        FusedLocationProvider provider = withCallback(new FusedLocationProvider(context));
        // Without location permissions get gives null; after the grant it is still null, because
        // no fix has arrived yet.
        assertNull(provider.get(false));
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);

        assertNull(provider.get(false));
        deviceFindsMinsk();

        assertEquals(List.of(MINSK), delivered);
        assertEquals(MINSK, provider.get(false));
        // An empty listener list shows the provider unregistered itself after its first fix.
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void androidProviderWaitsForAFixWithoutALastKnownOne() {
        AndroidLocationProvider provider = withCallback(new AndroidLocationProvider(context));

        // get returns null until the simulated fix arrives, which then reaches the callback
        // exactly once.
        assertNull(provider.get(false));
        deviceFindsMinsk();

        assertEquals(List.of(MINSK), delivered);
        assertEquals(MINSK, provider.get(false));
        assertTrue(locations.getLocationUpdateListeners().isEmpty());

        // Once a last known location exists, getWithNotify passes it to the callback without any
        // new simulated fix, appending it after the Minsk fix.
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(54.69, 25.28));
        provider.getWithNotify(true);
        assertEquals(List.of(MINSK, new GeoLocation(54.69, 25.28)), delivered);
    }

    @Test
    public void androidProviderWaitsOnAnEnabledProviderWhenTheBestIsOff() {
        String best = context.getSystemService(LocationManager.class).getBestProvider(new Criteria(), false);
        locations.setProviderEnabled(best, false);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        AndroidLocationProvider provider = withCallback(new AndroidLocationProvider(context));

        assertNull(provider.get(false));

        // Nothing listens on the disabled best provider, yet exactly one listener is registered,
        // so the wait falls to another provider.
        assertTrue(locations.getLocationUpdateListeners(best).isEmpty());
        assertEquals(1, locations.getLocationUpdateListeners().size());
    }

    @Test
    public void fallbackGivesItsFixedPlaceWhereTheDeviceHasNoProviders() {
        // With every provider the manager lists disabled, the fallback has no source and must
        // report its built-in place.
        for (String name : context.getSystemService(LocationManager.class).getAllProviders()) {
            locations.setProviderEnabled(name, false);
        }
        FallbackAndroidLocationProvider provider = withCallback(new FallbackAndroidLocationProvider(context));

        provider.getWithNotify(false);

        // Exactly one delivery, carrying both the area name and the coordinates of that place.
        assertEquals(1, delivered.size());
        assertEquals("Grodno", delivered.get(0).getAreaName());
        assertEquals(new GeoLocation(53.7, 23.816), delivered.get(0));
    }
}
