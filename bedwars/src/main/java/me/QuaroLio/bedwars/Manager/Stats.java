/*
 * Keeps per-player bedwars counters for beds, kills, deaths, games and wins in five Guava loading
 * caches, each entry expiring one hour after it was last written. On a cache miss, a loader reads
 * the value from the bw_stats table when a MySQL handle exists, otherwise from the
 * "stats.<uuid>.*" keys of the data config, and falls back to 0. load fills all five caches from
 * the store in one pass. The add methods raise the cached values, and save writes the current
 * cached values back to the same store. getSorted and getRank order players by wins, and getLines
 * turns one player's counters into seven localized text lines.
 */
package me.QuaroLio.bedwars.Manager;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import me.QuaroLio.bedwars.Config;
import me.QuaroLio.bedwars.Language.Messages;
import me.QuaroLio.bedwars.Main;
import me.QuaroLio.bedwars.MySQL;
import me.QuaroLio.bedwars.SimpleConfig;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;

public class Stats {

	/**
	 * Both static fields are read once, when the class is initialized, so Main.instance and its
	 * sql field must already be set by then. A null sql means every method below uses this config
	 * as its store.
	 */
	private static SimpleConfig cfg = Config.getData();
	
	private static MySQL sql = Main.instance.sql;
	
	/**
	 * Bed counter cache. When an entry expires one hour after its last put or replace, the next
	 * get runs this loader again and reads storage.
	 */
	private static LoadingCache<UUID, Integer> cachedBeds = CacheBuilder.newBuilder().expireAfterWrite(1, TimeUnit.HOURS).build(new CacheLoader<UUID, Integer>() {
		   @Override
		   public Integer load(UUID uuid) throws SQLException {
			   String id = uuid.toString();
				if(sql != null) {
					if (!sql.checkConnection()) {
						// Reopens the connection when the check reports it unusable, before
						// getConnection is used.
						sql.openConnection();
					}
					Connection conn = sql.getConnection();
					try {
						Statement st = conn.createStatement();
						// Only the first matching row is read. Its Beds column becomes the cached
						// value.
						ResultSet rs = st.executeQuery("SELECT * FROM bw_stats WHERE Player = '" + id + "'");
						if (rs.next()) {
							return rs.getInt("Beds");
						}
						rs.close();
					} finally {
						// The connection is closed on every path out of the try, including the
						// early return of a found value and a thrown SQLException.
						conn.close();
					}

				} else {
					
					// Config branch: the value is used only when the key exists, otherwise control
					// falls through to the 0 below.
					if(cfg.contains("stats." + id + ".beds")) {
						return cfg.getInt("stats." + id + ".beds");
					}
					
				}
		      
				// Reached when there is no row or when the config key is missing. The cache then
				// holds 0 for this player. An SQLException is passed on, so nothing is cached.
				return 0;
		   }
		 });
	
	/**
	 * Same loading rule as cachedBeds, reading the Kills column or the "kills" key.
	 */
	private static LoadingCache<UUID, Integer> cachedKills = CacheBuilder.newBuilder().expireAfterWrite(1, TimeUnit.HOURS).build(new CacheLoader<UUID, Integer>() {
		   @Override
		   public Integer load(UUID uuid) throws SQLException {
			   String id = uuid.toString();
				if(sql != null) {
					if (!sql.checkConnection()) {
						sql.openConnection();
					}
					Connection conn = sql.getConnection();
					try {
						Statement st = conn.createStatement();
						ResultSet rs = st.executeQuery("SELECT * FROM bw_stats WHERE Player = '" + id + "'");
						if (rs.next()) {
							return rs.getInt("Kills");
						}
						rs.close();
					} finally {
						conn.close();
					}

				} else {
					
					if(cfg.contains("stats." + id + ".kills")) {
						return cfg.getInt("stats." + id + ".kills");
					}
					
				}
		      
				return 0;
		   }
		 });
	
	/**
	 * Same loading rule as cachedBeds, reading the Deaths column or the "deaths" key.
	 */
	private static LoadingCache<UUID, Integer> cachedDeaths = CacheBuilder.newBuilder().expireAfterWrite(1, TimeUnit.HOURS).build(new CacheLoader<UUID, Integer>() {
		   @Override
		   public Integer load(UUID uuid) throws SQLException {
			   String id = uuid.toString();
				if(sql != null) {
					if (!sql.checkConnection()) {
						sql.openConnection();
					}
					Connection conn = sql.getConnection();
					try {
						Statement st = conn.createStatement();
						ResultSet rs = st.executeQuery("SELECT * FROM bw_stats WHERE Player = '" + id + "'");
						if (rs.next()) {
							return rs.getInt("Deaths");
						}
						rs.close();
					} finally {
						conn.close();
					}

				} else {
					
					if(cfg.contains("stats." + id + ".deaths")) {
						return cfg.getInt("stats." + id + ".deaths");
					}
					
				}
		      
				return 0;
		   }
		 });
	
	/**
	 * Same loading rule as cachedBeds, reading the Games column or the "games" key, which backs
	 * getGames and addGame.
	 */
	private static LoadingCache<UUID, Integer> cachedPlayed = CacheBuilder.newBuilder().expireAfterWrite(1, TimeUnit.HOURS).build(new CacheLoader<UUID, Integer>() {
		   @Override
		   public Integer load(UUID uuid) throws SQLException {
			   String id = uuid.toString();
				if(sql != null) {
					if (!sql.checkConnection()) {
						sql.openConnection();
					}
					Connection conn = sql.getConnection();
					try {
						Statement st = conn.createStatement();
						ResultSet rs = st.executeQuery("SELECT * FROM bw_stats WHERE Player = '" + id + "'");
						if (rs.next()) {
							return rs.getInt("Games");
						}
						rs.close();
					} finally {
						conn.close();
					}

				} else {
					
					if(cfg.contains("stats." + id + ".games")) {
						return cfg.getInt("stats." + id + ".games");
					}
					
				}
		      
				return 0;
		   }
		 });
	
	/**
	 * Same loading rule as cachedBeds, reading the Wins column or the "wins" key. getSorted and
	 * the leaderboard ranking depend on these values.
	 */
	private static LoadingCache<UUID, Integer> cachedWins = CacheBuilder.newBuilder().expireAfterWrite(1, TimeUnit.HOURS).build(new CacheLoader<UUID, Integer>() {
		   @Override
		   public Integer load(UUID uuid) throws SQLException {
			   String id = uuid.toString();
				if(sql != null) {
					if (!sql.checkConnection()) {
						sql.openConnection();
					}
					Connection conn = sql.getConnection();
					try {
						Statement st = conn.createStatement();
						ResultSet rs = st.executeQuery("SELECT * FROM bw_stats WHERE Player = '" + id + "'");
						if (rs.next()) {
							return rs.getInt("Wins");
						}
						rs.close();
					} finally {
						conn.close();
					}

				} else {
					
					if(cfg.contains("stats." + id + ".wins")) {
						return cfg.getInt("stats." + id + ".wins");
					}
					
				}
		      
				return 0;
		   }
		 });
	
	/**
	 * Preloads all five caches with one query instead of five loader calls. When the player has no
	 * row or key, nothing is put, and later getters fall back to their loaders, which yield 0. A
	 * SQLException is passed to Main.instance.error and not rethrown.
	 */
	public static void load(Player p) {
		UUID uuid = p.getUniqueId();
		String id = uuid.toString();
		if(sql != null) {
			if (!sql.checkConnection()) {
				sql.openConnection();
			}
			Connection conn = sql.getConnection();
			try {
				Statement st = conn.createStatement();
				ResultSet rs = st.executeQuery("SELECT * FROM bw_stats WHERE Player = '" + id + "'");
				// If the query returns more than one row, each row overwrites the previous one, so
				// the last row's values remain.
				while (rs.next()) {
					cachedBeds.put(uuid, rs.getInt("Beds"));
					cachedKills.put(uuid, rs.getInt("Kills"));
					cachedDeaths.put(uuid, rs.getInt("Deaths"));
					cachedPlayed.put(uuid, rs.getInt("Games"));
					cachedWins.put(uuid, rs.getInt("Wins"));
				}
				rs.close();
				conn.close();
			} catch (SQLException e) {
				Main.instance.error(e);
			}

		} else {
			
			// Each counter is put only when its own key exists, so a partly filled config section
			// loads only those counters.
			if(cfg.contains("stats." + id + ".beds")) {
				cachedBeds.put(uuid, cfg.getInt("stats." + id + ".beds"));
			}
			if(cfg.contains("stats." + id + ".kills")) {
				cachedKills.put(uuid, cfg.getInt("stats." + id + ".kills"));
			}
			if(cfg.contains("stats." + id + ".deaths")) {
				cachedDeaths.put(uuid, cfg.getInt("stats." + id + ".deaths"));
			}
			if(cfg.contains("stats." + id + ".games")) {
				cachedPlayed.put(uuid, cfg.getInt("stats." + id + ".games"));
			}
			if(cfg.contains("stats." + id + ".wins")) {
				cachedWins.put(uuid, cfg.getInt("stats." + id + ".wins"));
			}
			
		}
	}

	/**
	 * Writes the cached counters, loading any that are absent, to the active store. A null player
	 * is ignored.
	 */
	public static void save(Player p) {
		if(p == null) {
			return;
		}
		String id = p.getUniqueId().toString();
		// escaped for use inside a quoted SQL literal
		String name = p.getName().replace("\\", "\\\\").replace("'", "\\'");
		if (sql != null) {
			// Upsert. A new row is inserted, and if the insert collides with an existing key,
			// MySQL updates that row's name and counters to the same values instead.
			sql.updateSQL("INSERT INTO bw_stats (Player,PName,Beds,Kills,Deaths,Games,Wins) VALUES ('" + id + "','" + name + "','" + getBeds(p) + "','" + getKills(p) + "','" + getDeaths(p) + "','" + getGames(p) + "','" + getWins(p) + "') ON DUPLICATE KEY UPDATE `Beds` = '" + getBeds(p) + "',`PName` = '" + name + "',`Kills` = '" + getKills(p) + "',`Deaths` = '" + getDeaths(p) + "',`Games` = '" + getGames(p) + "',`Wins` = '" + getWins(p) + "'");
		} else {

			cfg.set("stats." + id + ".beds", getBeds(p));
			cfg.set("stats." + id + ".kills", getKills(p));
			cfg.set("stats." + id + ".deaths", getDeaths(p));
			cfg.set("stats." + id + ".games", getGames(p));
			cfg.set("stats." + id + ".wins", getWins(p));

			// The whole data config is written to disk on every player save.
			saveConfig();
			
		}
	}
	
	public static String[] getLines(Player p, Player t) {
		return getLines(p, t.getUniqueId());
	}
	
	/**
	 * p only chooses the message language. The counters come from id. Element 0 is the grey
	 * header, and elements 1 to 6 hold beds, kills, deaths, K/D, games and wins.
	 */
	public static String[] getLines(Player p, UUID id) {
		String[] s = new String[7];
		s[0] = ChatColor.GRAY + Messages.msg(p, "stats");
		s[1] = Messages.msg(p, "h_beds", getBeds(id));
		s[2] = Messages.msg(p, "h_kills", getKills(id));
		s[3] = Messages.msg(p, "h_deaths", getDeaths(id));
		s[4] = Messages.msg(p, "h_kd", getKD(id));
		s[5] = Messages.msg(p, "h_played", getGames(id));
		s[6] = Messages.msg(p, "h_wins", getWins(id));
		return s;
	}
	
	public static String[] getLines(Player p) {
		return getLines(p, p);
	}

	private static void saveConfig() {
		cfg.saveConfig();
	}

	public static int getRank(Player p) {
		return getRank(p.getUniqueId());
	}
	
	/**
	 * Returns player UUIDs best first. With SQL, every row is ordered by wins, then games, both
	 * descending. With the config, each key under "stats" is parsed as a UUID, and a key that is
	 * not a UUID string makes UUID.fromString throw. Each comparison then calls getWins, which may
	 * load the cache.
	 */
	public static ArrayList<UUID> getSorted() {
		ArrayList<UUID> list = new ArrayList<>();
		
		if (sql != null) {

			try {
				if (!sql.checkConnection()) {
					sql.openConnection();
				}
				Statement statement = sql.getConnection().createStatement();
				ResultSet set = statement.executeQuery("SELECT Player FROM bw_stats ORDER BY Wins DESC,Games DESC");
				while (set.next()) {
					list.add(UUID.fromString(set.getString("Player")));
				}
				// Closes the shared connection after every ranking query, so the next database
				// access goes through the checkConnection and openConnection path.
				sql.closeConnection();
			} catch (SQLException e) {
				Main.instance.error(e);
			}

		} else {

			if (cfg.contains("stats")) {
				for (String s : cfg.getConfigurationSection("stats").getKeys(false)) {
					list.add(UUID.fromString(s));
				}
			}
			// most wins first
			Collections.sort(list, new Comparator<UUID>() {

				@Override
				public int compare(UUID id1, UUID id2) {
					// Example: wins1 = 3 and wins2 = 5 give 1, so id1 sorts after id2. Equal wins
					// give 0, and because Collections.sort is stable those players keep their
					// config order.
					int wins1 = getWins(id1);
					int wins2 = getWins(id2);
					int r = 2;
					if (wins1 == wins2) {
						r = 0;
					} else if (wins1 <= wins2) {
						r = 1;
					} else if (wins1 >= wins2) {
						r = -1;
					}

					return r;
				}

			});
		
		}
		
		return list;
	}

	/**
	 * 1-based place in the full ranking, so the first list element gives 1. Returns -1 when the id
	 * is absent. Every call rebuilds the whole list through getSorted.
	 */
	public static int getRank(UUID id) {
		ArrayList<UUID> list = getSorted();
		if(list.contains(id)) {
			return list.indexOf(id) + 1;
		}
		return -1;
	}

	public static void addBed(Player p) {
		addBed(p.getUniqueId());
	}
	
	/**
	 * Only the cache changes. The new count reaches storage on the next save. After a failed load
	 * nothing changes, so the stored count is not overwritten.
	 */
	public static void addBed(UUID id) {
		int beds = getBeds(id);
		cachedBeds.asMap().replace(id, beds + 1);
	}

	public static int getBeds(Player p) {
		return getBeds(p.getUniqueId());
	}
	
	/**
	 * The Guava cache wraps loader failures in an exception. The failure is logged and 0 is
	 * returned, and no entry is cached for that id.
	 */
	public static int getBeds(UUID id) {
		try {
			return cachedBeds.get(id);
		} catch (Exception e) {Main.instance.error(e);}
		return 0;
	}

	public static void addKill(Player p) {
		addKill(p.getUniqueId());
	}
	
	/**
	 * Same pattern as addBed. The get ensures an entry exists, and the replace then changes only
	 * that existing entry. Example: 4 cached kills become 5.
	 */
	public static void addKill(UUID id) {
		int k = getKills(id);
		k++;
		cachedKills.asMap().replace(id, k);
	}

	public static int getKills(Player p) {
		return getKills(p.getUniqueId());
	}
	
	public static int getKills(UUID id) {
		try {
			return cachedKills.get(id);
		} catch (Exception e) {Main.instance.error(e);}
		return 0;
	}

	public static void addDeath(Player p) {
		addDeath(p.getUniqueId());
	}
	
	public static void addDeath(UUID id) {
		int deaths = getDeaths(id);
		deaths++;
		cachedDeaths.asMap().replace(id, deaths);
	}

	public static int getDeaths(Player p) {
		return getDeaths(p.getUniqueId());
	}
	
	public static int getDeaths(UUID id) {
		try {
			return cachedDeaths.get(id);
		} catch (Exception e) {Main.instance.error(e);}
		return 0;
	}

	public static void addGame(Player p) {
		addGame(p.getUniqueId());
	}
	
	public static void addGame(UUID id) {
		int games = getGames(id);
		games++;
		cachedPlayed.asMap().replace(id, games);
	}

	public static int getGames(Player p) {
		return getGames(p.getUniqueId());
	}
	
	public static int getGames(UUID id) {
		try {
			return cachedPlayed.get(id);
		} catch (Exception e) {Main.instance.error(e);}
		return 0;
	}

	public static void addWin(Player p) {
		addWin(p.getUniqueId());
	}
	
	public static void addWin(UUID id) {
		int wins = getWins(id);
		wins++;
		cachedWins.asMap().replace(id, wins);
	}

	public static int getWins(Player p) {
		return getWins(p.getUniqueId());
	}
	
	public static int getWins(UUID id) {
		try {
			return cachedWins.get(id);
		} catch (Exception e) {Main.instance.error(e);}
		return 0;
	}

	/**
	 * With zero deaths the ratio is the kill count itself, so 7 kills and 0 deaths give 7.0.
	 * Otherwise 7 kills and 2 deaths give 3.5.
	 */
	public static double getKD(Player p) {
		int deaths = getDeaths(p);
		int kills = getKills(p);
		if (deaths == 0) {
			return kills;
		}
		return (double) kills / deaths;
	}
	
	public static double getKD(UUID id) {
		int deaths = getDeaths(id);
		int kills = getKills(id);
		if (deaths == 0) {
			return kills;
		}
		return (double) kills / deaths;
	}

}
