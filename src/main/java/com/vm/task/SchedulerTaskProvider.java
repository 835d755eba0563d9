package com.vm.task;

import java.io.Serializable;

/**
 * Builds the task for a job name, or returns null for a job it does not know.
 */
public interface SchedulerTaskProvider {
	/**
	 * getFirstTask passes the job id as name and the job's params as data.
	 */
	SchedulerTask getTask(String name, Serializable data);
}
