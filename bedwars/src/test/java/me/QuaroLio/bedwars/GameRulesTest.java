/*
 * Covers the rules inside a running game. These are the builder message and the iron and gold
 * spawner timers, and which blocks may be broken or placed and where. They also cover what
 * explosions remove, which bought items drop back as themselves, how broken flora and map blocks
 * come back when the game ends, and how beds are broken.
 */
package me.QuaroLio.bedwars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class GameRulesTest extends ServerHarness {

	@Test
	void theMapBuilderIsNamedAndIronAndGoldComeOnTheirTimers() throws Exception {
		arena();
		String d = read("data.yml");
		// The map's data.yml is rewritten as text, so the literal "spawner: {" must be present; a
		// builder name and two spawners, iron at x 1 and gold at x 2, are put ahead of the
		// existing entries.
		write("data.yml", d.replace("spawner: {", "builder: Notch\n    spawner: {'2': {world: world, x: 1, y: 64, z: 0, m: IRON_INGOT}, "
				+ "'3': {world: world, x: 2, y: 64, z: 0, m: GOLD_INGOT}, "));
		start();
		CraftPlayer red = running("Steve", "Alex")[0];

		assertTrue(got(red, "This map was built by Notch."));
		// The game has run one second; spawners run every 15 ticks, iron on the 21st run, gold on the 41st.
		server.tick(280);
		assertTrue(text(red.getScoreboard().getObjective("Teams").getDisplayName()).endsWith("59:46"), "the clock");
		assertEquals(0, items(Material.IRON_INGOT));
		seconds(1);
		assertEquals(1, items(Material.IRON_INGOT));
		// This reaches tick 600, run 40; the next second passes tick 615, run 41, which gives the
		// first gold and a second iron, so iron comes every 20 runs.
		server.tick(280);
		assertEquals(0, items(Material.GOLD_INGOT));
		seconds(1);
		assertEquals(1, items(Material.GOLD_INGOT));
		assertEquals(2, items(Material.IRON_INGOT));
	}

	@Test
	void mapBlocksStayFloraGoesAndComesBackAndBuildingKeepsToTheRegion() throws Exception {
		arena();
		// Of the two grass blocks, one is broken and the other is covered by a placed block; both
		// must be grass again after the game.
		block(3, 64, 3).setType(Material.LONG_GRASS);
		block(4, 64, 3).setType(Material.LONG_GRASS);
		start();
		CraftPlayer[] p = running("Steve", "Alex");
		CraftPlayer red = p[0];

		server.breakBlock(red, block(3, 64, 3));
		assertEquals(Material.AIR, block(3, 64, 3).getType());
		// Broken flora drops nothing.
		assertEquals(0, items(Material.LONG_GRASS));
		red.setItemInHand(new ItemStack(Material.SANDSTONE, 9));
		assertTrue(server.placeBlock(red, block(4, 64, 3)));
		assertTrue(server.placeBlock(red, block(5, 64, 5)));
		// A block a player placed can be broken again, unlike the map's own blocks.
		assertTrue(server.breakBlock(red, block(5, 64, 5)));
		assertEquals(Material.AIR, block(5, 64, 5).getType());
		// Placing just above a team spawn is refused, and so is placing at x 25, outside the
		// region.
		assertFalse(server.placeBlock(red, block(-10, 65, 0)), "on a spawn");
		assertFalse(server.placeBlock(red, block(25, 64, 0)), "outside the region");
		assertEquals(Material.AIR, block(25, 64, 0).getType());

		// Explosions take placed blocks only.
		assertTrue(server.placeBlock(red, block(0, 64, 8)));
		// The power-3 blast removes the placed block at y 64 but leaves the map stone under it.
		world.createExplosion(new Location(world, 0.5, 64.5, 8.5), 3);
		assertEquals(Material.AIR, block(0, 64, 8).getType());
		assertEquals(Material.STONE, block(0, 63, 8).getType());

		// These give back what was bought instead of their block.
		for (Material m : new Material[] { Material.ENDER_CHEST, Material.STRING, Material.GLOWSTONE }) {
			// Each item is placed and broken again; exactly one item of the same material must
			// come back, and the drops checked after the loop still carry their shop names.
			red.setItemInHand(new ItemStack(m));
			server.placeBlock(red, block(-3, 64, -3));
			server.breakBlock(red, block(-3, 64, -3));
			assertEquals(Material.AIR, block(-3, 64, -3).getType());
			assertEquals(1, items(m), m.name());
		}
		assertEquals("Teamchest", drops(Material.ENDER_CHEST).get(0).getItemStack().getItemMeta().getDisplayName());
		assertEquals("Trap", drops(Material.STRING).get(0).getItemStack().getItemMeta().getDisplayName());

		// When the other player leaves, one team is left and the game ends; two seconds later both
		// grass blocks must be back, including the one the sandstone covered.
		p[1].chat("/bw leave");
		seconds(2);
		assertEquals(Material.LONG_GRASS, block(3, 64, 3).getType());
		assertEquals(Material.LONG_GRASS, block(4, 64, 3).getType());
	}

	@Test
	void theOwnBedIsRefusedAndAnEnemyBedGoesWholeFromEitherHalf() throws Exception {
		arena();
		// Red's bed lies right beside Blue's, on its -z side.
		String d = read("data.yml");
		// Red's bed moves from (10,64,5) to (-10,64,3), right next to Blue's bed halves at z 4 and
		// 5.
		write("data.yml", d.replace("x: 10, y: 64, z: 5", "x: -10, y: 64, z: 3"));
		start();
		CraftPlayer[] p = running("Steve", "Alex");
		CraftPlayer red = p[0], blue = p[1];

		// Breaking the own bed is refused, and the block stays.
		assertFalse(server.breakBlock(red, block(-10, 64, 3)));
		assertEquals(Material.BED_BLOCK, block(-10, 64, 3).getType());
		assertTrue(got(red, "You can't break your own bed"));

		// Breaking only the z 4 half removes both halves of Blue's bed and drops no bed item.
		server.breakBlock(red, block(-10, 64, 4));
		assertEquals(Material.AIR, block(-10, 64, 4).getType());
		assertEquals(Material.AIR, block(-10, 64, 5).getType());
		assertEquals(0, items(Material.BED));
		assertTrue(text(blue.getSubtitle()).contains("Player Steve broke the bed of team Blue"));
		assertTrue(blue.getSounds().contains(Sound.ENDERDRAGON_GROWL));
		// The breaker has 50 points in data.yml after this one bed.
		assertEquals(50, yaml("data.yml").getInt("points." + red.getUniqueId()));
	}

	@Test
	void glowstoneAndEnderChestsOfTheMapComeBack() throws Exception {
		arena();
		// The glowstone and ender chest are placed before the plugin starts, so they count as map
		// blocks that can be broken and come back when the game ends.
		block(3, 64, -5).setType(Material.GLOWSTONE);
		block(4, 64, -5).setType(Material.ENDER_CHEST);
		start();
		CraftPlayer[] p = running("Steve", "Alex");
		CraftPlayer red = p[0];

		server.breakBlock(red, block(3, 64, -5));
		server.breakBlock(red, block(4, 64, -5));
		assertEquals(Material.AIR, block(3, 64, -5).getType());
		assertEquals(Material.AIR, block(4, 64, -5).getType());
		red.setItemInHand(new ItemStack(Material.SANDSTONE));
		// Sandstone is placed where the glowstone stood, yet glowstone must be there again after
		// the game.
		server.placeBlock(red, block(3, 64, -5));
		red.setItemInHand(new ItemStack(Material.ENDER_CHEST));
		server.placeBlock(red, block(5, 64, -5));
		server.breakBlock(red, block(5, 64, -5));

		p[1].chat("/bw leave");
		seconds(2);
		assertEquals(Material.GLOWSTONE, block(3, 64, -5).getType());
		assertEquals(Material.ENDER_CHEST, block(4, 64, -5).getType());
		assertEquals(Material.AIR, block(5, 64, -5).getType(), "a player's chest");
	}
}
