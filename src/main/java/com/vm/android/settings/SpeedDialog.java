/*
 * Maps speed multipliers centred on 1 onto seek bars: with range r, progress 0 means 1 - r and the
 * maximum means 1 + r.
 */
package com.vm.android.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public abstract class SpeedDialog extends SettingsDialog {

    public SpeedDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void setSeekBarValue(int seekBarId, float value) {
        SeekBar seekBar = (SeekBar) getDialogView().findViewById(seekBarId);
        int seekBarMax = seekBar.getMax();
        float range = getSpeedRange(seekBarId);
        // For r = 0.5, max 100 and value 1.25, the fraction is (1.25 - 0.5) / 1.0 = 0.75, giving
        // progress 75.
        float fraction = (value - (1f - range)) / (2 * range);
        int progress = Math.round(seekBarMax * fraction);
        seekBar.setProgress(progress);
    }

    protected float getSpeed(int seekBarId) {
        SeekBar seekBar = (SeekBar) getDialogView().findViewById(seekBarId);
        int seekBarMax = seekBar.getMax();
        float range = getSpeedRange(seekBarId);
        // This is the inverse mapping, so progress 75 of 100 gives 0.5 + 1.0 * 0.75 = 1.25.
        return 1f - range + 2 * range * ((float) seekBar.getProgress() / seekBarMax);
    }

    protected abstract float getSpeedRange(int seekBarId);
}
