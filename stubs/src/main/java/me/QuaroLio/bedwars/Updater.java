// Stand-in for the update checker (its update server cannot be reached here): it checks nothing.
package me.QuaroLio.bedwars;

import org.bukkit.plugin.Plugin;

public class Updater {
	public Updater(Plugin plugin, int id) {
	}
}
