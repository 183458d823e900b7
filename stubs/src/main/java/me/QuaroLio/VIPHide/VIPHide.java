// Stand-in for the VIPHide plug-in: a disguised player shows under a neutral name.
package me.QuaroLio.VIPHide;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class VIPHide extends JavaPlugin {
	private final Map<Player, String> disguised = new HashMap<>();

	public boolean isDisguised(Player p) {
		return disguised.containsKey(p);
	}

	public void disguise(Player p) {
		if (isDisguised(p)) return;
		disguised.put(p, p.getDisplayName());
		p.setDisplayName("Hidden");
	}

	public void undisguise(Player p) {
		if (isDisguised(p)) p.setDisplayName(disguised.remove(p));
	}
}
