package me.QuaroLio.bedwars.GUI.Shop.VillagerTradeAPI;

import me.QuaroLio.bedwars.Language.Messages;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Currency {

	/**
	 * type is "bronze", "iron" or "gold"; any other type gives null. The item is named in the
	 * player's language.
	 */
	public static ItemStack getCurrency(Player p, String type, int amount) {
		Material m = null;
		if ("bronze".equals(type)) m = Material.CLAY_BRICK;
		else if ("iron".equals(type)) m = Material.IRON_INGOT;
		else if ("gold".equals(type)) m = Material.GOLD_INGOT;
		if (m == null) return null;
		Item i = new Item(m, amount);
		i.setName(Messages.msg(p, type));
		return i.getItem();
	}
}
