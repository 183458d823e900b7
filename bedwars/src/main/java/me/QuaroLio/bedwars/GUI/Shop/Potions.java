/*
 * Opens a potion shop for one player. Four potion Items are built, each with a numeric potion
 * value and a lore line quoting its price in the player's language. They are sold through a
 * Merchant for iron or gold from Currency, and the window title is also looked up per player.
 */
package me.QuaroLio.bedwars.GUI.Shop;

import me.QuaroLio.bedwars.GUI.Shop.VillagerTradeAPI.Currency;
import me.QuaroLio.bedwars.GUI.Shop.VillagerTradeAPI.Item;
import me.QuaroLio.bedwars.GUI.Shop.VillagerTradeAPI.Merchant;
import me.QuaroLio.bedwars.GUI.Shop.VillagerTradeAPI.MerchantOffer;
import me.QuaroLio.bedwars.Language.Messages;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class Potions {

	public static void open(Player p){
		Merchant inv=new Merchant();
        inv.setTitle(Messages.msg(p, "potions"));
        Item heal=new Item(Material.POTION,1);
        // The lore repeats the price as plain text, so changing an amount in addOffer below also
        // means changing the matching lore string.
        heal.setLore("3 "+Messages.msg(p, "iron"));
        heal.setPotion(8197);
        Item heal2=new Item(Material.POTION,1);
        heal2.setLore("5 "+Messages.msg(p, "iron"));
        heal2.setPotion(8229);
        Item speed=new Item(Material.POTION,1);
        speed.setLore("7 "+Messages.msg(p, "iron"));
        speed.setPotion(8194);
        Item strength=new Item(Material.POTION,1);
        strength.setLore("7 "+Messages.msg(p, "gold"));
        strength.setPotion(8201);
        
        inv.addOffer(new MerchantOffer(Currency.getIron(p, 3), heal.getItem()));
        inv.addOffer(new MerchantOffer(Currency.getIron(p, 5), heal2.getItem()));
        inv.addOffer(new MerchantOffer(Currency.getIron(p, 7), speed.getItem()));
        inv.addOffer(new MerchantOffer(Currency.getGold(p, 7), strength.getItem()));
        inv.setCustomer(p);
        inv.openTrading(p);
        
	}
}
