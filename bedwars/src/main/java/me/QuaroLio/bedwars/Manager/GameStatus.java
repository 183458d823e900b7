package me.QuaroLio.bedwars.Manager;

import org.bukkit.ChatColor;

/**
 * The state of a game; toString gives the coloured text shown on join signs.
 */
public enum GameStatus {

	SETUP(ChatColor.DARK_PURPLE, "Setup"),
	LOBBY(ChatColor.GREEN, "Lobby"),
	FULL(ChatColor.GOLD, "Full"),
	RUNNING(ChatColor.RED, "Running"),
	RESETTING(ChatColor.AQUA, "Resetting"),
	ERROR(ChatColor.DARK_RED, "Error");

	private ChatColor color;
	private String state;

	private GameStatus(ChatColor color, String state) {
		this.color = color;
		this.state = state;
	}

	public ChatColor getColor() {
		return color;
	}

	public String getState() {
		return state;
	}

	@Override
	public String toString() {
		return color + state;
	}
}
