// Stand-in for the Bukkit API's Skull; owner, rotation and type are the block's own.
package org.bukkit.block;

import org.bukkit.SkullType;
import org.bukkit.World;

public class Skull extends BlockState {
	public Skull(Block block) {
		super(block);
	}

	private World.Cell cell() {
		return block.getWorld().cell(block.getX(), block.getY(), block.getZ(), true);
	}

	public String getOwner() {
		return cell().owner;
	}

	public boolean setOwner(String owner) {
		cell().owner = owner;
		return true;
	}

	public void setRotation(BlockFace rotation) {
		cell().rotation = rotation;
	}

	public void setSkullType(SkullType type) {
		cell().skullType = type;
	}
}
