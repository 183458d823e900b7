// Stand-in for the Bukkit API's InventoryClickEvent: a click on a raw slot of the clicker's open view.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event implements Cancellable {
	private static final HandlerList handlers = new HandlerList();

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

	private final InventoryView view;
	private final int rawSlot;
	private final boolean shift;
	/**
	 * Bukkit keeps an Event.Result, DENY when cancelled, with getResult() and setResult(); this
	 * stub has a plain flag.
	 */
	private boolean cancel;

	/**
	 * Bukkit's constructor takes a slot type, click type and action instead of a shift flag.
	 */
	public InventoryClickEvent(InventoryView view, int rawSlot, boolean shift) {
		this.view = view;
		this.rawSlot = rawSlot;
		this.shift = shift;
	}

	@Override
	public boolean isCancelled() {
		return cancel;
	}

	@Override
	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}

	public HumanEntity getWhoClicked() {
		return view.getPlayer();
	}

	public InventoryView getView() {
		return view;
	}

	public Inventory getInventory() {
		return view.getTopInventory();
	}

	public int getRawSlot() {
		return rawSlot;
	}

	public ItemStack getCurrentItem() {
		return view.getItem(rawSlot);
	}

	public boolean isShiftClick() {
		return shift;
	}
}
