// Stand-in for the Bukkit API's HumanEntity.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends LivingEntity implements InventoryHolder {
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory(this);
	private final Inventory crafting = new Inventory(this, 5, "container.crafting");
	private InventoryView view;
	private GameMode mode = GameMode.SURVIVAL;
	private ItemStack cursor;

	protected HumanEntity(String name, UUID uuid) {
		super(uuid);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public PlayerInventory getInventory() {
		return inventory;
	}

	public InventoryView openInventory(Inventory inv) {
		view = new InventoryView(inv, inventory, this);
		return view;
	}

	/** The open inventory, or the player's own crafting view when none is open. */
	public InventoryView getOpenInventory() {
		return view != null ? view : new InventoryView(crafting, inventory, this);
	}

	/**
	 * Only forgets the view, so no InventoryCloseEvent is called, whereas on a Bukkit server
	 * closing an inventory fires one.
	 */
	public void closeInventory() {
		view = null;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	public void setItemInHand(ItemStack item) {
		inventory.setItemInHand(item);
	}

	public void setItemOnCursor(ItemStack item) {
		cursor = item;
	}

	public GameMode getGameMode() {
		return mode;
	}

	public void setGameMode(GameMode mode) {
		this.mode = mode;
	}
}
