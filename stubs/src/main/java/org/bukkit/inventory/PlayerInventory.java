// Stand-in of the Bukkit API: a player's 36 slots; contains and first match type and amount.
package org.bukkit.inventory;

public class PlayerInventory
{
	private final ItemStack[] slots = new ItemStack[36];
	
	public boolean contains(ItemStack item)
	{
		return first(item) >= 0;
	}
	
	public int first(ItemStack item)
	{
		for (int i = 0; i < slots.length; i++)
		{
			if (item.equals(slots[i]))
			{
				return i;
			}
		}
		return -1;
	}
	
	public int firstEmpty()
	{
		for (int i = 0; i < slots.length; i++)
		{
			if (slots[i] == null)
			{
				return i;
			}
		}
		return -1;
	}
	
	public void setItem(int index, ItemStack item)
	{
		slots[index] = item == null || item.getTypeId() == 0 ? null : item;
	}
}
