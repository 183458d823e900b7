/*
 * Checks the three ways a player leaves the arena's lobby: the leave command, the item in the last
 * hotbar slot, and quitting the server. A sign is placed at (3, 64, 8) and written into data.yml
 * before the plug-in starts, so its lines show the player count and the lobby state. After
 * leaving, the player gets back the inventory, level, game mode and position from before the join.
 * Players outside the game can see them again, and the countdown for those still waiting stops.
 */
package me.QuaroLio.bedwars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class LeaveTest extends ServerHarness {

	String players() {
		return line(3);
	}

	/**
	 * Reads line i of the sign at the block registered in data.yml, with colour codes stripped.
	 */
	String line(int i) {
		return line(block(3, 64, 8), i);
	}

	@Test
	void leavingByCommandExitItemOrQuitRestoresThePlayerAndStopsTheCountdown() throws Exception {
		arena();
		// The sign block has to exist before start(), so the plug-in finds a sign at the saved
		// location when it enables.
		block(3, 64, 8).setType(Material.SIGN_POST);
		YamlConfiguration d = yaml("data.yml");
		d.set("games.arena.sign.w", "world");
		d.set("games.arena.sign.x", 3);
		d.set("games.arena.sign.y", 64);
		d.set("games.arena.sign.z", 8);
		d.save(data("data.yml"));
		start();
		CraftPlayer bob = player("Bob"), steve = player("Steve"), alex = player("Alex");
		steve.getInventory().addItem(new ItemStack(Material.APPLE));
		steve.setLevel(7);
		steve.setGameMode(GameMode.SURVIVAL);
		steve.teleport(new Location(world, 5.5, 64, 5.5));
		steve.chat("/bw join arena");
		alex.chat("/bw join arena");
		assertEquals("2/2 | 2x1", players());
		assertEquals("[Full]", line(1));
		// Three seconds of countdown pass while both players are in. After Steve leaves, Alex's
		// level reading 0 shows the countdown stopped.
		seconds(3);
		steve.chat("/bw leave");
		assertTrue(got(alex, "Steve left the game"));
		assertEquals("1/2 | 2x1", players());
		assertEquals("[Lobby]", line(1));
		assertTrue(steve.getInventory().contains(Material.APPLE));
		assertEquals(7, steve.getLevel());
		assertEquals(GameMode.SURVIVAL, steve.getGameMode());
		assertEquals(5, steve.getLocation().getBlockX());
		assertEquals(64, steve.getLocation().getBlockY());
		// Bob never joined, so he and Steve see each other again, while Alex, still in the lobby,
		// stays hidden from Steve.
		assertTrue(bob.canSee(steve) && steve.canSee(bob));
		assertFalse(alex.canSee(steve) || steve.canSee(alex));
		seconds(1);
		assertEquals(0, alex.getLevel());

		steve.chat("/bw join arena");
		// Slot 8 holds the lobby's slime ball, and right-clicking it leaves the game: Steve is
		// back at y 64 instead of the lobby's y 100.
		steve.getInventory().setHeldItemSlot(8);
		server.interact(steve, Action.RIGHT_CLICK_AIR, null, null);
		assertEquals(64, steve.getLocation().getBlockY());
		assertEquals("1/2 | 2x1", players());

		// Quitting the server counts as leaving too: the count drops to 0 and Alex becomes visible
		// to Bob again.
		server.quit(alex);
		assertEquals("0/2 | 2x1", players());
		assertTrue(bob.canSee(alex));
	}
}
