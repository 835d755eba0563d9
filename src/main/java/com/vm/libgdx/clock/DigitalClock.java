/*
 * Digital clock base that derives hours, minutes and seconds from the time of day and advances
 * them itself each frame in act. A subclass draws the digits in showTime, which is called only
 * when a shown value changes: every second when setHaveSeconds was called, otherwise only on
 * minute rollover. Passing midnight resyncs from the system clock.
 */
package com.vm.libgdx.clock;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.vm.clock.ClockSettings;
import com.vm.clock.TimeZoneInfo;
import com.vm.time.ICalendar;
import com.vm.time.ITimeZone;
import com.vm.time.JavaCalendarFactory;
import com.vm.time.JavaTimeZone;
import com.vm.time.TimeFormat;

public abstract class DigitalClock extends Group implements IClock {
    private TimeFormat timeFormat = TimeFormat.H24;
    private int hours;
    private int minutes;
    private float seconds;
    private float milliseconds;
    private boolean changed;

    private boolean haveSeconds = false;
    private ITimeZone timeZone;

    public DigitalClock() {
        timeZone = new JavaTimeZone(TimeZoneInfo.getDefault().getTimeZone());
    }

    protected void setHaveSeconds() {
        haveSeconds = true;
    }

    public void setTimeZone(ITimeZone timeZone) {
        this.timeZone = timeZone;
        updateTime();
    }

    @Override
    public void updateTime() {
        ICalendar time = JavaCalendarFactory.get().createCurrentTime();
        time.setTimeZone(timeZone);
        updateTime(time);
    }

    /**
     * For dayMinutes 754.25: hours 12, minutes 34, seconds (754.25 - 754) * 60 = 15, milliseconds
     * 0. The milliseconds value keeps the phase within the current second for the per-frame
     * counter.
     */
    protected void updateTime(ICalendar time) {
        final float dayMinutes = time.getDayMinutes();

        hours = (int)(dayMinutes / 60);
        minutes = (int)(dayMinutes % 60);
        seconds = (dayMinutes - (hours * 60 + minutes)) * 60;
        milliseconds = (seconds - (int)seconds) * 1000;

        showTime(hours, minutes, (int)seconds, timeFormat);
    }

    protected void onDateChanged() {
        updateTime();
    }

    protected abstract void showTime(int hours, int minutes, int seconds, TimeFormat timeFormat);

    public void setTimeSettings(ITimeZone timeZone, TimeFormat timeFormat) {
        this.timeZone = timeZone;
        this.timeFormat = timeFormat;
        updateTime();
    }

    @Override
    public void setSettings(ClockSettings settings) {
        setVisible(settings.isVisible());
        setTimeZone(new JavaTimeZone(settings.getTimeZoneInfo().getTimeZone()));
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        updateTime(delta);
    }

    /**
     * Counts frame time locally instead of reading the calendar each frame.
     */
    protected void updateTime(float delta) {
        changed = false;

        // Crossing a whole second forces a redraw even when no minute rolls over.
        if (haveSeconds) {
            milliseconds += delta * 1000;

            if (milliseconds >= 1000) {
                milliseconds %= 1000;
                changed = true;
            }
        }

        seconds += delta;

        // Seconds 59.8 plus a 0.5 delta gives 60.3: minutes grow by 1 and seconds become 0.3.
        if (seconds >= 60) {
            minutes += (int)(seconds / 60);
            seconds %= 60;

            if (minutes >= 60) {
                hours += minutes / 60;
                minutes %= 60;

                // At midnight the counters are reloaded from the real clock, which also corrects
                // drift from summed frame deltas.
                if (hours >= 24) {
                    hours %= 24;
                    onDateChanged();
                }
            }

            changed = true;
        }

        // showTime receives whole seconds; the fraction keeps accumulating.
        if (changed)
            showTime(hours, minutes, (int)seconds, timeFormat);
    }
}
