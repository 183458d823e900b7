package me.QuaroLio.bedwars.GUI.Shop.VillagerTradeAPI;

import me.QuaroLio.bedwars.Main;

import org.bukkit.Bukkit;
import org.bukkit.inventory.ItemStack;

/**
 * Server classes reached by reflection, as their package carries the server version (e.g.
 * v1_8_R3).
 */
public class ReflectionUtils {

	private static Class<?> find(String prefix, String name) throws ClassNotFoundException {
		String pkg = Bukkit.getServer().getClass().getPackage().getName();
		return Class.forName(prefix + pkg.substring(pkg.lastIndexOf('.') + 1) + "." + name);
	}

	public static Class<?> nms(String name) throws ClassNotFoundException {
		return find("net.minecraft.server.", name);
	}

	/**
	 * The server's own object behind a Bukkit one, e.g. a CraftPlayer's EntityPlayer.
	 */
	public static Object getHandle(Object o) throws ReflectiveOperationException {
		return o.getClass().getMethod("getHandle").invoke(o);
	}

	private static Class<?> obc(String name) throws ClassNotFoundException {
		return find("org.bukkit.craftbukkit.", name);
	}

	/**
	 * A net.minecraft.server MerchantRecipe: two items to buy with (the second may be null) and the
	 * result.
	 */
	public static class NMSMerchantRecipe {

		Object handle;

		public NMSMerchantRecipe(Object buy1, Object result) {
			try {
				Class<?> stack = nms("ItemStack");
				handle = nms("MerchantRecipe").getConstructor(stack, stack).newInstance(buy1, result);
			} catch (Exception e) {
				Main.instance.error(e);
			}
		}

		public NMSMerchantRecipe(Object buy1, Object buy2, Object result) {
			try {
				Class<?> stack = nms("ItemStack");
				handle = nms("MerchantRecipe").getConstructor(stack, stack, stack).newInstance(buy1, buy2, result);
			} catch (Exception e) {
				Main.instance.error(e);
			}
		}

		public Object getBuyItem1() {
			return call("getBuyItem1");
		}

		public Object getBuyItem2() {
			return call("getBuyItem2");
		}

		// The result item.
		public Object getBuyItem3() {
			return call("getBuyItem3");
		}

		private Object call(String method) {
			try {
				return handle.getClass().getMethod(method).invoke(handle);
			} catch (Exception e) {
				Main.instance.error(e);
				return null;
			}
		}
	}

	/**
	 * Converts between Bukkit and net.minecraft.server item stacks with CraftItemStack.
	 */
	public static class OBCCraftItemStack {

		public static ItemStack asBukkitCopy(Object nmsStack) {
			try {
				return (ItemStack) obc("inventory.CraftItemStack").getMethod("asBukkitCopy", nms("ItemStack")).invoke(null, nmsStack);
			} catch (Exception e) {
				Main.instance.error(e);
				return null;
			}
		}

		public static Object asNMSCopy(ItemStack stack) {
			try {
				return obc("inventory.CraftItemStack").getMethod("asNMSCopy", ItemStack.class).invoke(null, stack);
			} catch (Exception e) {
				Main.instance.error(e);
				return null;
			}
		}
	}
}
