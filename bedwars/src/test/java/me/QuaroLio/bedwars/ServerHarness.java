package me.QuaroLio.bedwars;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_9_R1.CraftServer;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the plug-in as a server does: the stand-in server loads it from its built classes (with a class
 * loader of its own, so every test starts the plug-in afresh), enables it, and the tests act as players.
 */
abstract class ServerHarness {
	@TempDir
	File dir;
	CraftServer server;
	JavaPlugin plugin;
	World world;

	void start() throws Exception {
		if (server == null) newServer();
		plugin = server.loadPlugin(new File("target/classes"));
		server.enablePlugin(plugin);
	}

	void newServer() {
		server = new CraftServer(dir);
		world = server.getWorld("world");
	}

	@AfterEach
	void stop() {
		if (server != null) server.shutdown();
		assertTrue(server == null || server.getErrors().isEmpty(), () -> "plug-in errors: " + server.getErrors());
	}

	File data(String file) {
		return new File(dir, "plugins/Bedwars/" + file);
	}

	YamlConfiguration yaml(String file) {
		return YamlConfiguration.loadConfiguration(data(file));
	}

	String read(String file) throws Exception {
		return new String(Files.readAllBytes(data(file).toPath()), StandardCharsets.UTF_8);
	}

	void write(String file, String yaml) throws Exception {
		data(file).getParentFile().mkdirs();
		Files.write(data(file).toPath(), yaml.getBytes(StandardCharsets.UTF_8));
	}

	/** A ready game "arena" in data.yml, as the setup menu leaves it: Red and Blue of one player each. */
	void arena() throws Exception {
		if (server == null) newServer();
		for (int x = -20; x <= 20; x++)
			for (int z = -20; z <= 20; z++) world.getBlockAt(x, 63, z).setType(Material.STONE);
		write("data.yml", "games:\n  arena:\n"
				+ "    region:\n      loc1: {x: 20, y: 80, z: 20, w: world}\n      loc2: {x: -20, y: 50, z: -20, w: world}\n"
				+ "    teams: {'14': true, '11': true}\n    ppt: 1\n"
				+ "    Red: {world: world, x: 10.5, y: 64.0, z: 0.5, yaw: 0.0, pitch: 0.0, bed: {world: world, x: 10, y: 64, z: 5, d: NORTH}}\n"
				+ "    Blue: {world: world, x: -9.5, y: 64.0, z: 0.5, yaw: 0.0, pitch: 0.0, bed: {world: world, x: -10, y: 64, z: 5, d: NORTH}}\n"
				+ "    lobby: {world: world, x: 0.5, y: 100.0, z: 0.5, yaw: 0.0, pitch: 0.0}\n"
				+ "    spawner: {'1': {world: world, x: 0, y: 64, z: 0, m: CLAY_BRICK}}\n");
	}

	CraftPlayer admin(String name) {
		CraftPlayer p = server.addPlayer(name);
		p.setOp(true);
		return p;
	}

	CraftPlayer player(String name) {
		CraftPlayer p = server.addPlayer(name);
		p.setPermission("bw.play", true);
		p.setPermission("bw.stats", true);
		return p;
	}

	/** Two players join "arena", take Red and Blue in the team menu, and /bw start cuts the countdown. */
	CraftPlayer[] running(String red, String blue) {
		CraftPlayer r = player(red), b = player(blue);
		r.chat("/bw join arena");
		b.chat("/bw join arena");
		choose(r, 0);
		choose(b, 1);
		r.setPermission("bw.start", true);
		r.chat("/bw start");
		seconds(7);
		return new CraftPlayer[] { r, b };
	}

	/** Right-click with the lobby bed, then a click on the team's wool in the team menu. */
	void choose(CraftPlayer p, int slot) {
		p.getInventory().setHeldItemSlot(0);
		server.interact(p, Action.RIGHT_CLICK_AIR, null, null);
		server.click(p, slot, false);
	}

	void seconds(int s) {
		server.tick(20 * s);
	}

	/** The dropped item stacks of this material that lie in the world. */
	List<Item> drops(Material m) {
		return world.getEntities().stream().filter(e -> e instanceof Item && ((Item) e).getItemStack().getType() == m)
				.map(e -> (Item) e).collect(Collectors.toList());
	}

	long items(Material m) {
		return drops(m).size();
	}

	/** A line of the sign at this block, colours left out. */
	static String line(Block b, int i) {
		return text(((Sign) b.getState()).getLine(i));
	}

	Block block(int x, int y, int z) {
		return world.getBlockAt(x, y, z);
	}

	static String text(String s) {
		return ChatColor.stripColor(s);
	}

	/** Whether the player has been sent a message containing this text (colours left out). */
	static boolean got(Player p, String part) {
		for (String m : p.getMessages()) {
			if (text(m).contains(part)) return true;
		}
		return false;
	}

	static String last(Player p) {
		List<String> m = p.getMessages();
		return m.isEmpty() ? null : text(m.get(m.size() - 1));
	}
}
