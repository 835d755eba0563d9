/*
 * Checks that SchedulerTaskManager asks its providers in the order they were added and returns the
 * first non-null task for a job name, or null when no provider gives one. The manager is a shared
 * singleton, so every provider is removed after the test.
 */
package com.vm.task;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.After;
import org.junit.Test;

public class SchedulerTaskManagerTest {

    private final SchedulerTask task = () -> { };
    private final SchedulerTaskProvider none = (name, data) -> null;
    private final SchedulerTaskProvider weather = (name, data) -> "weather".equals(name) ? task : null;
    private final SchedulerTaskProvider other = (name, data) -> () -> { };

    @After
    public void removeProviders() {
        SchedulerTaskManager.get().removeTaskProvider(none);
        SchedulerTaskManager.get().removeTaskProvider(weather);
        SchedulerTaskManager.get().removeTaskProvider(other);
    }

    @Test
    public void firstProviderThatKnowsTheJobGivesTheTask() {
        SchedulerTaskManager manager = SchedulerTaskManager.get();
        manager.addTaskProvider(none);
        manager.addTaskProvider(weather);
        manager.addTaskProvider(other);

        // none answers null and weather matches the name, so other is never asked, though it
        // answers every name.
        assertSame(task, manager.getFirstTask("weather", null));

        manager.removeTaskProvider(other);
        // With other removed, no remaining provider knows location.
        assertNull(manager.getFirstTask("location", null));
    }
}
