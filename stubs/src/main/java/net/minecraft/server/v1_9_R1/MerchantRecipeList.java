// Stand-in for the list of a merchant's trades.
package net.minecraft.server.v1_9_R1;

import java.util.ArrayList;

public class MerchantRecipeList extends ArrayList<MerchantRecipe> {
}
