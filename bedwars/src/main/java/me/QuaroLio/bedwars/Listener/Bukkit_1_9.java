/*
 * Cancels off-hand swap events for players whose game is still waiting; all other players are left
 * alone.
 */
package me.QuaroLio.bedwars.Listener;

import me.QuaroLio.bedwars.BedwarsManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;

public class Bukkit_1_9 implements Listener {

	@EventHandler
	public void on2Hand(PlayerSwapHandItemsEvent e) {
		if (!BedwarsManager.inGame(e.getPlayer()))
			return;
		if (!BedwarsManager.getGame(e.getPlayer()).isWaiting())
			return;
		e.setCancelled(true);
		
	}
}
