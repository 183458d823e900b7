// Stand-in for the Bukkit API's scoreboard Team.
package org.bukkit.scoreboard;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.OfflinePlayer;

public class Team {
	private final Scoreboard board;
	private final String name;
	private String prefix = "";
	private boolean friendlyFire = true;
	private final Set<String> entries = new HashSet<>();

	Team(Scoreboard board, String name) {
		this.board = board;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		if (prefix.length() > 16) throw new IllegalArgumentException("Prefix '" + prefix + "' is longer than the limit of 16 characters");
		this.prefix = prefix;
	}

	public void setAllowFriendlyFire(boolean enabled) {
		friendlyFire = enabled;
	}

	public void addPlayer(OfflinePlayer player) {
		// The entry stays in any other team here, while Bukkit moves it out of its previous team.
		entries.add(player.getName());
	}

	public void unregister() {
		board.teams.remove(name);
	}
}
