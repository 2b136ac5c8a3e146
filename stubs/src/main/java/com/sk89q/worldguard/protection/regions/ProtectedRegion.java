// Stand-in of WorldGuard 5's ProtectedRegion: an id, owners, members and flags.
package com.sk89q.worldguard.protection.regions;

import java.util.HashMap;
import java.util.Map;

import com.sk89q.worldguard.domains.DefaultDomain;
import com.sk89q.worldguard.protection.flags.StateFlag;

/**
 * Holds an id, owner and member domains, and flag states; an unset flag reads null, and subclasses
 * decide contains.
 */
public abstract class ProtectedRegion
{
	private final String id;
	private DefaultDomain owners = new DefaultDomain();
	private DefaultDomain members = new DefaultDomain();
	private final Map<StateFlag, StateFlag.State> flags = new HashMap<>();
	
	protected ProtectedRegion(String id)
	{
		this.id = id;
	}
	
	public String getId()
	{
		return id;
	}
	
	public DefaultDomain getOwners()
	{
		return owners;
	}
	
	public void setOwners(DefaultDomain owners)
	{
		this.owners = owners;
	}
	
	public DefaultDomain getMembers()
	{
		return members;
	}
	
	public void setMembers(DefaultDomain members)
	{
		this.members = members;
	}
	
	public void setFlag(StateFlag flag, StateFlag.State value)
	{
		flags.put(flag, value);
	}
	
	public StateFlag.State getFlag(StateFlag flag)
	{
		return flags.get(flag);
	}
	
	public abstract boolean contains(int x, int y, int z);
}
