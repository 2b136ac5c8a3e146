// Stand-in of WorldGuard 5's RegionManager: a world's regions by id, without regard to case, in memory.
package com.sk89q.worldguard.protection.managers;

import java.util.LinkedHashMap;
import java.util.Map;

import com.sk89q.worldguard.protection.databases.ProtectionDatabaseException;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

public class RegionManager
{
	private final Map<String, ProtectedRegion> regions = new LinkedHashMap<>();
	
	public Map<String, ProtectedRegion> getRegions()
	{
		return regions;
	}
	
	public boolean hasRegion(String id)
	{
		return regions.containsKey(id.toLowerCase());
	}
	
	public ProtectedRegion getRegion(String id)
	{
		return regions.get(id.toLowerCase());
	}
	
	public void addRegion(ProtectedRegion region)
	{
		regions.put(region.getId().toLowerCase(), region);
	}
	
	public void removeRegion(String id)
	{
		regions.remove(id.toLowerCase());
	}
	
	/** Regions live in memory for the server's life: nothing to write. */
	public void save() throws ProtectionDatabaseException
	{
	}
}
