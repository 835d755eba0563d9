/*
 * Adapts the project's Logger interface to the libGDX application log. Every level goes through
 * Gdx.app.log, and all levels except info put a bracketed level tag before the message. The
 * throwable overloads pass the exception along.
 */
package com.vm.libgdx.util;

import com.badlogic.gdx.Gdx;
import com.vm.common.Logger;

public class LibGdxLogger implements Logger {

	@Override
	public void i(String tag, String message) {
		Gdx.app.log(tag, message);
	}

	@Override
	public void d(String tag, String message) {
		Gdx.app.log(tag, "[DEBUG] " + message);
	}

	@Override
	public void w(String tag, String message) {
		Gdx.app.log(tag, "[WARNING] " + message);
	}

	@Override
	public void w(String tag, String message, Throwable e) {
		Gdx.app.log(tag, "[WARNING] " + message, e);
	}

	@Override
	public void e(String tag, String message) {
		Gdx.app.log(tag, "[ERROR] " + message);
	}

	@Override
	public void e(String tag, String message, Throwable e) {
		Gdx.app.log(tag, "[ERROR] " + message, e);
	}

}
