// Stand-in for the packet that shows a living entity to one client.
package net.minecraft.server.v1_9_R1;

public class PacketPlayOutSpawnEntityLiving implements Packet {
	final EntityLiving entity;

	public PacketPlayOutSpawnEntityLiving(EntityLiving entity) {
		this.entity = entity;
	}
}
