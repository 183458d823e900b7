// Stand-in for the Bukkit API's Projectile; CraftServer moves it each tick until it hits a block.
package org.bukkit.entity;

import org.bukkit.projectiles.ProjectileSource;

public class Projectile extends Entity {
	private ProjectileSource shooter;
	private boolean bounce;

	public ProjectileSource getShooter() {
		return shooter;
	}

	public void setShooter(ProjectileSource shooter) {
		this.shooter = shooter;
	}

	public void setBounce(boolean bounce) {
		this.bounce = bounce;
	}
}
