// Stand-in for a player's connection: it takes the client's "perform respawn" command.
package net.minecraft.server.v1_9_R1;

import org.bukkit.craftbukkit.v1_9_R1.CraftServer;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;

public class PlayerConnection {
	private final CraftPlayer player;

	public PlayerConnection(CraftPlayer player) {
		this.player = player;
	}

	public void a(PacketPlayInClientCommand packet) {
		if (packet.command == PacketPlayInClientCommand.EnumClientCommand.PERFORM_RESPAWN && player.isDead()) {
			CraftServer.get().respawn(player);
		}
	}
}
