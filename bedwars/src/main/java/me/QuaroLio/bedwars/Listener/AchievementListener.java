/*
 * Awards achievements to players in a running game by watching inventory clicks, block placement,
 * and item drops and pickups. Clicks check the held item's display name and the inventory's gold;
 * placements count blocks per player in the game's blocksplaced map. The items map is shared
 * state: onDrop records the entity id of a dropped armor piece or sword, and onPickup rewards the
 * dropper when a teammate in the same game picks up that exact entity.
 */
package me.QuaroLio.bedwars.Listener;

import java.util.HashMap;
import java.util.UUID;

import me.QuaroLio.bedwars.Achievements.AchievementManager;
import me.QuaroLio.bedwars.BedwarsManager;
import me.QuaroLio.bedwars.Language.Messages;
import me.QuaroLio.bedwars.Manager.Game;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;

public class AchievementListener implements Listener {

	// Player -> entity id of the armor or weapon item they dropped
	HashMap<Player, UUID> items = new HashMap<Player, UUID>();

	public static boolean isArmor(ItemStack item) {
		Material material = item.getType();
		return (material == Material.LEATHER_HELMET || material == Material.LEATHER_LEGGINGS
				|| material == Material.LEATHER_BOOTS || material == Material.CHAINMAIL_CHESTPLATE);
	}

	public static boolean isWeapon(ItemStack item) {
		Material material = item.getType();
		return (material == Material.GOLD_SWORD || material == Material.IRON_SWORD);
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		if (!(e.getWhoClicked() instanceof Player))
			return;
		Player p = (Player) e.getWhoClicked();
		// Achievement Inventory

		if (e.getInventory().getTitle().equalsIgnoreCase(Messages.msg(p, "achievements", new Object[0])))
			e.setCancelled(true);

		if (!BedwarsManager.inGame(p))
			return;
		Game game = BedwarsManager.getGame(p);
		if (!game.isRunning())
			return;
		
		
		// Best bow
		try {
			if (p == null)
				return;
			if (p.getItemInHand() == null)
				return;
			if (p.getItemInHand().getItemMeta() == null)
				return;
			if (p.getItemInHand().getItemMeta().getDisplayName().equals(Messages.msg(p, "bow3", new Object[0])))
				AchievementManager.giveAchievement(p, 12);

		} catch (NullPointerException e1) {
		}

		// Collector
		if (p.getInventory().contains(new ItemStack(Material.GOLD_INGOT, 64)))
			AchievementManager.giveAchievement(p, 5);

	}

	@EventHandler
	public void onBuild(BlockPlaceEvent e) {
		Player p = e.getPlayer();

		if (!BedwarsManager.inGame(p))
			return;
		Game game = BedwarsManager.getGame(p);
		if (!game.isRunning())
			return;

		// Construction worker
		if (game.blocksplaced.containsKey(p)) {
			game.blocksplaced.put(p, game.blocksplaced.get(p) + 1);

			if (game.blocksplaced.get(p) >= 500)
				AchievementManager.giveAchievement(p, 4);

		} else {
			game.blocksplaced.put(p, 1f);
		}
	}

	@EventHandler
	public void onDrop(PlayerDropItemEvent e) {

		Player p = e.getPlayer();

		if (!BedwarsManager.inGame(p) || !BedwarsManager.getGame(p).isRunning())
			return;

		if (isArmor(e.getItemDrop().getItemStack()) || isWeapon(e.getItemDrop().getItemStack())) {

			// Players who already hold achievement 2 are not tracked; a newer drop overwrites the
			// earlier id, so only the latest dropped item counts.
			if (AchievementManager.hasAchievement(p, 2))
				return;

			items.put(p, e.getItemDrop().getUniqueId());
		}
	}

	@EventHandler
	public void onPickup(PlayerPickupItemEvent e) {
		Player p = e.getPlayer();

		if (!BedwarsManager.inGame(p) || !BedwarsManager.getGame(p).isRunning())
			return;
		Game pg = BedwarsManager.getGame(p);

		for (Player u : items.keySet()) {
			if (BedwarsManager.inGame(u)) {
				Game ug = BedwarsManager.getGame(u);
				if (pg == ug) {
					// The u != p check means picking up your own dropped item never counts.
					if (u != p && pg.getTeam(p) == ug.getTeam(u)) {
						if (e.getItem().getUniqueId().equals(items.get(u))) {
							items.remove(u);
							AchievementManager.giveAchievement(u, 2);
							// Stopping right after removing u avoids iterating further over a key
							// set that has just been modified.
							break;
						}
					}
				}
			}
		}
	}

}
