/*
 * Tests both shop forms a villager opens in a running game: the chest menu selected by "shop:
 * gui", and the merchant trades used without it. Prices are paid in bronze (clay brick), iron and
 * gold. A purchase must take exactly its price and colour clay in the buyer's team colour. If the
 * inventory is full, the item is dropped at the buyer's feet.
 */
package me.QuaroLio.bedwars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import net.minecraft.server.v1_9_R1.MerchantRecipe;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_9_R1.inventory.CraftItemStack;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Item;
import org.bukkit.entity.Villager;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class ShopTest extends ServerHarness {

	/**
	 * Adds up the amounts of all stacks of the type, since bought items can be spread over several
	 * slots.
	 */
	int count(CraftPlayer p, Material m) {
		int n = 0;
		for (ItemStack i : p.getInventory()) {
			if (i != null && i.getType() == m) n += i.getAmount();
		}
		return n;
	}

	/**
	 * First stack of the type in inventory order, or null if there is none.
	 */
	ItemStack stack(CraftPlayer p, Material m) {
		for (ItemStack i : p.getInventory()) {
			if (i != null && i.getType() == m) return i;
		}
		return null;
	}

	@Test
	void aVillagerSellsForBronzeIronAndGold() throws Exception {
		arena();
		write("config.yml", "shop: gui\n");
		start();
		CraftPlayer red = running("Steve", "Alex")[0];
		Villager v = world.spawn(new Location(world, 12.5, 64, 0.5), Villager.class);

		// The villager interaction is cancelled, and the plug-in's own "Shop" inventory opens
		// instead.
		assertFalse(server.interactEntity(red, v), "no trade window of its own");
		Inventory shop = red.getOpenInventory().getTopInventory();
		assertEquals("Shop", shop.getTitle());
		assertEquals("Blocks", shop.getItem(0).getItemMeta().getDisplayName());
		assertEquals("Special", shop.getItem(6).getItemMeta().getDisplayName());
		assertNull(shop.getItem(7));

		// Five bronze: sandstone in slot 18 costs 1 and gives 2.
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
		// The clay cost 2 bronze, leaving 2, which a shift-click spends on two more lots of
		// sandstone: 2 + 2 × 2 = 6.
		server.click(red, 18, true);
		assertEquals(6, count(red, Material.SANDSTONE), "shift buys as often as there is bronze");
		assertEquals(0, count(red, Material.CLAY_BRICK));
		server.click(red, 20, false);
		assertEquals("[Bedwars] You do not have enough Bronze", last(red));

		// One iron buys the gold sword in slot 18 of category 1. The item in slot 19 needs gold,
		// which the player lacks.
		red.getInventory().addItem(new ItemStack(Material.IRON_INGOT));
		server.click(red, 1, false);
		server.click(red, 18, false);
		assertEquals(1, count(red, Material.GOLD_SWORD));
		assertEquals(0, count(red, Material.IRON_INGOT));
		server.click(red, 19, false);
		assertEquals("[Bedwars] You do not have enough Gold", last(red));
		server.click(red, 4, false);
		assertEquals(Set.of(Enchantment.ARROW_INFINITE, Enchantment.ARROW_DAMAGE), red.getOpenInventory().getItem(19).getItemMeta().getEnchants().keySet(), "Bow Level 2");

		// Slots 1 to 35 are filled with full stone stacks and slot 0 holds 2 bronze. After paying,
		// there is no room, so the sandstone lands in the world.
		for (int s = 1; s < 36; s++) red.getInventory().setItem(s, new ItemStack(Material.STONE, 64));
		red.getInventory().setItem(0, new ItemStack(Material.CLAY_BRICK, 2));
		server.click(red, 0, false);
		server.click(red, 18, false);
		assertEquals(1, items(Material.SANDSTONE), "a full inventory gets it at the feet");
	}

	@Test
	void theVillagerShopTradesACategoryForItsPrice() throws Exception {
		arena();
		start();
		CraftPlayer red = running("Steve", "Alex")[0];
		Villager v = world.spawn(new Location(world, 12.5, 64, 0.5), Villager.class);
		server.interactEntity(red, v);
		// Without "shop: gui", clicking a category fills the player's merchant trades. The result
		// of trade 1 is clay in Red's colour.
		server.click(red, 0, false);
		List<MerchantRecipe> trades = red.getHandle().getTrades();
		assertEquals(4, trades.size(), "the Blocks of shop.yml");
		assertEquals(14, CraftItemStack.asBukkitCopy(trades.get(1).getBuyItem3()).getDurability(), "clay in the team's colour");

		// Two seconds let the spawner at (0, 64, 0) drop bronze. Three pieces are picked up, clay
		// takes 2, and 1 is left, which is too little for trade 2.
		seconds(2);
		for (Item bronze : drops(Material.CLAY_BRICK).subList(0, 3)) server.pickup(red, bronze);
		assertTrue(server.trade(red, 1));
		assertEquals(4, count(red, Material.STAINED_CLAY));
		assertEquals(1, count(red, Material.CLAY_BRICK));
		assertFalse(server.trade(red, 2), "7 bronze");
		assertEquals(1, count(red, Material.CLAY_BRICK));
		assertEquals(0, count(red, Material.ENDER_STONE));

		// One iron pays for trade 0 of category 1, the gold sword. With no iron left, the same
		// trade is then refused.
		red.getInventory().addItem(new ItemStack(Material.IRON_INGOT));
		server.interactEntity(red, v);
		server.click(red, 1, false);
		assertTrue(server.trade(red, 0));
		assertEquals(1, count(red, Material.GOLD_SWORD));
		assertEquals(0, count(red, Material.IRON_INGOT));
		assertFalse(server.trade(red, 0));
	}
}
