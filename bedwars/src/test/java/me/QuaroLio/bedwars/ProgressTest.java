/*
 * Tests what players earn across games: achievements with their sound, points and menu, messages
 * in the client's language, kills counted per round, the statistics hologram, the top-10 wall of
 * heads and signs, and point rewards read from config.yml. Data and config are written into the
 * plug-in folder before start(). The hologram stands are read from the spawn and destroy records
 * on each player's connection.
 */
package me.QuaroLio.bedwars;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.server.v1_9_R1.EntityLiving;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Sign;
import org.bukkit.block.Skull;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.entity.Villager;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class ProgressTest extends ServerHarness {

	/**
	 * Appends to the end of an existing file, so the text must be indented to nest under the last
	 * key arena() wrote, the "arena" game.
	 */
	void append(String file, String yaml) throws Exception {
		Files.write(data(file).toPath(), yaml.getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
	}

	/**
	 * All four lines of the sign at this block, colour codes kept.
	 */
	String[] sign(int x, int y, int z) {
		return ((Sign) block(x, y, z).getState()).getLines();
	}

	/** The stands sent to this player alone, from the top down. */
	static List<EntityLiving> stands(CraftPlayer p) {
		// Sorting by descending Y puts the "Statistics" title first.
		return p.getHandle().playerConnection.spawned.stream().sorted(Comparator.comparingDouble(e -> -e.locY)).collect(Collectors.toList());
	}

	static List<String> names(CraftPlayer p) {
		return stands(p).stream().map(e -> text(e.getCustomName())).collect(Collectors.toList());
	}

	/** The ids of the stands sent to this player that were removed for them again. */
	static List<Integer> removed(CraftPlayer p) {
		// Only ids destroyed on this same connection count, so stands removed for other players
		// are not included.
		return stands(p).stream().map(EntityLiving::getId).filter(p.getHandle().playerConnection.destroyed::contains).collect(Collectors.toList());
	}

	@Test
	void anAchievementIsGivenOnceAndTheMenuShowsItEarned() throws Exception {
		arena();
		start();
		CraftPlayer[] p = running("Steve", "Alex");
		CraftPlayer red = p[0];
		// Two fireballs used one after the other, yet the achievement message must appear exactly
		// once.
		red.getInventory().setItemInHand(new ItemStack(Material.FIREBALL, 2));
		server.interact(red, Action.RIGHT_CLICK_AIR, null, null);
		server.interact(red, Action.RIGHT_CLICK_AIR, null, null);
		assertEquals(1, red.getMessages().stream().filter(m -> text(m).endsWith("Achievement unlocked: Expert Mode")).count());
		assertTrue(red.getSounds().contains(Sound.ANVIL_USE));
		assertTrue(got(red, "You get 100 points!"));

		// Alex quits so Steve is left alone, and 13 seconds pass before he joins the lobby again.
		server.quit(p[1]);
		seconds(13);
		red.chat("/bw join arena");
		// Slot 4 holds the nether star, which opens the Achievements menu.
		red.getInventory().setHeldItemSlot(4);
		server.interact(red, Action.RIGHT_CLICK_AIR, null, null);
		Inventory menu = red.getOpenInventory().getTopInventory();
		assertEquals("Achievements", menu.getTitle());
		// Slot 9 shows durability 10, while slot 0, First Blood, which Steve never earned in that
		// game, shows 8. Clicking an entry is refused.
		assertEquals(10, menu.getItem(9).getDurability());
		assertEquals(8, menu.getItem(0).getDurability());
		assertEquals("First Blood", text(menu.getItem(0).getItemMeta().getDisplayName()));
		assertFalse(server.click(red, 9, false));
	}

	@Test
	void theTopBowOfTheShopGivesAchievement12InThePlayersLanguage() throws Exception {
		arena();
		// "shop: gui" makes the villager open the chest shop, whose category slot 4 and item slot
		// 20 are clicked below.
		write("config.yml", "shop: gui\n");
		start();
		CraftPlayer[] p = running("Hans", "Jean");
		// Each client's locale is set on its handle, and the achievement text must follow it.
		p[0].getHandle().locale = "de_DE";
		p[1].getHandle().locale = "fr_FR";
		Villager v = world.spawn(new Location(world, 0.5, 64, 0.5), Villager.class);
		for (CraftPlayer pl : p) {
			// Thirteen gold is given to each player to pay for the bow in slot 20 of category 4.
			pl.getInventory().addItem(new ItemStack(Material.GOLD_INGOT, 13));
			server.interactEntity(pl, v);
			server.click(pl, 4, false);
			server.click(pl, 20, false);
		}
		assertTrue(got(p[0], "Erfolg freigeschaltet: Nur der Allerbeste"));
		assertTrue(got(p[1], "Succès debloqué :  Seulement le meilleur"));
	}

	/**
	 * Each pass deals 30 attack damage from the killer and then respawns the victim, so every pass
	 * adds one kill.
	 */
	void kill(CraftPlayer victim, CraftPlayer killer, int times) {
		for (int i = 0; i < times; i++) {
			server.damage(victim, killer, DamageCause.ENTITY_ATTACK, 30);
			server.respawn(victim);
		}
	}

	@Test
	void mercilessKillerCountsTheKillsOfOneRoundOnly() throws Exception {
		arena();
		start();
		CraftPlayer[] p = running("Steve", "Alex");
		CraftPlayer red = p[0];
		// Fifty kills in this round and fifty in the next must not earn Merciless Killer, because
		// the kills of different rounds are not added together.
		kill(p[1], red, 50);
		server.quit(p[1]);
		seconds(13);
		// A fresh player under the same name stands in for the Alex who quit.
		CraftPlayer blue = player("Alex");
		red.chat("/bw join arena");
		blue.chat("/bw join arena");
		choose(red, 0);
		choose(blue, 1);
		red.chat("/bw start");
		seconds(7);
		kill(blue, red, 50);
		assertTrue(got(blue, "Alex was killed by Steve"));
		assertFalse(got(red, "Merciless Killer"));
	}

	@Test
	void statsShowOnTheLobbyHologramAndTheTop10Wall() throws Exception {
		arena();
		CraftPlayer steve = server.addPlayer("Steve"), alex = server.addPlayer("Alex");
		// Stats are keyed by player UUID, and the hologram is anchored at (0.5, 103, 5.5).
		append("data.yml", "    holo: {world: world, x: 0.5, y: 103.0, z: 5.5}\nstats:\n"
				+ "  " + alex.getUniqueId() + ": {beds: 0, kills: 1, deaths: 1, games: 3, wins: 1}\n"
				+ "  " + steve.getUniqueId() + ": {beds: 1, kills: 7, deaths: 2, games: 4, wins: 3}\n");
		// One top wall, facing NORTH, with its head at (30, 70, 0).
		write("config.yml", "top:\n  '1':\n    direction: NORTH\n    loc:\n      ==: org.bukkit.Location\n"
				+ "      world: world\n      x: 30.0\n      y: 70.0\n      z: 0.0\n      yaw: 0.0\n      pitch: 0.0\n");
		start();
		// The head of rank 1 sits at z -1. Its sign is one block below, and rank 2 follows at z
		// -2, so ranks run towards negative z.
		assertEquals("Steve", ((Skull) block(30, 70, -1).getState()).getOwner());
		// Steve has 3 wins against Alex's 1, so Steve ranks first. A rank with no player shows
		// only its number.
		assertArrayEquals(new String[] { "#1", "Steve", "3 Wins", "4 Games" }, sign(30, 69, -1));
		assertArrayEquals(new String[] { "#2", "Alex", "1 Wins", "3 Games" }, sign(30, 69, -2));
		assertArrayEquals(new String[] { "#3", "", "", "" }, sign(30, 69, -3));
		// Rank 6 begins a second row, one block lower, back at z -1.
		assertEquals("#6", sign(30, 68, -1)[0]);

		CraftPlayer notch = player("Notch");
		steve.setPermission("bw.play", true);
		alex.setPermission("bw.play", true);
		steve.chat("/bw join arena");
		alex.chat("/bw join arena");
		// K/D is kills divided by deaths: 7 / 2 = 3.5 for Steve and 1 / 1 = 1.0 for Alex.
		assertEquals(List.of("Statistics", "Broken beds: 1", "Kills: 7", "Deaths: 2", "K/D: 3.5", "Played games: 4", "Won games: 3"), names(steve));
		assertEquals(List.of("Statistics", "Broken beds: 0", "Kills: 1", "Deaths: 1", "K/D: 1.0", "Played games: 3", "Won games: 1"), names(alex));
		// Seven stands at seven distinct heights, the top one at the configured location.
		assertEquals(7, stands(alex).stream().mapToDouble(e -> e.locY).distinct().count());
		EntityLiving top = stands(alex).get(0);
		assertEquals(List.of(world, 0.5, 103.0, 5.5), List.of(top.world.getWorld(), top.locX, top.locY, top.locZ));
		// Notch never joined, so no stands were sent to him.
		assertTrue(stands(notch).isEmpty());
		steve.chat("/bw leave");
		// Leaving removes Steve's seven stands and leaves Alex's alone.
		assertEquals(7, removed(steve).size());
		assertTrue(removed(alex).isEmpty());
		steve.chat("/bw join arena");
		// After 61 seconds both players' stands are removed. Steve's second set brings his total
		// to 14, and Alex's to 7.
		seconds(61);
		assertEquals(14, removed(steve).size());
		assertEquals(7, removed(alex).size());
	}

	@Test
	void pointsComeFromTheConfiguredRewards() throws Exception {
		arena();
		// Rewards of 7 per win, 30 per bed and 2 per achievement replace the defaults.
		write("config.yml", "reward:\n  win: 7\n  bedbreak: 30\n  achievement: 2\n");
		start();
		CraftPlayer[] p = running("Steve", "Alex");
		CraftPlayer red = p[0];
		// (-10, 64, 5) is Blue's bed from arena().
		server.breakBlock(red, block(-10, 64, 5));
		assertTrue(got(red, "You get 30 points!"));
		// Alex quits, leaving Steve as the winner, and the win and achievement rewards follow
		// within 2 seconds.
		server.quit(p[1]);
		seconds(2);
		assertTrue(got(red, "You get 7 points!"));
		assertTrue(got(red, "You get 2 points!"));
		// bed, win, and the achievements Already over?, Best Man and Survivalist
		assertEquals(30 + 7 + 3 * 2, yaml("data.yml").getInt("points." + red.getUniqueId()));
	}
}
