/*
 * Tracks when a job last ran. Once more than intervalSeconds whole seconds have passed, it runs
 * the job again through SchedulerTaskManager; otherwise it logs the seconds remaining.
 */
package com.vm.libgdx.task;

import com.vm.common.Log;
import com.vm.task.SchedulerTask;
import com.vm.task.SchedulerTaskManager;

import java.io.Serializable;

public class OnResumeTask {	
	private static final String TAG = "OnResumeScheduler";
	private String jobId;
	private int intervalSeconds;
	private Serializable params;
	/**
	 * Epoch milliseconds of the last run that found a task; 0 until then.
	 */
	private long lastRun;
	
	public OnResumeTask( String jobId, Serializable params, int intervalSeconds ) {
		lastRun = 0;
		this.jobId = jobId;
		this.params = params;
		this.intervalSeconds = intervalSeconds;
	}
	
	public String getJobId() {
		return jobId;
	}
	
	public void checkPassedTime( long currentTimeMillis ) {
		// Elapsed time is truncated to whole seconds and must strictly exceed the interval. With
		// intervalSeconds 60, 60999 ms gives 60 and waits, while 61000 ms gives 61 and runs.
		// Math.abs also counts a clock moved backwards as elapsed time.
		if ( Math.abs( currentTimeMillis - lastRun ) / 1000 > intervalSeconds ) {
			SchedulerTask task = SchedulerTaskManager.get().getFirstTask( jobId, params );
			if ( task != null ) {
				// lastRun advances only when a task was found, so a missing task is looked up
				// again at the next check.
				lastRun = currentTimeMillis;
				task.run();
			}
		} else {
			Log.i( TAG, "time to " + jobId + ": " + ( intervalSeconds - Math.abs( currentTimeMillis - lastRun ) / 1000 ) + " seconds" ); 
		}
	}
	
}
