// Stand-in of the Bukkit API: a command of a plugin's plugin.yml, run by the executor set on it.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command
{
	private final Plugin plugin;
	private CommandExecutor executor;
	
	public PluginCommand(String name, Plugin plugin)
	{
		super(name);
		this.plugin = plugin;
	}
	
	public void setExecutor(CommandExecutor executor)
	{
		this.executor = executor;
	}
	
	public CommandExecutor getExecutor()
	{
		return executor;
	}
	
	public Plugin getPlugin()
	{
		return plugin;
	}
}
