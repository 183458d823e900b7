// Stand-in for the Bukkit API's Inventory: slots of item stacks (stored as copies).
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import org.bukkit.Material;

public class Inventory implements Iterable<ItemStack> {
	private final InventoryHolder holder;
	private final String title;
	protected final ItemStack[] items;

	public Inventory(InventoryHolder holder, int size, String title) {
		if (size % 9 != 0 && size != 5) throw new IllegalArgumentException("Size for custom inventory must be a multiple of 9");
		this.holder = holder;
		this.title = title;
		this.items = new ItemStack[size];
	}

	public int getSize() {
		return items.length;
	}

	public String getTitle() {
		return title;
	}

	public String getName() {
		return title;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item == null || item.getType() == Material.AIR ? null : item.clone();
	}

	public ItemStack[] getContents() {
		return Arrays.copyOf(items, items.length);
	}

	public void setContents(ItemStack[] contents) {
		if (contents.length > items.length) throw new IllegalArgumentException("Invalid inventory size; expected " + items.length + " or less");
		for (int i = 0; i < items.length; i++) setItem(i, i < contents.length ? contents[i] : null);
	}

	public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int n = 0; n < add.length; n++) {
			ItemStack item = add[n];
			int amount = item.getAmount();
			for (int i = 0; i < items.length && amount > 0; i++) {
				if (items[i] != null && items[i].isSimilar(item) && items[i].getAmount() < item.getMaxStackSize()) {
					int put = Math.min(amount, item.getMaxStackSize() - items[i].getAmount());
					items[i].setAmount(items[i].getAmount() + put);
					amount -= put;
				}
			}
			for (int i = 0; i < items.length && amount > 0; i++) {
				if (items[i] == null) {
					int put = Math.min(amount, item.getMaxStackSize());
					items[i] = item.clone();
					items[i].setAmount(put);
					amount -= put;
				}
			}
			if (amount > 0) {
				ItemStack rest = item.clone();
				rest.setAmount(amount);
				left.put(n, rest);
			}
		}
		return left;
	}

	/** True when a slot holds a stack equal to this one, amount included. */
	public boolean contains(ItemStack item) {
		// A null item throws here, while Bukkit returns false.
		for (ItemStack i : items) {
			if (item.equals(i)) return true;
		}
		return false;
	}

	public boolean contains(Material type) {
		for (ItemStack i : items) {
			if (i != null && i.getType() == type) return true;
		}
		return false;
	}

	/** Removes every stack equal to this one. */
	public void remove(ItemStack item) {
		// A null item throws here, while Bukkit leaves every slot as it is.
		for (int i = 0; i < items.length; i++) {
			if (item.equals(items[i])) items[i] = null;
		}
	}

	public void clear() {
		Arrays.fill(items, null);
	}

	@Override
	public Iterator<ItemStack> iterator() {
		return Arrays.asList(items).iterator();
	}
}
