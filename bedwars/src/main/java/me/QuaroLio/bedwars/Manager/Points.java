/*
 * addPoints reads the stored total, adds the amount, writes data.yml at once and tells the player.
 */
package me.QuaroLio.bedwars.Manager;

import me.QuaroLio.bedwars.Config;
import me.QuaroLio.bedwars.Language.Messages;
import me.QuaroLio.bedwars.SimpleConfig;

import org.bukkit.entity.Player;

/**
 * Reward points, kept per player in data.yml under "points.<uuid>".
 */
public class Points {

	public static void addPoints(Player p, int amount) {
		SimpleConfig cfg = Config.getData();
		String path = "points." + p.getUniqueId();
		// A missing entry counts as 0, so a first reward of 5 stores 5.
		cfg.set(path, cfg.getInt(path) + amount);
		cfg.saveConfig();
		Messages.success(p, "getpoints", amount);
	}
}
