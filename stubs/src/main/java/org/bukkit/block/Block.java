// Stand-in for the Bukkit API's Block: a view of one position of a World.
package org.bukkit.block;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.World;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Block {
	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	private World.Cell cell() {
		World.Cell c = world.cell(x, y, z, false);
		return c == null ? new World.Cell() : c;
	}

	public World getWorld() {
		return world;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public Material getType() {
		return cell().type;
	}

	public int getTypeId() {
		return getType().getId();
	}

	public byte getData() {
		return cell().data;
	}

	public Biome getBiome() {
		return cell().biome;
	}

	public void setBiome(Biome biome) {
		world.cell(x, y, z, true).biome = biome;
	}

	public void setData(byte data) {
		world.cell(x, y, z, true).data = data;
	}

	public void setType(Material type) {
		World.Cell c = world.cell(x, y, z, true);
		c.type = type;
		c.data = 0;
		c.lines = type == Material.SIGN_POST || type == Material.WALL_SIGN ? new String[] { "", "", "", "" } : null;
		c.inventory = type == Material.CHEST ? new Inventory(new Chest(this), 27, "Chest")
				: type == Material.HOPPER ? new Inventory(new Hopper(this), 5, "Item Hopper") : null;
		c.owner = null;
		c.skullType = SkullType.SKELETON;
	}

	public boolean setTypeIdAndData(int type, byte data, boolean applyPhysics) {
		// applyPhysics is ignored and the result is always true; Bukkit returns false when the
		// block does not change.
		setType(Material.getMaterial(type));
		setData(data);
		return true;
	}

	public Block getRelative(BlockFace face) {
		return world.getBlockAt(x + face.getModX(), y + face.getModY(), z + face.getModZ());
	}

	public BlockState getState() {
		switch (getType()) {
		case SIGN_POST:
		case WALL_SIGN:
			return new Sign(this);
		case CHEST:
			return new Chest(this);
		case HOPPER:
			return new Hopper(this);
		case SKULL:
			return new Skull(this);
		default:
			return new BlockState(this);
		}
	}

	/** The item this block drops when broken: its own material, or the item a placed one came from. */
	public Collection<ItemStack> getDrops() {
		List<ItemStack> drops = new ArrayList<>();
		Material m = getType();
		// Most blocks drop themselves with their data here; Bukkit follows the game's drop rules,
		// so stone, for one, drops cobblestone.
		switch (m) {
		case AIR:
		case CAKE_BLOCK:
		case LONG_GRASS:
			return drops;
		case BED_BLOCK:
			m = Material.BED;
			break;
		case SIGN_POST:
		case WALL_SIGN:
			m = Material.SIGN;
			break;
		case TRIPWIRE:
			m = Material.STRING;
			break;
		case SKULL:
			m = Material.SKULL_ITEM;
			break;
		default:
		}
		drops.add(new ItemStack(m, 1, getData()));
		return drops;
	}

	public boolean breakNaturally() {
		if (getType() == Material.AIR) return false;
		for (ItemStack drop : getDrops()) world.dropItemNaturally(getLocation(), drop);
		setType(Material.AIR);
		return true;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Block)) return false;
		Block b = (Block) o;
		return b.world == world && b.x == x && b.y == y && b.z == z;
	}

	@Override
	public int hashCode() {
		return (x * 31 + y) * 31 + z;
	}

	@Override
	public String toString() {
		return "Block{" + world.getName() + "," + x + "," + y + "," + z + "=" + getType() + "}";
	}
}
