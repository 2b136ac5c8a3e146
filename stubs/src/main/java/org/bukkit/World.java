// Stand-in of the Bukkit API: a world of the server, known by its name.
package org.bukkit;

public class World
{
	private final String name;
	
	public World(String name)
	{
		this.name = name;
	}
	
	public String getName()
	{
		return name;
	}
	
	public int getMaxHeight()
	{
		return 256;
	}
}
