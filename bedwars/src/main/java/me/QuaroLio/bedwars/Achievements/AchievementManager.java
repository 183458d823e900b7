package me.QuaroLio.bedwars.Achievements;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import me.QuaroLio.bedwars.Config;
import me.QuaroLio.bedwars.GUI.Shop.VillagerTradeAPI.Item;
import me.QuaroLio.bedwars.Language.Messages;
import me.QuaroLio.bedwars.Main;
import me.QuaroLio.bedwars.Manager.InventoryManager;
import me.QuaroLio.bedwars.Manager.Points;
import me.QuaroLio.bedwars.Manager.Sounds;
import me.QuaroLio.bedwars.MySQL;
import me.QuaroLio.bedwars.SimpleConfig;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class AchievementManager {

	private static Main plugin = Main.instance;
	private static MySQL sql = Main.instance.sql;
	private static SimpleConfig cfg = Config.getData();
	
	/**
	 * Achievement ids run from 1 to this count. The config fallback and the GUI look at no id
	 * outside that range.
	 */
	private static int achievements = 15;
	
	/**
	 * Keyed by player UUID. An entry is reloaded from storage one hour after its last write, and
	 * giveAchievement writes the list back, which restarts that hour.
	 */
	private static LoadingCache<UUID, ArrayList<Integer>> cachedAchievements = CacheBuilder.newBuilder().
			expireAfterWrite(1, TimeUnit.HOURS).
			build(new CacheLoader<UUID, ArrayList<Integer>>() {
				@Override
				public ArrayList<Integer> load(UUID id) throws SQLException {
					// When nothing is stored, the result is an empty list, so a missing player
					// counts as having no achievements. An SQLException is passed on, so nothing
					// is cached.
					ArrayList<Integer> list = new ArrayList<>();
					if (sql != null) {
						String SQL = "SELECT ach FROM bw_ach WHERE Player_ID ='" + id.toString() + "'";
						if (!sql.checkConnection()) {
							sql.openConnection();
						}
						Connection conn = sql.getConnection();
						try {
							Statement st = conn.createStatement();
							ResultSet rs = st.executeQuery(SQL);
							while (rs.next()) {
								list.add(rs.getInt(1));
							}
							rs.close();
						} finally {
							conn.close();
						}
					} else {
						// Without SQL, only ids 1 to achievements are read, from config keys of
						// the form "ach.<uuid>.<id>".
						for (int i = 1; i <= achievements; i++) {
							// The key must exist and be true, so a key set to false counts as not
							// earned.
							if (cfg.contains("ach." + id + "." + i) && cfg.getBoolean("ach." + id + "." + i)) {
								list.add(i);
							}
						}
					}
					return list;
				}
			});
	
	/**
	 * Gives an achievement to a player
	 * @param p The player
	 * @param id The achievement id
	 */
	public static void giveAchievement(Player p, int id) {
		// Returning early means an achievement is stored, announced and rewarded at most once,
		// and not while the player's achievements cannot be loaded.
		if (hasAchievement(p, id) || cachedAchievements.getIfPresent(p.getUniqueId()) == null) {
			return;
		}
		if (sql != null) {
			sql.updateSQL("INSERT INTO bw_ach(Player_ID, ach) VALUES ('" + p.getUniqueId().toString() + "','"+id+"')");
		} else {
			cfg.set("ach." + p.getUniqueId() + "." + id, true);
		}
		Sounds.sendSound(p, "BLOCK_ANVIL_USE");
		p.sendMessage(ChatColor.GOLD + "" + ChatColor.MAGIC + "TEXTTEXTTEXTTEXTTEXTTEXTTEXTTEXT");
		Messages.success(p, "ach_get", Messages.msg(p, "name"+id));
		Points.addPoints(p, Config.getConfig().getInt("reward.achievement"));
		p.sendMessage(ChatColor.GOLD + "" + ChatColor.MAGIC + "TEXTTEXTTEXTTEXTTEXTTEXTTEXTTEXT");
		Config.saveConfigs();
		try {
			// After storing, the cached list gets the new id, so later checks see it without
			// reloading.
			ArrayList<Integer> list = cachedAchievements.get(p.getUniqueId());
			list.add(id);
			cachedAchievements.put(p.getUniqueId(), list);
		} catch (ExecutionException e) {
			plugin.error(e);
		}
	}
	
	/**
	 * Looks if a user has a specific achievement
	 * @param p The player
	 * @param id The achievement id
	 * @return If the player has this achievement
	 */
	public static boolean hasAchievement(Player p, int id) {
		try {
			return cachedAchievements.get(p.getUniqueId()).contains(id);
		} catch (ExecutionException e) {
			plugin.error(e);
		}
		// If loading fails, the player is treated as not having the achievement.
		return false;
	}

	/**
	 * Opens the achievement GUI
	 * @param p The player
	 */
	public static void openGUI(Player p) {
		ArrayList<ItemStack> list = new ArrayList<>();
		for (int i = 1; i <= achievements; i++) {
			// A locked entry uses dye data 8 and "???" lore. An earned entry uses data 10, with
			// its lore and a check mark.
			if (!hasAchievement(p, i)) {
				Item item = new Item(Material.INK_SACK);
				item.setData(8);
				item.setName(ChatColor.RED + Messages.msg(p, "name" + i));
				item.setLore(ChatColor.DARK_GRAY + "???");
				list.add(item.getItem());
			} else {
				Item item = new Item(Material.INK_SACK);
				item.setData(10);
				item.setName(ChatColor.GREEN + Messages.msg(p, "name" + i));
				item.setLore(ChatColor.GRAY + Messages.msg(p, "lore" + i), "", ChatColor.GREEN + "\u2713");
				list.add(item.getItem());
			}
		}
		InventoryManager.open(p, "achievements", list);
	}
}
