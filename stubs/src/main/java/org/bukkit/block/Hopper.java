// Stand-in for the Bukkit API's Hopper.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class Hopper extends BlockState implements InventoryHolder {
	public Hopper(Block block) {
		super(block);
	}

	@Override
	public Inventory getInventory() {
		return block.getWorld().cell(block.getX(), block.getY(), block.getZ(), true).inventory;
	}
}
