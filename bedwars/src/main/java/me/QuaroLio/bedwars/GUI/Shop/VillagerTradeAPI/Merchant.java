package me.QuaroLio.bedwars.GUI.Shop.VillagerTradeAPI;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import me.QuaroLio.bedwars.Main;

import org.bukkit.entity.Player;

/**
 * The offers of one villager shop.
 */
public class Merchant {

	private ArrayList<MerchantOffer> offers = new ArrayList<MerchantOffer>();

	public void addOffer(MerchantOffer offer) {
		offers.add(offer);
	}

	/**
	 * Opens the offers to the player in a villager trade window, through the server's own classes: a
	 * MerchantRecipeList of their recipes, answered by a merchant made for it.
	 */
	@SuppressWarnings("unchecked")
	public void open(Player p) {
		try {
			List<Object> recipes = (List<Object>) ReflectionUtils.nms("MerchantRecipeList").getConstructor().newInstance();
			for (MerchantOffer o : offers) {
				recipes.add(o.getHandle().handle);
			}
			Class<?> merchant = ReflectionUtils.nms("IMerchant");
			Object m = Proxy.newProxyInstance(merchant.getClassLoader(), new Class<?>[] { merchant },
					(proxy, method, args) -> method.getName().equals("getOffers") ? recipes : null);
			Object handle = ReflectionUtils.getHandle(p);
			handle.getClass().getMethod("openTrade", merchant).invoke(handle, m);
		} catch (Exception e) {
			Main.instance.error(e);
		}
	}
}
