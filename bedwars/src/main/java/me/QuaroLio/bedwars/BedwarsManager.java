/*
 * Keeps a static registry of games and of players, shared by every caller in the program. Games
 * are found by name (ignoring case), by a player they contain or by a location inside their
 * region. Each lookup scans the games in the order they were added and returns the first match or
 * null. inGame and gameExists turn those null results into booleans. The players list is kept
 * apart from the games' own membership, and the lookups never read it.
 */
package me.QuaroLio.bedwars;

import java.util.ArrayList;

import me.QuaroLio.bedwars.Manager.Game;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class BedwarsManager {

	public static ArrayList<Game> games = new ArrayList<>();
	public static ArrayList<Player> players = new ArrayList<>();

	public static Game getGame(String name) {
		for (Game g : games) {
			if (g.getName().equalsIgnoreCase(name)) {
				return g;
			}
		}
		return null;
	}

	public static Game getGame(Player p) {
		for (Game g : games) {
			if (g.containsPlayer(p)) {
				return g;
			}
		}
		return null;
	}

	public static boolean inGame(Player p) {
		if (getGame(p) != null) {
			return true;
		}
		return false;
	}

	public static boolean gameExists(String name) {
		if (getGame(name) != null) {
			return true;
		}
		return false;
	}

	/**
	 * If regions overlap, the game added first is returned for a location inside both.
	 */
	public static Game getGame(Location loc) {
		for (Game g : games) {
			if (g.getRegion().contains(loc)) {
				return g;
			}
		}
		return null;
	}

	public static void addGame(Game g) {
		games.add(g);
	}

	public static void addPlayer(Player player) {
		players.add(player);
	}

	public static void removePlayer(Player player) {
		players.remove(player);
	}

	public static void removeGame(Game game) {
		games.remove(game);
	}

}
