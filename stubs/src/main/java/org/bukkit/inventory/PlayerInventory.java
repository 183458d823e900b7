// Stand-in for the Bukkit API's PlayerInventory: 36 slots, four armour slots and the held slot.
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory extends Inventory {
	private final ItemStack[] armor = new ItemStack[4];
	private int held;

	public PlayerInventory(InventoryHolder holder) {
		super(holder, 36, "container.inventory");
	}

	public ItemStack[] getArmorContents() {
		return Arrays.copyOf(armor, 4);
	}

	public void setArmorContents(ItemStack[] items) {
		for (int i = 0; i < 4; i++) armor[i] = items == null || i >= items.length || items[i] == null ? null : items[i].clone();
	}

	public ItemStack getHelmet() {
		return armor[3];
	}

	public ItemStack getLeggings() {
		return armor[1];
	}

	public ItemStack getBoots() {
		return armor[0];
	}

	public void setHelmet(ItemStack item) {
		armor[3] = item == null ? null : item.clone();
	}

	public void setLeggings(ItemStack item) {
		armor[1] = item == null ? null : item.clone();
	}

	public void setBoots(ItemStack item) {
		armor[0] = item == null ? null : item.clone();
	}

	public void setHeldItemSlot(int slot) {
		// Any number is taken here, while Bukkit throws IllegalArgumentException for a slot
		// outside 0 to 8.
		held = slot;
	}

	public ItemStack getItemInHand() {
		ItemStack i = getItem(held);
		return i == null ? new ItemStack(org.bukkit.Material.AIR, 0) : i;
	}

	public void setItemInHand(ItemStack item) {
		setItem(held, item);
	}

	@Override
	public void clear() {
		super.clear();
		Arrays.fill(armor, null);
	}
}
