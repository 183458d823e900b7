// Stand-in for the Bukkit API's Item: an item stack lying in the world.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public class Item extends Entity {
	private ItemStack stack;

	@Override
	public EntityType getType() {
		return EntityType.DROPPED_ITEM;
	}

	public ItemStack getItemStack() {
		return stack;
	}

	public void setItemStack(ItemStack stack) {
		this.stack = stack;
	}
}
