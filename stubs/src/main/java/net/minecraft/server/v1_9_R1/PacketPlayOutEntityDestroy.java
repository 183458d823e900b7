// Stand-in for the packet that removes entities, by id, from one client.
package net.minecraft.server.v1_9_R1;

public class PacketPlayOutEntityDestroy implements Packet {
	final int[] ids;

	public PacketPlayOutEntityDestroy(int... ids) {
		this.ids = ids;
	}
}
