/*
 * Opens a pickaxe shop for one player with three tiers, wood, stone and iron, each enchanted for
 * dig speed and durability. Each price is written twice, once as a translated lore line on the
 * item and once as the Currency amount in its MerchantOffer. The Merchant then gets the player as
 * customer and opens.
 */
package me.QuaroLio.bedwars.GUI.Shop;

import me.QuaroLio.bedwars.GUI.Shop.VillagerTradeAPI.Currency;
import me.QuaroLio.bedwars.GUI.Shop.VillagerTradeAPI.Item;
import me.QuaroLio.bedwars.GUI.Shop.VillagerTradeAPI.Merchant;
import me.QuaroLio.bedwars.GUI.Shop.VillagerTradeAPI.MerchantOffer;
import me.QuaroLio.bedwars.Language.Messages;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;

public class Tools {

	public static void open(Player p){
		Merchant inv=new Merchant();
        inv.setTitle(Messages.msg(p, "tools"));
        Item wood=new Item(Material.WOOD_PICKAXE,1);
        wood.setLore("4 "+Messages.msg(p, "bronze"));
        wood.addEnchantment(Enchantment.DIG_SPEED, 1);
      	wood.addEnchantment(Enchantment.DURABILITY, 1);
        Item stone=new Item(Material.STONE_PICKAXE,1);
        stone.setLore("2 "+Messages.msg(p, "iron"));
      	stone.addEnchantment(Enchantment.DIG_SPEED, 1);
      	stone.addEnchantment(Enchantment.DURABILITY, 1);
        Item iron=new Item(Material.IRON_PICKAXE,1);
        iron.setLore("1 "+Messages.msg(p, "gold"));
      	// Only the iron pickaxe goes above level 1, with dig speed 3; durability stays at 1 on all
      	// three pickaxes.
      	iron.addEnchantment(Enchantment.DIG_SPEED, 3);
      	iron.addEnchantment(Enchantment.DURABILITY, 1);
      	
      	
        inv.addOffer(new MerchantOffer(Currency.getBronze(p, 4), wood.getItem()));
        inv.addOffer(new MerchantOffer(Currency.getIron(p, 2), stone.getItem()));
        inv.addOffer(new MerchantOffer(Currency.getGold(p, 1), iron.getItem()));
        inv.setCustomer(p);
        inv.openTrading(p);
        
	}
}
