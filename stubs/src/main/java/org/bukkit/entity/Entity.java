// Stand-in for the Bukkit API's Entity.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {
	private final UUID uuid;
	protected Location location;
	private boolean removed;
	private String customName;
	private boolean customNameVisible;
	private int fireTicks;
	private float fallDistance;
	private Vector velocity = new Vector();

	public Entity() {
		this(UUID.randomUUID());
	}

	protected Entity(UUID uuid) {
		this.uuid = uuid;
	}

	public EntityType getType() {
		return EntityType.UNKNOWN;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location to) {
		if (location != null && location.getWorld() != to.getWorld()) location.getWorld().removeEntity(this);
		location = to.clone();
		if (!removed) to.getWorld().addEntity(this);
		return true;
	}

	public void remove() {
		removed = true;
		if (location != null) location.getWorld().removeEntity(this);
	}

	public boolean isValid() {
		return !removed;
	}

	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> list = new ArrayList<>();
		for (Entity e : getWorld().getEntities()) {
			Location l = e.getLocation();
			if (e != this && Math.abs(l.getX() - location.getX()) <= x && Math.abs(l.getY() - location.getY()) <= y
					&& Math.abs(l.getZ() - location.getZ()) <= z) list.add(e);
		}
		return list;
	}

	/**
	 * Fire ticks and fall distance are only stored here; nothing burns or takes fall damage, as it
	 * would on a Bukkit server.
	 */
	public void setFireTicks(int ticks) {
		fireTicks = ticks;
	}

	public void setFallDistance(float distance) {
		fallDistance = distance;
	}

	/**
	 * Always false, since this stub has no vehicles.
	 */
	public boolean isInsideVehicle() {
		return false;
	}

	public boolean leaveVehicle() {
		return false;
	}

	public Vector getVelocity() {
		return velocity.clone();
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity.clone();
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String name) {
		customName = name;
	}

	public boolean isCustomNameVisible() {
		return customNameVisible;
	}

	public void setCustomNameVisible(boolean flag) {
		customNameVisible = flag;
	}
}
