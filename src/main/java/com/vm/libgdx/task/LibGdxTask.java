/*
 * Timer task that runs a SchedulerTask. The task is either given directly, or looked up by job id
 * and params on the first run and reused afterwards. If the lookup yields nothing, the task
 * cancels itself, and LibGdxScheduler later prunes it.
 */
package com.vm.libgdx.task;

import com.vm.task.SchedulerTask;
import com.vm.task.SchedulerTaskManager;

import java.io.Serializable;

public class LibGdxTask extends LibGdxTimer.Task {

	private String jobId;
	private Serializable params;
	private SchedulerTask task;
	
	public LibGdxTask( String jobId, Serializable params ) {
		this.jobId = jobId;
		this.params = params;
	}
	
	public LibGdxTask( SchedulerTask task ) {
		this.task = task;
	}
	
	public String getJobId() {
		return jobId;
	}

	@Override
	public void run() {
		// Only the job-id constructor leaves task null, so only that form performs the lookup.
		if ( task == null ) {
			task = SchedulerTaskManager.get().getFirstTask( jobId, params );
		}
		if ( task != null ) {
			task.run();
		} else {
			cancel();
		}
	}
	
}
