// Stand-in for the server's own living entity: an id from the server's one count, a place in a world
// and a name, as a packet carries them to a client.
package net.minecraft.server.v1_9_R1;

public class EntityLiving {
	private static int count;
	private final int id = ++count;
	public final World world;
	public double locX, locY, locZ;
	private String customName = "";
	private boolean customNameVisible, invisible;

	public EntityLiving(World world) {
		this.world = world;
	}

	public int getId() {
		return id;
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String customName) {
		this.customName = customName;
	}

	public void setCustomNameVisible(boolean customNameVisible) {
		this.customNameVisible = customNameVisible;
	}

	public void setInvisible(boolean invisible) {
		this.invisible = invisible;
	}
}
