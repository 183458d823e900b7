package me.QuaroLio.bedwars.Listener;

import java.util.ArrayList;

import me.QuaroLio.bedwars.BedwarsManager;
import me.QuaroLio.bedwars.GUI.Shop.Trap;
import me.QuaroLio.bedwars.Manager.Game;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * A trap is string placed in a running game (a tripwire block). A player of another team who
 * steps on it, while the tripwire is still there, sets it off.
 */
public class TrapListener implements Listener {

	// ignoreCancelled: a placement the game listener refused leaves no block, so no trap.
	@EventHandler(ignoreCancelled = true)
	public void onPlace(BlockPlaceEvent e) {
		if (e.getBlock().getType() != Material.TRIPWIRE) return;
		Player p = e.getPlayer();
		if (!BedwarsManager.inGame(p)) return;
		Game g = BedwarsManager.getGame(p);
		if (!g.isRunning()) return;
		new Trap().create(g, g.getTeam(p), e.getBlock().getLocation());
	}

	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		if (!BedwarsManager.inGame(p)) return;
		Game g = BedwarsManager.getGame(p);
		if (!g.isRunning()) return;
		Location to = e.getTo();
		// A copy, because activate removes the trap from game.traps.
		for (Trap t : new ArrayList<Trap>(g.traps)) {
			Location l = t.getLocation();
			if (t.getPlacedTeam() != g.getTeam(p) && l.getBlock().getType() == Material.TRIPWIRE && l.getWorld().equals(to.getWorld()) && l.getBlockX() == to.getBlockX()
					&& l.getBlockY() == to.getBlockY() && l.getBlockZ() == to.getBlockZ()) {
				t.activate(p);
			}
		}
	}
}
