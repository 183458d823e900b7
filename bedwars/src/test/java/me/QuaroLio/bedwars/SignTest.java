/*
 * Tests join signs through the server harness. A sign written with "[bw]" and a game name is
 * turned into a status sign, and the tests follow its lines as players join, leave and play and as
 * the game resets. The sign helper places and writes a sign at (x, 64, 8). Each test sets up the
 * arena and starts the server before placing signs, and reads data.yml back to see where the sign
 * is stored.
 */
package me.QuaroLio.bedwars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class SignTest extends ServerHarness {

	/**
	 * Puts a sign in the player's hand, asserts it can be placed and writes "[bw]" and the game
	 * name as its first two lines. It returns the block even when the plug-in removes the sign, so
	 * callers can check what is left there.
	 */
	Block sign(CraftPlayer p, int x, String game) {
		Block b = block(x, 64, 8);
		p.getInventory().setItemInHand(new ItemStack(Material.SIGN));
		assertTrue(server.placeBlock(p, b));
		server.writeSign(p, b, "[bw]", game);
		return b;
	}

	@Test
	void aJoinSignShowsTheGameJoinsFollowsItAndIsForgottenWhenBroken() throws Exception {
		arena();
		start();
		CraftPlayer admin = admin("Admin");
		Block s = sign(admin, 3, "arena");
		assertEquals("- BW -", line(s, 0));
		assertEquals("[Lobby]", line(s, 1));
		assertEquals("arena", line(s, 2));
		assertEquals("0/2 | 2x1", line(s, 3));
		assertEquals(3, yaml("data.yml").getInt("games.arena.sign.x"));

		Block none = sign(admin, 5, "nope");
		assertEquals(Material.AIR, none.getType());
		assertEquals(1, items(Material.SIGN));
		assertTrue(got(admin, "There is no game called nope"));

		CraftPlayer steve = player("Steve");
		server.interact(steve, Action.RIGHT_CLICK_BLOCK, s, BlockFace.NORTH);
		assertTrue(got(steve, "Steve joined the game"));
		assertEquals("1/2 | 2x1", line(s, 3));

		// Alex lacks bw.setup, so breaking the join sign is refused, and a sign Alex writes stays
		// a plain "[bw]" sign instead of becoming a join sign.
		CraftPlayer alex = player("Alex");
		assertFalse(server.breakBlock(alex, s));
		assertTrue(got(alex, "You don't have the permission bw.setup"));
		alex.getInventory().setItemInHand(new ItemStack(Material.SIGN));
		server.placeBlock(alex, block(7, 64, 8));
		server.writeSign(alex, block(7, 64, 8), "[bw]", "arena");
		assertEquals("[bw]", line(block(7, 64, 8), 0));

		// Steve and Alex fill both places of the 2x1 lobby, so the second line turns to [Full].
		server.interact(alex, Action.RIGHT_CLICK_BLOCK, s, BlockFace.NORTH);
		assertEquals("[Full]", line(s, 1));
		choose(steve, 0);
		choose(alex, 1);
		steve.setPermission("bw.start", true);
		steve.chat("/bw start");
		// The waits are the spans these assertions expect: [Running] 7 seconds after /bw start,
		// [Resetting] 2 seconds after Alex quits, and [Lobby] at 0/2 after 11 more.
		seconds(7);
		assertEquals("[Running]", line(s, 1));
		server.quit(alex);
		seconds(2);
		assertEquals("[Resetting]", line(s, 1));
		seconds(11);
		assertEquals("[Lobby]", line(s, 1));
		assertEquals("0/2 | 2x1", line(s, 3));

		// Only a player allowed to break the sign removes it, and its games.arena.sign entry
		// leaves data.yml with it.
		assertTrue(server.breakBlock(admin, s));
		assertFalse(yaml("data.yml").contains("games.arena.sign"));
	}

	@Test
	void aLobbyFilledDuringTheCountdownShowsFullOnTheSignAndInTheServerList() throws Exception {
		arena();
		// With ppt raised from the arena's 1 to 2, the lobby takes four players and the sign's
		// last line reads 4/4 | 2x2.
		YamlConfiguration d = yaml("data.yml");
		d.set("games.arena.ppt", 2);
		d.save(data("data.yml"));
		// bungeecord: true makes the server list's message of the day carry the game name, size
		// and state, which the ping assertion checks.
		write("config.yml", "bungeecord: true\n");
		start();
		Block s = sign(admin("Admin"), 3, "arena");
		CraftPlayer[] p = { player("Steve"), player("Alex"), player("Bob"), player("Eve") };
		for (CraftPlayer u : p) u.chat("/bw join arena");
		assertEquals("[Full]", line(s, 1));
		assertEquals("4/4 | 2x2", line(s, 3));
		assertEquals("Bedwars arena 2x2 Full", text(server.ping().getMotd()));
		// One player leaving during the countdown frees a place, so the sign falls back from
		// [Full] to [Lobby].
		p[3].chat("/bw leave");
		assertEquals("[Lobby]", line(s, 1));
	}
}
