/*
 * Sends every static logging call to one replaceable Logger held in a static field. The console
 * logger prints info and debug to standard output and warnings and errors to standard error. It
 * folds a throwable into the message text through its toString.
 */
package com.vm.common;

/**
 * Static logging front end. Messages go to the logger set with setLogger, or to the console until
 * one is set and after null is set.
 */
public class Log {

	private static final Logger CONSOLE = new Logger() {
		@Override
		public void i(String tag, String message) {
			System.out.println(tag + ": " + message);
		}

		@Override
		public void d(String tag, String message) {
			System.out.println(tag + ": [DEBUG] " + message);
		}

		@Override
		public void w(String tag, String message) {
			System.err.println(tag + ": [WARNING] " + message);
		}

		@Override
		public void w(String tag, String message, Throwable e) {
			w(tag, message + ": " + e);
		}

		@Override
		public void e(String tag, String message) {
			System.err.println(tag + ": [ERROR] " + message);
		}

		@Override
		public void e(String tag, String message, Throwable e) {
			e(tag, message + ": " + e);
		}
	};

	private static Logger logger = CONSOLE;

	public static void setLogger(Logger logger) {
		// Null restores the console logger, so the field is never null and every delegating call
		// has a target.
		Log.logger = logger != null ? logger : CONSOLE;
	}

	public static void i(String tag, String message) {
		logger.i(tag, message);
	}

	public static void d(String tag, String message) {
		logger.d(tag, message);
	}

	public static void w(String tag, String message, Throwable e) {
		logger.w(tag, message, e);
	}

	public static void e(String tag, String message) {
		logger.e(tag, message);
	}

	public static void e(String tag, String message, Throwable e) {
		logger.e(tag, message, e);
	}
}
