/*
 * Holds a message table for one language that is built on first use. getList fills the shared
 * static map through setup the first time it finds the map empty, then returns that same map on
 * every call, whatever the player. Keys compare without case, so lookups ignore case. getError
 * builds a fallback line that quotes the missing key.
 */
package me.QuaroLio.bedwars.Language;

import java.util.Map;
import java.util.TreeMap;

import org.bukkit.entity.Player;

public class Chinese implements Language {
	/**
	 * Static, so all instances share one table. The case-insensitive comparator also fixes
	 * iteration order: a caller walking getList sees "help1", "help10" and "help11" before
	 * "help2", because keys sort as text, not by number.
	 */
	static Map<String, String> messages = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

	@Override
	public String getName(Player p) {
		return "";
	}

	@Override
	public Map<String, String> getList(Player p) {
		// Only an empty map triggers setup. After the first call the map has entries, so later
		// calls return it without refilling.
		if (messages.isEmpty()) {
			setup();
		}
		return messages;
	}

	@Override
	public void setup() {
		// Each put replaces any earlier value under a key that compares equal ignoring case, so a
		// key written twice keeps the later text. Calling setup again rewrites the same values and
		// leaves the table unchanged.
		messages.put("", "");
		messages.put("achievements", "");
		messages.put("addspawner", "");
		messages.put("back", "");
		messages.put("bedset", "");
		messages.put("breakbed", "");
		messages.put("bronze", "");
		messages.put("", "");
		messages.put("changedir", "");
		messages.put("chooseteam", "");
		messages.put("clickset", "");
		messages.put("created_game", "");
		messages.put("current", "");
		messages.put("desc", "");
		messages.put("died", "");
		messages.put("enoughteams", "");
		messages.put("error", "");
		messages.put("exit", "");
		messages.put("full", "");
		messages.put("generalsettings", "");
		messages.put("getpoints", "");
		messages.put("gold", "");
		messages.put("h_beds", "");
		messages.put("h_deaths", "");
		messages.put("help1", "");
		messages.put("help10", "");
		messages.put("help11", "");
		messages.put("help12", "");
		messages.put("help13", "");
		messages.put("help2", "");
		messages.put("help3", "");
		messages.put("help4", "");
		messages.put("help5", "");
		messages.put("help6", "");
		messages.put("help7", "");
		messages.put("help8", "");
		messages.put("help9", "");
		messages.put("hide", "");
		messages.put("", "");
		messages.put("h_kills", "");
		messages.put("h_played", "");
		messages.put("h_wins", "");
		messages.put("info", "");
		messages.put("iron", "");
		messages.put("ispawn", "");
		messages.put("joinedgame", "");
		messages.put("killedby", "");
		messages.put("lbset", "");
		messages.put("", "");
		messages.put("leftgame", "");
		messages.put("loaded_game", "");
		messages.put("lobby", "");
		messages.put("location", "");
		messages.put("lore1", "");
		messages.put("lore11", "");
		messages.put("lore12", "");
		messages.put("lore13", "");
		messages.put("lore14", "");
		messages.put("lore15", "");
		messages.put("lore2", "");
		messages.put("lore3", "");
		messages.put("lore4", "");
		messages.put("lore5", "");
		messages.put("lore6", "");
		messages.put("lore7", "");
		messages.put("lore8", "");
		// Unlike most entries, these texts and the ones under name9 and name10 are English. The
		// lore9 and lore10 wording here does not match lore9 and lore10 in the English table.
		messages.put("lore9", "Buy 5 safety platforms!");
		messages.put("lore10", "Use a gravity grenade!");
		messages.put("mustplayer", "");
		messages.put("name1", "");
		messages.put("name11", "");
		messages.put("name12", "");
		messages.put("name13", "");
		messages.put("name14", "");
		messages.put("name15", "");
		messages.put("name2", "");
		messages.put("name3", "");
		messages.put("name4", "");
		messages.put("name5", "");
		messages.put("name6", "");
		messages.put("name7", "");
		messages.put("name8", "");
		messages.put("name9", "Safe is safe");
		messages.put("name10", "BOOM");
		messages.put("newname", "");
		messages.put("newspawner", "");
		messages.put("", "");
		messages.put("noentity", "");
		messages.put("nogame", "");
		messages.put("noperm", "");
		messages.put("noping", "");
		messages.put("noreplace", "");
		messages.put("notarget", "");
		messages.put("noteam", "");
		messages.put("notenoughitems", "");
		messages.put("notfind", "");
		messages.put("notingame", "");
		messages.put("oneteam", "");
		messages.put("ownbed", "");
		messages.put("ping", "");
		messages.put("playing", "");
		messages.put("pos", "");
		messages.put("", "");
		messages.put("reloaded", "");
		messages.put("remove", "");
		messages.put("removed_game", "");
		messages.put("rgrdy", "");
		messages.put("setbed", "");
		messages.put("setlobby", "");
		messages.put("setpos", "");
		messages.put("setspawn", "");
		messages.put("setteamspawn", "");
		messages.put("settings", "");
		messages.put("shop", "");
		messages.put("specjoin", "");
		messages.put("specleave", "");
		messages.put("started", "");
		messages.put("startgame", "");
		messages.put("stats", "");
		messages.put("status", "");
		messages.put("stopped", "");
		messages.put("", "");
		messages.put("", "");
		messages.put("", "");
		messages.put("", "");
		messages.put("", "");
		messages.put("", "");
		messages.put("", "");
		messages.put("", "");
		messages.put("", "");
		messages.put("teamfull", "");
		messages.put("teamnotfound", "");
		messages.put("teamrdy", "");
		messages.put("teams", "");
		messages.put("teleport", "");
		messages.put("unknown_cmd", "");
		messages.put("vipjoined", "");
		messages.put("win", "");
		messages.put("yes", "");
		messages.put("yourteam", "");
		// %v marks where a caller puts a value, such as the seconds left. gamestart1 and
		// gamestart2 differ only in plural and singular, as do restart1 and restart2.
		messages.put("gamestart1", "The game starts in %h1%v%r seconds.");
		messages.put("gamestart2", "The game starts in %h1%v%r second.");
		messages.put("mapby", "This map was built by %h1%v%r.");
		messages.put("builderremoved", "You removed the builder of this map.");
		messages.put("builderset", "You set the builder of this map to %h1%v%r.");
		messages.put("help14", "%h1/bw builder [game] (builder) %rSets the builder of the map");
		messages.put("help15", "%h1/bw top [north|south|west|east] %rCreate a Top10-wall");
		messages.put("topcreated", "You created a Top10-wall with the ID %h1%v%r.");
		messages.put("topremoved", "You have removed the Top10-wall.");
		messages.put("restart1", "The game restarts in %h1%v%r seconds.");
		messages.put("restart2", "The game restarts in %h1%v%r second.");
		messages.put("bow3", "Bow Level 3");
	}

	@Override
	public String getError(Player p, String msg) {
		// Example: getError(p, "bed") gives "&4TEXT ERROR! Report that: (&abed&4)". The '&' colour
		// codes are not translated here, and the player is not used.
		return "&4TEXT ERROR! Report that: (&a" + msg + "&4)";
	}

}
