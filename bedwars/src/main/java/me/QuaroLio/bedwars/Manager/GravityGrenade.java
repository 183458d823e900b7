/*
 * Projectiles whose unique ids were added to explosiveIds explode where they hit, with power 2, no
 * fire and no block damage.
 */
package me.QuaroLio.bedwars.Manager;

import java.util.HashSet;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileHitEvent;

/**
 * Makes the snowballs thrown from fire charges explode where they hit, without breaking blocks.
 */
public class GravityGrenade implements Listener {

	public static HashSet<UUID> explosiveIds = new HashSet<UUID>();

	@EventHandler
	public void onHit(ProjectileHitEvent e) {
		Projectile proj = e.getEntity();
		// remove both tests and consumes the id, so each registered projectile explodes at most
		// once and all others are ignored.
		if (!explosiveIds.remove(proj.getUniqueId())) return;
		Location loc = proj.getLocation();
		loc.getWorld().createExplosion(loc.getX(), loc.getY(), loc.getZ(), 2F, false, false);
	}
}
