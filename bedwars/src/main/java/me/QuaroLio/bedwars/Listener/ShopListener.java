/*
 * Runs the Bedwars shop for players in a running game, and only for nine-slot windows whose first
 * slot is a stained glass pane. Clicks on the window's own slots are cancelled, and clicks on
 * slots 2, 3, 5 and 6 buy the item shown there. A purchase reads the price and currency from the
 * item's first lore line, takes that much currency from the player and gives them a copy of the
 * item without lore.
 */
package me.QuaroLio.bedwars.Listener;

import me.QuaroLio.bedwars.BedwarsManager;
import me.QuaroLio.bedwars.GUI.Shop.Item;
import me.QuaroLio.bedwars.Language.Messages;
import me.QuaroLio.bedwars.Main;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ShopListener implements Listener {
	private static Main plugin = Main.instance;
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		if(!BedwarsManager.inGame(p)) return;
		if(!BedwarsManager.getGame(p).isRunning()) return;
		if(e.getInventory().getSize() != 9)
			return;
		if(e.getInventory().getItem(0) == null || e.getInventory().getItem(0).getType() != Material.STAINED_GLASS_PANE)
			return;
		int s = e.getRawSlot();
		if(s < 0 || s > 8) return;
		Inventory inv = e.getInventory();
		ItemStack i = inv.getItem(s);
		// Slots 0, 1, 4, 7 and 8 are filler, so the click is only cancelled.
		if(s == 0 || s == 1 || s == 4 || s == 7 || s == 8) e.setCancelled(true);
		if(s == 2 || s == 3 || s == 5 || s == 6) {
			ShopListener.buy(i, p);
			e.setCancelled(true);
			// Puts the clicked stack back in its slot so the offer stays on display.
			inv.setItem(s, i);
		}
	}
	
	public static void buy(ItemStack i, Player p) {
		if(i.getType() == Material.STAINED_GLASS_PANE) return;
		if(i.getType() == Material.AIR) return;
		if(i.getItemMeta() == null) return;
		if(i.getItemMeta().getLore() == null) return;
		if(i.getItemMeta().getLore().isEmpty()) return;
		String lore = i.getItemMeta().getLore().get(0);
		// The lore is read as "<price> <currency>", so "3 Iron" gives the price "3" and the
		// currency word "Iron".
		String l[] = lore.split(" ");
		// If the price text does not parse, the error is logged and the price stays at 1.
		int price = 1;
		try {
			price = Integer.valueOf(l[0]);
		} catch (NumberFormatException e) {
			plugin.error(e);
		}
		// If the currency word matches none of the translated names, bronze (clay brick) is used.
		Item item = new Item(Material.CLAY_BRICK, price);
		if(l[1].equalsIgnoreCase(Messages.msg(p, "bronze"))) item.setMaterial(Material.CLAY_BRICK);
		else if(l[1].equalsIgnoreCase(Messages.msg(p, "iron"))) item.setMaterial(Material.IRON_INGOT);
		else if(l[1].equalsIgnoreCase(Messages.msg(p, "gold"))) item.setMaterial(Material.GOLD_INGOT);
		// The amount is counted across all stacks, so a price of 3 is paid from stacks of 2 and 2.
		if(p.getInventory().contains(item.getItem().getType(), price)) {
			p.getInventory().removeItem(new ItemStack(item.getItem().getType(), price));
			ItemStack im = i.clone();
			ItemMeta m = im.getItemMeta();
			// Removes the price text from the item the player receives.
			m.setLore(null);
			im.setItemMeta(m);
			for(ItemStack left : p.getInventory().addItem(im).values()) p.getWorld().dropItem(p.getLocation(), left);
		}
	}
}
