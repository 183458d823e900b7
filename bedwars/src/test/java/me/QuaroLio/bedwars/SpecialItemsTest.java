/*
 * Checks what held items do in a running game between a Red and a Blue player: fire charges, blaze
 * rods, gunpowder, leather, ender chests and string traps. Before each test the arena is set up,
 * the server started and a two-player game run. The fields hold the two players in the order
 * running() returns them. The use helper puts a stack in hand and right-clicks the air, which is
 * how most of these items are triggered. Effects are read after server ticks or seconds.
 */
package me.QuaroLio.bedwars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SpecialItemsTest extends ServerHarness {
	/**
	 * Set fresh by game() before every test. red is the first player running() returns, and the
	 * assertions show that player on the Red team.
	 */
	CraftPlayer red, blue;

	@BeforeEach
	void game() throws Exception {
		arena();
		start();
		CraftPlayer[] p = running("Steve", "Alex");
		red = p[0];
		blue = p[1];
	}

	/**
	 * Replaces whatever is in hand with amount items of m and fires a right-click into the air,
	 * with no block and no face.
	 */
	void use(CraftPlayer p, Material m, int amount) {
		p.setItemInHand(new ItemStack(m, amount));
		server.interact(p, Action.RIGHT_CLICK_AIR, null, null);
	}

	@Test
	void aFireChargeThrowsAGrenadeThatHurtsButBreaksNoBlock() {
		// A sandstone block at (11, 64, 1) and the stone floor under the player are checked after
		// the blast to show it breaks neither. Pitch 60 aims down, so the charge goes off close
		// enough to hurt the thrower.
		red.setItemInHand(new ItemStack(Material.SANDSTONE));
		server.placeBlock(red, block(11, 64, 1));
		red.teleport(new Location(world, 10.5, 64, 0.5, 0, 60));
		use(red, Material.FIREBALL, 2);
		assertEquals(1, red.getItemInHand().getAmount());
		// Two ticks let the charge fly and go off.
		server.tick(2);
		assertTrue(red.getHealth() < 20, "hurt by the blast");
		assertEquals(Material.SANDSTONE, block(11, 64, 1).getType());
		assertEquals(Material.STONE, block(10, 63, 1).getType());
	}

	@Test
	void aBlazeRodLaysAPlatformOfTeamGlass() {
		red.teleport(new Location(world, 5.5, 70, 5.5));
		use(red, Material.BLAZE_ROD, 1);
		// Counts stained glass with data 14 in the 5x5 square one block below the player. 13 is
		// the number of blocks with |dx| + |dz| <= 2 around (5, 5): 1 + 4 + 8. The edge block (7,
		// 5) at distance 2 is glass, while the corner (7, 7) at distance 4 stays air.
		int glass = 0;
		for (int x = 3; x <= 7; x++)
			for (int z = 3; z <= 7; z++)
				if (block(x, 69, z).getType() == Material.STAINED_GLASS && block(x, 69, z).getData() == 14) glass++;
		assertEquals(13, glass);
		assertEquals(Material.STAINED_GLASS, block(7, 69, 5).getType());
		assertEquals(Material.AIR, block(7, 69, 7).getType());
		assertEquals(Material.AIR, red.getItemInHand().getType());
	}

	@Test
	void gunpowderTakesHomeAfterFiveStillSecondsUnlessOneMoves() {
		red.teleport(new Location(world, 3.5, 64, 3.5));
		// The teleport waits five still seconds. After four the player is still at block x 3;
		// after the fifth the player stands at (10.5, 64, 0.5), the spot the test treats as home,
		// and one of the two items is spent.
		use(red, Material.SULPHUR, 2);
		seconds(4);
		assertEquals(3, red.getLocation().getBlockX());
		seconds(1);
		assertEquals(new Location(world, 10.5, 64, 0.5), red.getLocation());
		assertEquals(1, red.getItemInHand().getAmount());

		// Using the last item again and then moving after 2 seconds cancels the teleport. Red
		// stays at x 8, the level is back to 0 and the gunpowder is kept.
		server.interact(red, Action.RIGHT_CLICK_AIR, null, null);
		seconds(2);
		server.move(red, new Location(world, 8.5, 64, 0.5));
		seconds(4);
		assertEquals(8, red.getLocation().getBlockX());
		assertEquals(0, red.getLevel());
		assertEquals(Material.SULPHUR, red.getItemInHand().getType());
	}

	@Test
	void leatherDressesInTeamColour() {
		// One leather dresses helmet, leggings and boots in the team's colour, red here, and is
		// used up.
		use(red, Material.LEATHER, 1);
		for (ItemStack i : new ItemStack[] { red.getInventory().getHelmet(), red.getInventory().getLeggings(), red.getInventory().getBoots() })
			assertEquals(Color.RED, ((LeatherArmorMeta) i.getItemMeta()).getColor());
		assertEquals(Material.AIR, red.getItemInHand().getType());
	}

	@Test
	void anEnderChestOpensTheOwnTeamsChest() {
		// An ender chest opens a chest per team, titled with the team name, so the gold Red puts
		// in is not in slot 0 of what Blue opens.
		block(8, 64, 8).setType(Material.ENDER_CHEST);
		server.interact(red, Action.RIGHT_CLICK_BLOCK, block(8, 64, 8), BlockFace.UP);
		Inventory chest = red.getOpenInventory().getTopInventory();
		assertEquals("Red", text(chest.getTitle()));
		assertTrue(red.getSounds().contains(Sound.CHEST_OPEN));
		chest.addItem(new ItemStack(Material.GOLD_INGOT));
		server.interact(blue, Action.RIGHT_CLICK_BLOCK, block(8, 64, 8), BlockFace.UP);
		assertEquals("Blue", text(blue.getOpenInventory().getTopInventory().getTitle()));
		assertNull(blue.getOpenInventory().getTopInventory().getItem(0));
	}

	@Test
	void aTrapCatchesAnEnemyAndAlertsItsTeam() {
		// Two strings are used. The first trap is placed and broken again, so Blue walking onto
		// its spot is not caught. The second is then laid at (0, 64, 3).
		red.setItemInHand(new ItemStack(Material.STRING, 2));
		server.placeBlock(red, block(2, 64, 3));
		server.breakBlock(red, block(2, 64, 3));
		server.move(blue, new Location(world, 2.5, 64, 3.5));
		assertFalse(blue.hasPotionEffect(PotionEffectType.BLINDNESS), "a trap taken up again");

		server.placeBlock(red, block(0, 64, 3));
		server.move(red, new Location(world, 0.5, 64, 3.5));
		assertFalse(red.hasPotionEffect(PotionEffectType.BLINDNESS), "the own team walks over it");
		// An enemy stepping onto the trap gets blindness, weakness and slowness, the trap's team
		// is told, and the trap block is removed.
		server.move(blue, new Location(world, 0.5, 64, 3.5));
		assertTrue(blue.hasPotionEffect(PotionEffectType.BLINDNESS));
		assertTrue(blue.hasPotionEffect(PotionEffectType.WEAKNESS));
		assertTrue(blue.hasPotionEffect(PotionEffectType.SLOW));
		assertTrue(got(red, "A trap was activated!"));
		assertEquals(Material.AIR, block(0, 64, 3).getType());
	}
}
