/*
 * Builds and opens a nine-slot bow shop for one player, with localized title and labels. Filler
 * panes take slots 0, 1, 4, 7 and 8. Three bows go into slots 2, 3 and 5, and a plain arrow goes
 * into slot 6.
 */
package me.QuaroLio.bedwars.GUI.Shop;

import me.QuaroLio.bedwars.Language.Messages;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Bows {

    /**
     * Five panes leave exactly slots 2, 3, 5 and 6 open, which are the four slots the open method
     * fills.
     */
    private static Inventory setEmpty(Inventory inv) {
        Item pane = new Item(org.bukkit.Material.STAINED_GLASS_PANE, 1);
        pane.setColor(7);
        pane.setName(" ");
        ItemStack paneItem = pane.getItem();
        inv.setItem(0, paneItem);
        inv.setItem(1, paneItem);
        inv.setItem(4, paneItem);
        inv.setItem(7, paneItem);
        inv.setItem(8, paneItem);
        return inv;
    }

    public static void open(Player player) {
        Inventory inv = Bukkit.createInventory(player, 9, Messages.msg(player, "bows"));
        inv = setEmpty(inv);
        // The enchantments build on each other: bow1 has ARROW_INFINITE, bow2 adds ARROW_DAMAGE,
        // and bow3 also adds ARROW_KNOCKBACK. Their lore amounts are 3, 7 and 13 gold.
        Item bow1 = new Item(org.bukkit.Material.BOW, 1);
        // The AQUA colour code is put before the localized text, so it tints the whole name.
        bow1.setName(ChatColor.AQUA + Messages.msg(player, "bow1"));
        bow1.setLore("3 " + Messages.msg(player, "gold"));
        bow1.addEnchantment(Enchantment.ARROW_INFINITE, 1);
        inv.setItem(2, bow1.getItem());
        Item bow2 = new Item(org.bukkit.Material.BOW, 1);
        bow2.setName(ChatColor.AQUA + Messages.msg(player, "bow2"));
        bow2.setLore("7 " + Messages.msg(player, "gold"));
        bow2.addEnchantment(Enchantment.ARROW_INFINITE, 1);
        bow2.addEnchantment(Enchantment.ARROW_DAMAGE, 1);
        inv.setItem(3, bow2.getItem());
        Item bow3 = new Item(org.bukkit.Material.BOW, 1);
        bow3.setName(ChatColor.AQUA + Messages.msg(player, "bow3"));
        bow3.setLore("13 " + Messages.msg(player, "gold"));
        bow3.addEnchantment(Enchantment.ARROW_INFINITE, 1);
        bow3.addEnchantment(Enchantment.ARROW_DAMAGE, 1);
        bow3.addEnchantment(Enchantment.ARROW_KNOCKBACK, 1);
        inv.setItem(5, bow3.getItem());
        // The arrow gets no custom name, only a lore line of 1 gold.
        Item arrow = new Item(Material.ARROW, 1);
        arrow.setLore("1 " + Messages.msg(player, "gold"));
        inv.setItem(6, arrow.getItem());
        player.openInventory(inv);
    }
}
