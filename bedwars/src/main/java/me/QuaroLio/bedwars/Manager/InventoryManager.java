package me.QuaroLio.bedwars.Manager;

import java.util.List;

import me.QuaroLio.bedwars.Language.Messages;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryManager {

	/**
	 * Opens the items in whole rows of 9, at least one row, titled with the message for key.
	 */
	public static void open(Player p, String key, List<ItemStack> items) {
		int size = ((items.size() + 8) / 9) * 9;
		if (size < 9) size = 9;
		Inventory inv = Bukkit.createInventory(p, size, Messages.msg(p, key));
		for (int i = 0; i < items.size(); i++) {
			inv.setItem(i, items.get(i));
		}
		p.openInventory(inv);
	}
}
