/*
 * Holds the static list of shop categories, each built from one top-level key under "shop" in the
 * items config together with its icon. Both public methods call setup when the list is empty, so
 * the first use fills it. The list is never cleared in this class, so later category changes in
 * the config are not picked up. getCategory maps a clicked icon back to its Category.
 */
package me.QuaroLio.bedwars.GUI.Shop;

import java.util.ArrayList;

import me.QuaroLio.bedwars.Config;
import me.QuaroLio.bedwars.GUI.Shop.VillagerTradeAPI.Item;
import me.QuaroLio.bedwars.SimpleConfig;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;

public class Loader {
	/**
	 * Taken once when the class is initialised and used for every read.
	 */
	private static SimpleConfig cfg = Config.getItems();
	private static ArrayList<Category> cats = new ArrayList<Category>();

	public static Category getCategory(ItemStack i) {
		if(cats.isEmpty()) {
			setup();
		}
		for(Category cat : cats) {
			ItemStack is = cat.getItem();
			// Matching uses only type id and data value, so name, lore and amount are ignored. If
			// two categories share both, the first one in config order wins.
			if(is.getTypeId() == i.getTypeId() && is.getData().getData() == i.getData().getData()) {
				return cat;
			}
		}
		// Null means the stack is not any category icon.
		return null;
	}
	
	public static ArrayList<ItemStack> getItems() {
		if (cats.isEmpty()) {
			setup();
		}
		// Icons come in the same order as the categories, which follows the key order under
		// "shop".
		ArrayList<ItemStack> items = new ArrayList<ItemStack>();
		for (Category cat : cats) {
			items.add(cat.getItem());
		}
		return items;
	}

	private static void setup() {
		for (String s : cfg.getConfigurationSection("shop").getKeys(false)) {
			// The category's own section (id, data, name, lore, ench) describes its icon; its
			// offers are read later by Category.
			cats.add(new Category(s, getItem("shop." + s)));
		}
	}

	private static ItemStack getItem(String path) {
		// Same key layout as Category.getItem: numeric id, amount defaulting to 1, and optional
		// data, lore, name and "id:level" enchantments.
		Material m = Material.getMaterial(cfg.getInt(path + ".id"));
		int amount = 1;
		if (cfg.contains(path + ".amount")) {
			amount = cfg.getInt(path + ".amount");
		}
		Item i = new Item(m, amount);
		if (cfg.contains(path + ".data")) {
			i.setData(cfg.getInt(path + ".data"));
		}
		if (cfg.contains(path + ".lore")) {
			for (String s : cfg.getStringList(path + ".lore")) {
				i.addLore(color(s));
			}
		}
		if (cfg.contains(path + ".name")) {
			i.setName(color(cfg.getString(path + ".name")));
		}
		if (cfg.contains(path + ".ench")) {
			for (String s : cfg.getStringList(path + ".ench")) {
				int id = Integer.valueOf(s.split(":")[0]);
				int level = Integer.valueOf(s.split(":")[1]);
				i.addEnchantment(Enchantment.getById(id), level);
			}
		}
		return i.getItem();
	}

	private static String color(String s) {
		return ChatColor.translateAlternateColorCodes('&', s);
	}
}
