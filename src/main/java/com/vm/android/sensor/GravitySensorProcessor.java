/*
 * Smooths raw gravity readings with an exponential filter, turns the filtered vector into roll and
 * pitch angles in degrees, and passes each change in those angles since the previous reading to
 * the wallpaper as a parallax offset. onSensorChanged updates the shared filtered vector and then
 * calls setGravity, which keeps the last angles in lastGravity between calls.
 */
package com.vm.android.sensor;

import android.hardware.SensorEvent;

import com.vm.libgdx.GdxWallpaper;

public class GravitySensorProcessor {

    /**
     * Weight kept from the previous filtered value: at 0 each reading replaces the vector
     * outright, while at 0.8 a component becomes 0.8 * old + 0.2 * reading.
     */
    static float gravityFilterK = 0;

    private double roll;
    private double pitch;
    double gSum;
    private float[] gravityVector = new float[]{0, 0, 0};
    double dgX;
    double dgY;
    private double[] lastGravity = new double[]{0, 0};


    public void onSensorChanged(SensorEvent event, GdxWallpaper wallpaper) {
        gravityVector[0] = gravityVector[0] * gravityFilterK + (1 - gravityFilterK) * event.values[0];
        gravityVector[1] = gravityVector[1] * gravityFilterK + (1 - gravityFilterK) * event.values[1];
        gravityVector[2] = gravityVector[2] * gravityFilterK + (1 - gravityFilterK) * event.values[2];

        setGravity(gravityVector[0], gravityVector[1], gravityVector[2], wallpaper);
    }

    private void setGravity(float gX, float gY, float gZ, GdxWallpaper wallpaper) {
        // This roll from the raw vector is kept as the fallback when the normalized gZ turns out
        // to be zero.
        roll = Math.atan2(gX, gZ) * 180D / Math.PI;
        pitch = Math.atan2(gY, Math.sqrt(gX * gX + gZ * gZ)) * 180D / Math.PI;

        gSum = Math.sqrt(gX * gX + gY * gY + gZ * gZ);//get the magnitude of the gravity vector we received
        if (gSum != 0) {
            //normalize
            gX /= gSum;
            gY /= gSum;
            gZ /= gSum;
        }

        if (gZ != 0) {
            roll = Math.atan2(gX, gZ) * 180D / Math.PI;
        }
        // pitch briefly holds the horizontal magnitude of the unit vector before it is turned into
        // an angle.
        pitch = Math.sqrt(gX * gX + gZ * gZ);
        if (gSum != 0) {
            pitch = Math.atan2(gY, pitch) * 180D / Math.PI;
        }

        // The first call compares against zero angles, so it can produce one large jump.
        dgX = roll - lastGravity[0];
        dgY = pitch - lastGravity[1];
        //handle anything pointing along the pitch axis
        if (gY > 0.99) {
            dgX = 0; //no change
        }
        //handle corners...
        if (dgX > 180) {
            dgX = 0; //no change
        }
        if (dgX < -180) {
            dgX = 0; //no change
        }

        if (dgY > 180) {
            dgY = 0; //no change
        }
        if (dgY < -180) {
            dgY = 0; //no change
        }

        lastGravity[0] = roll;
        lastGravity[1] = pitch;

        // Deltas are inverted and scaled, so a roll increase of 10 degrees gives x = -0.3.
        float x = -(float) dgX * 0.03f;
        float y = -(float) dgY * 0.03f;

        wallpaper.addParallaxOffset(x, y);
    }
}
