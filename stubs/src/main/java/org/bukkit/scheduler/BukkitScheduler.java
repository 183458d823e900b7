// Stand-in for the Bukkit API's scheduler: tasks run on server ticks, which CraftServer.tick advances.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.craftbukkit.v1_9_R1.CraftServer;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private class Task implements BukkitTask {
		final int id;
		final Plugin plugin;
		final Runnable run;
		final long period;
		long next;
		boolean cancelled;

		Task(Plugin plugin, Runnable run, long delay, long period) {
			this.id = ++lastId;
			this.plugin = plugin;
			this.run = run;
			this.period = period;
			this.next = now + Math.max(1, delay);
		}

		@Override
		public int getTaskId() {
			return id;
		}

		@Override
		public void cancel() {
			cancelled = true;
		}
	}

	private final List<Task> tasks = new ArrayList<>();
	private int lastId;
	private long now;

	/**
	 * The plugin is not checked here, while Bukkit throws for a null or disabled plugin.
	 */
	private Task add(Plugin plugin, Runnable run, long delay, long period) {
		Task t = new Task(plugin, run, delay, period);
		tasks.add(t);
		return t;
	}

	public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
		return add(plugin, task, delay, period);
	}

	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
		return add(plugin, task, delay, -1);
	}

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		return add(plugin, task, delay, period).id;
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return add(plugin, task, delay, -1).id;
	}

	public void cancelTask(int id) {
		for (Task t : tasks) {
			if (t.id == id) t.cancel();
		}
	}

	public void cancelTasks(Plugin plugin) {
		for (Task t : tasks) {
			if (t.plugin == plugin) t.cancel();
		}
	}

	/** Runs one server tick: every task that is due, in the order they were scheduled. */
	public void tick() {
		now++;
		for (Task t : new ArrayList<>(tasks)) {
			if (t.cancelled || t.next > now) continue;
			try {
				t.run.run();
			} catch (RuntimeException e) {
				CraftServer.get().error("Task #" + t.id + " for " + t.plugin.getName() + " generated an exception", e);
			}
			// A period of 0 makes the task run once here, while Bukkit treats a period of 0 as 1
			// and repeats every tick.
			if (t.period > 0) t.next = now + t.period;
			else t.cancelled = true;
		}
		tasks.removeIf(t -> t.cancelled);
	}
}
