// Stand-in for the Bukkit API's BlockState: the type and data of a block when it was read.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.material.Bed;
import org.bukkit.material.MaterialData;

public class BlockState {
	protected final Block block;
	private final Material type;
	private final byte data;

	public BlockState(Block block) {
		this.block = block;
		this.type = block.getType();
		this.data = block.getData();
	}

	public Block getBlock() {
		return block;
	}

	public World getWorld() {
		return block.getWorld();
	}

	public Location getLocation() {
		return block.getLocation();
	}

	public int getX() {
		return block.getX();
	}

	public int getY() {
		return block.getY();
	}

	public int getZ() {
		return block.getZ();
	}

	public Material getType() {
		return type;
	}

	public int getTypeId() {
		return type.getId();
	}

	public MaterialData getData() {
		return type == Material.BED_BLOCK ? new Bed(type, data) : new MaterialData(type, data);
	}

	public boolean update() {
		return update(false);
	}

	/** Writes this state back: its data when the block still has this type, or type and data when forced. */
	public boolean update(boolean force) {
		if (block.getType() != type) {
			if (!force) return false;
			block.setType(type);
		}
		block.setData(data);
		return true;
	}
}
