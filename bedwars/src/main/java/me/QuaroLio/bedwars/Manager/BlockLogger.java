package me.QuaroLio.bedwars.Manager;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;

/**
 * One block of a game map and what reset() puts back there.
 */
public class BlockLogger {

	private Location location;
	private Material type;
	private byte data;
	private Biome biome;

	/**
	 * A block a player placed: reset makes it air.
	 */
	public BlockLogger(Block b) {
		this(b, true);
	}

	/**
	 * With placed false, reset gives back the block's type and data as they are now.
	 */
	@SuppressWarnings("deprecation")
	public BlockLogger(Block b, boolean placed) {
		this(b.getLocation(), placed ? Material.AIR : b.getType(), placed ? 0 : b.getData(), null);
	}

	/**
	 * reset sets exactly this type and data, and the biome when it is not null.
	 */
	public BlockLogger(Location location, Material type, byte data, Biome biome) {
		this.location = location;
		this.type = type;
		this.data = data;
		this.biome = biome;
	}

	public Location getLocation() {
		return location;
	}

	@SuppressWarnings("deprecation")
	public void reset() {
		Block b = location.getBlock();
		b.setTypeIdAndData(type.getId(), data, false);
		if (biome != null) b.setBiome(biome);
	}
}
