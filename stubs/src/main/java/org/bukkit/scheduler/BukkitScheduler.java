// Stand-in for the server API (see README): runs repeating tasks as server ticks pass. The stand-in
// has one thread, so an async task runs on the caller's thread when it falls due.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final List<Runnable> tasks = new ArrayList<Runnable>();
	private final List<long[]> times = new ArrayList<long[]>();
	private long currentTick;

	/** The task first runs after delay ticks, then every period ticks. */
	public int scheduleAsyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.add(task);
		times.add(new long[] { currentTick + delay, period });
		return tasks.size();
	}

	public void tick(long ticks) {
		for (long i = 0; i < ticks; i++) {
			currentTick++;
			for (int t = 0; t < tasks.size(); t++) {
				long[] time = times.get(t);
				if (time[0] <= currentTick) {
					time[0] += time[1];
					tasks.get(t).run();
				}
			}
		}
	}
}
