package me.QuaroLio.bedwars.GUI.Shop.VillagerTradeAPI;

import java.util.ArrayList;

/**
 * The offers of one villager shop.
 */
public class Merchant {

	private ArrayList<MerchantOffer> offers = new ArrayList<MerchantOffer>();

	public void addOffer(MerchantOffer offer) {
		offers.add(offer);
	}
}
