// Stand-in of the Bukkit API: a stack of items of a numeric type id (0 is air, an empty slot).
package org.bukkit.inventory;

public class ItemStack
{
	private final int type, amount;
	
	public ItemStack(int type, int amount)
	{
		this.type = type;
		this.amount = amount;
	}
	
	public ItemStack(int type)
	{
		this(type, 1);
	}
	
	public ItemStack(ItemStack stack)
	{
		this(stack.type, stack.amount);
	}
	
	public int getTypeId()
	{
		return type;
	}
	
	@Override
	public boolean equals(Object o)
	{
		return o instanceof ItemStack && ((ItemStack) o).type == type && ((ItemStack) o).amount == amount;
	}
	
	@Override
	public int hashCode()
	{
		return type * 31 + amount;
	}
}
