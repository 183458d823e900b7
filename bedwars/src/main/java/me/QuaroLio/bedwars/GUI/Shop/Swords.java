/*
 * Opens a weapon shop for one player with a knockback stick and three enchanted swords. The stick
 * and the gold swords get a translated name through Messages, but the iron sword does not. Each
 * Item gets enchantments at explicit levels, is turned into a stack and is paired with a bronze,
 * iron or gold price in a Merchant. The Merchant is then bound to the player and opened.
 */
package me.QuaroLio.bedwars.GUI.Shop;

import me.QuaroLio.bedwars.GUI.Shop.VillagerTradeAPI.Currency;
import me.QuaroLio.bedwars.GUI.Shop.VillagerTradeAPI.Item;
import me.QuaroLio.bedwars.GUI.Shop.VillagerTradeAPI.Merchant;
import me.QuaroLio.bedwars.GUI.Shop.VillagerTradeAPI.MerchantOffer;
import me.QuaroLio.bedwars.Language.Messages;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;

public class Swords {

	public static void open(Player p){
		Merchant inv=new Merchant();
        inv.setTitle(Messages.msg(p, "swords"));
        Item cudgel=new Item(Material.STICK,1);
        // Concatenating onto an empty string turns the first ChatColor into text, so the aqua and
        // italic codes end up in front of the translated name.
        cudgel.setName(""+ChatColor.AQUA+ChatColor.ITALIC+Messages.msg(p, "cudgel"));
        cudgel.addEnchantment(Enchantment.KNOCKBACK, 1);
      	
        Item gold=new Item(Material.GOLD_SWORD,1);
        gold.setName(Messages.msg(p, "sword1"));
      	gold.addEnchantment(Enchantment.DAMAGE_ALL, 1);
      	gold.addEnchantment(Enchantment.DURABILITY, 1);
        
        Item gold2=new Item(Material.GOLD_SWORD,1);
        gold2.setName(Messages.msg(p, "sword2"));
      	// The two gold swords differ only in durability level, 1 versus 2, and in price, 1 versus
      	// 3 iron.
      	gold2.addEnchantment(Enchantment.DAMAGE_ALL, 1);
      	gold2.addEnchantment(Enchantment.DURABILITY, 2);
        
        Item iron1=new Item(Material.IRON_SWORD,1);
        iron1.addEnchantment(Enchantment.DAMAGE_ALL, 1);
      	iron1.addEnchantment(Enchantment.DURABILITY, 2);
      	iron1.addEnchantment(Enchantment.KNOCKBACK, 1);
      	
        inv.addOffer(new MerchantOffer(Currency.getBronze(p, 8), cudgel.getItem()));
        inv.addOffer(new MerchantOffer(Currency.getIron(p, 1), gold.getItem()));
        inv.addOffer(new MerchantOffer(Currency.getIron(p, 3), gold2.getItem()));
        // The iron sword costs gold and carries all three enchantments: sharpness-style damage 1,
        // durability 2 and knockback 1.
        inv.addOffer(new MerchantOffer(Currency.getGold(p, 5), iron1.getItem()));
        inv.setCustomer(p);
        inv.openTrading(p);
        
	}
}
