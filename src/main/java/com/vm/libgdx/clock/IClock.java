/*
 * Shared contract of both clocks: refresh to current time, apply settings.
 */
package com.vm.libgdx.clock;

import com.vm.clock.ClockSettings;

public interface IClock {
    void updateTime();
    void setSettings(ClockSettings settings);
}
