/*
 * Builds a villager-style trade window of building blocks and opens it for one player. Each Item
 * is turned into a stack of its material and amount, paired with a Currency price in a
 * MerchantOffer and added to a Merchant. The Merchant is then bound to the player as customer and
 * opened.
 */
package me.QuaroLio.bedwars.GUI.Shop;

import me.QuaroLio.bedwars.GUI.Shop.VillagerTradeAPI.Currency;
import me.QuaroLio.bedwars.GUI.Shop.VillagerTradeAPI.Item;
import me.QuaroLio.bedwars.GUI.Shop.VillagerTradeAPI.Merchant;
import me.QuaroLio.bedwars.GUI.Shop.VillagerTradeAPI.MerchantOffer;
import me.QuaroLio.bedwars.Language.Messages;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class Blocks {

	public static void open(Player p){
		Merchant inv=new Merchant();
        inv.setTitle(Messages.msg(p, "special"));
        // The second Item argument is the stack size handed over per trade, so one bronze buys two
        // sandstone and fifteen bronze buy four glowstone.
        Item sandstone=new Item(Material.SANDSTONE,2);
        Item endstone=new Item(Material.ENDER_STONE,1);
        Item ironblock=new Item(Material.IRON_BLOCK,1);
        Item glowstone=new Item(Material.GLOWSTONE,4);
        Item glas=new Item(Material.GLASS,1);
        inv.addOffer(new MerchantOffer(Currency.getBronze(p, 1), sandstone.getItem()));
        inv.addOffer(new MerchantOffer(Currency.getBronze(p, 7), endstone.getItem()));
        inv.addOffer(new MerchantOffer(Currency.getIron(p, 1), ironblock.getItem()));
        inv.addOffer(new MerchantOffer(Currency.getBronze(p, 15), glowstone.getItem()));
        inv.addOffer(new MerchantOffer(Currency.getBronze(p, 4), glas.getItem()));
        inv.setCustomer(p);
        inv.openTrading(p);
	}
}
