// Stand-in for the server's converter between Bukkit item stacks and its own.
package org.bukkit.craftbukkit.v1_9_R1.inventory;

import net.minecraft.server.v1_9_R1.ItemStack;

public class CraftItemStack {
	public static ItemStack asNMSCopy(org.bukkit.inventory.ItemStack item) {
		return new ItemStack(item);
	}

	public static org.bukkit.inventory.ItemStack asBukkitCopy(ItemStack item) {
		return item.item.clone();
	}
}
