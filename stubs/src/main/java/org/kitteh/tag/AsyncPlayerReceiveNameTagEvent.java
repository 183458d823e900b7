// Stand-in for TagAPI's name tag event: a player is about to see another player's name tag.
package org.kitteh.tag;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class AsyncPlayerReceiveNameTagEvent extends Event {
	private static final HandlerList handlers = new HandlerList();

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

	private final Player player, named;
	private String tag;

	public AsyncPlayerReceiveNameTagEvent(Player who, Player named, String tag) {
		this.player = who;
		this.named = named;
		this.tag = tag;
	}

	public Player getPlayer() {
		return player;
	}

	public Player getNamedPlayer() {
		return named;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
