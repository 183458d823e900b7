// Stand-in for the Bukkit API's InventoryView: an open inventory above the player's own.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public class InventoryView {
	private final Inventory top, bottom;
	private final HumanEntity player;

	public InventoryView(Inventory top, Inventory bottom, HumanEntity player) {
		this.top = top;
		this.bottom = bottom;
		this.player = player;
	}

	public Inventory getTopInventory() {
		return top;
	}

	public HumanEntity getPlayer() {
		return player;
	}

	public String getTitle() {
		return top.getTitle();
	}

	/** The inventory and slot behind a raw slot: the top ones first, then the player's 27 storage and 9 hotbar slots. */
	public Inventory inventoryOf(int rawSlot) {
		return rawSlot < top.getSize() ? top : bottom;
	}

	public int convertSlot(int rawSlot) {
		if (rawSlot < top.getSize()) return rawSlot;
		int slot = rawSlot - top.getSize();
		return slot < 27 ? slot + 9 : slot - 27;
	}

	public ItemStack getItem(int rawSlot) {
		return inventoryOf(rawSlot).getItem(convertSlot(rawSlot));
	}
}
