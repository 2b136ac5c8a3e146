// Stand-in of WorldGuard 5's DefaultFlag: the built-in flags that the plugin sets.
package com.sk89q.worldguard.protection.flags;

public final class DefaultFlag
{
	public static final StateFlag CHEST_ACCESS = new StateFlag("chest-access", false);
	public static final StateFlag USE = new StateFlag("use", false);
}
