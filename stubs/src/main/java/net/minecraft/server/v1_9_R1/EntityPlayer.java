// Stand-in for the server's own player object behind a CraftPlayer: its locale, ping and connection.
package net.minecraft.server.v1_9_R1;

import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;

public class EntityPlayer {
	public String locale = "en_US";
	public int ping = 0;
	public final PlayerConnection playerConnection;
	private final CraftPlayer player;
	private MerchantRecipeList trades;

	public EntityPlayer(CraftPlayer player) {
		playerConnection = new PlayerConnection(player);
		this.player = player;
	}

	/** A plain trade window of the merchant's offers takes the place of the open inventory. */
	public void openTrade(IMerchant merchant) {
		player.closeInventory();
		trades = merchant.getOffers(this);
	}

	/** The offers of the trade window opened last, or null. */
	public MerchantRecipeList getTrades() {
		return trades;
	}
}
