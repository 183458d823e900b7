package me.QuaroLio.bedwars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.entity.Villager;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class ShopTest extends ServerHarness {

	int count(CraftPlayer p, Material m) {
		int n = 0;
		for (ItemStack i : p.getInventory()) {
			if (i != null && i.getType() == m) n += i.getAmount();
		}
		return n;
	}

	ItemStack stack(CraftPlayer p, Material m) {
		for (ItemStack i : p.getInventory()) {
			if (i != null && i.getType() == m) return i;
		}
		return null;
	}

	@Test
	void aVillagerSellsForBronzeIronAndGold() throws Exception {
		arena();
		start();
		CraftPlayer red = running("Steve", "Alex")[0];
		Villager v = world.spawn(new Location(world, 12.5, 64, 0.5), Villager.class);

		assertFalse(server.interactEntity(red, v), "no trade window of its own");
		Inventory shop = red.getOpenInventory().getTopInventory();
		assertEquals("Shop", shop.getTitle());
		assertEquals("Blocks", shop.getItem(0).getItemMeta().getDisplayName());
		assertEquals("Special", shop.getItem(6).getItemMeta().getDisplayName());
		assertNull(shop.getItem(7));

		red.getInventory().addItem(new ItemStack(Material.CLAY_BRICK, 5));
		server.click(red, 0, false);
		assertEquals("1 Bronze", red.getOpenInventory().getItem(18).getItemMeta().getLore().get(0));
		assertFalse(server.click(red, 18, false));
		assertEquals(2, count(red, Material.SANDSTONE));
		assertEquals(4, count(red, Material.CLAY_BRICK));
		assertTrue(stack(red, Material.SANDSTONE).getItemMeta().getLore().isEmpty(), "no price on what was bought");
		server.click(red, 19, false);
		ItemStack clay = stack(red, Material.STAINED_CLAY);
		assertEquals(4, clay.getAmount());
		assertEquals(14, clay.getDurability(), "the team's colour");
		server.click(red, 18, true);
		assertEquals(6, count(red, Material.SANDSTONE), "shift buys as often as there is bronze");
		assertEquals(0, count(red, Material.CLAY_BRICK));
		server.click(red, 20, false);
		assertEquals("[Bedwars] You do not have enough Bronze", last(red));

		red.getInventory().addItem(new ItemStack(Material.IRON_INGOT));
		server.click(red, 1, false);
		server.click(red, 18, false);
		assertEquals(1, count(red, Material.GOLD_SWORD));
		assertEquals(0, count(red, Material.IRON_INGOT));
		server.click(red, 19, false);
		assertEquals("[Bedwars] You do not have enough Gold", last(red));
	}
}
