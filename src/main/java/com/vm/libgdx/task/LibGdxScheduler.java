/*
 * Runs scheduled jobs on the shared LibGdxTimer. Each job id maps to at most one repeating
 * LibGdxTask, which starts with zero delay and repeats every intervalSeconds. The tasks array is
 * only touched under the instance lock, and unschedule also prunes tasks that are no longer
 * scheduled. executeOnce posts a one-shot task without tracking it, and stopAllTasks tears down
 * the timer and then cancels what remains.
 */
package com.vm.libgdx.task;

import com.badlogic.gdx.utils.Array;
import com.vm.common.Log;
import com.vm.task.Scheduler;
import com.vm.task.SchedulerTask;

import java.io.Serializable;
import java.util.Iterator;

public class LibGdxScheduler implements Scheduler {
	
	private static final String TAG = "LibGdxScheduler";
	/**
	 * Unordered array with initial capacity 8 holding the repeating tasks this scheduler started,
	 * so removal may reorder entries.
	 */
	private Array<LibGdxTask> tasks = new Array<LibGdxTask>( false, 8 );

	@Override
	public synchronized void schedule( String jobId, Serializable params, int intervalSeconds ) {
		// Scheduling an id that is already present replaces the old task instead of adding a
		// second one.
		unschedule( jobId );
		LibGdxTask task = new LibGdxTask( jobId, params );
		Log.i( TAG, "schedule " + jobId );
		getTimer().scheduleTask( task, 0, intervalSeconds );
		tasks.add( task );
	}
	
	@Override
	public synchronized void unschedule( String jobId ) {
		for ( Iterator<LibGdxTask> iterator = tasks.iterator(); iterator.hasNext(); ) {
			LibGdxTask task = iterator.next();
			// Tasks that are no longer scheduled, such as a LibGdxTask that found no work and
			// cancelled itself, are dropped here whatever their id.
			if ( !task.isScheduled() ) {
				Log.i( TAG, "remove cancelled " + task.getJobId() );
				iterator.remove();
				continue;
			}
			if ( jobId.equals( task.getJobId() ) ) {
				Log.i( TAG, "cancel " + jobId );
				task.cancel();
				iterator.remove();
			}
		}
	}

	@Override
	public void executeOnce( SchedulerTask task ) {
		// Not added to tasks, so unschedule cannot reach it by job id.
		getTimer().postTask( new LibGdxTask( task ) );
	}
	
	@Override
	public synchronized void stopAllTasks() {
		Log.i( TAG, "stop all tasks" );
		LibGdxTimer.onDestroy();
		for ( Iterator<LibGdxTask> iterator = tasks.iterator(); iterator.hasNext(); ) {
			LibGdxTask task = iterator.next();
			if ( task.isScheduled() ) {
				task.cancel();
			}
		}
		tasks.clear();
		Log.i( TAG, "stopped" );
	}
	
	private LibGdxTimer getTimer() {
		return LibGdxTimer.instance();
	}
	
}
