// Stand-in for the plug-in statistics client (its server cannot be reached here): start() only
// notes that collection would begin.
package me.QuaroLio.bedwars;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

public class Metrics {
	private final Plugin plugin;
	private boolean started;

	public Metrics(Plugin plugin) throws IOException {
		this.plugin = plugin;
	}

	public boolean start() {
		started = plugin != null;
		return started;
	}
}
