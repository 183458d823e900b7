package me.QuaroLio.bedwars.GUI.Shop.VillagerTradeAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Builds an ItemStack step by step; getItem returns it.
 */
public class Item {

	private ItemStack item;

	public Item(Material m) {
		this(m, 1);
	}

	public Item(Material m, int amount) {
		item = new ItemStack(m, amount);
	}

	public Item(ItemStack is) {
		item = is.clone();
	}

	public void setName(String name) {
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
	}

	public void setLore(String... lore) {
		ItemMeta meta = item.getItemMeta();
		meta.setLore(new ArrayList<String>(Arrays.asList(lore)));
		item.setItemMeta(meta);
	}

	public void addLore(String... lore) {
		ItemMeta meta = item.getItemMeta();
		List<String> list = meta.getLore() == null ? new ArrayList<String>() : new ArrayList<String>(meta.getLore());
		list.addAll(Arrays.asList(lore));
		meta.setLore(list);
		item.setItemMeta(meta);
	}

	// The data value, e.g. the wool colour or the skull type.
	public void setData(int data) {
		item.setDurability((short) data);
	}

	// Wool, clay and glass take their colour as the data value.
	public void setColor(int color) {
		setData(color);
	}

	public void setAmount(int amount) {
		item.setAmount(amount);
	}

	public void setSkullOwner(String owner) {
		SkullMeta meta = (SkullMeta) item.getItemMeta();
		meta.setOwner(owner);
		item.setItemMeta(meta);
	}

	/**
	 * Only leather armour takes a colour; other items are left as they are.
	 */
	public void setLeatherColor(Color color) {
		ItemMeta meta = item.getItemMeta();
		if (meta instanceof LeatherArmorMeta) {
			((LeatherArmorMeta) meta).setColor(color);
			item.setItemMeta(meta);
		}
	}

	public void addEnchantment(Enchantment ench, int level) {
		item.addUnsafeEnchantment(ench, level);
	}

	public Material getMaterial() {
		return item.getType();
	}

	public ItemStack getItem() {
		return item;
	}
}
