// Stand-in for the server's own item stack, which CraftItemStack converts to and from: it holds a copy of a Bukkit ItemStack.
package net.minecraft.server.v1_9_R1;

public class ItemStack {
	public final org.bukkit.inventory.ItemStack item;

	public ItemStack(org.bukkit.inventory.ItemStack item) {
		this.item = item.clone();
	}
}
