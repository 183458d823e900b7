package me.QuaroLio.bedwars.GUI.Shop.VillagerTradeAPI;

import org.bukkit.inventory.ItemStack;

/**
 * Slot order is fixed: index 0 is the first input, 1 the optional second input, 2 the result. The
 * NMS constructor and getHandle both rely on this order.
 */
public class MerchantOffer {

	// The items defining this offer.
	private ItemStack[] items = new ItemStack[3];

	/**
	 * Construct a simple merchant offer with a single required item.
	 * @param is1 - The required item.
	 * @param re - Result item.
	 */
	public MerchantOffer(ItemStack is1, ItemStack re) {
        this(is1, null, re);
	}
	
	/**
     * Construct a merchant offer with one optional item.
     * @param is1 - First required item.
     * @param is2 - Second required item, may be null.
     * @param re - Result item.
     */
    public MerchantOffer(ItemStack is1, ItemStack is2, ItemStack re) {
        items[0] = is1;
        items[1] = is2;
        items[2] = re;
    }

	// Wraps an existing NMS merchant recipe.
	protected MerchantOffer(ReflectionUtils.NMSMerchantRecipe handle) {
		items[0] = ReflectionUtils.OBCCraftItemStack.asBukkitCopy(handle.getBuyItem1());
		// Only the second buy item is checked for null. The first and third are converted without
		// a check.
		items[1] = handle.getBuyItem2() == null ? null : ReflectionUtils.OBCCraftItemStack.asBukkitCopy(handle.getBuyItem2());
		items[2] = ReflectionUtils.OBCCraftItemStack.asBukkitCopy(handle.getBuyItem3());
	}

	// Convert to NMS type
	protected ReflectionUtils.NMSMerchantRecipe getHandle() {
		// A null second input selects the two-argument recipe constructor, so asNMSCopy never
		// receives that null.
		if (items[1] == null) {
			return new ReflectionUtils.NMSMerchantRecipe(
					ReflectionUtils.OBCCraftItemStack.asNMSCopy(items[0]),
					ReflectionUtils.OBCCraftItemStack.asNMSCopy(items[2]));
		} else {
			return new ReflectionUtils.NMSMerchantRecipe(
					ReflectionUtils.OBCCraftItemStack.asNMSCopy(items[0]),
					ReflectionUtils.OBCCraftItemStack.asNMSCopy(items[1]),
					ReflectionUtils.OBCCraftItemStack.asNMSCopy(items[2]));
		}
	}

	// Basic getters.
	public ItemStack getFirstInput() {
        // The stored reference is returned, so changing the returned stack changes this offer.
        return items[0];
    }
	
	public ItemStack getSecondInput() {
        return items[1];
    }

	public ItemStack getOutput() {
		return items[2];
	}
}
