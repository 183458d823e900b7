/*
 * Opens a nine-slot food shop with localized title and lore. Filler panes take slots 0, 1, 4, 7
 * and 8, and four foods fill the slots between them.
 */
package me.QuaroLio.bedwars.GUI.Shop;

import me.QuaroLio.bedwars.Language.Messages;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Food {

    /**
     * This is the same five-slot pane layout as the bow shop, leaving slots 2, 3, 5 and 6 for the
     * food.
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
        Inventory inv = Bukkit.createInventory(player, 9, Messages.msg(player, "food"));
        inv = setEmpty(inv);
        // The lore lines use three currencies: apple 1 bronze, grilled pork 3 bronze, cake 1 iron
        // and golden apple 3 gold. None of the foods gets a custom name.
        Item apple = new Item(org.bukkit.Material.APPLE, 1);
        apple.setLore("1 " + Messages.msg(player, "bronze"));
        inv.setItem(2, apple.getItem());
        Item meat = new Item(org.bukkit.Material.GRILLED_PORK, 1);
        meat.setLore("3 " + Messages.msg(player, "bronze"));
        inv.setItem(3, meat.getItem());
        Item cake = new Item(org.bukkit.Material.CAKE, 1);
        cake.setLore("1 " + Messages.msg(player, "iron"));
        inv.setItem(5, cake.getItem());
        Item gapple = new Item(org.bukkit.Material.GOLDEN_APPLE, 1);
        gapple.setLore("3 " + Messages.msg(player, "gold"));
        inv.setItem(6, gapple.getItem());
        player.openInventory(inv);
    }
}
