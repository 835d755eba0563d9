/*
 * Contract for decorations that insert their own actors into a Clock.
 */
package com.vm.libgdx.clock;

public interface ClockDecor {
    void attach(Clock clock);
}
