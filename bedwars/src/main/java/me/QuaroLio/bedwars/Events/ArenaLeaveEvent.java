/*
 * Bukkit event carrying the player who leaves a game, that game, and a flag for whether the player
 * is to become a spectator; every instance returns the one static handler list, as Bukkit events
 * require.
 */
package me.QuaroLio.bedwars.Events;

import me.QuaroLio.bedwars.Manager.Game;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class ArenaLeaveEvent extends Event{

	private static final HandlerList handlers = new HandlerList();
	
	private Player p;
	private Game g;
	private boolean makeSpectator;
	
	public ArenaLeaveEvent(Player p, Game g, boolean makeSpectator) {
		this.p = p;
		this.g = g;
		this.makeSpectator = makeSpectator;
	}
	
	public Player getPlayer() {
		return p;
	}
	
	public Game getGame() {
		return g;
	}
	
	public boolean isSpectator() {
		return makeSpectator;
	}
	
	@Override
	public HandlerList getHandlers() {
		return handlers;
	}
	   
	public static HandlerList getHandlerList() {
	    return handlers;
	}
	
}
