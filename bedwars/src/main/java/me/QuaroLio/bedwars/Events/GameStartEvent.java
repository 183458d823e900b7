/*
 * Bukkit event raised with the game that is starting; the instance and static getters both return
 * one shared static handler list.
 */
package me.QuaroLio.bedwars.Events;

import me.QuaroLio.bedwars.Manager.Game;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class GameStartEvent extends Event{

	private static final HandlerList handlers = new HandlerList();
	
	private Game g;
	
	public GameStartEvent(Game g) {
		this.g = g;
	}
	
	public Game getGame() {
		return g;
	}
	
	@Override
	public HandlerList getHandlers() {
		return handlers;
	}
	   
	public static HandlerList getHandlerList() {
	    return handlers;
	}	
	
}
