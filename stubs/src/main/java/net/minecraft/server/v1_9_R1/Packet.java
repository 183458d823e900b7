// Stand-in for the server's packet type: what a PlayerConnection sends to one client.
package net.minecraft.server.v1_9_R1;

public interface Packet {
}
