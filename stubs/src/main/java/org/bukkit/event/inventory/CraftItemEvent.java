// Stand-in for the Bukkit API's CraftItemEvent: taking the result of a crafting grid.
package org.bukkit.event.inventory;

import org.bukkit.inventory.InventoryView;

public class CraftItemEvent extends InventoryClickEvent {
	public CraftItemEvent(InventoryView view, int rawSlot, boolean shift) {
		super(view, rawSlot, shift);
	}
}
