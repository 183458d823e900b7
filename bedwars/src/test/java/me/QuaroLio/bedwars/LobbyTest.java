/*
 * Covers what a player meets in the arena's lobby. This includes the hotbar items given on join,
 * hiding from players outside, the per-player statistics hologram, and a VIP taking the seat of a
 * non-VIP in a full game. It also covers choosing a team through the menu or a joiner villager,
 * and the lobby blocking building, damage and other actions. Each test builds the game with
 * arena(), adds data or other plug-ins before start(), and then acts through chat commands and
 * simulated clicks and interactions.
 */
package me.QuaroLio.bedwars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.entity.Villager;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import me.QuaroLio.VIPHide.VIPHide;

class LobbyTest extends ServerHarness {

	/**
	 * Type of the item in slot i, or null for an empty slot, so a test can assert that a slot
	 * stays empty.
	 */
	static Material slot(CraftPlayer p, int i) {
		ItemStack s = p.getInventory().getItem(i);
		return s == null ? null : s.getType();
	}

	@Test
	void joiningGivesTheLobbyItemsHidesOthersAndShowsTheStatsHologram() throws Exception {
		arena();
		YamlConfiguration d = yaml("data.yml");
		d.set("games.arena.holo.world", "world");
		d.set("games.arena.holo.x", 5.0);
		d.set("games.arena.holo.y", 101.0);
		d.set("games.arena.holo.z", 5.0);
		d.save(data("data.yml"));
		// VIPHide is registered and enabled before start(), so the name tag handed to players with
		// vh.hide can hide them, as Alex's "Hidden" display name shows below.
		server.enablePlugin(server.addPlugin(new VIPHide(), "VIPHide"));
		start();
		CraftPlayer bob = player("Bob");
		CraftPlayer steve = player("Steve");
		steve.getInventory().addItem(new ItemStack(Material.APPLE));
		steve.chat("/bw join arena");
		// The lobby in arena() is at y 100, so the block Y shows the teleport on join.
		assertEquals(100, steve.getLocation().getBlockY());
		assertEquals(GameMode.ADVENTURE, steve.getGameMode());
		assertEquals(Material.BED, slot(steve, 0));
		assertEquals(Material.NETHER_STAR, slot(steve, 4));
		assertEquals(Material.SLIME_BALL, slot(steve, 8));
		// Slots 2 and 6 stay empty for Steve. The diamond and name tag appear there only for Alex,
		// who holds bw.start and vh.hide.
		assertNull(slot(steve, 2));
		assertNull(slot(steve, 6));
		assertFalse(steve.getInventory().contains(Material.APPLE));
		assertFalse(bob.canSee(steve));
		assertFalse(steve.canSee(bob));
		// The hologram entities are recorded on this player's own connection, and one of them is
		// titled "Statistics".
		assertTrue(steve.getHandle().playerConnection.spawned.stream().anyMatch(e -> text(e.getCustomName()).equals("Statistics")));

		CraftPlayer alex = player("Alex");
		alex.setPermission("bw.start", true);
		alex.setPermission("vh.hide", true);
		alex.chat("/bw join arena");
		assertEquals(Material.DIAMOND, slot(alex, 2));
		assertEquals(Material.NAME_TAG, slot(alex, 6));
		assertTrue(steve.canSee(alex));
		alex.getInventory().setHeldItemSlot(6);
		server.interact(alex, Action.RIGHT_CLICK_AIR, null, null);
		assertEquals("Hidden", alex.getDisplayName());
	}

	@Test
	void aFullLobbyRefusesOrLetsAVipTakeTheSeatOfAnOtherPlayer() throws Exception {
		arena();
		start();
		// With two teams of one the game holds two players, so Vip and Steve fill it.
		CraftPlayer vip = player("Vip"), steve = player("Steve"), alex = player("Alex"), boss = player("Boss"), king = player("King");
		vip.setPermission("bw.vip", true);
		boss.setPermission("bw.vip", true);
		king.setPermission("bw.vip", true);
		vip.chat("/bw join arena");
		steve.chat("/bw join arena");
		alex.chat("/bw join arena");
		// Alex lacks bw.vip, so the full game turns him away.
		assertEquals("[Bedwars] The game is full", last(alex));
		boss.chat("/bw join arena");
		// Boss, a VIP, takes the seat of Steve, the only non-VIP. Steve is put back at y 64 while
		// Boss stands in the lobby at y 100.
		assertTrue(got(steve, "A VIP player joined"));
		assertEquals(64, steve.getLocation().getBlockY());
		assertEquals(100, boss.getLocation().getBlockY());
		// Now only VIPs hold seats, so King is refused even though he is a VIP, and Vip keeps his
		// place.
		king.chat("/bw join arena");
		assertEquals("[Bedwars] The game is full", last(king));
		assertEquals(100, vip.getLocation().getBlockY());
	}

	@Test
	void aTeamIsChosenInTheMenuOrAtAJoinerUntilItIsFull() throws Exception {
		arena();
		start();
		CraftPlayer steve = player("Steve"), alex = player("Alex");
		steve.chat("/bw join arena");
		alex.chat("/bw join arena");
		// In the team menu, slot 0 is Red wool (durability 14) and slot 1 Blue (11). The first
		// lore line names the members or reads "Empty".
		choose(steve, 0);
		assertEquals("[Bedwars] You will be in team Red", last(steve));
		Inventory menu = steve.getOpenInventory().getTopInventory();
		assertEquals("Choose your team", menu.getTitle());
		assertEquals(14, menu.getItem(0).getDurability());
		assertEquals("Steve", text(menu.getItem(0).getItemMeta().getLore().get(0)));
		assertEquals(11, menu.getItem(1).getDurability());
		assertEquals("Empty", text(menu.getItem(1).getItemMeta().getLore().get(0)));
		// ppt is 1 in arena(), so Red is full once Steve is in it.
		choose(alex, 0);
		assertEquals("[Bedwars] The team is full", last(alex));

		// A villager named with a colour code and a team name acts as that team's joiner.
		// Right-clicking it is cancelled, puts Alex in Blue, and gives his tab-list name the team
		// colour.
		Villager joiner = world.spawn(new Location(world, 2, 100, 2), Villager.class);
		joiner.setCustomName("§1Blue");
		assertFalse(server.interactEntity(alex, joiner));
		assertEquals("[Bedwars] You will be in team Blue", last(alex));
		assertEquals("§1Alex", alex.getPlayerListName());
	}

	@Test
	void theWoolStaysInTheTeamMenuOnceTheGameRuns() throws Exception {
		arena();
		start();
		// running() ends with Red's team menu open. Clicking the wool in slot 1 is refused once
		// the game runs, so the wool stays in the menu.
		CraftPlayer red = running("Steve", "Alex")[0];
		assertEquals("Choose your team", red.getOpenInventory().getTopInventory().getTitle());
		assertFalse(server.click(red, 1, false));
	}

	@Test
	void inTheLobbyNothingIsBuiltBrokenDroppedTakenHurtEatenFlownSleptOrUsed() throws Exception {
		arena();
		start();
		CraftPlayer steve = player("Steve");
		steve.chat("/bw join arena");
		// Stone in hand, so a block placement can be tried.
		steve.getInventory().setItemInHand(new ItemStack(Material.STONE, 2));
		assertFalse(server.placeBlock(steve, block(0, 99, 0)));
		assertFalse(server.breakBlock(steve, block(0, 63, 0)));
		assertNull(server.drop(steve));
		assertFalse(server.pickup(steve, world.dropItem(steve.getLocation(), new ItemStack(Material.APPLE))));
		assertFalse(server.damage(steve, null, DamageCause.FALL, 5));
		// Steve is moved below the world: void damage is refused and he ends up back in the lobby
		// at y 100.
		steve.teleport(new Location(world, 0, -5, 0));
		assertFalse(server.damage(steve, null, DamageCause.VOID, 5));
		assertEquals(100, steve.getLocation().getBlockY());
		assertFalse(server.setFood(steve, 5));
		steve.setAllowFlight(true);
		assertFalse(server.toggleFlight(steve, true));
		// (10, 64, 5) is Red's bed position from arena().
		assertFalse(server.enterBed(steve, block(10, 64, 5)));
		assertFalse(server.portal(steve, new Location(world, 50, 64, 50)));
		assertEquals(100, steve.getLocation().getBlockY());
		assertFalse(server.interactEntity(steve, world.spawn(new Location(world, 2, 100, 2), Villager.class)));
		assertFalse(server.swapHands(steve));

		// Bob never joined, so the same placement, fall damage and hand swap go through for him.
		// This shows the refusals apply only to players in the lobby.
		CraftPlayer bob = player("Bob");
		bob.getInventory().setItemInHand(new ItemStack(Material.STONE, 2));
		assertTrue(server.placeBlock(bob, block(0, 64, 3)));
		assertTrue(server.damage(bob, null, DamageCause.FALL, 5));
		assertTrue(server.swapHands(bob));
	}
}
