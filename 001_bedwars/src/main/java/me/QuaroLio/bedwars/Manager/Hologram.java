package me.QuaroLio.bedwars.Manager;

import java.util.ArrayList;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;

/**
 * Lines of text at a location, one invisible armor stand with a visible name per line, stacked
 * downwards.
 */
public class Hologram {

	private Location location;
	private String[] lines;
	private ArrayList<ArmorStand> stands = new ArrayList<ArmorStand>();

	public Hologram(Location location, String[] lines) {
		this.location = location;
		this.lines = lines;
	}

	/**
	 * Spawns the stands for the lines. They are entities of the world, so everyone near them sees
	 * them, not only p.
	 */
	public void display(Player p) {
		Location loc = location.clone();
		for (String line : lines) {
			ArmorStand stand = loc.getWorld().spawn(loc, ArmorStand.class);
			stand.setVisible(false);
			stand.setGravity(false);
			stand.setCustomName(line);
			stand.setCustomNameVisible(true);
			stands.add(stand);
			loc.subtract(0, 0.25, 0);
		}
	}

	public void destroy() {
		for (ArmorStand stand : stands) {
			stand.remove();
		}
		stands.clear();
	}
}
