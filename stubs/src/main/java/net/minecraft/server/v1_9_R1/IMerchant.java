// Stand-in for what a trade window trades with: the offers it makes a player.
package net.minecraft.server.v1_9_R1;

public interface IMerchant {
	MerchantRecipeList getOffers(EntityPlayer player);
}
