/*
 * Opens a nine-slot chest shop in which panes fill every slot except 2 and 6. Those two slots show
 * a chest and an ender chest with localized iron lore.
 */
package me.QuaroLio.bedwars.GUI.Shop;

import me.QuaroLio.bedwars.Language.Messages;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Chests {

    /**
     * Seven panes leave only slots 2 and 6 free for the two chests.
     */
    private static Inventory setEmpty(Inventory inv) {
        Item pane = new Item(org.bukkit.Material.STAINED_GLASS_PANE, 1);
        pane.setColor(7);
        pane.setName(" ");
        ItemStack paneItem = pane.getItem();
        inv.setItem(0, paneItem);
        inv.setItem(1, paneItem);
        inv.setItem(3, paneItem);
        inv.setItem(4, paneItem);
        inv.setItem(5, paneItem);
        inv.setItem(7, paneItem);
        inv.setItem(8, paneItem);
        return inv;
    }

    public static void open(Player player) {
        Inventory inv = Bukkit.createInventory(player, 9, Messages.msg(player, "chests"));
        inv = setEmpty(inv);
        Item chest = new Item(org.bukkit.Material.CHEST, 1);
        chest.setLore("1 " + Messages.msg(player, "iron"));
        inv.setItem(2, chest.getItem());
        // Only the ender chest gets a custom localized name, and its lore says 7 iron against 1
        // iron for the ordinary chest.
        Item enderchest = new Item(org.bukkit.Material.ENDER_CHEST, 1);
        enderchest.setName(Messages.msg(player, "teamchest"));
        enderchest.setLore("7 " + Messages.msg(player, "iron"));
        inv.setItem(6, enderchest.getItem());
        player.openInventory(inv);
    }
}
