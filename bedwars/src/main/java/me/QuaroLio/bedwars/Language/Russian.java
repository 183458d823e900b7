/*
 * Holds the Russian message table for a plugin's Language interface as a single static map shared
 * by every instance. getList fills that map through setup only on first use, then hands back the
 * same map object each time. setup rebuilds it from scratch: most keys map to empty strings, while
 * a few game-start, restart, map-builder, Top10-wall and shop entries carry English text with
 * %-style tokens left unexpanded. getName and getError ignore the player argument.
 */
package me.QuaroLio.bedwars.Language;

import java.util.Map;
import java.util.TreeMap;

import org.bukkit.entity.Player;

public class Russian implements Language {
	/**
	 * Keys compare without regard to case, so "Help1" and "help1" name one entry, and the map
	 * iterates in that case-insensitive sorted order.
	 */
	static Map<String, String> m = new TreeMap<String, String>(
			String.CASE_INSENSITIVE_ORDER);

	@Override
	public String getName(Player p) {
		// Returns an empty string whatever player is passed.
		return "";
	}

	@Override
	public Map<String, String> getList(Player p) {
		// Lazy fill: only an empty map triggers setup, and callers get the shared map itself
		// rather than a copy, so changes made through it are seen by every instance.
		if (m.isEmpty())
			setup();
		return m;
	}

	@Override
	public void setup() {
		// Clearing first means a repeated setup call replaces the table instead of merging into an
		// older one.
		m.clear();
		// A put on an existing key replaces its value, so every m.put("", "") below collapses into
		// this one entry. Because that entry exists, the map is non-empty after setup and getList
		// will not run setup again.
		m.put("", "");
		m.put("achievements", "");
		m.put("addspawner", "");
		m.put("back", "");
		m.put("bedset", "");
		m.put("breakbed", "");
		m.put("bronze", "");
		m.put("", "");
		m.put("changedir", "");
		m.put("chooseteam", "");
		m.put("clickset", "");
		m.put("created_game", "");
		m.put("current", "");
		m.put("desc", "");
		m.put("died", "");
		m.put("enoughteams", "");
		m.put("error", "");
		m.put("exit", "");
		m.put("full", "");
		m.put("getpoints", "");
		m.put("gold", "");
		m.put("h_beds", "");
		m.put("h_deaths", "");
		m.put("help1", "");
		m.put("help10", "");
		m.put("help11", "");
		m.put("help12", "");
		m.put("help13", "");
		m.put("help2", "");
		m.put("help3", "");
		m.put("help4", "");
		m.put("help5", "");
		m.put("help6", "");
		m.put("help7", "");
		m.put("help8", "");
		m.put("help9", "");
		m.put("hide", "");
		m.put("", "");
		m.put("h_kills", "");
		m.put("h_played", "");
		m.put("h_wins", "");
		m.put("info", "");
		m.put("iron", "");
		m.put("ispawn", "");
		m.put("joinedgame", "");
		m.put("killedby", "");
		m.put("lbset", "");
		m.put("", "");
		m.put("leftgame", "");
		m.put("loaded_game", "");
		m.put("lobby", "");
		m.put("location", "");
		m.put("lore1", "");
		m.put("lore11", "");
		m.put("lore12", "");
		m.put("lore13", "");
		m.put("lore14", "");
		m.put("lore15", "");
		m.put("lore2", "");
		m.put("lore3", "");
		m.put("lore4", "");
		m.put("lore5", "");
		m.put("lore6", "");
		m.put("lore7", "");
		m.put("lore8", "");
		// Of the numbered lore and name keys, only 9 and 10 get text; the rest map to empty
		// strings.
		m.put("lore9", "Buy 5 safety platforms!");
		m.put("lore10", "Use a gravity grenade!");
		m.put("mustplayer", "");
		m.put("name1", "");
		m.put("name11", "");
		m.put("name12", "");
		m.put("name13", "");
		m.put("name14", "");
		m.put("name15", "");
		m.put("name2", "");
		m.put("name3", "");
		m.put("name4", "");
		m.put("name5", "");
		m.put("name6", "");
		m.put("name7", "");
		m.put("name8", "");
		m.put("name9", "Safe is safe");
		m.put("name10", "BOOM");
		m.put("newname", "");
		m.put("newspawner", "");
		m.put("", "");
		m.put("noentity", "");
		m.put("nogame", "");
		m.put("noperm", "");
		m.put("noreplace", "");
		m.put("notarget", "");
		m.put("noteam", "");
		m.put("notenoughitems", "");
		m.put("notfind", "");
		m.put("notingame", "");
		m.put("oneteam", "");
		m.put("ownbed", "");
		m.put("playing", "");
		m.put("pos", "");
		m.put("", "");
		m.put("reloaded", "");
		m.put("remove", "");
		m.put("removed_game", "");
		m.put("rgrdy", "");
		m.put("setbed", "");
		m.put("setlobby", "");
		m.put("setpos", "");
		m.put("setspawn", "");
		m.put("setteamspawn", "");
		m.put("settings", "");
		m.put("shop", "");
		m.put("started", "");
		m.put("startgame", "");
		m.put("stats", "");
		m.put("status", "");
		m.put("stopped", "");
		m.put("", "");
		m.put("", "");
		m.put("", "");
		m.put("", "");
		m.put("", "");
		m.put("", "");
		m.put("", "");
		m.put("", "");
		m.put("", "");
		m.put("teamfull", "");
		m.put("teamnotfound", "");
		m.put("teamrdy", "");
		m.put("teams", "");
		m.put("teleport", "");
		m.put("unknown_cmd", "");
		m.put("vipjoined", "");
		m.put("win", "");
		m.put("yes", "");
		m.put("yourteam", "");

		// This pair differs only in "seconds" versus "second". The %h1, %v and %r tokens are
		// stored as-is for later formatting.
		m.put("gamestart1", "The game starts in %h1%v%r seconds.");
		m.put("gamestart2", "The game starts in %h1%v%r second.");

		m.put("mapby", "This map was built by %h1%v%r.");
		m.put("builderremoved", "You removed the builder of this map.");
		m.put("builderset", "You set the builder of this map to %h1%v%r.");
		m.put("help14", "%h1/bw builder [game] (builder) %rSets the builder of the map");

		m.put("help15", "%h1/bw top [north|south|west|east] %rCreate a Top10-wall");
		m.put("topcreated", "You created a Top10-wall with the ID %h1%v%r.");
		m.put("topremoved", "You have removed the Top10-wall.");
		m.put("restart1", "The game restarts in %h1%v%r seconds.");
		m.put("restart2", "The game restarts in %h1%v%r second.");
		m.put("bow3", "Bow Level 3");
	}

	@Override
	public String getError(Player p, String msg) {
		// The player is ignored, and the result is msg followed by a fixed suffix. A null msg
		// becomes the text "null" through string concatenation.
		return "" + msg + "&4)";
	}
}
