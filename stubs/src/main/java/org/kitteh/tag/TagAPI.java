// Stand-in for the TagAPI plug-in: refreshing a player sends that player's name tag to every other
// online player, raising AsyncPlayerReceiveNameTagEvent for each; the tags seen are kept.
package org.kitteh.tag;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class TagAPI extends JavaPlugin {
	private static final Map<String, String> seen = new HashMap<>();

	public static void refreshPlayer(Player player) {
		for (Player viewer : Bukkit.getOnlinePlayers()) {
			if (viewer == player) continue;
			AsyncPlayerReceiveNameTagEvent e = new AsyncPlayerReceiveNameTagEvent(viewer, player, player.getName());
			Bukkit.getPluginManager().callEvent(e);
			seen.put(viewer.getName() + ">" + player.getName(), e.getTag());
		}
	}

	/** The name tag the viewer was last sent for the named player. */
	public static String getTag(Player viewer, Player named) {
		return seen.get(viewer.getName() + ">" + named.getName());
	}
}
