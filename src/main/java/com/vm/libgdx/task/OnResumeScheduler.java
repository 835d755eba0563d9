/*
 * Scheduler with no background timer. Jobs run only when schedule is called or when the app
 * reports a resume through onResume, and then only if their interval has passed since their last
 * run. Each job id maps to at most one OnResumeTask. executeOnce runs its task right away on the
 * calling thread. Unlike LibGdxScheduler, none of its methods synchronize.
 */
package com.vm.libgdx.task;

import com.badlogic.gdx.utils.Array;
import com.vm.common.Log;
import com.vm.task.Scheduler;
import com.vm.task.SchedulerTask;

import java.io.Serializable;
import java.util.Iterator;

public class OnResumeScheduler implements Scheduler {
	
	public static final String TAG = "OnResumeScheduler";
	
	/**
	 * Unordered array with initial capacity 8 of the pending jobs, one per job id.
	 */
	private Array<OnResumeTask> tasks = new Array<OnResumeTask>( false, 8 );

	@Override
	public void schedule( String jobId, Serializable params, int intervalSeconds ) {
		unschedule( jobId );
		OnResumeTask task = new OnResumeTask( jobId, params, intervalSeconds );
		tasks.add( task );
		Log.i( TAG, "scheduled " + jobId );
		// A new task has lastRun 0, so this check runs the job at once unless the interval exceeds
		// the whole epoch time in seconds.
		task.checkPassedTime( System.currentTimeMillis() );
	}
	
	@Override
	public void unschedule( String jobId ) {
		for ( Iterator<OnResumeTask> iterator = tasks.iterator(); iterator.hasNext(); ) {
			OnResumeTask task = iterator.next();
			if ( jobId.equals( task.getJobId() ) ) {
				Log.i( TAG, "unschedule " + jobId );
				iterator.remove();
			}
		}
	}

	@Override
	public void executeOnce( SchedulerTask task ) {
		task.run();
	}

	@Override
	public void stopAllTasks() {
		tasks.clear();
		Log.i( TAG, "stopped all tasks" );
	}
	
	/**
	 * Informs the scheduler that application has been resumed. It will then check 
	 * passed time for all tasks and run them if necessary.
	 */
	public void onResume() {
		// One timestamp is taken for the loop, so every task is compared against the same moment.
		long timeMillis = System.currentTimeMillis();
		for ( Iterator<OnResumeTask> iterator = tasks.iterator(); iterator.hasNext(); ) {
			OnResumeTask task = iterator.next();
			task.checkPassedTime( timeMillis );
		}
	}

}
