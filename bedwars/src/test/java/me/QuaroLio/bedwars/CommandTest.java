/*
 * Drives the /bw command through chat on the harness server and checks both the answers players
 * get and the state that results. It covers the info and help texts, creating a game from two
 * marked corners and the cases where that is refused, and the join, start, stop and leave cycle.
 * It also covers stats, team joiners, a config reload and the replies to wrong input. Each test
 * calls start(), and tests that play on the prepared map call arena() before it.
 */
package me.QuaroLio.bedwars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.entity.Villager;
import org.junit.jupiter.api.Test;

class CommandTest extends ServerHarness {

	@Test
	void bwShowsThePluginAndHelpTheCommands() throws Exception {
		start();
		CraftPlayer steve = player("Steve");
		steve.chat("/bw");
		assertTrue(got(steve, "You are playing Bedwars v1.0"));
		assertTrue(got(steve, "Bedwars is by QuaroLio ( https://example.org/bedwars )"));
		assertTrue(got(steve, "Mangage your bedwars-maps automaticly"));
		int before = steve.getMessages().size();
		steve.chat("/bw help");
		assertTrue(got(steve, "/bw Main command"));
		assertTrue(got(steve, "/bw setjoin [Game] [Team] Create a team joiner"));
		// The help output is counted as well as matched: exactly 13 new lines must follow the
		// earlier count, so adding or dropping a help line fails here.
		assertEquals(before + 13, steve.getMessages().size());
	}

	@Test
	void addMakesAGameOverThePositions() throws Exception {
		start();
		CraftPlayer notch = admin("Notch");
		notch.teleport(new Location(world, 100, 64, 100));
		notch.chat("/bw pos1");
		notch.teleport(new Location(world, 120, 80, 90));
		notch.chat("/bw pos2");
		assertTrue(got(notch, "You set the 2. position"));
		notch.chat("/bw add castle");
		assertEquals("[Bedwars] You created a new game", last(notch));
		notch.chat("/bw add castle");
		assertTrue(got(notch, "There is already a game called castle. Please choose a new name"));
		// The admin quits before data.yml is read; the other tests that read saved values from
		// that file use the same order.
		server.quit(notch);
		// The corners were (100,64,100) and (120,80,90), but the stored region is sorted per axis:
		// loc1 takes the larger x (120) and loc2 the smaller y (64) and z (90), so neither stored
		// corner equals a marked point.
		assertEquals(120, yaml("data.yml").getInt("games.castle.region.loc1.x"));
		assertEquals(64, yaml("data.yml").getInt("games.castle.region.loc2.y"));
		assertEquals(90, yaml("data.yml").getInt("games.castle.region.loc2.z"));
	}

	@Test
	void addIsRefusedWithoutPositionsOrPermission() throws Exception {
		start();
		CraftPlayer steve = player("Steve"), notch = admin("Notch");
		steve.chat("/bw pos1");
		assertTrue(got(steve, "You don't have the permission bw.setup!"));
		notch.chat("/bw pos1");
		notch.chat("/bw add castle");
		assertTrue(got(notch, "You need to set both positions first!"));
		// A refused add must not also report success, and no game may exist afterwards, which the
		// join check below confirms.
		assertFalse(got(notch, "You created a new game"));
		notch.chat("/bw join castle");
		assertTrue(got(notch, "There is no game called castle"));
	}

	@Test
	void playersJoinStartStopLeaveAndAdminsReloadStatsAndSetJoiners() throws Exception {
		arena();
		start();
		CraftPlayer notch = admin("Notch"), steve = player("Steve"), alex = player("Alex");
		steve.chat("/bw join arena");
		alex.chat("/bw join arena");
		// On the prepared map, joining puts a player at height 100 to wait, and the countdown
		// moves him down to 64.
		assertEquals(100, steve.getLocation().getBlockY());
		notch.chat("/bw start arena");
		assertTrue(got(notch, "Game started"));
		// Six seconds cover the five-second countdown that /bw start sets, with one second to
		// spare.
		seconds(6);
		assertTrue(got(steve, "The game starts in 5 seconds."));
		assertEquals(64, steve.getLocation().getBlockY());
		notch.chat("/bw stop arena");
		assertTrue(got(notch, "Game stopped"));
		assertEquals(world.getSpawnLocation(), steve.getLocation());

		alex.chat("/bw join arena");
		alex.chat("/bw leave");
		assertEquals(world.getSpawnLocation(), alex.getLocation());
		assertTrue(got(alex, "Alex left the game"));
		// Steve played in the game that was stopped above, so his stats count it as played even
		// though it never finished.
		notch.chat("/bw stats Steve");
		assertTrue(got(notch, "Played games: 1"));

		// The villager stands 4 blocks from where the admin will stand, along z, and setjoin must
		// pick it up and name it after the team.
		Villager v = world.spawn(new Location(world, 5.5, 64, 4.5), Villager.class);
		notch.teleport(new Location(world, 5.5, 64, 0.5));
		notch.chat("/bw setjoin arena Red");
		assertEquals("Red", text(v.getCustomName()));
		assertTrue(v.isCustomNameVisible());

		String config = read("config.yml");
		// Only the prefix line is rewritten, so after the reload the new prefix must appear on the
		// command's own reply and on a later join message.
		write("config.yml", config.replace("prefix: Bedwars", "prefix: Arena"));
		notch.chat("/bw reload");
		assertEquals("[Arena] You reloaded the configuration", last(notch));
		alex.chat("/bw join arena");
		assertEquals("[Arena] Alex joined the game", last(alex));
	}

	@Test
	void wrongUsesAreAnswered() throws Exception {
		arena();
		start();
		CraftPlayer steve = player("Steve"), notch = admin("Notch");
		steve.chat("/bw join nosuchgame");
		assertTrue(got(steve, "There is no game called nosuchgame"));
		steve.chat("/bw jump");
		assertTrue(got(steve, "Unkown command: jump"));
		steve.chat("/bw stats Notch");
		assertTrue(got(steve, "You don't have the permission bw.stats.others!"));
		notch.chat("/bw stats Herobrine");
		assertTrue(got(notch, "Could not find player Herobrine"));
		notch.chat("/bw start");
		assertTrue(got(notch, "You are not in a game"));
		notch.chat("/bw setjoin arena Green");
		assertTrue(got(notch, "The team was not found!"));
		notch.chat("/bw setjoin arena Blue");
		assertTrue(got(notch, "No entity was found in range!"));
		// Sent from the console, join is refused; the message is matched by its ending because the
		// console text carries something in front of it.
		server.dispatchCommand(server.getConsoleSender(), "bw join arena");
		assertTrue(server.getConsoleSender().getMessages().stream().anyMatch(m -> text(m).endsWith("You must be a player")));
	}
}
