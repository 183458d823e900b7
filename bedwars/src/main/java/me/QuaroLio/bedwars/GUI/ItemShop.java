/*
 * Builds the shop inventories and turns clicks in them into purchases paid with currency items
 * from the player's inventory. Picking a category opens either a merchant or a view with
 * categories, a separator row, then that category's items. Buying reads the price from the first
 * lore line, takes payment with getAmount and remove, and hands out copies stripped of the price
 * lore. Clicks only count for players in a running game, in an inventory titled with their shop
 * message.
 */
package me.QuaroLio.bedwars.GUI;

import java.util.List;

import me.QuaroLio.bedwars.BedwarsManager;
import me.QuaroLio.bedwars.Config;
import me.QuaroLio.bedwars.GUI.Shop.Category;
import me.QuaroLio.bedwars.GUI.Shop.Loader;
import me.QuaroLio.bedwars.GUI.Shop.VillagerTradeAPI.Item;
import me.QuaroLio.bedwars.Language.Messages;
import me.QuaroLio.bedwars.Main;
import me.QuaroLio.bedwars.Manager.Game;
import me.QuaroLio.bedwars.Manager.Sounds;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemShop implements Listener{

	private int[] potions = {373, 438, 441};
	
	public static void open(Player p){
		List<ItemStack> items = Loader.getItems();
		int size = items.size();
		// Rounded up to whole rows of nine; an empty list gives 0, which the check below raises to
		// one row.
		size = getInvSize(size);
		if(size < 9){
			size = 9;
		}
		Inventory inv = Bukkit.createInventory(p, size, Messages.msg(p, "shop"));
		for(ItemStack i : items){
			inv.addItem(i);
		}
		p.openInventory(inv);
	}
	
	private static void openCat(Player p, Category c){
		List<ItemStack> cats = Loader.getItems();
		List<ItemStack> items = c.getItems(p);
		// Category rows plus one separator row plus the items, rounded up to whole rows: 10
		// categories and 5 items give 18 + 9 + 5 = 32, so 36 slots.
		int size = getInvSize(getInvSize(cats.size()) + 9 + items.size());
		Inventory inv = Bukkit.createInventory(p, size, Messages.msg(p, "shop"));
		// Categories
		for(int i = 0; i < cats.size(); i++){
			inv.setItem(i, cats.get(i));
		}
		// Seperator
		Item item = new Item(Material.STAINED_GLASS_PANE);
		item.setColor(15);
		item.setName(" ");
		for(int i = getInvSize(cats.size()); i < getInvSize(cats.size()) + 9; i++){
			inv.setItem(i, item.getItem());
		}
		int i = getInvSize(cats.size()) + 9;
		int counter = 0;
		while(counter < items.size()){
			inv.setItem(i, items.get(counter));
			i++;
			counter++;
		}
		p.openInventory(inv);
	}
	
	private static int getInvSize(int n){
		return ((n + 8) / 9) * 9;
	}
	
	private static int getAmount(Player p, Material m){
		int c = 0;
		for(ItemStack i : p.getInventory()){
			if(i != null && i.getType() == m){
				c += i.getAmount();
			}
		}
		return c;
	}
	
	/**
	 * Takes amount items of m slot by slot, clearing whole stacks until the last is only reduced:
	 * stacks of 5 and 5 with amount 7 leave the first slot empty and the second with 3.
	 */
	private static void remove(Player p, Material m, int amount){
		int removed = 0;
		for(int slot = 0; slot < p.getInventory().getSize(); slot++){
			ItemStack i = p.getInventory().getItem(slot);
			if(removed >= amount){
				break;
			}else if(i != null && i.getType() == m){
				int size = i.getAmount();
				if(size <= amount - removed){
					// Remove all
					removed += size;
					p.getInventory().setItem(slot, new ItemStack(Material.AIR));
				}else{
					// Partially remove
					i.setAmount(size - (amount - removed));
					p.getInventory().setItem(slot, i);
					removed = amount;
				}
			}	
		}
		p.updateInventory();
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e){
		try{
		Player p = (Player) e.getWhoClicked();
		if(!BedwarsManager.inGame(p)){
			return;
		}
		Game g = BedwarsManager.getGame(p);
		if(!g.isRunning()){
			return;
		}
		if(!e.getInventory().getName().equals(Messages.msg(p, "shop"))){
			return;
		}
		if(e.getCurrentItem() == null){
			return;
		}
		ItemStack i = e.getCurrentItem();
		// Raw slots below the top inventory's size belong to the shop; clicks in the player's own
		// inventory are only blocked when shift-clicked.
		if(e.getRawSlot() < e.getView().getTopInventory().getSize()){
			// Top inventory
			if(e.getRawSlot() >= Loader.getItems().size() + 9){
				// Click on an item
				if(i.getItemMeta() != null && i.getItemMeta().getLore() != null && i.getItemMeta().getLore().size() > 0){
				// The first lore line must be a price and a currency separated by one space, such
				// as "3 Iron"; an unknown currency leaves m null and nothing is sold.
				String[] s = i.getItemMeta().getLore().get(0).split(" ");
				if(s.length == 2){
					int price = Integer.valueOf(s[0]);
					Material m = null;
					switch(s[1]){
						case "Iron":
							m = Material.IRON_INGOT;
							break;
						case "Gold":
							m = Material.GOLD_INGOT;
							break;
						case "Bronze":
							m = Material.CLAY_BRICK;
							break;
					}
					int amount = 1;
					if(e.isShiftClick()){
						amount = i.getMaxStackSize();
					}
					if(m != null){
						int itemamount = getAmount(p, m);
						if(itemamount >= price){
							// Player has enough items
							int canbuy = itemamount / price;
							if(canbuy > amount){
								canbuy = amount;
							}
							// Remove items
							remove(p, m, price * canbuy);
							// Give Items
							ItemMeta meta = i.getItemMeta();
							List<String> lore = meta.getLore();
							if(lore.size() > 1 && lore.get(1).equals(" ")){
								lore.remove(1);
							}
							// Dropping the optional blank line first keeps index 0 on the price
							// line, so the bought item carries no price lore.
							lore.remove(0);
							meta.setLore(lore);
							ItemStack give = new ItemStack(i);
							give.setItemMeta(meta);
							int c = 0;
							while(c < canbuy){
								Sounds.sendSound(p, "ENTITY_ITEM_PICKUP");
								// What finds no room in the inventory is dropped at the buyer's feet.
								for(ItemStack left : p.getInventory().addItem(give).values()) p.getWorld().dropItem(p.getLocation(), left);
								if(isPotion(give)){
									g.addPotion(p, give.getAmount());
								}
								if(give.getType() == Material.BLAZE_ROD){
									g.addPlatform(p, give.getAmount());
								}
								c++;
							}
						}else{
							Messages.error(p, "notenoughitems", s[1]);
						}
					}
				}
				}
			}else{
				Category c = Loader.getCategory(i);
				if(c != null){
					if(Config.getConfig().getString("shop").equals("villager")) c.getMerchant(p).open(p);
					else openCat(p, c);
				}
			}
			e.setCancelled(true);
		}else{
			if(e.isShiftClick()){
				e.setCancelled(true);
			}
		}
		}catch(Exception ex){
			// Any failure, such as a price that is not a number, still cancels the click and is
			// reported.
			e.setCancelled(true);
			Main.instance.error(ex);
		}
	}

	private boolean isPotion(ItemStack item) {
		int id = item.getTypeId();
		for(int i : potions){
			if(i == id){
				return true;
			}
		}
		return false;
	}
	
}
