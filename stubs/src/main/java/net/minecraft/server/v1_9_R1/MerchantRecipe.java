// Stand-in for one trade of a merchant: the first item to pay, an optional second one, and the item given.
package net.minecraft.server.v1_9_R1;

public class MerchantRecipe {
	private final ItemStack buy1, buy2, result;

	public MerchantRecipe(ItemStack buy1, ItemStack result) {
		this(buy1, null, result);
	}

	public MerchantRecipe(ItemStack buy1, ItemStack buy2, ItemStack result) {
		this.buy1 = buy1;
		this.buy2 = buy2;
		this.result = result;
	}

	public ItemStack getBuyItem1() {
		return buy1;
	}

	public ItemStack getBuyItem2() {
		return buy2;
	}

	public ItemStack getBuyItem3() {
		return result;
	}
}
