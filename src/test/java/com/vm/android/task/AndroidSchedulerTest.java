/*
 * Tests AndroidScheduler against Robolectric's shadow AlarmManager. schedule sets one repeating
 * alarm per job name, with the interval given in seconds. Firing that alarm and idling the main
 * looper runs the task built by the registered SchedulerTaskProvider, and unschedule and
 * stopAllTasks end it. The provider is added to the shared SchedulerTaskManager singleton before
 * each test and removed after it, so no test sees another's jobs.
 */
package com.vm.android.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.os.Looper;

import com.vm.task.SchedulerTaskManager;
import com.vm.task.SchedulerTaskProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AndroidSchedulerTest {

    private static final String JOB = "test_job";
    private static final String OTHER_JOB = "other_job";

    private final List<Serializable> runs = new ArrayList<>();
    /**
     * Only the two known names get a task, which appends the scheduled data to runs; any other
     * name gets null.
     */
    private final SchedulerTaskProvider jobs = (name, data) ->
            JOB.equals(name) || OTHER_JOB.equals(name) ? () -> runs.add(data) : null;

    @Before
    public void addJobs() {
        SchedulerTaskManager.get().addTaskProvider(jobs);
    }

    @After
    public void removeJobs() {
        SchedulerTaskManager.get().removeTaskProvider(jobs);
    }

    @Test
    public void alarmBroadcastRunsTheJobUntilUnscheduledOrStopped() {
        Application context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));
        AndroidScheduler scheduler = new AndroidScheduler(context);

        scheduler.schedule(JOB, "Minsk", 30 * 60);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // Seconds become milliseconds on the alarm: 30 * 60 = 1800 s gives an interval of
        // 1,800,000 ms.
        assertEquals(30 * 60 * 1000L, alarm.getIntervalMs());
        alarms.fireAlarm(alarm);
        // Work posted to the main looper runs only when the looper is idled, so the job has not
        // run before this line.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Minsk"), runs);

        scheduler.unschedule(JOB);
        // unschedule cancels the job's alarm, so no alarm is left.
        assertNull(alarms.peekNextScheduledAlarm());

        scheduler.schedule(JOB, "Grodno", 60);
        // After stopAllTasks an alarm is still there to fire, yet firing it must add nothing to
        // runs, which keeps only the first entry.
        scheduler.stopAllTasks();
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Minsk"), runs);
    }

    @Test
    public void eachJobKeepsItsOwnAlarm() {
        Application context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));
        AndroidScheduler scheduler = new AndroidScheduler(context);

        scheduler.schedule(JOB, "Minsk", 60);
        scheduler.schedule(OTHER_JOB, "Grodno", 120);
        // Both alarms are fired in whatever order they are listed, so the runs are compared as a
        // set.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            alarms.fireAlarm(alarm);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Set.of("Minsk", "Grodno"), new HashSet<>(runs));

        scheduler.unschedule(JOB);
        // Unscheduling one job removes only its own alarm; the one left is OTHER_JOB's, with 120 s
        // = 120,000 ms.
        assertEquals(120 * 1000L, alarms.peekNextScheduledAlarm().getIntervalMs());
        assertEquals(1, alarms.getScheduledAlarms().size());
    }
}
