/*
 * Builds and opens a nine-slot armor shop for one player, with the title and every label taken
 * from the player's localized messages. Slots 0, 4 and 8 hold filler panes. Slots 1 to 3 hold
 * leather helmet, leggings and boots dyed to the player's team colour. Slots 5 to 7 hold three
 * chainmail chestplates whose protection enchantment rises with the iron number in their lore.
 * Each item is assembled through Item and placed as the ItemStack it returns.
 */
package me.QuaroLio.bedwars.GUI.Shop;

import me.QuaroLio.bedwars.BedwarsManager;
import me.QuaroLio.bedwars.Language.Messages;
import me.QuaroLio.bedwars.Manager.Team;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Armor {

    /**
     * One pane ItemStack is built once and set into slots 0, 4 and 8, so slots 1-3 and 5-7 stay
     * free for the armor. The same inventory object is returned so the caller can reassign it.
     */
    private static Inventory setEmpty(Inventory inv) {
        Item pane = new Item(org.bukkit.Material.STAINED_GLASS_PANE, 1);
        pane.setColor(7);
        pane.setName(" ");
        ItemStack paneItem = pane.getItem();
        inv.setItem(0, paneItem);
        inv.setItem(4, paneItem);
        inv.setItem(8, paneItem);
        return inv;
    }

    public static void open(Player player) {
        Inventory inv = Bukkit.createInventory(player, 9, Messages.msg(player, "armor"));
        inv = setEmpty(inv);
        // White is the fallback: it stays when the player is not in a game or their team name
        // matches none of the four checks below.
        Color color = Color.WHITE;
        if (BedwarsManager.inGame(player)) {
            Team team = BedwarsManager.getGame(player).getTeam(player);
            // The checks are exact, case-sensitive String.equals calls, so "red" gives Color.RED
            // while "Red" leaves the colour white.
            if (team.name.equals("green")) {
                color = Color.GREEN;
            }
            if (team.name.equals("blue")) {
                color = Color.BLUE;
            }
            if (team.name.equals("red")) {
                color = Color.RED;
            }
            if (team.name.equals("yellow")) {
                color = Color.YELLOW;
            }
        }
        // The three leather pieces share one recipe of PROTECTION_ENVIRONMENTAL 1 and DURABILITY
        // 1, and all are tinted with the colour chosen above.
        Item helmet = new Item(org.bukkit.Material.LEATHER_HELMET, 1);
        helmet.setLore("1 " + Messages.msg(player, "bronze"));
        helmet.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 1);
        helmet.addEnchantment(Enchantment.DURABILITY, 1);
        helmet.setLeatherColor(color);
        inv.setItem(1, helmet.getItem());
        Item leggings = new Item(org.bukkit.Material.LEATHER_LEGGINGS, 1);
        leggings.setLore("1 " + Messages.msg(player, "bronze"));
        leggings.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 1);
        leggings.addEnchantment(Enchantment.DURABILITY, 1);
        leggings.setLeatherColor(color);
        inv.setItem(2, leggings.getItem());
        Item boots = new Item(org.bukkit.Material.LEATHER_BOOTS, 1);
        boots.setLore("1 " + Messages.msg(player, "bronze"));
        boots.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 1);
        boots.addEnchantment(Enchantment.DURABILITY, 1);
        boots.setLeatherColor(color);
        inv.setItem(3, boots.getItem());
        // The chestplates keep DURABILITY 1 but scale PROTECTION_ENVIRONMENTAL 1, 2, 3 against
        // lore amounts 1, 3 and 7 iron, and each gets its own localized name.
        Item chestplate1 = new Item(org.bukkit.Material.CHAINMAIL_CHESTPLATE, 1);
        chestplate1.setName(Messages.msg(player, "chestplate1"));
        chestplate1.setLore("1 " + Messages.msg(player, "iron"));
        chestplate1.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 1);
        chestplate1.addEnchantment(Enchantment.DURABILITY, 1);
        inv.setItem(5, chestplate1.getItem());
        Item chestplate2 = new Item(org.bukkit.Material.CHAINMAIL_CHESTPLATE, 1);
        chestplate2.setName(Messages.msg(player, "chestplate2"));
        chestplate2.setLore("3 " + Messages.msg(player, "iron"));
        chestplate2.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 2);
        chestplate2.addEnchantment(Enchantment.DURABILITY, 1);
        inv.setItem(6, chestplate2.getItem());
        Item chestplate3 = new Item(org.bukkit.Material.CHAINMAIL_CHESTPLATE, 1);
        chestplate3.setName(Messages.msg(player, "chestplate3"));
        chestplate3.setLore("7 " + Messages.msg(player, "iron"));
        chestplate3.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 3);
        chestplate3.addEnchantment(Enchantment.DURABILITY, 1);
        inv.setItem(7, chestplate3.getItem());
        // The inventory is opened only after every slot has been filled.
        player.openInventory(inv);
    }
}
