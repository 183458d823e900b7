/*
 * Tests spectators: players who join a running game and players knocked out of it. watching()
 * holds the checks that make a player count as a spectator and is reused by each test. The tests
 * then use the teleporter menu and check where a knocked-out player respawns. They also check that
 * spectators can't build, pick up or fight, and that a spectator is moved out of the way of a
 * block being placed. A player is knocked out by first breaking that team's bed and then dealing
 * 30 damage.
 */
package me.QuaroLio.bedwars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.entity.Item;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class SpectatorTest extends ServerHarness {

	/** A spectator is hidden, flies, sees the players and holds achievements star, teleporter and exit. */
	static void watching(CraftPlayer s, CraftPlayer... game) {
		for (CraftPlayer u : game) {
			assertFalse(u.canSee(s));
			assertTrue(s.canSee(u));
		}
		assertTrue(s.isFlying());
		assertEquals(Material.NETHER_STAR, s.getInventory().getItem(0).getType());
		assertEquals(Material.COMPASS, s.getInventory().getItem(4).getType());
		assertEquals(Material.SLIME_BALL, s.getInventory().getItem(8).getType());
	}

	@Test
	void lateJoinersAndPlayersOutWatchTheGame() throws Exception {
		arena();
		start();
		CraftPlayer eve = player("Eve");
		// Eve's level 5 is set before joining so that the end of the test can check it is given
		// back once watching ends.
		eve.setLevel(5);
		CraftPlayer[] p = running("Steve", "Alex");
		CraftPlayer red = p[0], blue = p[1];
		eve.chat("/bw join arena");
		watching(eve, red, blue);

		// Slot 4 holds the compass. Using it opens a menu of player heads with Alex at index 1,
		// and clicking that head puts Eve at Blue's location.
		eve.getInventory().setHeldItemSlot(4);
		server.interact(eve, Action.RIGHT_CLICK_AIR, null, null);
		Inventory heads = eve.getOpenInventory().getTopInventory();
		assertEquals(Material.SKULL_ITEM, heads.getItem(0).getType());
		assertEquals("Alex", text(heads.getItem(1).getItemMeta().getDisplayName()));
		server.click(eve, 1, false);
		assertEquals(blue.getLocation(), eve.getLocation());

		// Red breaks Blue's bed at (-10, 64, 5) first, so the 30 damage that follows puts Blue out
		// for good and Blue then watches Red.
		server.breakBlock(red, block(-10, 64, 5));
		server.damage(blue, red, DamageCause.ENTITY_ATTACK, 30);
		watching(blue, red);

		// after the game's restart count the spectators are themselves again
		seconds(13);
		assertFalse(eve.isFlying());
		assertTrue(red.canSee(eve));
		assertNull(eve.getInventory().getItem(0));
		assertEquals(5, eve.getLevel());
	}

	@Test
	void aPlayerOutIsRespawnedAtTheSpectatorsSpot() throws Exception {
		arena();
		// With ppt at 2, Bob can share team 0 with another player. p[1] then breaks the bed at
		// (10, 64, 5) and kills Bob, and because the game goes on, Bob stays on as a spectator.
		YamlConfiguration d = yaml("data.yml");
		d.set("games.arena.ppt", 2);
		d.save(data("data.yml"));
		start();
		CraftPlayer bob = player("Bob");
		bob.chat("/bw join arena");
		choose(bob, 0);
		CraftPlayer[] p = running("Steve", "Alex");
		server.breakBlock(p[1], block(10, 64, 5));
		server.damage(bob, p[1], DamageCause.ENTITY_ATTACK, 30);
		// The place Bob is at right after the death is the spectators' spot, and one second later
		// Bob is still there.
		Location spot = bob.getLocation();
		seconds(1);
		assertEquals(spot, bob.getLocation());
		watching(bob, p[0], p[1]);
	}

	@Test
	void spectatorsNeitherActNorAreHurtAndMakeWayForBuilders() throws Exception {
		arena();
		start();
		CraftPlayer[] p = running("Steve", "Alex");
		CraftPlayer red = p[0], blue = p[1];
		CraftPlayer eve = player("Eve");
		eve.chat("/bw join arena");
		// Eve is a spectator holding blocks, yet each action is refused: placing, breaking,
		// picking up, hurting and being hurt all return false.
		eve.getInventory().setItemInHand(new ItemStack(Material.SANDSTONE, 4));
		assertFalse(server.placeBlock(eve, block(0, 64, 3)));
		assertFalse(server.breakBlock(eve, block(0, 63, 3)));
		Item drop = world.dropItem(eve.getLocation(), new ItemStack(Material.CLAY_BRICK));
		assertFalse(server.pickup(eve, drop));
		assertFalse(server.damage(eve, red, DamageCause.ENTITY_ATTACK, 5));
		assertFalse(server.damage(red, eve, DamageCause.ENTITY_ATTACK, 5));

		// Eve hovers where Blue is about to build at (-9, 64, 1). The placement still succeeds,
		// and Eve is moved up to y 69 and warned.
		eve.teleport(new Location(world, -8.5, 64, 1.5));
		blue.getInventory().setItemInHand(new ItemStack(Material.SANDSTONE, 4));
		server.interact(blue, Action.RIGHT_CLICK_BLOCK, block(-9, 63, 1), BlockFace.UP);
		assertTrue(server.placeBlock(blue, block(-9, 64, 1)));
		assertEquals(69, eve.getLocation().getBlockY());
		assertEquals("[Bedwars] Don't block players in the game!", last(eve));
	}
}
