/*
 * Builds one shop category's offers from the items config under "shop.<name>.offers". It can
 * return them either as villager trades (getMerchant through getOffers) or as display stacks with
 * a price line in their lore (getItems). Both paths walk the same offer keys and build the sold
 * stack with getItem. They then pass it through getColored, so leather and stained blocks take the
 * viewing player's team colour. The config is read again on every call, so each call reflects
 * whatever the held config object contains at that moment.
 */
package me.QuaroLio.bedwars.GUI.Shop;

import java.util.ArrayList;
import java.util.List;

import me.QuaroLio.bedwars.BedwarsManager;
import me.QuaroLio.bedwars.Config;
import me.QuaroLio.bedwars.GUI.Shop.VillagerTradeAPI.Currency;
import me.QuaroLio.bedwars.GUI.Shop.VillagerTradeAPI.Item;
import me.QuaroLio.bedwars.GUI.Shop.VillagerTradeAPI.Merchant;
import me.QuaroLio.bedwars.GUI.Shop.VillagerTradeAPI.MerchantOffer;
import me.QuaroLio.bedwars.Manager.Team;
import me.QuaroLio.bedwars.SimpleConfig;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Category {
	private ItemStack icon;
	private String name;
	/**
	 * Set once in the constructor; every lookup below reads this same config object.
	 */
	private SimpleConfig cfg;

	public Category(String name, ItemStack icon) {
		this.icon = icon;
		this.name = name;
		this.cfg = Config.getItems();
	}

	public ItemStack getItem() {
		return icon;
	}

	public Merchant getMerchant(Player p) {
		// A new Merchant is built on each call, so every player gets trades coloured for their own
		// team.
		Merchant m = new Merchant();
		for(MerchantOffer o : getOffers(p)) {
			m.addOffer(o);
		}
		return m;
	}
	
	private List<MerchantOffer> getOffers(Player p) {
		List<MerchantOffer> offers = new ArrayList<>();
		// Each child key under offers is one trade; its buy and sell sub-sections are read
		// separately.
		for(String s : cfg.getConfigurationSection("shop." + name + ".offers").getKeys(false)) {
			ItemStack buy = null;
			ItemStack sell = null;
			if(cfg.contains("shop." + name + ".offers." + s + ".buy")) {
				// The price stack comes from Currency using the configured type name and amount,
				// e.g. type "iron" with amount 3.
				buy = Currency.getCurrency(p, cfg.getString("shop." + name + ".offers." + s + ".buy.type"), cfg.getInt("shop." + name + ".offers." + s + ".buy.amount"));
			}
			if(cfg.contains("shop." + name + ".offers." + s + ".sell")) {
				sell = getItem("shop." + name + ".offers." + s + ".sell");
			}
			// Only the sold stack is recoloured; the price stack is left as Currency returned it.
			if(sell != null) {
				sell = getColored(p, sell);
			}
			// An entry missing either its buy or its sell section is skipped instead of being
			// added half-built.
			if(buy != null && sell != null) {
				offers.add(new MerchantOffer(buy, sell));
			}
		}
		return offers;
	}

	private ItemStack getColored(Player p, ItemStack is) {
		Item i = new Item(is);
		// Default leather colour (RGB 160, 101, 64), kept when the player is not in a game or has
		// no team.
		Color color = Color.fromRGB(0xA0, 0x65, 0x40);
		if (BedwarsManager.inGame(p)) {
			Team t = BedwarsManager.getGame(p).getTeam(p);
			if(t != null){
				color = t.leathercolor;
			}
			// Stained clay, glass and panes get the team's colorid as their data value, and only
			// when a team exists.
			if (t != null && (i.getMaterial() == Material.STAINED_CLAY || i.getMaterial() == Material.STAINED_GLASS || i.getMaterial() == Material.STAINED_GLASS_PANE)) {
				i.setColor(t.colorid);
			}
		}
		i.setLeatherColor(color);
		return i.getItem();
	}
	
	public ArrayList<ItemStack> getItems(Player p) {
		ArrayList<ItemStack> offers = new ArrayList<ItemStack>();
		for(String s : cfg.getConfigurationSection("shop." + name + ".offers").getKeys(false)) {
			ItemStack sell = null;
			// An offer is shown only if it has a buy section, a price above 0, a currency type of
			// iron, gold or bronze, and a sell section.
			if(cfg.contains("shop." + name + ".offers." + s + ".buy")) {
				int price = cfg.getInt("shop." + name + ".offers." + s + ".buy.amount");
				String currency = null;
				switch(cfg.getString("shop." + name + ".offers." + s + ".buy.type")) {
				case "iron":
					currency = "Iron";
					break;
				case "gold":
					currency = "Gold";
					break;
				case "bronze":
					currency = "Bronze";
					break;
				}
				// A price of 0 or a type such as "diamond" leaves the entry out of the list.
				if(price > 0 && currency != null) {
					if(cfg.contains("shop." + name + ".offers." + s + ".sell")) {
						sell = getItem("shop." + name + ".offers." + s + ".sell");
					}
					if (sell != null) {
						ItemMeta m = sell.getItemMeta();
						List<String> lore = new ArrayList<String>();
						// The price always becomes the first lore line, e.g. amount 3 of type iron
						// gives "3 Iron".
						lore.add(price + " " + currency);
						if(m.getLore() != null) {
							boolean first = true;
							for(String text : m.getLore()) {
								// The first flag inserts a single " " spacer before the configured
								// lore, so the spacer appears only when that lore exists.
								if(first) {
									lore.add(" ");
									first = false;
								}
								lore.add(text);
							}
						}
						m.setLore(lore);
						sell.setItemMeta(m);
						// Colouring runs after the lore is written, so the returned stack keeps
						// the price line.
						offers.add(getColored(p, sell));
					}
				}
			}
		}
		return offers;
	}

	/**
	 * Reads a numeric material id, an optional amount (default 1), and optional data, lore, name
	 * and enchantments. Enchantments come as "id:level" strings, e.g. "16:2" gives enchantment id
	 * 16 at level 2.
	 */
	private ItemStack getItem(String path) {
		Material m = Material.getMaterial(cfg.getInt(path + ".id"));
		int amount = 1;
		if (cfg.contains(path + ".amount")) {
			amount = cfg.getInt(path + ".amount");
		}
		Item i = new Item(m, amount);
		if (cfg.contains(path + ".data")) {
			i.setData(cfg.getInt(path + ".data"));
		}
		if (cfg.contains(path + ".lore")) {
			for (String s : cfg.getStringList(path + ".lore")) {
				i.addLore(color(s));
			}
		}
		if (cfg.contains(path + ".name")) {
			i.setName(color(cfg.getString(path + ".name")));
		}
		if (cfg.contains(path + ".ench")) {
			for (String s : cfg.getStringList(path + ".ench")) {
				int id = Integer.valueOf(s.split(":")[0]);
				int level = Integer.valueOf(s.split(":")[1]);
				i.addEnchantment(Enchantment.getById(id), level);
			}
		}
		return i.getItem();
	}
	
	private String color(String s) {
		// Turns '&' codes into Minecraft colour codes, e.g. "&aShop" becomes green "Shop".
		return ChatColor.translateAlternateColorCodes('&', s);
	}
}
