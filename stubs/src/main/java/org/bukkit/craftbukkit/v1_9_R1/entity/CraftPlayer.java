// Stand-in for the server's own player class. It declares getHandle(), as a real server does, so the
// plug-in finds each player's locale, ping and connection there.
package org.bukkit.craftbukkit.v1_9_R1.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.server.v1_9_R1.EntityPlayer;

import org.bukkit.entity.Player;

public class CraftPlayer extends Player {
	private final EntityPlayer handle;

	/** An offline-mode player: the id is made from the name, as such a server does. */
	public CraftPlayer(String name) {
		super(name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
		handle = new EntityPlayer(this);
	}

	public EntityPlayer getHandle() {
		return handle;
	}
}
