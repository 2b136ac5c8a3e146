// Stand-in of the Bukkit API: a block position in a world.
package org.bukkit.block;

import org.bukkit.World;

public class Block
{
	private final World world;
	private final int x, y, z;
	
	public Block(World world, int x, int y, int z)
	{
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	public Block getRelative(int modX, int modY, int modZ)
	{
		return new Block(world, x + modX, y + modY, z + modZ);
	}
	
	public World getWorld()
	{
		return world;
	}
	
	public int getX()
	{
		return x;
	}
	
	public int getY()
	{
		return y;
	}
	
	public int getZ()
	{
		return z;
	}
}
