/*
 * Follows the lobby countdown with two places per team. It counts down from 60, announces only
 * some of the last seconds, and when everyone sits in one team it refuses to start and leaves the
 * players in the lobby. A third player then uses the start item, which cuts the wait to about five
 * seconds and puts him in the team with fewer players.
 */
package me.QuaroLio.bedwars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.GameMode;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.event.block.Action;
import org.junit.jupiter.api.Test;

class CountdownTest extends ServerHarness {

	@Test
	void theCountdownRetriesWithOneTeamFillsTheSmallestTeamAndTheStartItemCutsIt() throws Exception {
		arena();
		YamlConfiguration d = yaml("data.yml");
		// ppt is raised to 2, so both players fit into the first team and the start check meets
		// only one team with players.
		d.set("games.arena.ppt", 2);
		d.save(data("data.yml"));
		start();
		CraftPlayer steve = player("Steve"), alex = player("Alex"), bob = player("Bob");
		steve.chat("/bw join arena");
		alex.chat("/bw join arena");
		choose(steve, 0);
		choose(alex, 0);
		seconds(1);
		// The level shows the countdown, and it still reads 60 after the first second.
		assertEquals(60, steve.getLevel());
		seconds(55);
		assertTrue(got(alex, "The game starts in 5 seconds."));
		// Second 5 is announced but second 4 is not.
		assertFalse(got(alex, "The game starts in 4 seconds."));
		seconds(4);
		assertTrue(got(alex, "The game starts in 1 second."));
		seconds(1);
		assertTrue(got(alex, "There must be at least 2 teams with players!"));
		assertEquals(GameMode.ADVENTURE, alex.getGameMode());

		bob.setPermission("bw.start", true);
		bob.chat("/bw join arena");
		// Slot 2 holds the start item; after right-clicking it, six seconds are enough for the
		// game to be running.
		bob.getInventory().setHeldItemSlot(2);
		server.interact(bob, Action.RIGHT_CLICK_AIR, null, null);
		seconds(6);
		assertEquals(GameMode.SURVIVAL, bob.getGameMode());
		assertNotNull(bob.getScoreboard().getObjective("Teams"), "the sidebar from the start on");
		// Red already has two players, so Bob is placed in Blue and lands at x -10, while Steve
		// stands on Red's side at x 10.
		assertEquals(-10, bob.getLocation().getBlockX());
		assertEquals(10, steve.getLocation().getBlockX());
	}
}
