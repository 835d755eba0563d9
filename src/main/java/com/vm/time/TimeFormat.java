package com.vm.time;

/**
 * 24-hour or 12-hour clock display.
 */
public enum TimeFormat {
	H24,
	H12,
}
