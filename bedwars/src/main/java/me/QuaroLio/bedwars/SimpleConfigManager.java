package me.QuaroLio.bedwars;

import java.io.File;
import java.io.IOException;

import org.bukkit.plugin.Plugin;

/**
 * Hands out SimpleConfigs for files in the plugin's data folder.
 */
public class SimpleConfigManager {

	private Plugin plugin;

	public SimpleConfigManager(Plugin plugin) {
		this.plugin = plugin;
	}

	/**
	 * The data folder and the file are created when they are missing, so a new file starts empty.
	 */
	public SimpleConfig getNewConfig(String file) {
		File f = new File(plugin.getDataFolder(), file);
		if (!f.exists()) {
			try {
				f.getParentFile().mkdirs();
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return new SimpleConfig(f);
	}
}
