/*
 * Corners chosen per player feed createRegion, whose Region turns them into inclusive
 * block-aligned min and max bounds; contains, getEntities and getBlocks all test against those
 * bounds.
 */
package me.QuaroLio.bedwars.Manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/**
 * Keeps the two corners each player has chosen with /bw pos1 and /bw pos2.
 */
public class RegionManager {

	private static HashMap<Player, Location> pos1 = new HashMap<Player, Location>();
	private static HashMap<Player, Location> pos2 = new HashMap<Player, Location>();

	public static void setPos1(Player p, Location loc) {
		pos1.put(p, loc);
	}

	public static void setPos2(Player p, Location loc) {
		pos2.put(p, loc);
	}

	public static boolean hasAllPos(Player p) {
		return pos1.containsKey(p) && pos2.containsKey(p);
	}

	/**
	 * A corner not yet set reaches the constructor as null and raises RegionException, so
	 * hasAllPos lets callers check first.
	 */
	public static Region createRegion(Player p) throws RegionException {
		return new Region(pos1.get(p), pos2.get(p));
	}

	/**
	 * A box of whole blocks between two corners in one world, both corners included.
	 */
	public static class Region {

		private Location min;
		private Location max;

		public Region(Location loc1, Location loc2) throws RegionException {
			if (loc1 == null || loc2 == null) throw new RegionException("Both corners of the region must be set");
			if (loc1.getWorld() == null || !loc1.getWorld().equals(loc2.getWorld())) throw new RegionException("Both corners of the region must be in one world");
			World w = loc1.getWorld();
			// Block coordinates drop fractions, so corners (5.3,70,-1.2) and (1,64,3) give min
			// (1,64,-2) and max (5,70,3).
			min = new Location(w, Math.min(loc1.getBlockX(), loc2.getBlockX()), Math.min(loc1.getBlockY(), loc2.getBlockY()), Math.min(loc1.getBlockZ(), loc2.getBlockZ()));
			max = new Location(w, Math.max(loc1.getBlockX(), loc2.getBlockX()), Math.max(loc1.getBlockY(), loc2.getBlockY()), Math.max(loc1.getBlockZ(), loc2.getBlockZ()));
		}

		public Location getMin() {
			// Clones keep callers from moving the stored bounds.
			return min.clone();
		}

		public Location getMax() {
			return max.clone();
		}

		/**
		 * Floored coordinates are compared, so x=5.9 is inside when max x is 5, and a location in
		 * another world is never inside.
		 */
		public boolean contains(Location loc) {
			return min.getWorld().equals(loc.getWorld())
					&& loc.getBlockX() >= min.getBlockX() && loc.getBlockX() <= max.getBlockX()
					&& loc.getBlockY() >= min.getBlockY() && loc.getBlockY() <= max.getBlockY()
					&& loc.getBlockZ() >= min.getBlockZ() && loc.getBlockZ() <= max.getBlockZ();
		}

		public List<Entity> getEntities() {
			List<Entity> list = new ArrayList<Entity>();
			// Scans every entity in the world and keeps those whose position lies inside.
			for (Entity e : min.getWorld().getEntities()) {
				if (contains(e.getLocation())) list.add(e);
			}
			return list;
		}

		/**
		 * With air false, air blocks are left out.
		 */
		public List<Block> getBlocks(boolean air) {
			List<Block> list = new ArrayList<Block>();
			World w = min.getWorld();
			// Visits x, then y, then z, both ends included, so the example corners give 5*7*6=210
			// blocks.
			for (int x = min.getBlockX(); x <= max.getBlockX(); x++) {
				for (int y = min.getBlockY(); y <= max.getBlockY(); y++) {
					for (int z = min.getBlockZ(); z <= max.getBlockZ(); z++) {
						Block b = w.getBlockAt(x, y, z);
						if (air || b.getType() != Material.AIR) list.add(b);
					}
				}
			}
			return list;
		}
	}

	public static class RegionException extends Exception {

		private static final long serialVersionUID = 1L;

		public RegionException(String message) {
			super(message);
		}
	}
}
