// Stand-in of the Bukkit API: tasks handed to the server's main thread, which runs them between console lines.
package org.bukkit.scheduler;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler
{
	private final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
	
	public void runTask(Plugin plugin, Runnable task)
	{
		tasks.add(task);
	}
	
	/** Waits for the next task. */
	public Runnable take() throws InterruptedException
	{
		return tasks.take();
	}
	
	/** Runs the tasks handed in so far. */
	public void runPending()
	{
		for (Runnable task = tasks.poll(); task != null; task = tasks.poll())
		{
			task.run();
		}
	}
}
