// Stand-in for the Bukkit API's PlayerInteractAtEntityEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.util.Vector;

public class PlayerInteractAtEntityEvent extends PlayerInteractEntityEvent {
	private static final HandlerList handlers = new HandlerList();

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

	/**
	 * Bukkit reads this through getClickedPosition(); this stub has no getter for it.
	 */
	private final Vector position;

	public PlayerInteractAtEntityEvent(Player who, Entity clickedEntity, Vector position) {
		super(who, clickedEntity);
		this.position = position;
	}
}
