/*
 * Opens a shop of utility items for one player: ladder, web, fishing rod, flint and steel, TNT,
 * ender pearl and a renamed firework charge. Each Item is a single unit, and prices rise from
 * bronze through iron to gold. All seven offers go into one Merchant, which is then bound to the
 * player and opened.
 */
package me.QuaroLio.bedwars.GUI.Shop;

import me.QuaroLio.bedwars.GUI.Shop.VillagerTradeAPI.Currency;
import me.QuaroLio.bedwars.GUI.Shop.VillagerTradeAPI.Item;
import me.QuaroLio.bedwars.GUI.Shop.VillagerTradeAPI.Merchant;
import me.QuaroLio.bedwars.GUI.Shop.VillagerTradeAPI.MerchantOffer;
import me.QuaroLio.bedwars.Language.Messages;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class Special {

	public static void open(Player p){
		Merchant inv=new Merchant();
        inv.setTitle(Messages.msg(p, "special"));
        Item ladder=new Item(Material.LADDER,1);
      	
        Item web=new Item(Material.WEB,1);
        
        Item fishing=new Item(Material.FISHING_ROD,1);
        
        Item flint=new Item(Material.FLINT_AND_STEEL,1);
        
        Item tnt=new Item(Material.TNT,1);
        
        Item ender=new Item(Material.ENDER_PEARL,1);
        
        Item grenade=new Item(Material.FIREWORK_CHARGE,1);
      	
      	// The charge gets a translated display name for this player; no other item in this shop is
      	// renamed or given lore.
      	grenade.setName(Messages.msg(p, "gravity"));
      	
        
        inv.addOffer(new MerchantOffer(Currency.getBronze(p, 1), ladder.getItem()));
        inv.addOffer(new MerchantOffer(Currency.getBronze(p, 16), web.getItem()));
        inv.addOffer(new MerchantOffer(Currency.getIron(p, 5), fishing.getItem()));
        inv.addOffer(new MerchantOffer(Currency.getIron(p, 1), flint.getItem()));
        inv.addOffer(new MerchantOffer(Currency.getGold(p, 3), tnt.getItem()));
        inv.addOffer(new MerchantOffer(Currency.getGold(p, 13), ender.getItem()));
        // The offers are added in rising currency tier, ending with the highest price here,
        // eighteen gold for the charge.
        inv.addOffer(new MerchantOffer(Currency.getGold(p, 18), grenade.getItem()));
        inv.setCustomer(p);
        inv.openTrading(p);
        
	}
}
