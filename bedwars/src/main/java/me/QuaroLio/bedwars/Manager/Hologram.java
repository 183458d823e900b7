package me.QuaroLio.bedwars.Manager;

import java.util.ArrayList;

import me.QuaroLio.bedwars.Main;
import me.QuaroLio.bedwars.GUI.Shop.VillagerTradeAPI.ReflectionUtils;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Lines of text at a location, one invisible armor stand with a visible name per line, stacked
 * downwards. The Bukkit API cannot show an entity to one player, so the stands are sent to that
 * player alone through the server's own classes.
 */
public class Hologram {

	private Location location;
	private String[] lines;
	private Object connection;
	private ArrayList<Integer> ids = new ArrayList<Integer>();

	public Hologram(Location location, String[] lines) {
		this.location = location;
		this.lines = lines;
	}

	public void display(Player p) {
		try {
			Object world = ReflectionUtils.getHandle(location.getWorld());
			Object handle = ReflectionUtils.getHandle(p);
			connection = handle.getClass().getField("playerConnection").get(handle);
			Class<?> stand = ReflectionUtils.nms("EntityArmorStand");
			double y = location.getY();
			for (String line : lines) {
				Object s = stand.getConstructor(ReflectionUtils.nms("World"), double.class, double.class, double.class)
						.newInstance(world, location.getX(), y, location.getZ());
				stand.getMethod("setInvisible", boolean.class).invoke(s, true);
				stand.getMethod("setCustomName", String.class).invoke(s, line);
				stand.getMethod("setCustomNameVisible", boolean.class).invoke(s, true);
				send(ReflectionUtils.nms("PacketPlayOutSpawnEntityLiving").getConstructor(ReflectionUtils.nms("EntityLiving")).newInstance(s));
				ids.add((Integer) stand.getMethod("getId").invoke(s));
				y -= 0.25;
			}
		} catch (Exception e) {
			Main.instance.error(e);
		}
	}

	public void destroy() {
		if (ids.isEmpty()) return;
		int[] id = new int[ids.size()];
		for (int i = 0; i < id.length; i++) id[i] = ids.get(i);
		ids.clear();
		try {
			send(ReflectionUtils.nms("PacketPlayOutEntityDestroy").getConstructor(int[].class).newInstance((Object) id));
		} catch (Exception e) {
			Main.instance.error(e);
		}
	}

	private void send(Object packet) throws Exception {
		connection.getClass().getMethod("sendPacket", ReflectionUtils.nms("Packet")).invoke(connection, packet);
	}
}
