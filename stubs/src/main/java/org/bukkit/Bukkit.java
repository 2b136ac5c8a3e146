// Stand-in of the Bukkit API (the host program): the static access to the running server.
package org.bukkit;

import org.bukkit.entity.Player;

public final class Bukkit
{
	private static Server server;
	
	public static Server getServer()
	{
		return server;
	}
	
	public static void setServer(Server server)
	{
		Bukkit.server = server;
	}
	
	public static Player getPlayer(String name)
	{
		return server.getPlayer(name);
	}
	
	public static boolean isPrimaryThread()
	{
		return server.isPrimaryThread();
	}
	
	public static World getWorld(String name)
	{
		return server.getWorld(name);
	}
}
