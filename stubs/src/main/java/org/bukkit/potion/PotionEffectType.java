// Stand-in for the Bukkit API's PotionEffectType.
package org.bukkit.potion;

public class PotionEffectType {
	public static final PotionEffectType SLOW = new PotionEffectType("SLOW"), BLINDNESS = new PotionEffectType("BLINDNESS"),
			WEAKNESS = new PotionEffectType("WEAKNESS");

	private final String name;

	private PotionEffectType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		// Bukkit's version also prints the numeric id.
		return "PotionEffectType[" + name + "]";
	}
}
