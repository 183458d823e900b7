// Stand-in for the Bukkit API's ArmorStand.
package org.bukkit.entity;

public class ArmorStand extends LivingEntity {
	private boolean visible = true, gravity = true;

	@Override
	public EntityType getType() {
		return EntityType.ARMOR_STAND;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setGravity(boolean gravity) {
		this.gravity = gravity;
	}
}
