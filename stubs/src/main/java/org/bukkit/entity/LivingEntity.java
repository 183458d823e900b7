// Stand-in for the Bukkit API's LivingEntity.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LivingEntity extends Entity {
	private double health = 20, maxHealth = 20;
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
	private boolean canPickupItems = true, removeWhenFarAway = true;

	public LivingEntity() {
	}

	protected LivingEntity(UUID uuid) {
		super(uuid);
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		if (health < 0 || health > maxHealth) throw new IllegalArgumentException("Health must be between 0 and " + maxHealth);
		this.health = health;
	}

	public double getMaxHealth() {
		return maxHealth;
	}

	public void setMaxHealth(double health) {
		maxHealth = health;
		if (this.health > health) this.health = health;
	}

	/**
	 * A fixed 1.62 eye height is used for every living entity, whereas Bukkit uses each entity's
	 * own eye height.
	 */
	public Location getEyeLocation() {
		return getLocation().add(0, 1.62, 0);
	}

	public boolean addPotionEffect(PotionEffect effect) {
		if (effects.containsKey(effect.getType())) return false;
		effects.put(effect.getType(), effect);
		return true;
	}

	public boolean addPotionEffects(Collection<PotionEffect> list) {
		boolean all = true;
		for (PotionEffect e : list) all &= addPotionEffect(e);
		return all;
	}

	public boolean hasPotionEffect(PotionEffectType type) {
		return effects.containsKey(type);
	}

	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type);
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<>(effects.values());
	}

	public void setCanPickupItems(boolean pickup) {
		canPickupItems = pickup;
	}

	public void setRemoveWhenFarAway(boolean remove) {
		removeWhenFarAway = remove;
	}

	public <T extends Projectile> T launchProjectile(Class<T> projectile) {
		T p = getWorld().spawn(getEyeLocation(), projectile);
		p.setShooter(this instanceof org.bukkit.projectiles.ProjectileSource ? (org.bukkit.projectiles.ProjectileSource) this : null);
		// Velocity is the unit facing vector, without Bukkit's launch speed and random spread.
		p.setVelocity(getLocation().getDirection());
		return p;
	}
}
