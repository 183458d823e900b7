// Stand-in for the server's own armour stand, made at a place without being added to the world.
package net.minecraft.server.v1_9_R1;

public class EntityArmorStand extends EntityLiving {
	public EntityArmorStand(World world, double x, double y, double z) {
		super(world);
		locX = x;
		locY = y;
		locZ = z;
	}
}
