// Stand-in for the server's own world object behind a CraftWorld.
package net.minecraft.server.v1_9_R1;

public class World {
	private final org.bukkit.World world;

	public World(org.bukkit.World world) {
		this.world = world;
	}

	public org.bukkit.World getWorld() {
		return world;
	}
}
