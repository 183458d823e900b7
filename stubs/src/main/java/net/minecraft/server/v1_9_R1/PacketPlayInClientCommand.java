// Stand-in for the client command packet a player's client sends.
package net.minecraft.server.v1_9_R1;

public class PacketPlayInClientCommand {
	public enum EnumClientCommand {
		PERFORM_RESPAWN
	}

	final EnumClientCommand command;

	public PacketPlayInClientCommand() {
		this(null);
	}

	public PacketPlayInClientCommand(EnumClientCommand command) {
		this.command = command;
	}
}
