/*
 * Tests enabling and disabling the plug-in. The first test builds an old-style config.yml holding
 * games, stats, achievements and a top-list spot, then starts the server. It checks that those
 * sections moved to data.yml, that defaults were written with comments, and that the games, their
 * signs and the top list were loaded and drawn. The second test checks that shutdown sends players
 * to the world spawn and saves stats. The third checks that an existing shop.yml is kept and that
 * a game in world nether is skipped without an error.
 */
package me.QuaroLio.bedwars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Skull;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

class StartTest extends ServerHarness {

	/**
	 * True when any console message, after text() is applied, contains part.
	 */
	boolean console(String part) {
		return server.getConsoleSender().getMessages().stream().anyMatch(m -> text(m).contains(part));
	}

	@Test
	void enableMovesOldSectionsWritesDefaultsAndLoadsGamesStatsAndWalls() throws Exception {
		arena();
		CraftPlayer steve = player("Steve");
		String id = steve.getUniqueId().toString();
		// Wall signs at (0, 70, 30) and (1, 70, 30) are placed before start because the sign
		// entries below point there, for arena and half.
		block(0, 70, 30).setType(Material.WALL_SIGN);
		block(1, 70, 30).setType(Material.WALL_SIGN);
		// An older version kept games, stats and achievements in config.yml.
		String games = read("data.yml");
		data("data.yml").delete();
		write("config.yml", games + "    sign: {w: world, x: 0, y: 70, z: 30}\n"
				+ "  half:\n    region:\n      loc1: {x: 60, y: 80, z: 60, w: world}\n      loc2: {x: 40, y: 50, z: 40, w: world}\n"
				+ "    sign: {w: world, x: 1, y: 70, z: 30}\n"
				+ "stats:\n  " + id + ": {beds: 2, kills: 7, deaths: 1, games: 3, wins: 3}\n"
				+ "ach:\n  " + id + ": {'1': true}\n"
				+ "top:\n  '1':\n    loc: {==: org.bukkit.Location, world: world, x: 30.0, y: 70.0, z: 0.0, yaw: 0.0, pitch: 0.0}\n"
				+ "    direction: NORTH\n");
		start();

		// The raw lines are read because a YAML parse would drop the default comment expected
		// right above prefix: Bedwars.
		List<String> config = Files.readAllLines(data("config.yml").toPath());
		assertEquals("# Prefix for every chat message", config.get(config.indexOf("prefix: Bedwars") - 1));
		YamlConfiguration cfg = yaml("config.yml"), data = yaml("data.yml");
		assertFalse(cfg.contains("games") || cfg.contains("stats") || cfg.contains("ach"));
		assertEquals(60, cfg.getInt("game-length-minutes"));
		assertEquals(3306, cfg.getInt("sql.port"));
		assertEquals(7, data.getInt("stats." + id + ".kills"));
		assertTrue(data.getBoolean("ach." + id + ".1"));
		assertEquals(1, data.getInt("games.arena.ppt"));
		assertTrue(yaml("shop.yml").contains("shop"));

		assertTrue(console("Loaded game arena") && console("Loaded game half"));
		assertEquals("[Lobby]", line(block(0, 70, 30), 1));
		assertEquals("[Setup]", line(block(1, 70, 30), 1));
		assertTrue(server.getPluginManager().getPlugin("Bedwars").isEnabled());

		steve.chat("/bedwars stats");
		assertTrue(got(steve, "Kills: 7"));
		// The top-list spot at (30, 70, 0) facing NORTH puts rank 1's skull at (30, 70, -1) with
		// its sign one block lower. Rank 10's sign is at (30, 68, -5) with its skull one block
		// below that sign.
		assertEquals(Material.SKULL, block(30, 70, -1).getType());
		assertEquals("Steve", ((Skull) block(30, 70, -1).getState()).getOwner());
		assertEquals("#1", line(block(30, 69, -1), 0));
		assertEquals("Steve", line(block(30, 69, -1), 1));
		assertEquals("3 Wins", line(block(30, 69, -1), 2));
		assertEquals("#10", line(block(30, 68, -5), 0));
		assertEquals(Material.SKULL, block(30, 67, -5).getType());
	}

	@Test
	void disableStopsRunningGamesAndSavesStats() throws Exception {
		arena();
		start();
		CraftPlayer[] p = running("Steve", "Alex");
		// The running game has put the first player at block x 10. After shutdown that player is
		// at the world spawn, and the second player's stats show one game.
		assertEquals(10, p[0].getLocation().getBlockX());
		server.shutdown();
		assertEquals(world.getSpawnLocation(), p[0].getLocation());
		assertEquals(1, yaml("data.yml").getInt("stats." + p[1].getUniqueId() + ".games"));
	}

	@Test
	void anEditedShopIsKeptAndUnreadableGamesAreSkipped() throws Exception {
		// A shop.yml holding one custom entry must survive start unchanged, with no default blocks
		// section added.
		write("shop.yml", "shop:\n  mine: {id: 24, data: 0, name: Mine}\n");
		// A game whose region lies in world nether must be reported neither as loaded nor as an
		// error.
		write("data.yml", "games:\n  lost:\n    region:\n      loc1: {x: 1, y: 1, z: 1, w: nether}\n      loc2: {x: 2, y: 2, z: 2, w: nether}\n");
		start();
		assertEquals("Mine", yaml("shop.yml").getString("shop.mine.name"));
		assertFalse(yaml("shop.yml").contains("shop.blocks"));
		assertFalse(console("Loaded game lost"));
		assertFalse(console("There is an error"));
	}
}
