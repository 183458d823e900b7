/*
 * Builds leaderboard walls in the world, 5 blocks wide and 4 high, extending from loc in the given
 * horizontal direction. The rows hold player skulls for places 1-5, two rows of signs for places
 * 1-10, and skulls for places 6-10. Every constructed board registers itself in top10s. load
 * rebuilds boards from the "top" section of the main config, save stores a board under the lowest
 * free numeric key, and remove unregisters it, deletes its entry and clears its blocks. The
 * ranking is the list given to the constructor, and update redraws from that same list without
 * fetching a new one.
 */
package me.QuaroLio.bedwars.Manager;

import java.util.ArrayList;
import java.util.UUID;

import me.QuaroLio.bedwars.Config;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.bukkit.block.Skull;
import org.bukkit.util.Vector;

public class Top10 {

	/**
	 * Registry of every constructed board, including boards that have not been saved and whose id
	 * is therefore still null.
	 */
	public static ArrayList<Top10> top10s = new ArrayList<>();
	
	private Location loc;
	private BlockFace direction;
	private ArrayList<UUID> sorted;
	private String id;
	
	/**
	 * Draws the board immediately. Only the four horizontal directions are accepted, because
	 * getAddition, getBlockFace and getSkullData map only those.
	 */
	public Top10(Location loc, BlockFace direction, ArrayList<UUID> sorted) {
		if(loc == null || direction == null) {
			throw new NullPointerException("Location or Direction can't be null");
		}
		if(!(direction == BlockFace.NORTH || direction == BlockFace.EAST || direction == BlockFace.SOUTH || direction == BlockFace.WEST)) {
			throw new IllegalArgumentException("Direction must be NORTH, EAST, SOUTH or WEST");
		}
		this.loc = loc;
		this.direction = direction;
		this.sorted = sorted;
		update();
		top10s.add(this);
	}
	
	/**
	 * Case-insensitive match on the config key. Returns null when no board matches.
	 */
	public static Top10 getTop10(String id) {
		for(Top10 t : top10s) {
			if(t.getID().equalsIgnoreCase(id)) {
				return t;
			}
		}
		return null;
	}
	
	public static void load() {
		if(Config.getConfig().contains("top")) {
			for(String key: Config.getConfig().getConfigurationSection("top").getKeys(false)) {
				Location loc = (Location) Config.getConfig().get("top." + key + ".loc");
				// BlockFace.valueOf throws IllegalArgumentException if the stored name is not an
				// enum constant.
				BlockFace direction = BlockFace.valueOf(Config.getConfig().getString("top." + key + ".direction"));
				Top10 t = new Top10(loc, direction, Stats.getSorted());
				t.setID(key);
			}
		}
	}
	
	// row 1: skulls for places 1-5, rows 2-3: signs for places 1-10, row 4: skulls for places 6-10
	public void update() {
		int c = 0;
		for(int i = 1; i <= 5; i++) {
			setSkull(loc.clone().add(getAddition(i, 1)).getBlock(), c);
			c++;
		}
		// The sign rows share one counter, so the second row continues at index 5 and the two rows
		// cover indexes 0 to 9.
		c = 0;
		for(int i = 1; i <= 5; i++) {
			setSign(loc.clone().add(getAddition(i, 2)).getBlock(), c);
			c++;
		}
		for(int i = 1; i <= 5; i++) {
			setSign(loc.clone().add(getAddition(i, 3)).getBlock(), c);
			c++;
		}
		// The bottom skulls show the same places as the second sign row, indexes 5 to 9.
		c = 5;
		for(int i = 1; i <= 5; i++) {
			setSkull(loc.clone().add(getAddition(i, 4)).getBlock(), c);
			c++;
		}
	}
	
	/**
	 * Takes the lowest unused numeric key. Example: with top.1 and top.2 present, the board is
	 * saved as 3. Each call takes a new key, so a board saved twice occupies two entries.
	 */
	public int save() {
		int id = 1;
		while(Config.getConfig().contains("top." + id)) {
			id += 1;
		}
		Config.getConfig().set("top." + id + ".loc", loc);
		Config.getConfig().set("top." + id + ".direction", direction.name());
		Config.getConfig().saveConfig();
		setID(id + "");
		return id;
	}
	
	public void remove() {
		top10s.remove(this);
		Config.getConfig().set("top." + id, null);
		Config.getConfig().saveConfig();
		for(int i = 1;i<=5;i++) {
			setAir(loc.clone().add(getAddition(i, 1)).getBlock());
		}
		for(int i = 1;i<=5;i++) {
			setAir(loc.clone().add(getAddition(i, 2)).getBlock());
		}
		for(int i = 1;i<=5;i++) {
			setAir(loc.clone().add(getAddition(i, 3)).getBlock());
		}
		for(int i = 1;i<=5;i++) {
			setAir(loc.clone().add(getAddition(i, 4)).getBlock());
		}
	}
	
	public String getID() {
		return id;
	}
	
	public void setID(String id) {
		this.id = id;
	}
	
	private void setAir(Block b) {
		b.setType(Material.AIR);
	}
	
	/**
	 * Type and raw data are set first so that the block's state is a Skull. The state is a copy,
	 * so rotation and owner reach the world only through s.update().
	 */
	private void setSkull(Block b, int place) {
		if(b != null) {
			b.setType(Material.SKULL);
			b.setData(getSkullData());
			if(b.getState() instanceof Skull) {
				Skull s = (Skull) b.getState();
				s.setRotation(getBlockFace());
				s.setSkullType(SkullType.PLAYER);
				
				// Places beyond the ranking keep a player skull without an owner.
				if(sorted.size() > place) {
					UUID id = sorted.get(place);
					s.setOwner(Bukkit.getOfflinePlayer(id).getName());
				}
				
				s.update();
			}
		}
	}
	
	private void setSign(Block b, int place) {
		if(b != null) {
			b.setType(Material.WALL_SIGN);
			b.setData(getSkullData());
			if(b.getState() instanceof Sign) {
				Sign s = (Sign) b.getState();
				// The place index is zero-based, so index 0 shows "#1".
				s.setLine(0, "#" + (place + 1));
				if(sorted.size() > place) {
					UUID id = sorted.get(place);
					s.setLine(1, Bukkit.getOfflinePlayer(id).getName());
					s.setLine(2, Stats.getWins(id) + " Wins");
					s.setLine(3, Stats.getGames(id) + " Games");
				} else {
					// Clears the text lines so that names from an earlier drawing do not remain
					// after the ranking shrinks.
					s.setLine(1,"");
					s.setLine(2,"");
					s.setLine(3,"");
				}
				s.update();
			}
		}
	}
	
	/**
	 * Turns the board direction 90 degrees clockwise, for example NORTH becomes EAST, and uses the
	 * result as the skull rotation.
	 */
	private BlockFace getBlockFace() {
		switch (direction) {
		case NORTH: return BlockFace.EAST;
		case EAST: return BlockFace.SOUTH;
		case SOUTH: return BlockFace.WEST;
		case WEST: return BlockFace.NORTH;
		default:
		}
		return BlockFace.NORTH;
	}
	
	/**
	 * The same data byte is given to both skulls and wall signs, one value for each of the four
	 * directions.
	 */
	private byte getSkullData() {
		switch (direction) {
		case NORTH: return 0x5;
		case EAST: return 0x3;
		case SOUTH: return 0x4;
		case WEST: return 0x2;
		default:
		}
		return 0x5;
	}
	
	// offset of the given column (multiplier) and row, rows go downwards from loc
	private Vector getAddition(int multiplier, int row) {
		int x = 0;
		int z = 0;
		switch (direction) {
		case NORTH:
			x = 0;
			z = -1;
			break;
		case EAST:
			x = 1;
			z = 0;
			break;
		case SOUTH:
			x = 0;
			z = 1;
			break;
		case WEST:
			x = -1;
			z = 0;
			break;
		default:
			break;
		}
		// The vertical offset is 1 - row, so row 1 is level with loc and row 4 is three blocks
		// lower. Example: EAST, multiplier 3 and row 2 give the vector (3, -1, 0).
		x *= multiplier;
		z *= multiplier;
		row *= -1;
		row += 1;
		return new Vector(x,row,z);
	}
	
	public Location getLocation() {
		return loc;
	}
	
	public BlockFace getDirection() {
		return direction;
	}
	
}
