package com.vm.task;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registry of task providers shared by all schedulers.
 */
public class SchedulerTaskManager {

	private static final SchedulerTaskManager instance = new SchedulerTaskManager();

	/**
	 * Copy-on-write, so getFirstTask can iterate while providers are added or removed on other
	 * threads.
	 */
	private final List<SchedulerTaskProvider> providers = new CopyOnWriteArrayList<SchedulerTaskProvider>();

	public static SchedulerTaskManager get() {
		return instance;
	}

	public void addTaskProvider(SchedulerTaskProvider provider) {
		// A provider added twice is kept once, in its first place in the order.
		if (!providers.contains(provider)) {
			providers.add(provider);
		}
	}

	public void removeTaskProvider(SchedulerTaskProvider provider) {
		providers.remove(provider);
	}

	/**
	 * The task of the first provider, in the order they were added, that knows the job; null when
	 * none does.
	 */
	public SchedulerTask getFirstTask(String jobId, Serializable params) {
		for (SchedulerTaskProvider provider : providers) {
			SchedulerTask task = provider.getTask(jobId, params);
			if (task != null) {
				return task;
			}
		}
		return null;
	}
}
