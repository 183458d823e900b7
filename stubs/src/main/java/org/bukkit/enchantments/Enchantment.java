// Stand-in for the Bukkit API's Enchantment: the enchantments this plug-in and its shop use, with their legacy ids.
package org.bukkit.enchantments;

import java.util.ArrayList;
import java.util.List;

public class Enchantment {
	/**
	 * Only these seven enchantments exist in this stub, so getById returns null for every other
	 * id, including ones Bukkit defines.
	 */
	private static final List<Enchantment> BY_ID = new ArrayList<>();
	public static final Enchantment PROTECTION_ENVIRONMENTAL = new Enchantment(0, "PROTECTION_ENVIRONMENTAL");
	public static final Enchantment DAMAGE_ALL = new Enchantment(16, "DAMAGE_ALL");
	public static final Enchantment KNOCKBACK = new Enchantment(19, "KNOCKBACK");
	public static final Enchantment DURABILITY = new Enchantment(34, "DURABILITY");
	public static final Enchantment ARROW_DAMAGE = new Enchantment(48, "ARROW_DAMAGE");
	public static final Enchantment ARROW_KNOCKBACK = new Enchantment(49, "ARROW_KNOCKBACK");
	public static final Enchantment ARROW_INFINITE = new Enchantment(51, "ARROW_INFINITE");

	private final int id;
	private final String name;

	private Enchantment(int id, String name) {
		this.id = id;
		this.name = name;
		BY_ID.add(this);
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public static Enchantment getById(int id) {
		for (Enchantment e : BY_ID) {
			if (e.id == id) return e;
		}
		return null;
	}

	@Override
	public String toString() {
		return "Enchantment[" + id + ", " + name + "]";
	}
}
