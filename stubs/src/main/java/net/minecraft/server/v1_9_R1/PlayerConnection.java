// Stand-in for a player's connection: it takes the client's "perform respawn" command, and keeps what
// was sent to this client alone: the entities spawned for it and the ids it was told to remove.
package net.minecraft.server.v1_9_R1;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.craftbukkit.v1_9_R1.CraftServer;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;

public class PlayerConnection {
	private final CraftPlayer player;
	public final List<EntityLiving> spawned = new ArrayList<>();
	public final List<Integer> destroyed = new ArrayList<>();

	public PlayerConnection(CraftPlayer player) {
		this.player = player;
	}

	public void a(PacketPlayInClientCommand packet) {
		if (packet.command == PacketPlayInClientCommand.EnumClientCommand.PERFORM_RESPAWN && player.isDead()) {
			CraftServer.get().respawn(player);
		}
	}

	public void sendPacket(Packet packet) {
		if (packet instanceof PacketPlayOutSpawnEntityLiving) spawned.add(((PacketPlayOutSpawnEntityLiving) packet).entity);
		if (packet instanceof PacketPlayOutEntityDestroy) {
			for (int id : ((PacketPlayOutEntityDestroy) packet).ids) destroyed.add(id);
		}
	}
}
