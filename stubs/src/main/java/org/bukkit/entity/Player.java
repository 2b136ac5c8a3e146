// Stand-in of the Bukkit API: an online player; what he is sent is printed as "[NAME] text".
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender
{
	private final String name;
	private final PrintStream out;
	private final PlayerInventory inventory = new PlayerInventory();
	private Location location;
	private boolean op = true;
	
	public Player(String name, Location location, PrintStream out)
	{
		this.name = name;
		this.location = location;
		this.out = out;
	}
	
	public String getName()
	{
		return name;
	}
	
	public void sendMessage(String message)
	{
		out.println("[" + name + "] " + message);
	}
	
	/**
	 * Every permission follows the op flag alone, which starts true, unlike Bukkit, where players
	 * are not op by default.
	 */
	public boolean hasPermission(String permission)
	{
		return op;
	}
	
	public void setOp(boolean op)
	{
		this.op = op;
	}
	
	public PlayerInventory getInventory()
	{
		return inventory;
	}
	
	public Location getLocation()
	{
		return location;
	}
	
	public World getWorld()
	{
		return location.getWorld();
	}
	
	public boolean teleport(Location location)
	{
		if (!Bukkit.isPrimaryThread())
		{
			throw new IllegalStateException("Asynchronous teleport of " + name);
		}
		this.location = location;
		out.println("* " + name + " -> " + location);
		return true;
	}
}
