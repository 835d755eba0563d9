package com.vm.task;

import java.io.Serializable;

/**
 * Runs jobs by id, repeating every interval; a job's task comes from SchedulerTaskManager when it
 * runs.
 */
public interface Scheduler {
	/**
	 * Runs the job every intervalSeconds; params stay with the job id.
	 */
	void schedule(String jobId, Serializable params, int intervalSeconds);

	void unschedule(String jobId);

	/**
	 * Runs the given task a single time, with no job id.
	 */
	void executeOnce(SchedulerTask task);

	void stopAllTasks();
}
