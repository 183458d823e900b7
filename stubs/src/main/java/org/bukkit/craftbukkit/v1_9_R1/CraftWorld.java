// Stand-in for the server's own world class. It declares getHandle(), as a real server does, so the
// plug-in reaches the server's world object there.
package org.bukkit.craftbukkit.v1_9_R1;

import org.bukkit.World;

public class CraftWorld extends World {
	private final net.minecraft.server.v1_9_R1.World handle = new net.minecraft.server.v1_9_R1.World(this);

	public CraftWorld(String name) {
		super(name);
	}

	public net.minecraft.server.v1_9_R1.World getHandle() {
		return handle;
	}
}
