// Stand-in of WorldGuard 5's StateFlag: a named flag that allows or denies.
package com.sk89q.worldguard.protection.flags;

public class StateFlag
{
	public enum State
	{
		ALLOW, DENY
	}
	
	private final String name;
	private final boolean def;
	
	public StateFlag(String name, boolean def)
	{
		this.name = name;
		this.def = def;
	}
}
