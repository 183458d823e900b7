package me.QuaroLio.bedwars.Manager;

import org.bukkit.entity.Player;

public class Title {

	/**
	 * Player.sendTitle(String, String) uses the client's default fade and stay times, so time is
	 * not applied.
	 */
	@SuppressWarnings("deprecation")
	public static void sendTitle(Player p, String title, String subtitle, int time) {
		p.sendTitle(title, subtitle);
	}
}
