package com.vm.common;

/**
 * Destination of the messages that Log writes.
 */
public interface Logger {
	/**
	 * The console logger prints d, w and e with debug, warning and error labels.
	 */
	void i(String tag, String message);

	void d(String tag, String message);

	void w(String tag, String message);

	void w(String tag, String message, Throwable e);

	void e(String tag, String message);

	void e(String tag, String message, Throwable e);
}
