package me.QuaroLio.bedwars.Manager;

import java.util.HashMap;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

/**
 * Callers name sounds by their 1.9 names. load() finds the matching Sound of the running server,
 * by the 1.9 name or else by the 1.8 name.
 */
public class Sounds {

	private static HashMap<String, Sound> sounds = new HashMap<String, Sound>();

	public static void load() {
		add("ENTITY_PLAYER_LEVELUP", "LEVEL_UP");
		add("ENTITY_ITEM_PICKUP", "ITEM_PICKUP");
		add("ENTITY_SHEEP_HURT", "SHEEP_IDLE");
		add("ENTITY_ENDERDRAGON_GROWL", "ENDERDRAGON_GROWL");
		add("BLOCK_CHEST_OPEN", "CHEST_OPEN");
		add("BLOCK_NOTE_PLING", "NOTE_PLING");
		add("BLOCK_ANVIL_USE", "ANVIL_USE");
	}

	private static void add(String name, String oldName) {
		Sound s = get(name);
		if (s == null) s = get(oldName);
		if (s != null) sounds.put(name, s);
	}

	private static Sound get(String name) {
		try {
			return Sound.valueOf(name);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/**
	 * A name the server has no sound for plays nothing.
	 */
	public static void sendSound(Player p, String name) {
		Sound s = sounds.get(name);
		if (s != null) p.playSound(p.getLocation(), s, 1, 1);
	}
}
