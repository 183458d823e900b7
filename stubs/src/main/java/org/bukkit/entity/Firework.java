// Stand-in for the Bukkit API's Firework.
package org.bukkit.entity;

import org.bukkit.Material;
import org.bukkit.inventory.meta.FireworkMeta;

/**
 * This stub's firework never flies or explodes.
 */
public class Firework extends Entity {
	private FireworkMeta meta = new FireworkMeta(Material.FIREWORK);

	@Override
	public EntityType getType() {
		return EntityType.FIREWORK;
	}

	public FireworkMeta getFireworkMeta() {
		return (FireworkMeta) meta.clone();
	}

	public void setFireworkMeta(FireworkMeta meta) {
		this.meta = (FireworkMeta) meta.clone();
	}
}
