// Stand-in for the server's own player object behind a CraftPlayer: its locale, ping and connection.
package net.minecraft.server.v1_9_R1;

import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;

public class EntityPlayer {
	public String locale = "en_US";
	public int ping = 0;
	public final PlayerConnection playerConnection;

	public EntityPlayer(CraftPlayer player) {
		playerConnection = new PlayerConnection(player);
	}
}
