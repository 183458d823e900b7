/*
 * Runs one arena of a four-team bed game on a Bukkit server. Setup data (world, lobby, team
 * spawns, beds, item spawners, join sign, team enable flags) is kept in the plugin config under
 * games.<name>. Round data (players, their saved inventories and positions, a scoreboard holding
 * the teams green, blue, red and yellow) is kept in memory. joinPlayer saves and clears a player
 * and sends them to the lobby; once enoughPlayers passes, startLobby counts down and calls
 * startGame, which starts a spawner task and a game timer task. The timer calls stop, which pays
 * out, sends everyone back through leavePlayer and restores the arena world from the snapshot the
 * constructor copied.
 */
package me.QuaroLio.bedwars.Manager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import me.QuaroLio.bedwars.Achievements.AchievementManager;
import me.QuaroLio.bedwars.BedwarsManager;
import me.QuaroLio.bedwars.GUI.Shop.VillagerTradeAPI.Item;
import me.QuaroLio.bedwars.Language.Messages;
import me.QuaroLio.bedwars.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.block.Sign;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.scoreboard.Team;

public class Game {

	/**
	 * Read once, when the class is initialized, so Main.instance must already be set before any
	 * Game is created.
	 */
	private static Main plugin = Main.instance;
	
	/**
	 * The constructor sets SETUP. isReady moves back to SETUP when the config is incomplete, and
	 * setTeamSpawn, resetWorld and stop move to WAITING. startGame sets RUNNING, stop uses
	 * RESTARTING while it tears down, and resetWorld sets ERROR when the world cannot be replaced.
	 */
	public enum GameState {
		RUNNING, SETUP, WAITING, ERROR, RESTARTING
	}
	
	/**
	 * Player limit, set by the constructor to teams times players-per-team. For example, 4 teams
	 * with 2 per team gives 8.
	 */
	int max = 0;
	/**
	 * startLobby sets this to true, and it is cleared when the countdown stops for lack of players
	 * or the game stops. joinPlayer starts a countdown only while it is false.
	 */
	boolean wait = false;
	
	/**
	 * Scheduler ids of the game timer and the item spawner. stop cancels only ids that are not 0.
	 */
	int gameTask = 0;
	int spawnerTask = 0;
	
	String name;
	/**
	 * Kept in join order. getRandomKickPlayer and getTeamMembers both walk it in that order.
	 */
	public ArrayList<Player> players = new ArrayList<Player>();
	/**
	 * Where each player stood when they joined. load teleports them back there.
	 */
	public HashMap<Player, Location> leave = new HashMap<Player, Location>();
	/**
	 * This map and the three after it hold what save recorded at join, and load writes it back on
	 * leave.
	 */
	HashMap<Player, ItemStack[]> inv = new HashMap<Player, ItemStack[]>();
	HashMap<Player, ItemStack[]> armor = new HashMap<Player, ItemStack[]>();
	HashMap<Player, Float> xp = new HashMap<Player, Float>();
	HashMap<Player, Collection<PotionEffect>> effects = new HashMap<Player, Collection<PotionEffect>>();
	HashMap<Player, GameMode> mode = new HashMap<Player, GameMode>();
	/**
	 * Kill counts are stored as floats. stop clears blocksplaced and died but does not clear
	 * kills.
	 */
	public HashMap<Player, Float> blocksplaced = new HashMap<Player, Float>();
	public HashMap<Player, Float> kills = new HashMap<Player, Float>();
	/**
	 * Players killed at least once this round. At stop, achievement 11 goes to those not in it,
	 * and the list is then cleared.
	 */
	private ArrayList<Player> died = new ArrayList<Player>();
	
	/**
	 * Public flag. While the lobby countdown runs, setting it to true cuts the remaining time to
	 * at most 5 seconds, and the countdown clears it again.
	 */
	public boolean start = false;
	
	/**
	 * Whether the first kill of the round has happened. kill gives achievement 1 to that first
	 * killer, and stop resets the flag.
	 */
	boolean killed = false;
	
	/**
	 * One 27-slot inventory per team, shared by all its members through getTeamChest and kept for
	 * the life of this Game.
	 */
	Inventory greenchest = Bukkit.createInventory(null, 27, ChatColor.DARK_GREEN + "Green");
	Inventory bluechest = Bukkit.createInventory(null, 27, ChatColor.BLUE + "Blue");
	Inventory redchest = Bukkit.createInventory(null, 27, ChatColor.RED + "Red");
	Inventory yellowchest = Bukkit.createInventory(null, 27, ChatColor.YELLOW + "Yellow");
	
	GameState state;
	/**
	 * Per-game scoreboard. Team membership on it decides a player's team, their colour, teamsLeft
	 * and the sidebar counts.
	 */
	Scoreboard board;
	
	public void joinPlayer(Player p) {
		// The checks run in this order: permission, already in a game, state, capacity. Each
		// failure returns before anything about the player is changed.
		if (!CommandManager.permission(p, "bw.play")) {
			return;
		}
		if (BedwarsManager.inGame(p)) {
			return;
		}
		if (state != GameState.WAITING) {
			p.sendMessage(plugin.prefix + "The game is not waiting (§e" + state.toString() + "§3)");
			return;
		}
		// When the game is full, a player with bw.vip takes the place of the first non-VIP in join
		// order. For example, with 8 of 8 places taken, that player is removed through
		// leavePlayer, which gives back their saved state, and the VIP joins. If everyone is a
		// VIP, the join is refused.
		if (getPlayers() >= max) {
			if (!(p.hasPermission("bw.vip"))) {
				p.sendMessage(plugin.prefix + Messages.msg(p, "full"));
				return;
			}
			Player kick = getRandomKickPlayer();
			if (kick == null) {
				p.sendMessage(plugin.prefix + Messages.msg(p, "full"));
				return;
			}
			leavePlayer(kick);
			kick.sendMessage(plugin.prefix + Messages.msg(kick, "vipjoined"));
		}
		// save has to run before clear, because clear wipes the inventory, armor, XP and effects
		// that load later restores.
		save(p);
		clear(p);
		p.setGameMode(GameMode.ADVENTURE);
		
		// Lobby items carry names from the player's language messages. The name tag goes only to
		// VIPs, and only when plugin.api is present. The diamond goes only to holders of bw.setup.
		Item bed = new Item(Material.BED, 1);
		bed.setName(Messages.msg(p, "chooseteam"));
		p.getInventory().addItem(bed.getItem());
		
		Item ach = new Item(Material.NETHER_STAR, 1);
		ach.setName(Messages.msg(p, "achievements"));
		p.getInventory().addItem(ach.getItem());
		
		if (p.hasPermission("bw.vip") && plugin.api != null) {
			Item disguise = new Item(Material.NAME_TAG, 1);
			disguise.setName(Messages.msg(p, "hide"));
			p.getInventory().addItem(disguise.getItem());
		}
		
		if(p.hasPermission("bw.setup")) {
			Item start = new Item(Material.DIAMOND, 1);
			start.setName(Messages.msg(p, "startgame"));
			p.getInventory().addItem(start.getItem());
		}
		p.updateInventory();
		p.teleport(getLobby());
		String dname;
		// Names longer than 15 characters, once colour codes are removed, are cut to their first
		// 14. For example, a 20-character name becomes 14 characters, shown after the gray code.
		if (ChatColor.stripColor(p.getDisplayName()).length() > 15) {
			dname = ChatColor.stripColor(p.getDisplayName()).substring(0, 14);
		}
		else {
			dname = ChatColor.stripColor(p.getDisplayName());
		}
		// If setPlayerListName throws IllegalArgumentException, it is logged and the join carries
		// on.
		try {
			p.setPlayerListName(ChatColor.GRAY + dname);
		} catch (IllegalArgumentException e) {
			plugin.error(e);
		}
		// The player is added before the announcement, so the count shown includes them. For
		// example, the third joiner of an 8-player game sees (3/8).
		players.add(p);
		for (Player u : players) {
			u.sendMessage(plugin.prefix + Messages.msg(u, "joinedgame").replace("%player%", ChatColor.stripColor(p.getDisplayName())) + ChatColor.GRAY + " (" + ChatColor.GOLD + getPlayers() + ChatColor.GRAY + "/" + ChatColor.GOLD + max + ChatColor.GRAY + ")");
		}
		BedwarsManager.addPlayer(p);
		SignManager.updateSign(this);
		// wait keeps a second countdown from starting while one is already running.
		if (enoughPlayers() && !wait) {
			startLobby();
		}
	}
	
	@SuppressWarnings("deprecation")
	public void leavePlayer(Player p) {		
		if (!players.contains(p)) {
			p.sendMessage(plugin.prefix + Messages.msg(p, "notingame"));
			return;
		}
		// Only in a running round are the inventory and armor dropped where the player stands,
		// each item with a 20-tick pickup delay, before clear wipes them.
		if (state == GameState.RUNNING) {
			for (ItemStack item : p.getInventory().getContents()) {
				if (item != null && item.getType() != Material.AIR) {
					p.getWorld().dropItemNaturally(p.getLocation(), item).setPickupDelay(20);
				}
			}
			for (ItemStack item : p.getInventory().getArmorContents()) {
				if (item != null && item.getType() != Material.AIR) {
					p.getWorld().dropItemNaturally(p.getLocation(), item).setPickupDelay(20);
				}
			}
		}
		BedwarsManager.dgremove.add(p);
		p.setFireTicks(0);
		p.setFallDistance(0);
		// clear removes the game items, the game scoreboard and effects, and load then puts back
		// what the player had at join and teleports them to where they joined.
		clear(p);
		load(p);
		// The player is removed before the leave message goes out, so they do not receive it
		// themselves.
		players.remove(p);
		// Taking the player off their team lowers that team's size, which teamsLeft and the
		// sidebar scores read.
		Team team = board.getPlayerTeam(p);
		if (team != null) {
			team.removePlayer(p);
		}
		p.setPlayerListName(p.getName());
		for (Player u : players) {
			String left = Messages.msg(u, "leftgame").replace("%player%", ChatColor.stripColor(p.getDisplayName()));
			u.sendMessage(plugin.prefix + left);
		}
		
		BedwarsManager.removePlayer(p);
		SignManager.updateSign(this);
	}
	
	public void startLobby() {
		// Repeats every 20 ticks after a 20-tick delay. counter starts at 60, and both 60 and 0
		// are shown before the game starts, so there are 61 ticks, about 61 seconds.
		state = GameState.WAITING;
		SignManager.updateSign(this);
		start = false;
		wait = true;
		new BukkitRunnable() {
			int counter = 60;
			public void run() {
				// If players leave and fewer than enoughPlayers requires remain, the countdown
				// stops, levels are reset and wait is cleared, so a later join can start a new
				// one.
				if (!enoughPlayers()) {
					for (Player p : players) {
						p.setLevel(0);
					}
					wait = false;
					cancel();
					return;
				}
				// A forced start lowers counter but never raises it. For example, 42 becomes 5,
				// and 3 stays 3.
				if (start) {
					start = false;
					if (counter > 5) {
						counter = 5;
					}
				}
				// The XP level bar shows the seconds left. The last five seconds, 5 down to 0, are
				// also sent to chat with a sound.
				for (Player p : players) {
					p.setLevel(counter);
					p.setGameMode(GameMode.ADVENTURE);
					if (counter <= 5) {
						p.sendMessage(plugin.prefix + counter);
						p.playSound(p.getLocation(), Sound.LEVEL_UP, 20, 20);
					}
				}
				if (false) {
					cancel();
				}
				// Runs after 0 has been shown. The task is cancelled before startGame, so
				// startGame is called only once.
				if (counter <= 0) {
					cancel();
					startGame();
				}
				counter--;
			}
		}.runTaskTimer(plugin, 20, 20);
	}
	
	public void startGame() {
		
		// setBed puts both bed halves back at each configured bed position and skips teams that
		// have no bed set.
		setBed("green", getBed("green"));
		setBed("blue", getBed("blue"));
		setBed("red", getBed("red"));
		setBed("yellow", getBed("yellow"));
		
		// This runs while the state is still WAITING, which setTeam(Player, Team) requires, so
		// teamless players can still be placed here. RUNNING is set further down.
		for (Player p : getNoTeamPlayers()) {
			Team t = getLowestTeam();
			plugin.debug("Player " + p.getName() + " has no team! >>> " + t.getName());
			setTeam(p, t);
		}
		
		startSpawner();
		
		final Objective obj;
		
		// The objective is named after the game and is reused if a previous round on the same
		// board already registered it.
		if (board.getObjective(getName()) == null) {
			obj = board.registerNewObjective(getName(), "dummy");
		}
		else {
			obj = board.getObjective(getName());
		}
		
		// Each team row is a score keyed by a coloured fake player name, so the sidebar shows the
		// team names.
		final Score green = obj.getScore(Bukkit.getOfflinePlayer(ChatColor.GREEN + "Green"));
		final Score blue = obj.getScore(Bukkit.getOfflinePlayer(ChatColor.BLUE + "Blue"));
		final Score red = obj.getScore(Bukkit.getOfflinePlayer(ChatColor.RED + "Red"));
		final Score yellow = obj.getScore(Bukkit.getOfflinePlayer(ChatColor.YELLOW + "Yellow"));
		obj.setDisplaySlot(DisplaySlot.SIDEBAR);
		
		// clear gives the player a fresh scoreboard, so the game board has to be set after clear,
		// not before it.
		for (Player p : players) {
			clear(p);
			p.setScoreboard(board);
			p.teleport(getTeamSpawn(p));
			p.setGameMode(GameMode.SURVIVAL);
		}
		
		state = GameState.RUNNING;
		SignManager.updateSign(this);
		
		// Game
		
		gameTask = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
			
			// Seconds left in the round. For example, a game-length-minutes of 30 gives 1800.
			int counter = plugin.getConfig().getInt("game-length-minutes") * 60;
			
			@Override
			public void run() {
				
				// Title shows minutes and zero-padded seconds. For example, 125 seconds shows as
				// 2:05.
				obj.setDisplayName(ChatColor.BOLD + "BedWars : " + counter / 60 + ":" + (counter % 60 < 10 ? "0" : "") + counter % 60);
				
				// Disabled teams get no sidebar score.
				if (isEnabled("green"))
					green.setScore(board.getTeam("green").getSize());
				if (isEnabled("blue"))
					blue.setScore(board.getTeam("blue").getSize());
				if (isEnabled("red"))
					red.setScore(board.getTeam("red").getSize());
				if (isEnabled("yellow"))
					yellow.setScore(board.getTeam("yellow").getSize());
				
				// The round ends when time runs out or when at most one enabled team still has
				// members.
				if (counter <= 0 || teamsLeft() <= 1) {
					// Achievement 3 goes to everyone still in the game when the round ends within
					// its first 300 seconds. For example, with a length of 30 minutes (1800),
					// ending at counter 1600 qualifies, and ending at 1400 does not.
					if (counter >= ((plugin.getConfig().getInt("game-length-minutes") * 60) - 300)) {
						for (Player p : players) {
							AchievementManager.giveAchievement(p, 3);
						}
					}
					// stop cancels this very task through gameTask, so the end branch runs only
					// once.
					stop();
					wait = false;
					
				}
				counter--;
			}
		}, 20, 20l);
	}
	
	public void startSpawner() {
		final ArrayList<Location> sgold = new ArrayList<Location>();
		final ArrayList<Location> siron = new ArrayList<Location>();
		final ArrayList<Location> sbronze = new ArrayList<Location>();
		
		// Spawners are grouped by material. Any material other than gold, iron or clay brick is
		// ignored.
		for (Location loc : getSpawners().keySet()) {
			Material m = getSpawners().get(loc);
			if (m == Material.GOLD_INGOT) {
				sgold.add(loc);
			}
			if (m == Material.IRON_INGOT) {
				siron.add(loc);
			}
			if (m == Material.CLAY_BRICK) {
				sbronze.add(loc);
			}
		}

		final ItemStack gold = new ItemStack(Material.GOLD_INGOT);
		final ItemStack iron = new ItemStack(Material.IRON_INGOT);

		// Bronze is a clay brick renamed Bronze.
		final ItemStack bronze = new ItemStack(Material.CLAY_BRICK);
		ItemMeta meta = bronze.getItemMeta();
		meta.setDisplayName("Bronze");
		bronze.setItemMeta(meta);
		
		plugin.debug("[" + getName() + "] Started item spawner " + sgold.size() + "G, " + siron.size() + "I, " + sbronze.size() + "B");
		spawnerTask = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
			
			// The countdowns drop on the tick where they reach 0, and are reset before the
			// decrement in the same tick. Tracing from the first tick, gold drops at tick 31 and
			// then every 45 ticks, and iron drops at tick 16 and then every 15 ticks. Ticks are
			// one second apart.
			int cgold = 30;
			int ciron = 15;
			
			@Override
			public void run() {
				if (cgold == 0) {
					for (Location loc : sgold) {
						loc.getWorld().dropItem(loc, gold);
					}
					cgold = 45;
				}
				if (ciron == 0) {
					for (Location loc : siron) {
						loc.getWorld().dropItem(loc, iron);
					}
					ciron = 15;
				}
				// Bronze drops on every tick, once per second.
				for (Location loc : sbronze) {
					loc.getWorld().dropItem(loc, bronze);
				}
				cgold--;
				ciron--;
			}
		}, 20, 20);
	}

	
	/**
	 * Does nothing unless the game is RUNNING or WAITING. A running game is torn down in this
	 * order: cancel tasks, reward the winner, remove players, empty the teams, reset the world.
	 * The final state is ERROR if resetWorld failed, else WAITING if isReady passes, otherwise
	 * SETUP.
	 */
	@SuppressWarnings("deprecation")
	public void stop() {
		if (isRunning()) {
			plugin.debug("[" + getName() + "] Stopping");
			state = GameState.RESTARTING;
			SignManager.updateSign(this);
			wait = false;
			// Cancelling the timer keeps it from calling stop again during the teardown.
			if (gameTask != 0) {
				Bukkit.getScheduler().cancelTask(gameTask);
			}
			if (spawnerTask != 0) {
				Bukkit.getScheduler().cancelTask(spawnerTask);
			}
			plugin.debug("[" + getName() + "] There are " + teamsLeft() + " Teams left");
			// A winner exists only when exactly one enabled team still has members.
			if (teamsLeft() == 1) {
				Team t = teamsLeftList().get(0);
				plugin.debug("The team " + t.getName() + " won");
				
				// Each member of the winning team receives achievement 6 when that team's bed is
				// no longer standing.
				if (isDead(t)) {
					for (OfflinePlayer p : t.getPlayers()) {
						AchievementManager.giveAchievement(p, 6);
					}
				}
				if (t != null) {
					for (Player p : players) {
						p.sendMessage(plugin.prefix + Messages.msg(p, "win").replace("%team%", getTeamColor(t) + t.getName()));
					}
					// Every member of the winning team, online or not, receives win-reward through
					// the economy hook and the points hook when they are set. A winning team of
					// exactly one member also earns achievement 8.
					for (OfflinePlayer k : t.getPlayers()) {
						if (plugin.economy != null) {
							plugin.economy.depositPlayer(k.getName(), plugin.getConfig().getInt("win-reward"));
						}
						if (plugin.points != null) {
							plugin.points.addPoints(k, plugin.getConfig().getInt("win-reward"));
						}
						if (t.getPlayers().size() == 1) {
							AchievementManager.giveAchievement(k, 8);
						}
					}
				}
			}
			for (Player p : players) {
				if (!died.contains(p)) {
					AchievementManager.giveAchievement(p, 11);
				}
				// teamsLeft is checked again for each player. While it is not 1, each player is
				// told nobody won.
				if (teamsLeft() != 1) {
					p.sendMessage(plugin.prefix + Messages.msg(p, "win").replace("%team%", ChatColor.GRAY + "NOBODY"));
				}
			}
			plugin.debug("[" + getName() + "] Leaving all players");
			// Looping over the online players instead of players lets leavePlayer remove entries
			// from players without breaking the loop.
			for (Player p : Bukkit.getOnlinePlayers()) {
				if (players.contains(p)) {
					leavePlayer(p);
					players.remove(p);
				}
			}
			// Empties every team, including members who are offline, so the next round starts with
			// empty teams.
			for (Team t : board.getTeams()) {
				for (OfflinePlayer n : t.getPlayers()) {
					t.removePlayer(n);
				}
			}
			killed = false;
			blocksplaced.clear();
			died.clear();
			resetWorld();
			if (state != GameState.ERROR) {
				if (isReady()) {
					state = GameState.WAITING;
				}
				else {
					state = GameState.SETUP;
				}
			}
			SignManager.updateSign(this);
		}
		else if (isWaiting()) {
			state = GameState.RESTARTING;
			SignManager.updateSign(this);
			wait = false;
			plugin.debug("[" + getName() + "] Leaving all players");
			for (Player p : Bukkit.getOnlinePlayers()) {
				if (players.contains(p)) {
					leavePlayer(p);
					players.remove(p);
				}
			}
			for (Team t : board.getTeams()) {
				for (OfflinePlayer n : t.getPlayers()) {
					t.removePlayer(n);
				}
			}
			state = GameState.WAITING;
			SignManager.updateSign(this);
		}
	}
	
	/**
	 * Players in the arena world are moved to the lobby before the world is unloaded. The world is
	 * unloaded without saving, its folder is deleted, and it is replaced with the copy in the
	 * plugin data folder's worlds/<name>, which the constructor made. If the unload fails, the
	 * state is set to ERROR and nothing on disk is touched. If the copy fails, the world is loaded
	 * again but the state is set to ERROR.
	 */
	public void resetWorld() {
		plugin.debug("[" + getName() + "] Start resetting world...");
		if (getLobby() != null) {
			for (Player p : Utils.getPlayersInWorld(getWorld())) {
				p.teleport(getLobby());
			}
		}
		
		// The name is read before unloading, because getWorld looks the world up by name and gets
		// nothing once it is unloaded.
		String world = getWorld().getName();
		if (Bukkit.unloadWorld(getWorld(), false)) {
			plugin.debug("[" + getName() + "] Unloaded world " + world);
			try {
				// The world folder is taken as relative to the server's working directory, under
				// the world's own name.
				Utils.deleteDirectory(new File(world));
				plugin.debug("[" + getName() + "] Deleted old world folder: " + world);
				Utils.copyFolder(new File(plugin.getDataFolder() + "/worlds/" + world), new File(world));
				plugin.debug("[" + getName() + "] Copied new World folder: " + world);
			} catch (IOException e) {
				plugin.error(e);
				setState(GameState.ERROR);
			}
			// The world is created again even after an IOException, so the name resolves to a
			// loaded world either way.
			Bukkit.createWorld(new WorldCreator(world));
			plugin.debug("[" + getName() + "] Loaded world " + world);
			// WAITING is set here only as a default. stop then replaces it using isReady.
			if (state != GameState.ERROR) {
				state = GameState.WAITING;
			}
			SignManager.updateSign(this);
			plugin.debug("[" + getName() + "] The world is ready to play again");
		}
		else {
			plugin.debug("[" + getName() + "] §4Failed to unload world " + world);
			setState(GameState.ERROR);
			SignManager.updateSign(this);
			plugin.debug("[" + getName() + "] The world is not ready to play again");
		}
	}
	
	public void kill(Player killer, Player p) {
		String kName;
		// killer can be null. The name then shows as UNKNOWN, and getTeamColor(null) gives gray.
		if (killer != null) {
			kName = ChatColor.stripColor(killer.getDisplayName());
		}
		else {
			kName = "UNKNOWN";
		}
		String pName = ChatColor.stripColor(p.getDisplayName());
		for (Player u : players) {
			u.sendMessage("§7§l>> §r" + getTeamColor(killer) + kName + "§7§l -->§r " + getTeamColor(p) + pName);
		}
		// Achievement 15 goes to the victim, not the killer, when the killer holds a wooden, stone
		// or iron pickaxe.
		if (killer != null && (killer.getItemInHand().getType() == Material.WOOD_PICKAXE || killer.getItemInHand().getType() == Material.STONE_PICKAXE || killer.getItemInHand().getType() == Material.IRON_PICKAXE)) {
			AchievementManager.giveAchievement(p, 15);
		}
		if (killer != null) {
			// The first kill stores 1.0. The check for 100 runs only on later kills, so
			// achievement 13 is awarded again on the 100th kill and on every kill after it.
			if (kills.containsKey(killer)) {
				kills.put(killer, kills.get(killer) + 1);
				if (kills.get(killer) >= 100) {
					AchievementManager.giveAchievement(killer, 13);
				}
			}
			else {
				kills.put(killer, 1.0f);
			}
		}
		if (killer != null && !killed) {
			AchievementManager.giveAchievement(killer, 1);
			killed = true;
		}
		died.add(p);
		
		// A victim whose team's bed is gone is removed from the game. A victim with no team counts
		// as dead too, because isDead(null) returns true.
		Team t = getTeam(p);
		if (isDead(t)) {
			leavePlayer(p);
		}
	}
	
	public Game(String name, int teams, World w) {
		this.name = name;
		// For example, 4 teams with 2 per team gives max 8.
		setMax(teams * plugin.getConfig().getInt("players-per-team"));
		
		setWorld(w);
		w.setAutoSave(false);
		BedwarsManager.addGame(this);
		setState(GameState.SETUP);
		SignManager.updateSign(this);
		
		// Each game gets its own scoreboard, so team names can repeat across games.
		board = plugin.manager.getNewScoreboard();
		
		Team green = board.registerNewTeam("green");
		green.setAllowFriendlyFire(false);
		Team blue = board.registerNewTeam("blue");
		blue.setAllowFriendlyFire(false);
		Team red = board.registerNewTeam("red");
		red.setAllowFriendlyFire(false);
		Team yellow = board.registerNewTeam("yellow");
		yellow.setAllowFriendlyFire(false);
		
		// The first teams in the order green, blue, red, yellow are enabled. For example, teams =
		// 2 enables green and blue, and any value above 4 enables all four.
		if (teams >= 1) {
			plugin.getConfig().set("games." + getName() + ".green.enable", true);
		}
		if (teams >= 2) {
			plugin.getConfig().set("games." + getName() + ".blue.enable", true);
		}
		if (teams >= 3) {
			plugin.getConfig().set("games." + getName() + ".red.enable", true);
		}
		if (teams >= 4) {
			plugin.getConfig().set("games." + getName() + ".yellow.enable", true);
		}
		
		// Saves a snapshot of the world folder to worlds/<world> in the plugin data folder, after
		// deleting any older one. resetWorld restores the world from this snapshot. An IOException
		// is only logged.
		try {
			Utils.deleteDirectory(new File(plugin.getDataFolder() + "/worlds/" + w.getName()));
			Utils.copyFolder(new File(w.getName()), new File(plugin.getDataFolder() + "/worlds/" + w.getName()));
		} catch (IOException e) {
			plugin.error(e);
		}
	}
	
	public void remove() {
		// The game is stopped only when RUNNING. It then loses its snapshot, its config section
		// and its sign block, and BedwarsManager drops it.
		if (state == GameState.RUNNING) {
			stop();
		}
		Utils.deleteDirectory(new File(plugin.getDataFolder() + "/worlds/" + getWorld().getName()));
		plugin.getConfig().set("games." + getName(), null);
		plugin.saveConfig();
		if (getSign() != null) {
			if (getSign().getBlock() != null) {
				getSign().getBlock().breakNaturally();
			}
		}
		BedwarsManager.removeGame(this);
	}
	
	public int teamsLeft() {
		return teamsLeftList().size();
	}
	
	/**
	 * Lists enabled teams that have at least one member, in the order green, blue, red, yellow.
	 */
	public ArrayList<Team> teamsLeftList() {
		ArrayList<Team> list = new ArrayList<Team>();
		if (isEnabled("green") && board.getTeam("green").getSize() > 0) {
			list.add(board.getTeam("green"));
		}
		if (isEnabled("blue") && board.getTeam("blue").getSize() > 0) {
			list.add(board.getTeam("blue"));
		}
		if (isEnabled("red") && board.getTeam("red").getSize() > 0) {
			list.add(board.getTeam("red"));
		}
		if (isEnabled("yellow") && board.getTeam("yellow").getSize() > 0) {
			list.add(board.getTeam("yellow"));
		}
		return list;
	}
	
	public boolean enoughPlayers() {
		if (players.size() < 2) {
			return false;
		}
		// Needs at least 2 players, and at least as many players as there are teams (max divided
		// by players-per-team, using integer division). For example, 4 teams of 2 gives 8 / 2 = 4
		// players, and 2 teams of 4 gives 8 / 4 = 2.
		if (players.size() >= max / plugin.getConfig().getInt("players-per-team")) {
			return true;
		}
		return false;
	}
	
	public Team getLowestTeam() {
		Team green = board.getTeam("green");
		Team blue = board.getTeam("blue");
		Team red = board.getTeam("red");
		Team yellow = board.getTeam("yellow");
		
		ArrayList<Team> teams = new ArrayList<Team>();
		
		if (isEnabled("green")) {
			teams.add(green);
		}
		if (isEnabled("blue")) {
			teams.add(blue);
		}
		if (isEnabled("red")) {
			teams.add(red);
		}
		if (isEnabled("yellow")) {
			teams.add(yellow);
		}
		
		// At least one team must be enabled, because teams.get(0) is read first.
		Team lowest = teams.get(0);
		
		for (Team t : teams) {
			// Using <= sends ties to the team that comes later in the order. For example, with
			// sizes green 1, blue 1, red 0 and yellow 0, the result is yellow.
			if (t.getSize() <= lowest.getSize()) {
				lowest = t;
			}
		}
		return lowest;
	}
	
	public ChatColor getTeamColor(Player p) {
		// Players without a team get gray.
		ChatColor c = ChatColor.GRAY;
		if (getTeam(p) == null) {
			return c;
		}
		if (getTeam(p).getName().equals("green")) {
			c = ChatColor.GREEN;
		}
		if (getTeam(p).getName().equals("blue")) {
			c = ChatColor.BLUE;
		}
		if (getTeam(p).getName().equals("red")) {
			c = ChatColor.RED;
		}
		if (getTeam(p).getName().equals("yellow")) {
			c = ChatColor.YELLOW;
		}
		return c;
	}
	
	public ChatColor getTeamColor(Team t) {
		// Unknown team names get white, while the Player overload gives gray.
		ChatColor c = ChatColor.WHITE;
		if (t.getName().equals("green")) {
			c = ChatColor.GREEN;
		}
		if (t.getName().equals("blue")) {
			c = ChatColor.BLUE;
		}
		if (t.getName().equals("red")) {
			c = ChatColor.RED;
		}
		if (t.getName().equals("yellow")) {
			c = ChatColor.YELLOW;
		}
		return c;
	}
	
	public Inventory getTeamChest(Player p) {
		// p must be on a team. Team names other than the four fall back to the green chest.
		Team t = getTeam(p);
		if (t.getName().equals("green")) {
			return greenchest;
		}
		if (t.getName().equals("blue")) {
			return bluechest;
		}
		if (t.getName().equals("red")) {
			return redchest;
		}
		if (t.getName().equals("yellow")) {
			return yellowchest;
		}
		return greenchest;
	}
	
	public ArrayList<Player> getNoTeamPlayers() {
		ArrayList<Player> noteam = new ArrayList<Player>();
		
		for (Player p : players) {
			if (getTeam(p) == null) {
				noteam.add(p);
			}
			else {
				plugin.debug("Player " + p.getName() + " is in team " + getTeam(p).getName());
			}
		}
		
		plugin.debug("There are " + noteam.size() + " players without a team");
		return noteam;
	}
	
	public boolean isDead(Team t) {
		// A null team counts as dead. A disabled team never does. An enabled team is dead when the
		// block at its bed position is anything other than a bed block.
		if (t == null) {
			plugin.debug("The team is null");
			return true;
		}
		String team = t.getName();
		if (isEnabled(team)) {
			if (getBed(team).getBlock().getType() != Material.BED_BLOCK) {
				plugin.debug("[" + getName() + "] The bed of team " + t.getName() + " is broken (" + getBed(team).getBlock().getType().toString() + ")");
				return true;
			}
		}
		return false;
	}
	
	public void saveConfig() {
		plugin.saveConfig();
		SignManager.updateSign(this);
	}
	
	public boolean isTeamReady(String team, String type) {
		boolean b = true;
		// Checks only the spawn or only the bed, depending on type, and ignores whether the team
		// is enabled.
		if (type.equalsIgnoreCase("spawn")) {
			if (getSpawn(team) == null) {
				b = false;
				plugin.debug("§4" + team + " SPAWN is not ready");
			}
		}
		if (type.equalsIgnoreCase("bed")) {
			if (getBed(team) == null) {
				b = false;
				plugin.debug("§4" + team + " BED is not ready");
			}
		}
		
		return b;
	}
	
	public boolean isTeamReady(String team) {
		boolean b = true;
		// Disabled teams always pass.
		if (isEnabled(team)) {
			if (getSpawn(team) == null) {
				b = false;
				plugin.debug("§4" + team + " SPAWN is not ready");
			}
			if (getBed(team) == null) {
				b = false;
				plugin.debug("§4" + team + " BED is not ready");
			}
		}
		return b;
	}
	
	public boolean isReady() {
		boolean b = true;
		
		if (!isTeamReady("blue")) {
			b = false;
		}
		
		if (!isTeamReady("green")) {
			b = false;
		}
		
		if (!isTeamReady("red")) {
			b = false;
		}
		
		if (!isTeamReady("yellow")) {
			b = false;
		}
		
		if (getLobby() == null) {
			b = false;
			plugin.debug("§4LOBBY LOCATION is not ready");
		}
		
		if (getMax() <= 0) {
			b = false;
			plugin.debug("§4MAX <= 0 (" + getMax() + ")");
		}
		
		if (getName() == null) {
			b = false;
			plugin.debug("§4NAME IS NULL");
		}
		
		// Failing also sets the state to SETUP, which setTeamSpawn and stop rely on.
		if (!b) {
			state = GameState.SETUP;
		}
		
		return b;
	}
	
	public boolean containsPlayer(Player p) {
		return players.contains(p);
	}
	
	/**
	 * Works only in WAITING and for an enabled team, and refuses a team that already has
	 * players-per-team members.
	 */
	public void setTeam(Player p, String t) {
		// Team names are lowercased first. For example, Blue becomes blue.
		t = t.toLowerCase();
		
		if (state != GameState.WAITING) {
			plugin.debug(p.getName() + " could not join the Team" + t + " because the game is not in lobby");
			return;
		}
		if (!isEnabled(t)) {
			plugin.debug(p.getName() + " could not join a team because the team " + t + " is not enabled");
			return;
		}
		Team team = board.getTeam(t);
		if (team.getSize() >= plugin.getConfig().getInt("players-per-team")) {
			p.sendMessage(plugin.prefix + Messages.msg(p, "teamfull"));
			return;
		}
		team.addPlayer(p);
		String dname;
		if (ChatColor.stripColor(p.getDisplayName()).length() > 15) {
			dname = ChatColor.stripColor(p.getDisplayName()).substring(0, 14);
		}
		else {
			dname = ChatColor.stripColor(p.getDisplayName());
		}
		p.setPlayerListName(getTeamColor(p) + dname);
		plugin.debug(p.getName() + " is in team " + t);
	}
	
	public boolean isEnabled(String team) {
		team = team.toLowerCase();
		return plugin.getConfig().getBoolean("games." + getName() + "." + team + ".enable");
	}
	
	/**
	 * Refuses once the team has players-per-team members. For example, with 4 per team, a team of
	 * 4 is full.
	 */
	public void setTeam(Player p, Team t) {
		if (state != GameState.WAITING) {
			return;
		}
		if (t.getSize() >= plugin.getConfig().getInt("players-per-team")) {
			p.sendMessage(plugin.prefix + Messages.msg(p, "teamfull"));
			return;
		}
		t.addPlayer(p);
		String dname;
		if (ChatColor.stripColor(p.getDisplayName()).length() > 15) {
			dname = ChatColor.stripColor(p.getDisplayName()).substring(0, 14);
		}
		else {
			dname = ChatColor.stripColor(p.getDisplayName());
		}
		p.setPlayerListName(getTeamColor(p) + dname);
		plugin.debug(p.getName() + " is in team " + t.getName());
	}
	
	public String[] getTeamMembers(String team) {
		// The array is players-per-team long. Members fill it in join order and the remaining
		// slots become Empty. For example, with 2 per team and one member, the result is [name,
		// Empty].
		String[] members = new String[plugin.getConfig().getInt("players-per-team")];
		int i = 0;
		for (Player p : players) {
			if (getTeam(p) != null && getTeam(p).getName().equalsIgnoreCase(team)) {
				members[i] = ChatColor.GRAY + ChatColor.stripColor(p.getDisplayName());
				i++;
			}
		}
		int j = 0;
		for (String member : members) {
			if (member == null) {
				members[j] = ChatColor.GRAY + "Empty";
			}
			j++;
		}
		return members;
	}
	
	public void setTeamSpawn(Location loc, String team) {
		// Ignored while a round is running or tearing down. An unknown team name changes nothing,
		// but readiness is still checked again.
		if (state == GameState.RESTARTING || state == GameState.RUNNING) {
			return;
		}
		switch (team) {
			case "green":
				setGreen_spawn(loc);
				break;
			case "blue":
				setBlue_spawn(loc);
				break;
			case "red":
				setRed_spawn(loc);
				break;
			case "yellow":
				setYellow_spawn(loc);
				break;
		}
		// When isReady fails, it has already set SETUP itself.
		if (isReady()) {
			state = GameState.WAITING;
		}
		SignManager.updateSign(this);
	}
	
	public int addSpawner(Location loc, Material m) {
		// Uses the lowest unused number, starting at 1. For example, with keys 1, 2 and 4 in use,
		// the new spawner gets 3, which is returned.
		int i = 1;
		if (plugin.getConfig().contains("games." + getName() + ".spawner")) {
			while (plugin.getConfig().contains("games." + getName() + ".spawner." + i)) {
				i++;
			}
		}
		plugin.getConfig().set("games." + getName() + ".spawner." + i + ".world", loc.getWorld().getName());
		// Coordinates are stored as whole block positions.
		plugin.getConfig().set("games." + getName() + ".spawner." + i + ".x", loc.getBlockX());
		plugin.getConfig().set("games." + getName() + ".spawner." + i + ".y", loc.getBlockY());
		plugin.getConfig().set("games." + getName() + ".spawner." + i + ".z", loc.getBlockZ());
		plugin.getConfig().set("games." + getName() + ".spawner." + i + ".m", m.toString());
		saveConfig();
		SignManager.updateSign(this);
		return i;
	}
	
	public HashMap<Location, Material> getSpawners() {
		HashMap<Location, Material> spawners = new HashMap<Location, Material>();
		String key = getName();
		if (plugin.getConfig().contains("games." + key + ".spawner")) {
			// Material.valueOf throws for a stored name that is not a Material. Bukkit.getWorld
			// gives null for a world that is not loaded. Spawners at the same world and block
			// become a single map entry, because Location compares by world and coordinates.
			for (String spawnerKey : plugin.getConfig().getConfigurationSection("games." + key + ".spawner").getKeys(false)) {
				World wSP = Bukkit.getWorld(plugin.getConfig().getString("games." + getName() + ".spawner." + spawnerKey + ".world"));
				int x = plugin.getConfig().getInt("games." + getName() + ".spawner." + spawnerKey + ".x");
				int y = plugin.getConfig().getInt("games." + getName() + ".spawner." + spawnerKey + ".y");
				int z = plugin.getConfig().getInt("games." + getName() + ".spawner." + spawnerKey + ".z");
				Material m = Material.valueOf(plugin.getConfig().getString("games." + getName() + ".spawner." + spawnerKey + ".m"));
				spawners.put(new Location(wSP, x, y, z), m);
				plugin.debug("Loaded " + m.toString() + "-Spawner (Spawner " + spawnerKey + ")");
			}
			return spawners;
		}
		return spawners;
	}
	
	/**
	 * Not random: it returns the first non-VIP in join order, or null when every player is a VIP.
	 */
	public Player getRandomKickPlayer() {
		for (Player p : players) {
			if (!(p.hasPermission("bw.vip"))) {
				return p;
			}
		}
		return null;
	}
	
	public int getPlayers() {
		return players.size();
	}
	
	public Sign getSign() {
		// Any failure, such as a missing section, an unloaded world or a block that is not a sign,
		// returns null.
		try {
			ConfigurationSection se = plugin.getConfig().getConfigurationSection("games." + getName() + ".sign");
			String w = se.getString("w");
			int x = se.getInt("x");
			int y = se.getInt("y");
			int z = se.getInt("z");
			Location loc = new Location(Bukkit.getWorld(w), x, y, z);
			return (Sign) loc.getWorld().getBlockAt(loc).getState();
		} catch (Exception e) {
			return null;
		}
	}
	
	public boolean isTeamBed(Location loc1, Team team) {
		return isLocation(loc1, getBed(team.getName()));
	}
	
	public boolean isLocation(Location loc, Location bed) {
		// Matches the same world (compared by reference), the same block x and y, and z equal to
		// the bed's z or to z + 1, which covers both halves placed by setBed. For example, a bed
		// at (10, 64, 20) matches z 20 and z 21, but not z 19.
		if (bed != null && loc != null) {
			boolean b = true;
			if (bed.getWorld() != loc.getWorld()) {
				b = false;
			}
			int x = bed.getBlockX();
			int y = bed.getBlockY();
			int z = bed.getBlockZ();
			if (x != loc.getBlockX()) {
				b = false;
			}
			if (y != loc.getBlockY()) {
				b = false;
			}
			if (z != loc.getBlockZ() && z + 1 != loc.getBlockZ()) {
				b = false;
			}
			return b;
		}
		else {
			return false;
		}
	}
	
	public void setSign(Sign s) {
		if (s == null) {
			return;
		}
		// Values are written into the existing games.<name>.sign section.
		ConfigurationSection se = plugin.getConfig().getConfigurationSection("games." + getName() + ".sign");
		Location loc = s.getLocation();
		if (loc == null) {
			return;
		}
		if (loc.getWorld() == null) {
			return;
		}
		se.set("w", loc.getWorld().getName());
		se.set("x", loc.getBlockX());
		se.set("y", loc.getBlockY());
		se.set("z", loc.getBlockZ());
		saveConfig();
		SignManager.updateSign(this);
	}
	
	public GameState getState() {
		return state;
	}
	
	public String getName() {
		return name;
	}
	
	public Location getTeamSpawn(Player p) {
		// Returns null for a player without a team.
		if (board.getPlayerTeam(p) == null) {
			return null;
		}
		Team t = board.getPlayerTeam(p);
		return getSpawn(t.getName());
	}
	
	public Location getSpawn(String team) {
		// A spawn exists only if its world key is present. It shares the games.<name>.<team>
		// section with that team's enable flag and bed keys.
		if (plugin.getConfig().contains("games." + getName() + "." + team + ".world")) {
			World w = Bukkit.getWorld(plugin.getConfig().getString("games." + getName() + "." + team + ".world"));
			double x = plugin.getConfig().getDouble("games." + getName() + "." + team + ".x");
			double y = plugin.getConfig().getDouble("games." + getName() + "." + team + ".y");
			double z = plugin.getConfig().getDouble("games." + getName() + "." + team + ".z");
			float yaw = (float) plugin.getConfig().getDouble("games." + getName() + "." + team + ".yaw");
			float pitch = (float) plugin.getConfig().getDouble("games." + getName() + "." + team + ".pitch");
			plugin.debug("Loaded " + team + " spawn for " + getName());
			return new Location(w, x, y, z, yaw, pitch);
		}
		else {
			return null;
		}
	}
	
	@SuppressWarnings("deprecation")
	public void setBed(String team, Location loc) {
		// The head block goes at loc, and the foot at z + 1. Only the head position is saved, and
		// isLocation matches both. startGame calls this every round, which also saves the config.
		team = team.toLowerCase();
		if (loc == null) {
			return;
		}
		loc.getBlock().setType(Material.BED_BLOCK);
		// Foot half of the bed, one block further along z
		loc.getWorld().getBlockAt(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ() + 1).setTypeIdAndData(26, (byte) 8, false);
		plugin.getConfig().set("games." + getName() + "." + team + ".bed.world", loc.getWorld().getName());
		plugin.getConfig().set("games." + getName() + "." + team + ".bed.x", loc.getBlockX());
		plugin.getConfig().set("games." + getName() + "." + team + ".bed.y", loc.getBlockY());
		plugin.getConfig().set("games." + getName() + "." + team + ".bed.z", loc.getBlockZ());
		saveConfig();
		SignManager.updateSign(this);
	}
	
	public Location getBed(String team) {
		// Unlike setBed, the team name is not lowercased here. Coordinates are whole blocks, and
		// null is returned when no bed world is stored.
		if (plugin.getConfig().contains("games." + getName() + "." + team + ".bed.world")) {
			World w = Bukkit.getWorld(plugin.getConfig().getString("games." + getName() + "." + team + ".bed.world"));
			int x = plugin.getConfig().getInt("games." + getName() + "." + team + ".bed.x");
			int y = plugin.getConfig().getInt("games." + getName() + "." + team + ".bed.y");
			int z = plugin.getConfig().getInt("games." + getName() + "." + team + ".bed.z");
			plugin.debug("Loading " + team + " bed for " + getName());
			return new Location(w, x, y, z);
		}
		else {
			return null;
		}
	}
	
	public Team getTeam(Player p) {
		// A null player gives null instead of querying the board.
		if (p == null) {
			plugin.debug("The player " + p + " is null");
			return null;
		}
		return board.getPlayerTeam(p);
	}
	
	public Team getTeam(String s) {
		return board.getTeam(s);
	}
	
	public void setBlue_spawn(Location bloc) {
		// Team spawns keep exact coordinates plus yaw and pitch, while beds and spawners are
		// stored as block positions.
		if (bloc != null) {
			plugin.getConfig().set("games." + getName() + ".blue.world", bloc.getWorld().getName());
			plugin.getConfig().set("games." + getName() + ".blue.x", bloc.getX());
			plugin.getConfig().set("games." + getName() + ".blue.y", bloc.getY());
			plugin.getConfig().set("games." + getName() + ".blue.z", bloc.getZ());
			plugin.getConfig().set("games." + getName() + ".blue.yaw", bloc.getYaw());
			plugin.getConfig().set("games." + getName() + ".blue.pitch", bloc.getPitch());
			saveConfig();
			SignManager.updateSign(this);
		}
	}
	
	public void setGreen_spawn(Location gloc) {
		if (gloc != null) {
			plugin.getConfig().set("games." + getName() + ".green.world", gloc.getWorld().getName());
			plugin.getConfig().set("games." + getName() + ".green.x", gloc.getX());
			plugin.getConfig().set("games." + getName() + ".green.y", gloc.getY());
			plugin.getConfig().set("games." + getName() + ".green.z", gloc.getZ());
			plugin.getConfig().set("games." + getName() + ".green.yaw", gloc.getYaw());
			plugin.getConfig().set("games." + getName() + ".green.pitch", gloc.getPitch());
			saveConfig();
			SignManager.updateSign(this);
		}
	}
	
	public void setRed_spawn(Location rloc) {
		if (rloc != null) {
			plugin.getConfig().set("games." + getName() + ".red.world", rloc.getWorld().getName());
			plugin.getConfig().set("games." + getName() + ".red.x", rloc.getX());
			plugin.getConfig().set("games." + getName() + ".red.y", rloc.getY());
			plugin.getConfig().set("games." + getName() + ".red.z", rloc.getZ());
			plugin.getConfig().set("games." + getName() + ".red.yaw", rloc.getYaw());
			plugin.getConfig().set("games." + getName() + ".red.pitch", rloc.getPitch());
			saveConfig();
			SignManager.updateSign(this);
		}
	}
	
	public void setYellow_spawn(Location yloc) {
		if (yloc != null) {
			plugin.getConfig().set("games." + getName() + ".yellow.world", yloc.getWorld().getName());
			plugin.getConfig().set("games." + getName() + ".yellow.x", yloc.getX());
			plugin.getConfig().set("games." + getName() + ".yellow.y", yloc.getY());
			plugin.getConfig().set("games." + getName() + ".yellow.z", yloc.getZ());
			plugin.getConfig().set("games." + getName() + ".yellow.yaw", yloc.getYaw());
			plugin.getConfig().set("games." + getName() + ".yellow.pitch", yloc.getPitch());
			saveConfig();
			SignManager.updateSign(this);
		}
	}
	
	public void setState(GameState state) {
		this.state = state;
	}

	public World getWorld() {
		// Looked up by name on every call. It gives null while the world is not loaded, such as
		// inside resetWorld between the unload and the create.
		return Bukkit.getWorld(plugin.getConfig().getString("games." + getName() + ".world"));
	}
	
	public void setWorld(World w) {
		if (w == null) {
			return;
		}
		plugin.getConfig().set("games." + getName() + ".world", w.getName());
		saveConfig();
		SignManager.updateSign(this);
	}
	
	public int getMax() {
		return max;
	}
	
	public void setMax(int max) {
		this.max = max;
	}
	
	public Location getLobby() {
		// The lobby uses the same key layout as the team spawns, under the key lobby.
		String team = "lobby";
		if (plugin.getConfig().contains("games." + getName() + "." + team + ".world")) {
			World w = Bukkit.getWorld(plugin.getConfig().getString("games." + getName() + "." + team + ".world"));
			double x = plugin.getConfig().getDouble("games." + getName() + "." + team + ".x");
			double y = plugin.getConfig().getDouble("games." + getName() + "." + team + ".y");
			double z = plugin.getConfig().getDouble("games." + getName() + "." + team + ".z");
			float yaw = (float) plugin.getConfig().getDouble("games." + getName() + "." + team + ".yaw");
			float pitch = (float) plugin.getConfig().getDouble("games." + getName() + "." + team + ".pitch");
			plugin.debug("Loaded " + team + " spawn for " + getName());
			return new Location(w, x, y, z, yaw, pitch);
		}
		else {
			return null;
		}
	}

	public void setLobby(Location lobby) {
		if (lobby != null) {
			plugin.getConfig().set("games." + getName() + ".lobby.world", lobby.getWorld().getName());
			plugin.getConfig().set("games." + getName() + ".lobby.x", lobby.getX());
			plugin.getConfig().set("games." + getName() + ".lobby.y", lobby.getY());
			plugin.getConfig().set("games." + getName() + ".lobby.z", lobby.getZ());
			plugin.getConfig().set("games." + getName() + ".lobby.yaw", lobby.getYaw());
			plugin.getConfig().set("games." + getName() + ".lobby.pitch", lobby.getPitch());
			saveConfig();
			SignManager.updateSign(this);
		}
	}

	public boolean isWaiting() {
		if (state == GameState.WAITING) {
			return true;
		}
		return false;
	}
	
	public boolean isRunning() {
		if (state == GameState.RUNNING) {
			return true;
		}
		return false;
	}
	
	public boolean isInSetup() {
		if (state == GameState.SETUP) {
			return true;
		}
		return false;
	}

	public Scoreboard getBoard() {
		return board;
	}
	
	public void save (Player p) {
		// Records the state that load restores. It must run before clear, which wipes the same
		// things.
		inv.put(p, p.getInventory().getContents());
		armor.put(p, p.getInventory().getArmorContents());
		mode.put(p, p.getGameMode());
		effects.put(p, p.getActivePotionEffects());
		xp.put(p, p.getExp());
		leave.put(p, p.getLocation());
	}
	
	public void load (Player p) {
		// load expects an earlier save for this player. Creative mode also turns flight back on,
		// because clear turned it off.
		p.getInventory().setContents(inv.get(p));
		p.getInventory().setArmorContents(armor.get(p));
		p.setGameMode(mode.get(p));
		if (mode.get(p) == GameMode.CREATIVE) {
			p.setAllowFlight(true);
		}
		p.addPotionEffects(effects.get(p));
		p.setExp(xp.get(p));
		p.teleport(leave.get(p));
		p.updateInventory();
	}
	
	public void clear(Player p) { 
		PlayerInventory inv = p.getInventory();
		// The armor slots are set to four empty slots.
		inv.setArmorContents(new ItemStack[4]);
		inv.clear();
		p.updateInventory();
		p.setAllowFlight(false);
		p.setFlying(false);
		p.setExp(0);
		p.setLevel(0);
		p.setSneaking(false);
		p.setSprinting(false);
		p.setFoodLevel(20);
		// Max health is set to 20 before health, because Bukkit rejects health above the current
		// maximum.
		p.setMaxHealth(20);
		p.setHealth(20);
		p.setFireTicks(0);
		ScoreboardManager manager = Bukkit.getScoreboardManager();
		// A new empty scoreboard takes the player off the game board's sidebar.
		p.setScoreboard(manager.getNewScoreboard());
		if (p.isInsideVehicle()) {
			p.leaveVehicle();
		}
		for (PotionEffect e : p.getActivePotionEffects()) {
			p.removePotionEffect(e.getType());
		}
	}
	
	@Override
	public String toString() {
		// For example: [arena] (WAITING) 3/8.
		return "[" + getName() + "] (" + getState().toString() + ") " + getPlayers() + "/" + getMax();
	}
	
}
