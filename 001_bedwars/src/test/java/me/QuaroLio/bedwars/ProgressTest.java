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

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Sign;
import org.bukkit.block.Skull;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Villager;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class ProgressTest extends ServerHarness {

	void append(String file, String yaml) throws Exception {
		Files.write(data(file).toPath(), yaml.getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
	}

	String[] sign(int x, int y, int z) {
		return ((Sign) block(x, y, z).getState()).getLines();
	}

	List<ArmorStand> stands() {
		return world.getEntities().stream().filter(e -> e instanceof ArmorStand).map(e -> (ArmorStand) e)
				.sorted(Comparator.comparingDouble(e -> -e.getLocation().getY())).collect(Collectors.toList());
	}

	@Test
	void anAchievementIsGivenOnceAndTheMenuShowsItEarned() throws Exception {
		arena();
		start();
		CraftPlayer[] p = running("Steve", "Alex");
		CraftPlayer red = p[0];
		red.getInventory().setItemInHand(new ItemStack(Material.FIREBALL, 2));
		server.interact(red, Action.RIGHT_CLICK_AIR, null, null);
		server.interact(red, Action.RIGHT_CLICK_AIR, null, null);
		assertEquals(1, red.getMessages().stream().filter(m -> text(m).endsWith("Achievement unlocked: Expert Mode")).count());
		assertTrue(red.getSounds().contains(Sound.ANVIL_USE));
		assertTrue(got(red, "You get 100 points!"));

		server.quit(p[1]);
		seconds(13);
		red.chat("/bw join arena");
		red.getInventory().setHeldItemSlot(4);
		server.interact(red, Action.RIGHT_CLICK_AIR, null, null);
		Inventory menu = red.getOpenInventory().getTopInventory();
		assertEquals("Achievements", menu.getTitle());
		assertEquals(10, menu.getItem(9).getDurability());
		assertEquals(8, menu.getItem(0).getDurability());
		assertEquals("First Blood", text(menu.getItem(0).getItemMeta().getDisplayName()));
		assertFalse(server.click(red, 9, false));
	}

	@Test
	void theTopBowOfTheShopGivesAchievement12InThePlayersLanguage() throws Exception {
		arena();
		start();
		CraftPlayer[] p = running("Hans", "Jean");
		p[0].getHandle().locale = "de_DE";
		p[1].getHandle().locale = "fr_FR";
		Villager v = world.spawn(new Location(world, 0.5, 64, 0.5), Villager.class);
		for (CraftPlayer pl : p) {
			pl.getInventory().addItem(new ItemStack(Material.GOLD_INGOT, 13));
			server.interactEntity(pl, v);
			server.click(pl, 4, false);
			server.click(pl, 20, false);
		}
		assertTrue(got(p[0], "Erfolg freigeschaltet: Nur der Allerbeste"));
		assertTrue(got(p[1], "Succès debloqué :  Seulement le meilleur"));
	}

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
		kill(p[1], red, 50);
		server.quit(p[1]);
		seconds(13);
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
		append("data.yml", "    holo: {world: world, x: 0.5, y: 103.0, z: 5.5}\nstats:\n"
				+ "  " + alex.getUniqueId() + ": {beds: 0, kills: 1, deaths: 1, games: 3, wins: 1}\n"
				+ "  " + steve.getUniqueId() + ": {beds: 1, kills: 7, deaths: 2, games: 4, wins: 3}\n");
		write("config.yml", "top:\n  '1':\n    direction: NORTH\n    loc:\n      ==: org.bukkit.Location\n"
				+ "      world: world\n      x: 30.0\n      y: 70.0\n      z: 0.0\n      yaw: 0.0\n      pitch: 0.0\n");
		start();
		assertEquals("Steve", ((Skull) block(30, 70, -1).getState()).getOwner());
		assertArrayEquals(new String[] { "#1", "Steve", "3 Wins", "4 Games" }, sign(30, 69, -1));
		assertArrayEquals(new String[] { "#2", "Alex", "1 Wins", "3 Games" }, sign(30, 69, -2));
		assertArrayEquals(new String[] { "#3", "", "", "" }, sign(30, 69, -3));
		assertEquals("#6", sign(30, 68, -1)[0]);

		steve.setPermission("bw.play", true);
		steve.chat("/bw join arena");
		List<ArmorStand> lines = stands();
		assertEquals(List.of("Statistics", "Broken beds: 1", "Kills: 7", "Deaths: 2", "K/D: 3.5", "Played games: 4", "Won games: 3"),
				lines.stream().map(s -> text(s.getCustomName())).collect(Collectors.toList()));
		assertEquals(103.0, lines.get(0).getLocation().getY());
		assertEquals(5.5, lines.get(0).getLocation().getZ());
		steve.chat("/bw leave");
		assertTrue(stands().isEmpty());
	}

	@Test
	void pointsComeFromTheConfiguredRewards() throws Exception {
		arena();
		write("config.yml", "reward:\n  win: 7\n  bedbreak: 30\n  achievement: 2\n");
		start();
		CraftPlayer[] p = running("Steve", "Alex");
		CraftPlayer red = p[0];
		server.breakBlock(red, block(-10, 64, 5));
		assertTrue(got(red, "You get 30 points!"));
		server.quit(p[1]);
		seconds(2);
		assertTrue(got(red, "You get 7 points!"));
		assertTrue(got(red, "You get 2 points!"));
		// bed, win, and the achievements Already over?, Best Man and Survivalist
		assertEquals(30 + 7 + 3 * 2, yaml("data.yml").getInt("points." + red.getUniqueId()));
	}
}
