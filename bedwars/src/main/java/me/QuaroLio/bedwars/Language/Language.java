/*
 * Contract for one translation: display name, key-to-template map, text for missing keys, and
 * table build.
 */
package me.QuaroLio.bedwars.Language;

import java.util.Map;

import org.bukkit.entity.Player;

public interface Language {
	public String getName(Player p);

	public Map<String, String> getList(Player p);

	public String getError(Player p, String msg);
	
	public void setup();
}
