/*
 * Runs named jobs repeatedly through AlarmManager broadcasts delivered to a receiver registered at
 * runtime. schedule stores each job's params by id, registers the receiver on first use, and sets
 * a repeating alarm. On each broadcast the receiver asks SchedulerTaskManager for a task using the
 * stored params and runs it, unscheduling the job when no task comes back. A random per-instance
 * token makes each instance ignore broadcasts meant for other instances. stopAllTasks only
 * unregisters the receiver and leaves the alarms set.
 */
package com.vm.android.task;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.vm.common.Log;
import com.vm.task.Scheduler;
import com.vm.task.SchedulerTask;
import com.vm.task.SchedulerTaskManager;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AndroidScheduler implements Scheduler {

    private static final String TAG = "Scheduler";
    private Context context;
    private static final String JOB_ID = "job_id";
    private static final String TASK_TOKEN = "task_token";
    private static final String SCHEDULER_ACTION = "scheduler_action";
    private AlarmReceiver alarmReceiver;
    /**
     * Put into every intent and checked on receipt, so only this instance's alarms run its jobs.
     */
    private final String token = UUID.randomUUID().toString();
    /**
     * A synchronized map, so each put, get or remove from schedule, unschedule and the receiver is
     * atomic.
     */
    private final Map<String, Serializable> taskParams =
            Collections.synchronizedMap(new HashMap<String, Serializable>());

    public AndroidScheduler(Context context) {
        this.context = context;
    }

    /**
     * params are not put into the intent; the receiver reads them from taskParams, so they exist
     * only in this process's memory.
     */
    private Intent createIntent(String jobId, Serializable params) {
        Intent intent = new Intent(SCHEDULER_ACTION);
        // Limiting the intent to this app's package keeps the broadcast inside the app.
        intent.setPackage(context.getPackageName());
        intent.putExtra(JOB_ID, jobId);
        intent.putExtra(TASK_TOKEN, token);
        return intent;
    }

    @Override
    public void schedule(String jobId, Serializable params, int delayTimeSeconds) {
        // The receiver is registered lazily and once; after stopAllTasks, the next schedule
        // registers a new one.
        if (alarmReceiver == null) {
            alarmReceiver = new AlarmReceiver();
            context.registerReceiver(alarmReceiver, new IntentFilter(SCHEDULER_ACTION));
        }

        taskParams.put(jobId, params);
        Intent intent = createIntent(jobId, params);
        // Intent equality ignores extras, so the job id's hash as request code gives each job its
        // own PendingIntent; scheduling the same job again replaces its alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                jobId.hashCode(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The first trigger is the current time, so the job fires at once and then every delay; 60
        // seconds becomes 60000 ms. RTC alarms do not wake a sleeping device.
        alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis(),
                delayTimeSeconds * 1000L, pendingIntent);
    }

    @Override
    public void unschedule(String jobId) {
        Log.i(TAG, "stop scheduled retrieve");
        taskParams.remove(jobId);
        Intent intent = createIntent(jobId, null);
        // FLAG_NO_CREATE returns null when no matching alarm intent exists, so unscheduling an
        // unknown job only drops its params.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                jobId.hashCode(), intent, PendingIntent.FLAG_NO_CREATE);
        if (pendingIntent != null) {
            AlarmManager alarmManager = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
        }
    }

    @Override
    public void executeOnce(final SchedulerTask task) {
        // Unrelated to the alarms: the task runs once on a new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                task.run();
            }
        }).start();
    }

    @Override
    public void stopAllTasks() {
        if (alarmReceiver != null) {
            // Alarms keep broadcasting after this, but with no receiver nothing runs until
            // schedule registers one again.
            context.unregisterReceiver(alarmReceiver);
            alarmReceiver = null;
        }
    }

    private class AlarmReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context c, Intent intent) {
            final String jobId = intent.getStringExtra(JOB_ID);
            // Broadcasts without a job id or carrying another instance's token are ignored.
            if (jobId != null && token.equals(intent.getStringExtra(TASK_TOKEN))) {
                Serializable data = taskParams.get(jobId);
                SchedulerTask schedulerTask = SchedulerTaskManager.get().getFirstTask(jobId, data);
                if (schedulerTask != null) {
                    // The task runs inside onReceive, on the main thread by default.
                    schedulerTask.run();
                } else {
                    // A missing task means the job is no longer known, so its alarm and params are
                    // removed.
                    unschedule(jobId);
                }
            }
        }
    }
}
