// Stand-in of the Bukkit API: what a plugin sets on its command to run it.
package org.bukkit.command;

public interface CommandExecutor
{
	boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);
}
