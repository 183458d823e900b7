/*
 * Plays one game on the prepared map from start to finish. It covers the start state, the clay
 * brick drops, building, breaking the enemy bed, the final kill and the win. Then comes the
 * restart, which removes the placed block, empties the chest, clears dropped items and moves the
 * winner back to x 0. Last come the stats that were counted and saved under the player's UUID.
 */
package me.QuaroLio.bedwars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class GameFlowTest extends ServerHarness {

	@Test
	void aWholeGameIsPlayedAndTheMapPutBack() throws Exception {
		arena();
		// The chest is filled before the plugin starts; the restart check below expects its first
		// slot to be empty.
		block(0, 64, 10).setType(Material.CHEST);
		((Chest) block(0, 64, 10).getState()).getInventory().addItem(new ItemStack(Material.APPLE));
		start();
		CraftPlayer[] p = running("Steve", "Alex");
		CraftPlayer red = p[0], blue = p[1];

		assertTrue(got(red, "The game starts in 1 second."));
		assertEquals(Material.BED_BLOCK, block(10, 64, 5).getType());
		assertEquals(Material.BED_BLOCK, block(-10, 64, 4).getType());
		assertEquals(10, red.getLocation().getBlockX());
		assertEquals(GameMode.SURVIVAL, blue.getGameMode());
		// The Teams sidebar holds one score per team, so two for this map.
		assertEquals(2, red.getScoreboard().getObjective("Teams").getScores().size());
		seconds(2);
		// Clay bricks lie on the ground after two more seconds, which shows the spawners have
		// started.
		assertTrue(items(Material.CLAY_BRICK) > 0);

		red.getInventory().setItemInHand(new ItemStack(Material.SANDSTONE, 4));
		assertTrue(server.placeBlock(red, block(5, 64, 0)));
		// The block just placed can go, but the map block below it cannot be broken.
		assertFalse(server.breakBlock(red, block(5, 63, 0)));
		server.breakBlock(red, block(-10, 64, 5));
		assertEquals(Material.AIR, block(-10, 64, 5).getType());
		assertTrue(got(blue, "Player Steve broke the bed of team Blue"));

		server.damage(blue, red, DamageCause.ENTITY_ATTACK, 30);
		assertTrue(got(red, "Alex was killed by Steve"));
		seconds(2);
		assertTrue(got(red, "The team Red won the game"));
		// Eleven seconds after the win reach the last restart announcement, at which point the map
		// must already be put back.
		seconds(11);
		assertTrue(got(red, "The game restarts in 1 second."));
		assertEquals(Material.AIR, block(5, 64, 0).getType());
		assertNull(((Chest) block(0, 64, 10).getState()).getInventory().getItem(0));
		assertEquals(0, items(Material.CLAY_BRICK));
		assertEquals(GameMode.SURVIVAL, red.getGameMode());
		assertEquals(0, red.getLocation().getBlockX());

		red.chat("/bw stats");
		assertTrue(got(red, "Broken beds: 1"));
		assertTrue(got(red, "Kills: 1"));
		assertTrue(got(red, "Won games: 1"));
		server.quit(red);
		// The win is saved under the player's UUID in data.yml.
		assertEquals(1, yaml("data.yml").getInt("stats." + red.getUniqueId() + ".wins"));
	}
}
