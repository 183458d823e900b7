// Stand-in for the Bukkit API's World: blocks kept in memory with their legacy type, data, biome and
// block state, and the entities in this world.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_9_R1.CraftServer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class World {
	/** What one block position holds; a missing cell is air. */
	public static class Cell {
		public Material type = Material.AIR;
		public byte data;
		public Biome biome = Biome.PLAINS;
		public String[] lines;
		public Inventory inventory;
		public String owner;
		public org.bukkit.block.BlockFace rotation = org.bukkit.block.BlockFace.NORTH;
		public SkullType skullType = SkullType.SKELETON;
	}

	private final String name;
	private final Map<String, Cell> cells = new HashMap<>();
	private final List<Entity> entities = new ArrayList<>();
	private final UUID uid = UUID.randomUUID();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Location getSpawnLocation() {
		// A fixed point here; Bukkit returns the spawn point stored for the world.
		return new Location(this, 0.5, 64, 0.5);
	}

	public Cell cell(int x, int y, int z, boolean create) {
		String key = x + "," + y + "," + z;
		Cell c = cells.get(key);
		if (c == null && create) {
			c = new Cell();
			cells.put(key, c);
		}
		return c;
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	public Block getBlockAt(Location loc) {
		return getBlockAt(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ());
	}

	public List<Entity> getEntities() {
		List<Entity> list = new ArrayList<>();
		for (Entity e : entities) {
			if (e.isValid()) list.add(e);
		}
		return list;
	}

	public List<LivingEntity> getLivingEntities() {
		List<LivingEntity> list = new ArrayList<>();
		for (Entity e : getEntities()) {
			if (e instanceof LivingEntity) list.add((LivingEntity) e);
		}
		return list;
	}

	public void addEntity(Entity e) {
		if (!entities.contains(e)) entities.add(e);
	}

	public void removeEntity(Entity e) {
		entities.remove(e);
	}

	public Item dropItem(Location loc, ItemStack item) {
		Item drop = spawn(loc, Item.class);
		drop.setItemStack(item.clone());
		return drop;
	}

	public Item dropItemNaturally(Location loc, ItemStack item) {
		// Offsets by a fixed half block here; Bukkit adds a small random offset.
		return dropItem(loc.clone().add(0.5, 0.5, 0.5), item);
	}

	public <T extends Entity> T spawn(Location loc, Class<T> clazz) {
		try {
			T e = clazz.getDeclaredConstructor().newInstance();
			Location at = loc.clone();
			e.teleport(new Location(this, at.getX(), at.getY(), at.getZ(), at.getYaw(), at.getPitch()));
			return e;
		} catch (ReflectiveOperationException ex) {
			throw new IllegalArgumentException("Cannot spawn " + clazz, ex);
		}
	}

	/**
	 * Does nothing here; Bukkit shows the effect to nearby players.
	 */
	public void playEffect(Location loc, Effect effect, int data) {
	}

	public boolean createExplosion(Location loc, float power) {
		return createExplosion(loc.getX(), loc.getY(), loc.getZ(), power, false, true);
	}

	/**
	 * Breaks the blocks in range (through EntityExplodeEvent) when breakBlocks is set, and hurts the
	 * living entities in range.
	 */
	public boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks) {
		// setFire is ignored and blocks are taken from a plain sphere of radius power, where the
		// game traces rays that block resistance can stop and may start fires.
		Location center = new Location(this, x, y, z);
		int r = (int) Math.ceil(power);
		if (breakBlocks) {
			List<Block> blocks = new ArrayList<>();
			for (int dx = -r; dx <= r; dx++)
				for (int dy = -r; dy <= r; dy++)
					for (int dz = -r; dz <= r; dz++) {
						Block b = getBlockAt((int) Math.floor(x) + dx, (int) Math.floor(y) + dy, (int) Math.floor(z) + dz);
						if (b.getType() != Material.AIR && b.getType() != Material.BEDROCK
								&& b.getLocation().add(0.5, 0.5, 0.5).distance(center) <= power) blocks.add(b);
					}
			EntityExplodeEvent event = new EntityExplodeEvent(null, center, blocks, 1F);
			CraftServer.get().getPluginManager().callEvent(event);
			if (!event.isCancelled()) {
				for (Block b : event.blockList()) b.setType(Material.AIR);
			}
		}
		for (LivingEntity e : getLivingEntities()) {
			double d = e.getLocation().distance(center);
			if (d <= power * 2) CraftServer.get().damage(e, null, DamageCause.BLOCK_EXPLOSION, (power * 2 - d) * 2);
		}
		return true;
	}
}
