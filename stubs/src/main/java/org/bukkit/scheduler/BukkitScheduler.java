// Stand-in for the server API, not the real server.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final List<Runnable> tasks = new ArrayList<Runnable>();
	// for each task: ticks until it falls due, then its period
	private final List<long[]> times = new ArrayList<long[]>();

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.add(task);
		times.add(new long[] {delay, period});
		return tasks.size();
	}

	public void cancelTask(int id) {
		tasks.set(id - 1, null);
	}

	public void tick() {
		for (int i = 0; i < tasks.size(); i++) {
			long[] time = times.get(i);
			if (tasks.get(i) != null && --time[0] <= 0) {
				time[0] = time[1];
				tasks.get(i).run();
			}
		}
	}
}
