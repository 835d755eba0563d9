package com.vm.task;

/**
 * A job's work, run by a Scheduler.
 */
public interface SchedulerTask {
	/**
	 * Called by a Scheduler for each run of the job.
	 */
	void run();
}
