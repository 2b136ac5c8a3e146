// Stand-in of the WorldGuard 5 plugin: one region manager a world, kept in memory, and who may build where.
package com.sk89q.worldguard.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

public class WorldGuardPlugin extends JavaPlugin
{
	private final Map<World, RegionManager> managers = new HashMap<>();
	
	public RegionManager getRegionManager(World world)
	{
		return managers.computeIfAbsent(world, w -> new RegionManager());
	}
	
	/** False where the block lies in a region that lists the player neither as owner nor as member. */
	public boolean canBuild(Player player, Block block)
	{
		for (ProtectedRegion region : getRegionManager(block.getWorld()).getRegions().values())
		{
			if (region.contains(block.getX(), block.getY(), block.getZ()) && !region.getOwners().contains(player.getName())
					&& !region.getMembers().contains(player.getName()))
			{
				return false;
			}
		}
		return true;
	}
}
