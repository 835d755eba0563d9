package com.vm.libgdx.task;

import com.badlogic.gdx.utils.Timer;

/**
 * Shared libGDX Timer: tasks run on the render thread.
 */
public class LibGdxTimer {

	private static LibGdxTimer instance;

	private final Timer timer = new Timer();

	/**
	 * Synchronized with onDestroy, so a caller never gets an instance that onDestroy is clearing.
	 */
	public static synchronized LibGdxTimer instance() {
		if (instance == null) {
			instance = new LibGdxTimer();
		}
		return instance;
	}

	/**
	 * Cancels every task and stops the timer; the next instance() starts a new one.
	 */
	public static synchronized void onDestroy() {
		if (instance != null) {
			// Cleared as well as stopped, since a stopped libGDX timer keeps its tasks.
			instance.timer.clear();
			instance.timer.stop();
			instance = null;
		}
	}

	/**
	 * First run after delaySeconds, then every intervalSeconds.
	 */
	public void scheduleTask(Task task, float delaySeconds, float intervalSeconds) {
		timer.scheduleTask(task, delaySeconds, intervalSeconds);
	}

	/**
	 * Runs the task once, on the next frame.
	 */
	public void postTask(Task task) {
		timer.postTask(task);
	}

	/**
	 * Subclasses implement run, which is called on the render thread.
	 */
	public abstract static class Task extends Timer.Task {
	}
}
