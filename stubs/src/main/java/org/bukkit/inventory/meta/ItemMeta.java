// Stand-in for the Bukkit API's ItemMeta.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public class ItemMeta implements Cloneable {
	private String displayName;
	private List<String> lore;
	private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();

	public static ItemMeta forType(Material type) {
		switch (type) {
		case AIR:
			return null;
		case SKULL_ITEM:
			return new SkullMeta();
		case LEATHER_HELMET:
		case LEATHER_CHESTPLATE:
		case LEATHER_LEGGINGS:
		case LEATHER_BOOTS:
			return new LeatherArmorMeta();
		case FIREWORK:
			return new FireworkMeta(type);
		default:
			return new ItemMeta();
		}
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	public List<String> getLore() {
		return lore == null ? null : new ArrayList<>(lore);
	}

	public void setLore(List<String> lore) {
		this.lore = lore == null ? null : new ArrayList<>(lore);
	}

	public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
		// The level-restriction flag is ignored and true always returned, while Bukkit skips an
		// out-of-range level unless the flag is set and returns whether the map changed.
		enchants.put(ench, level);
		return true;
	}

	public Map<Enchantment, Integer> getEnchants() {
		return new LinkedHashMap<>(enchants);
	}

	@Override
	public ItemMeta clone() {
		try {
			ItemMeta m = (ItemMeta) super.clone();
			m.lore = getLore();
			m.enchants = getEnchants();
			return m;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public boolean equals(Object o) {
		if (o == null || o.getClass() != getClass()) return false;
		ItemMeta m = (ItemMeta) o;
		return Objects.equals(displayName, m.displayName) && Objects.equals(lore, m.lore) && enchants.equals(m.enchants);
	}

	@Override
	public int hashCode() {
		return Objects.hash(displayName, lore, enchants);
	}

	@Override
	public String toString() {
		return "meta{name=" + displayName + ", lore=" + lore + ", enchants=" + enchants + "}";
	}
}
