// Stand-in for the server API (see README): runs repeating tasks on the server's thread as ticks pass.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private static class Task {
		private final Runnable runnable;
		private final long period;
		private long nextTick;

		private Task(Runnable runnable, long nextTick, long period) {
			this.runnable = runnable;
			this.nextTick = nextTick;
			this.period = period;
		}
	}

	private final List<Task> tasks = new ArrayList<Task>();
	private long currentTick;

	/** The task first runs after delay ticks, then every period ticks. */
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Task(task, currentTick + delay, period));
		return tasks.size();
	}

	public void tick(long ticks) {
		for (long i = 0; i < ticks; i++) {
			currentTick++;
			for (int t = 0; t < tasks.size(); t++) {
				Task task = tasks.get(t);
				if (task.nextTick <= currentTick) {
					task.nextTick += task.period;
					task.runnable.run();
				}
			}
		}
	}
}
