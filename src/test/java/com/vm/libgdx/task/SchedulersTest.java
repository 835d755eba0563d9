/*
 * Tests LibGdxTimer, LibGdxScheduler and OnResumeScheduler in real time. Each test schedules work,
 * sleeps, then runs what was posted to the headless application and reads the shared run counter.
 * The named job comes from a provider registered on the SchedulerTaskManager singleton for each
 * test. tearDown removes the provider and destroys the timer, so no task outlives its test.
 */
package com.vm.libgdx.task;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.vm.libgdx.HeadlessGdx;
import com.vm.task.SchedulerTaskManager;
import com.vm.task.SchedulerTaskProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The libGDX timer and the two libGDX schedulers run their jobs and stop them. Timer tasks are
 * posted to the headless application, whose posted runnables the test runs.
 */
public class SchedulersTest {

    private static final String JOB = "test_job";

    /**
     * Counts every run, whether it comes from a timer task or from the named job.
     */
    private final AtomicInteger runs = new AtomicInteger();
    /**
     * Only JOB gets a task, which increments runs; any other name gets null.
     */
    private final SchedulerTaskProvider jobs = (name, data) -> JOB.equals(name) ? runs::incrementAndGet : null;
    private HeadlessApplication app;

    @Before
    public void setUp() {
        app = HeadlessGdx.start();
        SchedulerTaskManager.get().addTaskProvider(jobs);
    }

    @After
    public void tearDown() {
        SchedulerTaskManager.get().removeTaskProvider(jobs);
        LibGdxTimer.onDestroy();
    }

    private LibGdxTimer.Task countingTask() {
        return new LibGdxTimer.Task() {
            @Override
            public void run() {
                runs.incrementAndGet();
            }
        };
    }

    /** Runs what the timer posts until the job has run count times, for at most 3 seconds. */
    private void runUntil(int count) throws InterruptedException {
        // 150 polls of 20 ms give the 3 s limit. The loop stops as soon as count is reached, and
        // the assert then requires exactly count, so extra runs also fail.
        for (int i = 0; i < 150 && runs.get() < count; i++) {
            Thread.sleep(20);
            app.executeRunnables();
        }
        assertEquals(count, runs.get());
    }

    /** Lets the timer post what it still would, runs it, and tells how often the job ran. */
    private int runsAfter(long millis) throws InterruptedException {
        // Sleeps first so the timer can post what is due, then runs the posted runnables once.
        Thread.sleep(millis);
        app.executeRunnables();
        return runs.get();
    }

    @Test
    public void timerRunsRepeatsAndStops() throws InterruptedException {
        LibGdxTimer.Task task = countingTask();
        // A delay of 0 and an interval of 0.05 s mean the first run is due at once and then one
        // every 50 ms.
        LibGdxTimer.instance().scheduleTask(task, 0, 0.05f);
        runUntil(3);
        // After cancel, the first runsAfter flushes a run that may already have been posted; the
        // next 200 ms must add none.
        task.cancel();
        int ran = runsAfter(100);
        assertEquals(ran, runsAfter(200));

        // A posted task runs exactly once: one run after 100 ms and none in the next 100 ms.
        LibGdxTimer.instance().postTask(countingTask());
        assertEquals(ran + 1, runsAfter(100));
        assertEquals(ran + 1, runsAfter(100));

        // This task is due after 0.1 s, but onDestroy drops it first, so 300 ms later the count is
        // unchanged.
        LibGdxTimer.instance().scheduleTask(countingTask(), 0.1f, 0.05f);
        LibGdxTimer.onDestroy();
        assertEquals(ran + 1, runsAfter(300));
    }

    @Test
    public void libGdxSchedulerRunsTheJobUntilUnscheduled() throws InterruptedException {
        LibGdxScheduler scheduler = new LibGdxScheduler();
        // The interval is 1 s, so two runs fit within the 3 s that runUntil allows.
        scheduler.schedule(JOB, null, 1);
        runUntil(2);
        scheduler.unschedule(JOB);
        // 1300 ms is longer than one interval, so a run would show if the job were still
        // scheduled.
        assertEquals(2, runsAfter(1300));

        // executeOnce runs the given runnable a single time; here it increments runs directly.
        scheduler.executeOnce(runs::incrementAndGet);
        runUntil(3);
        // The same name can be scheduled again after unschedule.
        scheduler.schedule(JOB, null, 1);
        runUntil(4);
        scheduler.stopAllTasks();
        assertEquals(4, runsAfter(1300));
    }

    @Test
    public void onResumeSchedulerRunsAtOnceAndOnResumeOnceTheIntervalPassed() throws InterruptedException {
        OnResumeScheduler scheduler = new OnResumeScheduler();
        // OnResumeScheduler runs the job synchronously inside schedule, so runs is already 1
        // without any posted work.
        scheduler.schedule(JOB, null, 0);
        assertEquals(1, runs.get());
        // An onResume straight after scheduling must not run the job again; one that comes after
        // 1100 ms must.
        scheduler.onResume();
        assertEquals(1, runs.get());

        Thread.sleep(1100);
        scheduler.onResume();
        assertEquals(2, runs.get());

        // After unschedule, onResume runs nothing even once the time has passed.
        scheduler.unschedule(JOB);
        Thread.sleep(1100);
        scheduler.onResume();
        assertEquals(2, runs.get());
    }
}
