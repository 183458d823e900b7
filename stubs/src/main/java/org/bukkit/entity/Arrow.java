// Stand-in for the Bukkit API's Arrow.
package org.bukkit.entity;

public class Arrow extends Projectile {
	@Override
	public EntityType getType() {
		return EntityType.ARROW;
	}
}
