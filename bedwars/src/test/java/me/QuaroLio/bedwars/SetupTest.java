/*
 * Drives the setup menu as an operator. The operator marks the region corners, adds "arena", and
 * sets teams, players per team, beds, spawns, the start count, the shop type, spawners and the
 * lobby through inventory clicks. Finally the game is deleted. Each step is checked against the
 * menu items and against data.yml and config.yml. These files are reread from disk for every
 * check, so each change must already be saved.
 */
package me.QuaroLio.bedwars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class SetupTest extends ServerHarness {

	/**
	 * The operator created in addArena(). Every helper below acts as this player, so addArena()
	 * has to run first.
	 */
	CraftPlayer admin;

	Inventory menu() {
		return admin.getOpenInventory().getTopInventory();
	}

	/**
	 * Adds 0.5 to x and z so the admin stands in the middle of block (x, y, z).
	 */
	void at(int x, int y, int z) {
		admin.teleport(new Location(world, x + 0.5, y, z + 0.5));
	}

	/** A click on the open menu's slot, which must hold an item of this type. */
	void click(int slot, Material type) {
		assertEquals(type, menu().getItem(slot).getType(), "slot " + slot);
		// Every menu click must come back cancelled, so the menu items never end up in the admin's
		// inventory.
		assertFalse(server.click(admin, slot, false));
	}

	/**
	 * Reads data.yml from disk each time, so it only sees what the plug-in has saved.
	 */
	String game(String key) {
		return yaml("data.yml").getString("games.arena." + key);
	}

	/** The admin marks the two corners and adds the game "arena" over them. */
	void addArena() throws Exception {
		start();
		admin = admin("Admin");
		// The corners match the region written by arena(): (20, 80, 20) and (-20, 50, -20).
		at(20, 80, 20);
		admin.chat("/bw pos1");
		at(-20, 50, -20);
		admin.chat("/bw pos2");
		admin.chat("/bw add arena");
	}

	@Test
	void anAdminSetsUpAGameInTheMenuUntilItIsReadyAndRemovesIt() throws Exception {
		addArena();
		admin.chat("/bw setup");
		ItemStack wool = menu().getItem(0);
		assertNull(menu().getItem(1));
		// Red wool (14) with a lore line starting in §c (red) marks a game that is not ready yet.
		assertEquals(14, wool.getDurability());
		assertEquals("arena", text(wool.getItemMeta().getDisplayName()));
		assertTrue(wool.getItemMeta().getLore().get(0).startsWith("§c"));

		// After these clicks, slot 9 toggles a team. The bed in slot 18 shows while the team is on
		// and disappears when it is off, and in the end teams 14 and 11 are both enabled.
		click(0, Material.WOOL);
		click(1, Material.SKULL_ITEM);
		click(16, Material.WOOL);
		click(15, Material.WOOL);
		click(9, Material.WOOL);
		assertEquals(Material.BED, menu().getItem(18).getType());
		click(9, Material.WOOL);
		assertNull(menu().getItem(18));
		assertEquals("true", game("teams.14"));
		assertEquals("true", game("teams.11"));
		click(2, Material.WOOL); // -10: never below 1
		click(5, Material.WOOL); // +1
		assertEquals("2", game("ppt"));
		// The compass turns the bed direction to EAST. The Red bed placed at (10, 64, 5) takes
		// that direction, so its second half lies at x 11.
		click(40, Material.COMPASS);
		assertTrue(text(menu().getItem(40).getItemMeta().getLore().get(0)).endsWith("EAST"));
		at(10, 64, 5);
		click(25, Material.BED);
		assertEquals(Material.BED_BLOCK, block(10, 64, 5).getType());
		assertEquals(Material.BED_BLOCK, block(11, 64, 5).getType());
		assertEquals("EAST", game("Red.bed.d"));
		at(10, 64, 0);
		click(34, Material.ENDER_PEARL);
		assertTrue(got(admin, "You set the spawn for Red"));
		at(-10, 64, 5);
		click(24, Material.BED);
		at(-10, 64, 0);
		click(33, Material.ENDER_PEARL);

		click(8, Material.SLIME_BALL);
		// The paper page changes the start count: 3 after one increase, 2 after one decrease.
		click(2, Material.PAPER);
		click(3, Material.WOOL);
		assertEquals("3", game("start"));
		click(1, Material.WOOL);
		assertEquals("2", game("start"));
		// The shop starts as villager. Wool 7 switches it to gui and shows a book and quill in
		// slot 6, and wool 5 switches it back.
		assertEquals("villager", yaml("config.yml").getString("shop"));
		click(7, Material.WOOL);
		assertEquals("gui", yaml("config.yml").getString("shop"));
		assertEquals(Material.BOOK_AND_QUILL, menu().getItem(6).getType());
		click(5, Material.WOOL);
		assertEquals("villager", yaml("config.yml").getString("shop"));

		click(8, Material.SLIME_BALL);
		// On the spawner page, standing at (0, 64, 0), brick, iron block and gold block add
		// spawners 1 to 3. The iron ingot in slot 2 removes spawner 2, and spawner 3's gold ingot
		// takes its slot.
		click(5, Material.MOB_SPAWNER);
		at(0, 64, 0);
		click(5, Material.BRICK);
		click(6, Material.IRON_BLOCK);
		click(7, Material.GOLD_BLOCK);
		assertEquals("CLAY_BRICK", game("spawner.1.m"));
		assertEquals("GOLD_INGOT", game("spawner.3.m"));
		click(2, Material.IRON_INGOT);
		assertNull(game("spawner.2.m"));
		assertEquals(Material.GOLD_INGOT, menu().getItem(2).getType());

		click(8, Material.SLIME_BALL);
		// On the lobby page, the name tag sets the lobby at (3, 100, 0) and a book replaces the
		// tag in slot 4. The ender pearl then teleports the admin there.
		click(4, Material.NAME_TAG);
		at(3, 100, 0);
		click(3, Material.NAME_TAG);
		assertEquals(Material.BOOK, menu().getItem(4).getType());
		at(0, 64, 0);
		click(5, Material.ENDER_PEARL);
		assertEquals(3, admin.getLocation().getBlockX());

		admin.chat("/bw setup arena");
		click(0, Material.SIGN);
		click(3, Material.ENDER_PEARL);
		// Joining here must not announce the admin as a player joining the game.
		admin.chat("/bw join arena");
		assertFalse(got(admin, "] Admin joined the game"));
		at(0, 100, 0);
		click(3, Material.NAME_TAG);
		assertTrue(got(admin, "You set the lobby"));
		at(0, 64, 0);
		click(5, Material.ENDER_PEARL);
		assertEquals(100, admin.getLocation().getBlockY());

		admin.chat("/bw setup");
		ItemStack ready = menu().getItem(0);
		// Once everything is set, the wool turns lime (5) and every lore line is green.
		assertEquals(5, ready.getDurability());
		assertTrue(ready.getItemMeta().getLore().stream().allMatch(l -> l.startsWith("§a")), () -> "" + ready.getItemMeta().getLore());
		CraftPlayer steve = player("Steve");
		steve.chat("/bw join arena");
		assertTrue(got(steve, "Steve joined the game"));
		steve.chat("/bw leave");

		admin.chat("/bw setup arena");
		// TNT asks for confirmation: wool 7 cancels and keeps the TNT, wool 6 deletes the game
		// from the menu and from data.yml.
		click(7, Material.TNT);
		click(7, Material.WOOL); // no
		assertEquals(Material.TNT, menu().getItem(7).getType());
		click(7, Material.TNT);
		click(6, Material.WOOL); // yes
		assertNull(menu().getItem(0));
		assertFalse(yaml("data.yml").contains("games.arena"));
		steve.chat("/bw join arena");
		assertTrue(got(steve, "There is no game called arena"));
	}

	@Test
	void aNewGameIsSavedAtOnceAndOutlivesAReload() throws Exception {
		addArena();
		assertTrue(got(admin, "You created a new game"));
		assertEquals("-20", game("region.loc2.x"));
		// After a reload and reopening setup, shutdown must not log "There is an error" to the
		// console.
		admin.chat("/bw reload");
		admin.chat("/bw setup arena");
		server.shutdown();
		assertFalse(server.getConsoleSender().getMessages().stream().anyMatch(m -> text(m).contains("There is an error")));
	}
}
