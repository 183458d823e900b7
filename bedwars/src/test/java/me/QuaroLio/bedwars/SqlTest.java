/*
 * Tests keeping stats and achievements in a MariaDB or MySQL database instead of data.yml.
 * sql(port) writes a config.yml that turns SQL on for that port, and query() runs statements on
 * localhost:3306 as the same user. Each database test drops bw_stats and bw_ach first, so the
 * plug-in must create them on start. The tests seed rows, play a short game, quit the winner and
 * read the rows back. The last test points the plug-in at port 1 to see it fall back to data.yml.
 */
package me.QuaroLio.bedwars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** Needs MariaDB on localhost:3306 with database bedwars_test for user bedwars/bedwars. */
class SqlTest extends ServerHarness {

	/**
	 * Only the port varies between tests, so passing 1 gives a connection that fails while the
	 * other settings stay those of the test database.
	 */
	void sql(int port) throws Exception {
		write("config.yml", "sql: {enable: true, host: localhost, port: " + port
				+ ", database: bedwars_test, user: bedwars, pass: bedwars}\n");
	}

	/**
	 * Runs one statement over a fresh connection that is closed afterwards. Anything not starting
	 * with SELECT is run as an update and gives an empty list; a SELECT gives the first column of
	 * every row as text.
	 */
	List<String> query(String sql) throws Exception {
		List<String> rows = new ArrayList<>();
		try (Connection c = DriverManager.getConnection("jdbc:mysql://localhost:3306/bedwars_test", "bedwars", "bedwars");
				Statement s = c.createStatement()) {
			// The prefix check is case-sensitive, and every query in these tests is written with
			// upper-case SELECT.
			if (!sql.startsWith("SELECT")) {
				s.executeUpdate(sql);
				return rows;
			}
			ResultSet r = s.executeQuery(sql);
			while (r.next()) rows.add(r.getString(1));
		}
		return rows;
	}

	@Test
	void statsAndAchievementsAreKeptInTheDatabase() throws Exception {
		// Both tables are dropped before start, so the count of 2 below shows that the plug-in
		// created them.
		query("DROP TABLE IF EXISTS bw_stats");
		query("DROP TABLE IF EXISTS bw_ach");
		arena();
		sql(3306);
		start();
		assertEquals(2, query("SELECT table_name FROM information_schema.tables WHERE table_schema = 'bedwars_test'"
				+ " AND table_name IN ('bw_stats', 'bw_ach')").size());
		// Herobrine has never joined. A row inserted for that player's UUID is enough for /bw
		// stats Herobrine to show 42 kills.
		String other = server.getOfflinePlayer("Herobrine").getUniqueId().toString();
		query("INSERT INTO bw_stats (Player, PName, Kills, Beds, Deaths, Games, Wins) VALUES ('" + other + "', 'Herobrine', 42, 0, 0, 5, 0)");
		CraftPlayer admin = admin("Notch");
		admin.chat("/bw stats Herobrine");
		assertTrue(got(admin, "Kills: 42"));

		// Steve earned First Blood before: it is read from bw_ach and not given again.
		String id = server.getOfflinePlayer("Steve").getUniqueId().toString();
		query("INSERT INTO bw_ach (Player_ID, ach) VALUES ('" + id + "', 1)");
		CraftPlayer[] p = running("Steve", "Alex");
		CraftPlayer red = p[0], blue = p[1];
		// Red breaks Blue's bed and kills Blue, which ends the game within two seconds. Steve's
		// row then holds one bed and one win, and bw_ach gains a row with ach 11.
		server.breakBlock(red, block(-10, 64, 5));
		server.damage(blue, red, DamageCause.ENTITY_ATTACK, 30);
		seconds(2);
		assertTrue(got(red, "The team Red won the game"));
		assertFalse(got(red, "Achievement unlocked: First Blood"));
		assertTrue(got(red, "Achievement unlocked: Survivalist"));
		server.quit(red);

		// The rows are read after Steve quits. data.yml must gain no stats or ach section, so
		// nothing went to the file.
		assertEquals(List.of("1"), query("SELECT Wins FROM bw_stats WHERE Player = '" + id + "'"));
		assertEquals(List.of("1"), query("SELECT Beds FROM bw_stats WHERE Player = '" + id + "'"));
		assertEquals(List.of("Steve"), query("SELECT PName FROM bw_stats WHERE Player = '" + id + "'"));
		assertTrue(query("SELECT ach FROM bw_ach WHERE Player_ID = '" + id + "'").contains("11"));
		assertFalse(yaml("data.yml").contains("stats") || yaml("data.yml").contains("ach"));
	}

	@Test
	void aFailedReadKeepsTheStoredStatsAndAchievements() throws Exception {
		query("DROP TABLE IF EXISTS bw_stats");
		query("DROP TABLE IF EXISTS bw_ach");
		arena();
		sql(3306);
		start();
		String id = server.getOfflinePlayer("Steve").getUniqueId().toString();
		query("INSERT INTO bw_stats (Player, PName, Kills, Beds, Deaths, Games, Wins) VALUES ('" + id + "', 'Steve', 42, 7, 3, 5, 2)");
		query("INSERT INTO bw_ach (Player_ID, ach) VALUES ('" + id + "', 1)");
		// The tables can't be read while the game starts, Steve throws a fireball and Blue's bed falls.
		query("RENAME TABLE bw_stats TO bw_stats_off, bw_ach TO bw_ach_off");
		CraftPlayer[] p = running("Steve", "Alex");
		CraftPlayer red = p[0], blue = p[1];
		red.chat("/bw stats");
		red.getInventory().setItemInHand(new ItemStack(Material.FIREBALL));
		server.interact(red, Action.RIGHT_CLICK_AIR, null, null);
		server.breakBlock(red, block(-10, 64, 5));
		query("RENAME TABLE bw_stats_off TO bw_stats, bw_ach_off TO bw_ach");
		server.damage(blue, red, DamageCause.ENTITY_ATTACK, 30);
		seconds(2);
		assertTrue(got(red, "The team Red won the game"));
		assertFalse(got(red, "Achievement unlocked: First Blood"));
		assertFalse(got(red, "Achievement unlocked: Expert Mode"), "not rewarded while it can't be stored");
		server.quit(red);
		// The bed broken while the table was unreadable is not counted; the stored counts stay.
		assertEquals(List.of("7 43 3"), query("SELECT CONCAT(Beds, ' ', Kills, ' ', Wins) FROM bw_stats WHERE Player = '" + id + "'"));
	}

	@Test
	void aFailedConnectionLeavesDataYmlInUse() throws Exception {
		// Port 1 makes the connection fail. The console must show the MySQL error, /bw stats still
		// answers with 0 kills, and quitting writes Steve's stats to data.yml.
		sql(1);
		start();
		assertTrue(server.getConsoleSender().getMessages().stream().anyMatch(m -> m.contains("Could not connect to MySQL server!")));
		CraftPlayer steve = player("Steve");
		steve.chat("/bw stats");
		assertTrue(got(steve, "Kills: 0"));
		server.quit(steve);
		assertTrue(yaml("data.yml").contains("stats." + steve.getUniqueId() + ".kills"));
	}
}
