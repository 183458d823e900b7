// Starts the stand-in server with one plug-in jar, as the README's start command does: the server loads
// the jar's plugin.yml and enables the plug-in, a player joins and runs /bw, some ticks pass, and the
// plug-in is disabled. What the player and the console got is printed as it arrives.
package org.bukkit.craftbukkit;

import java.io.File;

import org.bukkit.craftbukkit.v1_9_R1.CraftServer;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.plugin.java.JavaPlugin;

public class Main {
	public static void main(String[] args) throws Exception {
		CraftServer server = new CraftServer(new File(args.length > 1 ? args[1] : "run"));
		JavaPlugin plugin = server.loadPlugin(new File(args[0]));
		server.enablePlugin(plugin);
		CraftPlayer player = server.addPlayer("Steve");
		player.chat("/bw");
		server.tick(40);
		server.shutdown();
	}
}
