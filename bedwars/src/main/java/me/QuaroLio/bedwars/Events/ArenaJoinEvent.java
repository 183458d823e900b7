/*
 * Carries the joining player and the target game to listeners, with a cancel flag that starts
 * false and that listeners read or set through isCancelled and setCancelled.
 */
package me.QuaroLio.bedwars.Events;

import me.QuaroLio.bedwars.Manager.Game;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired before a player joins a game's lobby. Cancelling it keeps the player out.
 */
public class ArenaJoinEvent extends Event implements Cancellable {

	/**
	 * Bukkit finds listeners through the static getHandlerList, so one list is shared by every
	 * instance, and getHandlers returns that same list.
	 */
	private static final HandlerList handlers = new HandlerList();

	private Player p;
	private Game g;
	private boolean cancelled = false;

	public ArenaJoinEvent(Player p, Game g) {
		this.p = p;
		this.g = g;
	}

	public Player getPlayer() {
		return p;
	}

	public Game getGame() {
		return g;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
