/*
 * Runs one Bedwars arena through setup, lobby, match and reset, and keeps its settings (region,
 * lobby, team spawns, beds, spawners, sign, hologram, team sizes) under "games.<name>" in the data
 * config, reading them back on every call. A player enters through joinPlayer, which snapshots
 * their state with save, and leaves through leavePlayer, which restores it with load; kill decides
 * whether a death is final. startLobby counts down and calls startGame, which starts a one-second
 * game timer and the resource spawner task. The timer calls stop, which rewards the winners, rolls
 * the map back through reset and empties the arena. The state field, with the wait and start
 * flags, decides which of these steps may run.
 */
package me.QuaroLio.bedwars.Manager;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import me.QuaroLio.bedwars.Achievements.AchievementManager;
import me.QuaroLio.bedwars.BedwarsManager;
import me.QuaroLio.bedwars.Config;
import me.QuaroLio.bedwars.Events.ArenaJoinEvent;
import me.QuaroLio.bedwars.Events.ArenaLeaveEvent;
import me.QuaroLio.bedwars.Events.GameStartEvent;
import me.QuaroLio.bedwars.GUI.Shop.Trap;
import me.QuaroLio.bedwars.GUI.Shop.VillagerTradeAPI.Item;
import me.QuaroLio.bedwars.Language.Messages;
import me.QuaroLio.bedwars.Main;
import me.QuaroLio.bedwars.Setting.Menu;
import me.QuaroLio.bedwars.SimpleConfig;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.WeatherType;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.block.Hopper;
import org.bukkit.block.Sign;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class Game
{
	/**
	 * Static and set from Main.instance when the class is first loaded, so it holds whatever that
	 * field contains at that moment.
	 */
	private static Main plugin = Main.instance;

	/**
	 * Block changes logged during a match; reset rolls them back and empties the list, and
	 * containsBlock searches it by block position.
	 */
	public ArrayList<BlockLogger> blocks = new ArrayList<BlockLogger>();
	/**
	 * Arena players only; spectators are tracked by Spectator and are merged in only by
	 * getAllPlayers.
	 */
	public ArrayList<Player> players = new ArrayList<Player>();
	public ArrayList<Team> teams = new ArrayList<Team>();
	public ArrayList<Trap> traps = new ArrayList<Trap>();
	/**
	 * Where each player stood before joining; save fills it and load teleports the player back
	 * there.
	 */
	public HashMap<Player, Location> leave = new HashMap<Player, Location>();
	/**
	 * Victim to last damager; kill reads and removes the entry to name the killer, and a missing
	 * entry means a death with no killer.
	 */
	public HashMap<Player, Player> damages = new HashMap<Player, Player>();
	public HashMap<Player, Float> blocksplaced = new HashMap<Player, Float>();
	/**
	 * Kills per killer in the current match, stored as floats; kill adds 1 each time, and stop
	 * clears the map.
	 */
	public HashMap<Player, Float> kills = new HashMap<Player, Float>();
	/**
	 * Running total per player kept by addPotion and cleared by reset.
	 */
	public HashMap<Player, Integer> potions = new HashMap<Player, Integer>();
	/**
	 * Running total per player kept by addPlatform.
	 */
	public HashMap<Player, Integer> platform = new HashMap<Player, Integer>();

	/**
	 * Start request: while a lobby countdown runs and this is true, the countdown consumes the
	 * flag and cuts the time left to at most 5 seconds.
	 */
	public boolean start = false;
	/**
	 * True while a lobby countdown task is active; joinPlayer only starts a new countdown when it
	 * is false, and a running countdown cancels itself as soon as it turns false.
	 */
	boolean wait = false;
	/**
	 * Scheduler ids of the game timer and the spawner task; 0 means none was scheduled, so stop
	 * skips cancelling it.
	 */
	int gameTask = 0;
	int spawnerTask = 0;
	String name;

	/**
	 * Each player's statistics hologram, so that removeHolo destroys exactly the one shown to that
	 * player.
	 */
	HashMap<Player, Hologram> holos = new HashMap<Player, Hologram>();
	/**
	 * Snapshot maps written by save on join and read back by load on leave; load needs save to
	 * have run for that player first.
	 */
	HashMap<Player, ItemStack[]> inv = new HashMap<Player, ItemStack[]>();
	HashMap<Player, ItemStack[]> armor = new HashMap<Player, ItemStack[]>();
	HashMap<Player, String> tablistname = new HashMap<Player, String>();
	HashMap<Player, String> displayname = new HashMap<Player, String>();
	HashMap<Player, Float> xp = new HashMap<Player, Float>();
	HashMap<Player, Integer> lvl = new HashMap<Player, Integer>();
	HashMap<Player, Collection<PotionEffect>> effects = new HashMap<Player, Collection<PotionEffect>>();
	HashMap<Player, GameMode> mode = new HashMap<Player, GameMode>();

	/**
	 * Whether anyone has scored a kill this match; the first killer gets achievement 1, and stop
	 * resets the flag.
	 */
	boolean killed = false;

	/**
	 * Current phase; isWaiting, isRunning and isInSetup read it, and the sign is redrawn after it
	 * changes.
	 */
	GameStatus state;
	/**
	 * Arena scoreboard shown to its players; reset replaces it with a new one after each match.
	 */
	Scoreboard board;

	/**
	 * Players who died at least once this match; when the match stops, players not in this list
	 * get achievement 11.
	 */
	private ArrayList<Player> died = new ArrayList<Player>();

	/**
	 * Writes the region first so that later getRegion calls can read it back, then registers the
	 * game with BedwarsManager, starts in SETUP and loads the active teams from config before the
	 * sign is drawn.
	 */
	public Game(String name, RegionManager.Region r)
	{
		this.name = name;
		setRegion(r);
		BedwarsManager.addGame(this);
		setState(GameStatus.SETUP);
		reloadTeams();

		SignManager.updateSign(this);
		board = plugin.manager.getNewScoreboard();
	}

	/**
	 * Players without bw.play, and players already in a game or spectating, are ignored. isReady
	 * is called for its side effect: it moves a fully configured game from SETUP to LOBBY, or back
	 * to SETUP, before the state is tested. A waiting game takes the player in; a running game
	 * makes them a spectator; in any other state nothing happens.
	 */
	public void joinPlayer(Player p)
	{
		if (!CommandManager.permission(p, "bw.play")) return;
		if (BedwarsManager.inGame(p) || Spectator.is(p)) return;
		isReady();
		if (isWaiting())
		{
			Player kick = null;
			// In a full game, a player with bw.vip takes the place of the earliest joined player
			// who lacks it; if every player has bw.vip, the VIP is refused like anyone else.
			if (getPlayers() >= getMax())
			{
				if (!p.hasPermission("bw.vip"))
				{
					Messages.error(p, "full");
					return;
				}
				else
				{
					kick = getRandomKickPlayer();
					if (kick == null)
					{
						Messages.error(p, "full");
						return;
					}
				}
			}

			// The join event is fired before anything about the player, or the player a VIP
			// replaces, is saved or changed, so a cancelled join leaves them untouched.
			ArenaJoinEvent e = new ArenaJoinEvent(p, this);
			Bukkit.getPluginManager().callEvent(e);
			if (e.isCancelled()) return;

			if (kick != null)
			{
				leavePlayer(kick, false);
				Messages.info(kick, "vipjoined");
			}

			// save must run before clear, which wipes inventory, level and effects; load in
			// leavePlayer restores from this snapshot.
			save(p);
			p.teleport(getLobby());
			clear(p);
			p.setGameMode(GameMode.ADVENTURE);
			// Lobby hotbar: team bed in slot 0, start diamond in slot 2 for bw.start, achievements
			// star in slot 4, name tag in slot 6 only with vh.hide and a hide hook present, and
			// exit slime ball in slot 8.
			p.getInventory().setHeldItemSlot(3);

			Item bed = new Item(Material.BED);
			bed.setName(ChatColor.AQUA + Messages.msg(p, "chooseteam"));
			p.getInventory().setItem(0, bed.getItem());

			Item ach = new Item(Material.NETHER_STAR);
			ach.setName(ChatColor.GOLD + Messages.msg(p, "achievements"));
			p.getInventory().setItem(4, ach.getItem());

			if (p.hasPermission("vh.hide") && plugin.hide != null)
			{
				Item disguise = new Item(Material.NAME_TAG);
				disguise.setName(ChatColor.DARK_PURPLE + Messages.msg(p, "hide"));
				p.getInventory().setItem(6, disguise.getItem());
			}

			if (p.hasPermission("bw.start"))
			{
				Item start = new Item(Material.DIAMOND, 1);
				start.setName(ChatColor.DARK_RED + Messages.msg(p, "startgame"));
				p.getInventory().setItem(2, start.getItem());
			}

			Item exit = new Item(Material.SLIME_BALL);
			exit.setName(ChatColor.RED + Messages.msg(p, "exit"));
			p.getInventory().setItem(8, exit.getItem());
			p.updateInventory();
			String dname;
			// Names longer than 15 characters are cut to their first 14, so a 16-character name
			// shows 14 characters in the tab list.
			if(ChatColor.stripColor(p.getDisplayName()).length() > 15)
				dname = ChatColor.stripColor(p.getDisplayName()).substring(0, 14);
			else
				dname = ChatColor.stripColor(p.getDisplayName());
				
			p.setPlayerListName(ChatColor.GRAY + dname);
			p.setScoreboard(board);
			setColorTag(p);

			// The player is added before the loops, so the join message and the mutual showing
			// include the new player too.
			players.add(p);
			for (Player u : players)
			{
				Messages.info(u, "joinedgame", ChatColor.stripColor(p.getDisplayName()));
				u.showPlayer(p);
				p.showPlayer(u);
			}

			// Hiding in both directions from everyone outside the arena keeps arena players
			// visible only to each other.
			for(Player u : getOthers())
			{
				u.hidePlayer(p);
				p.hidePlayer(u);
			}

			showHolo(p);
			BedwarsManager.addPlayer(p);
			// The game turns FULL at the maximum; the countdown starts only when there are enough
			// players and no countdown is already running.
			if (getPlayers() >= getMax()) state = GameStatus.FULL;
			SignManager.updateSign(this);

			if (enoughPlayers() && !wait) startLobby();
		}
		else if (isRunning()) Spectator.make(p, this);
	}

	/**
	 * Only arena players are handled: a spectator is taken out of spectating instead, and anyone
	 * else gets an error. With spectator true the player is restored and then made a spectator of
	 * this game; otherwise, in BungeeCord mode and while the plugin is not stopping, they are sent
	 * to the fallback server.
	 */
	public void leavePlayer(Player p, boolean spectator)
	{
		if (players.contains(p) == false)
		{
			if (Spectator.is(p)) Spectator.remove(p);
			else Messages.error(p, "notingame");
			return;
		}

		ArenaLeaveEvent e = new ArenaLeaveEvent(p, this, spectator);
		Bukkit.getPluginManager().callEvent(e);
		
		p.setFireTicks(0);
		p.setFallDistance(0F);

		// clear runs before load, so the arena kit and effects are wiped before the saved
		// inventory and potion effects are put back.
		clear(p);
		for (Player u : players)
		{
			Messages.info(u, "leftgame", ChatColor.stripColor(p.getDisplayName()));
			u.hidePlayer(p);
			p.hidePlayer(u);
		}

		players.remove(p);

		if(plugin.hide != null)
			if (plugin.hide.isDisguised(p)) plugin.hide.undisguise(p);

		load(p);
		removeHolo(p);
		Team team = getTeam(p);
		if (team != null) team.remove(p);

		p.setPlayerListName(p.getName());
		for (Player u : getOthers())
		{
			u.showPlayer(p);
			p.showPlayer(u);
		}

		BedwarsManager.removePlayer(p);
		// While waiting, the state is recomputed, so a FULL game goes back to LOBBY once a slot is
		// free.
		if (isWaiting())
		{
			if (getPlayers() >= getMax()) state = GameStatus.FULL;
			else state = GameStatus.LOBBY;
		}
		SignManager.updateSign(this);

		if (spectator) Spectator.make(p, this);
		else if(isBungee() && !Main.stop) leave(p);
	}

	/**
	 * Online players not in players; spectators count as others here because they are never in
	 * that list.
	 */
	public ArrayList<Player> getOthers()
	{
		ArrayList<Player> list = new ArrayList<Player>();

		for(Player p : Bukkit.getOnlinePlayers())
		{
			if(!players.contains(p)) list.add(p);
		}
		return list;
	}

	/**
	 * Runs a once-per-second countdown from 60 and shows the seconds left as each player's level.
	 * It aborts and zeroes the levels as soon as there are too few players. At zero, teamless
	 * players are spread over the smallest teams; if fewer than two teams then have players,
	 * everyone is told and the count restarts, otherwise startGame runs.
	 */
	public void startLobby()
	{
		if (getPlayers() >= getMax()) state = GameStatus.FULL;
		else state = GameStatus.LOBBY;
		SignManager.updateSign(this);

		start = false;
		wait = true;

		new BukkitRunnable()
		{
			int counter = 60;
			public void run()
			{
				// Losing players clears wait, and the check further down then cancels the task in
				// the same run.
				if (!enoughPlayers()) wait = false;
				if (start && wait)
				{
					start = false;
					if (counter > 5) counter = 5;
				}

				for (Player p : players)
				{
					p.setLevel(counter);
					p.setGameMode(GameMode.ADVENTURE);
					if (counter <= 5 && counter > 0)
					{
						if (counter == 1) Messages.info(p, "gamestart2", counter);
						else Messages.info(p, "gamestart1", counter);
						Sounds.sendSound(p, "ENTITY_PLAYER_LEVELUP");
					}
				}

				if (wait == false)
				{
					for (Player p : players) p.setLevel(0);
					cancel();
					return;
				}

				if (counter <= 0)
				{
					// Each player joins the team getLowestTeam picks at that moment: with team
					// sizes 2, 1, 1, three teamless players raise them to 2, 1, 2, then 2, 2, 2,
					// then 2, 2, 3. setTeam refuses a full team, and the player then stays
					// teamless.
					for (Player p : getNoTeamPlayers())
					{
						Team t = getLowestTeam();
						setTeam(p, t);
					}

					if (checkTeams() == false)
					{
						for (Player p : players) Messages.error(p, "oneteam");
						// Set to 16 because the decrement below runs in the same pass, so the next
						// run shows 15.
						counter = 16;
					}
					else
					{
						cancel();
						startGame();
					}
				}
				counter--;
			}
		}.runTaskTimer(plugin, 20L, 20L);
	}

	/**
	 * Places every team's bed from config, starts the spawners and draws the board at the full
	 * match length before each player is teleported to their team spawn. GameStartEvent fires
	 * before the state becomes RUNNING, so listeners still see the previous state.
	 */
	public void startGame()
	{
		for (Team t : teams)
			placeBed(t);

		startSpawner();
		updateScoreBoard(Config.getConfig().getInt("game-length-minutes") * 60);
		String builder = getBuilder();

		for (Player p : players)
		{
			clear(p);
			removeHolo(p);

			p.teleport(getTeamSpawn(p));
			clear(p);
			p.setScoreboard(board);

			p.setGameMode(GameMode.SURVIVAL);
			Stats.addGame(p);
			
			if(builder != null) Messages.info(p, "mapby", builder);
		}

		GameStartEvent e = new GameStartEvent(this);
		Bukkit.getPluginManager().callEvent(e);
		
		state = GameStatus.RUNNING;
		SignManager.updateSign(this);

		// Runs every 20 ticks (one second), forces clear weather and daytime for each player and
		// redraws the board with the seconds left. It stops the game when time runs out, when one
		// team has players left or when nobody is left.
		gameTask = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable()
		{
			int counter = Config.getConfig().getInt("game-length-minutes") * 60;

			@Override
			public void run()
			{
				for (Player p : players)
				{
					p.setPlayerWeather(WeatherType.CLEAR);
					p.setPlayerTime(6000, false);
				}

				updateScoreBoard(counter);

				if (counter <= 0 || teamsLeft() == 1 || players.size() == 0)
				{
					// True only if at most 300 seconds have passed: for a 60-minute game the start
					// value is 3600, and the test holds while the counter is 3300 or more.
					if (counter >= (Config.getConfig().getInt("game-length-minutes") * 60) - 300)
					{
						for (Player p : players)
							AchievementManager.giveAchievement(p, 3);
					}
					stop(false);
					wait = false;
				}
				counter--;
			}
		}, 20, 20);
	}

	/**
	 * Colored heart for a team's scoreboard line: green while its bed stands and dark red once it
	 * is gone, with invert swapping the two colors. The "hearts" setting only chooses which heart
	 * character is used.
	 */
	private String getPrefix(Team t, boolean invert)
	{
		if(Config.getConfig().getBoolean("hearts"))
		{
			if(isDead(t))
			{
				if(!invert) return "§4❤";
				return "§a❤";
			}
			else
			{
				if(!invert) return "§a❤";
				return "§4❤";
			}
		}
		else
		{
			if(isDead(t))
			{
				if(!invert) return "§4♥";
				return "§a♥";
			}
			else
			{
				if(!invert) return "§a♥";
				return "§4♥";
			}
		}
	}

	/**
	 * Groups spawner positions by material and moves each one half a block on X and Z to the block
	 * centre, then runs a task every 15 ticks. Bronze (clay brick named "Bronze") drops on every
	 * run. Iron starts at 20 and is checked before the decrement, so it first drops on run 21;
	 * after that it is reset to 20 and decremented at once, so it drops every 20 runs (300 ticks).
	 * Gold works the same way every 40 runs (600 ticks).
	 */
	public void startSpawner()
	{
		ArrayList<Location> sgold = new ArrayList<Location>();
		ArrayList<Location> siron = new ArrayList<Location>();
		ArrayList<Location> sbronze = new ArrayList<Location>();

		for (Location loc : getSpawners().keySet())
		{
			Material m = getSpawners().get(loc);
			if (m == Material.GOLD_INGOT) sgold.add(loc.add(0.5, 0, 0.5));
			if (m == Material.IRON_INGOT) siron.add(loc.add(0.5, 0, 0.5));
			if (m == Material.CLAY_BRICK) sbronze.add(loc.add(0.5, 0, 0.5));
		}

		final ItemStack gold = new ItemStack(Material.GOLD_INGOT);
		final ItemStack iron = new ItemStack(Material.IRON_INGOT);
		final ItemStack bronze = new ItemStack(Material.CLAY_BRICK);
		ItemMeta meta = bronze.getItemMeta();
		meta.setDisplayName("Bronze");
		bronze.setItemMeta(meta);

		spawnerTask = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable()
		{
			int cgold = 40;
			int ciron = 20;

			@Override
			public void run()
			{
				if (cgold == 0)
				{
					for (Location loc : sgold)
						loc.getWorld().dropItem(loc, gold);
					cgold = 40;
				}

				if (ciron == 0)
				{
					for (Location loc : siron)
						loc.getWorld().dropItem(loc, iron);
					ciron = 20;
				}

				for (Location loc : sbronze)
					loc.getWorld().dropItem(loc, bronze);

				cgold--;
				ciron--;

			}

		}, 15, 15);

	}

	/**
	 * The flag picks an immediate shutdown (true, as remove passes) over the 10-second return
	 * countdown (false). A running game rewards the remaining team, rolls the map back with reset
	 * and empties the arena; a waiting game just sends everyone back. In both cases dropped items
	 * in the region are removed and, in BungeeCord mode, the "bc-cmd" command runs from the
	 * console with any leading slash stripped.
	 */
	public void stop(boolean stop)
	{
		if (isRunning())
		{
			plugin.debug("[" + getName() + "] Stopping");
			state = GameStatus.RESETTING;
			SignManager.updateSign(this);
			wait = false;

			// Both tasks are cancelled first, so no further timer tick or resource drop happens
			// during the reset.
			if (gameTask != 0) Bukkit.getScheduler().cancelTask(gameTask);
			if (spawnerTask != 0) Bukkit.getScheduler().cancelTask(spawnerTask);

			plugin.debug("[" + getName() + "] There are " + teamsLeft() + " Teams left");
			// Winners: each member gets a firework in the team colour, a win stat and the
			// "reward.win" points. A team with one member also gets achievement 8, and a winning
			// team whose bed is gone gets achievement 6.
			if (teamsLeft() == 1)
			{
				Team t = teamsLeftList().get(0);
				plugin.debug("The team " + t.name + " won");
				if (isDead(t))
				{
					for(Player p : t.get()) AchievementManager.giveAchievement(p, 6);
				}
				if (t != null)
				{
					for (Player p : players)
					{
						Messages.info(p, "win", t.chatcolor + Messages.msg(p, "t_" + t.colorid));
						Title.sendTitle(p, ChatColor.GRAY + Messages.msg(p, "win", t.chatcolor + Messages.msg(p, "t_" + t.colorid)), "", 2);
					}

					for(Player k : t.get())
					{
						firework(k.getLocation(), t.leathercolor);
						Stats.addWin(k);
						Points.addPoints(k, Config.getConfig().getInt("reward.win"));
						if(t.size() == 1) AchievementManager.giveAchievement(k, 8);
					}
				}
			}

			for(Player p : players)
			{
				if(!died.contains(p)) AchievementManager.giveAchievement(p, 11);
			}

			for (Player p : players)
				getTeam(p).remove(p);

			killed = false;
			blocksplaced.clear();
			kills.clear();
			for(Team t : teams) t.chest.clear();
			died.clear();
			reset();

			// The return countdown: players are sent to the lobby at once with a small kit, and
			// when the 10 seconds are up everyone is cleared, made to leave and spectators are
			// removed. The state then becomes LOBBY or SETUP depending on isReady.
			if(!stop)
			{
				for (Player p : getAllPlayers())
				{
					// Checked before clear empties the inventory; countItems adds up item amounts,
					// not slots.
					if(countItems(p) == 666) AchievementManager.giveAchievement(p, 7);
					clear(p);
					p.teleport(getLobby());
					clear(p);
					p.setGameMode(GameMode.ADVENTURE);
					p.getInventory().setHeldItemSlot(3);
					
					Item ach = new Item(Material.NETHER_STAR);
					ach.setName(ChatColor.GOLD + Messages.msg(p, "achievements"));
					p.getInventory().setItem(1, ach.getItem());
					
					Item exit = new Item(Material.SLIME_BALL);
					exit.setName(ChatColor.RED + Messages.msg(p, "exit"));
					p.getInventory().setItem(7, exit.getItem());
				}

				new BukkitRunnable()
				{
					int i = 10;

					public void run()
					{
						if (i == 0)
						{
							cancel();
							for (Player p : getAllPlayers()) clear(p);

							plugin.debug("[" + getName() + "] Leaving all players");
							for (Player p : Bukkit.getOnlinePlayers())
							{
								if (players.contains(p))
								{
									leavePlayer(p, false);
									players.remove(p);
								}
							}

							// The game is looked up again by name through BedwarsManager instead
							// of through this.
							for (Player p : Spectator.getSpectators(BedwarsManager.getGame(getName())))
								Spectator.remove(p);

							if (isReady()) state = GameStatus.LOBBY;
							else state = GameStatus.SETUP;

							SignManager.updateSign(BedwarsManager.getGame(getName()));
							return;
						}

						for (Player p : getAllPlayers())
						{
							p.setFlying(false);
							p.setAllowFlight(false);

							p.setLevel(i);

							// Messages appear at 10 seconds and at 3, 2 and 1; only the final
							// second uses "restart2".
							if (i == 10 || i <= 3)
							{
								if (i == 1) Messages.info(p, "restart2", 1);
								else Messages.info(p, "restart1", i);
							}
						}
						i--;
					}
				}.runTaskTimer(Main.instance, 20L, 20L);
			}
			else
			{
				plugin.debug("[" + getName() + "] Leaving all players");
				for(Player p : Bukkit.getOnlinePlayers())
				{
					if(players.contains(p))
					{
						if(countItems(p) == 666) AchievementManager.giveAchievement(p, 7);
						leavePlayer(p, false);
						players.remove(p);
					}
				}

				for(Player p : Spectator.getSpectators(this))
					Spectator.remove(p);

				if (isReady()) state = GameStatus.LOBBY;
				else state = GameStatus.SETUP;

				SignManager.updateSign(this);
			}
		}
		else if (isWaiting())
		{
			state = GameStatus.RESETTING;
			SignManager.updateSign(this);
			wait = false;

			plugin.debug("[" + getName() + "] Leaving all players");
			for (Player p : Bukkit.getOnlinePlayers())
			{
				if (players.contains(p))
				{
					leavePlayer(p, false);
					players.remove(p);
				}
			}

			for (Player p : players) getTeam(p).remove(p);

			state = GameStatus.LOBBY;
			SignManager.updateSign(this);
		}
		
		for(Entity e : getRegion().getEntities())
		{
			if(e.getType() == EntityType.DROPPED_ITEM) e.remove();
		}
		
		if(isBungee())
		{
			String cmd = Config.getConfig().getString("bc-cmd");
			if(cmd.startsWith("/")) cmd = cmd.substring(1);
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd);
		}
	}
	
	/**
	 * Adds the stack amounts of every non-air armor and inventory slot: 64 wool plus one sword
	 * gives 65.
	 */
	private int countItems(Player p)
	{
		int c = 0;
		for(ItemStack i : p.getInventory().getArmorContents()) { if(i != null && i.getType() != Material.AIR) c = c + i.getAmount(); }
		for(ItemStack i : p.getInventory().getContents()) { if(i != null && i.getType() != Material.AIR) c = c + i.getAmount(); }
		return c;
	}

	/**
	 * Arena players followed by this game's spectators, in a new list, so leavePlayer removing
	 * entries from players does not disturb a loop over it.
	 */
	public List<Player> getAllPlayers()
	{
		List<Player> l = new ArrayList<Player>();
		l.addAll(players);
		l.addAll(Spectator.getSpectators(this));

		return l;
	}

	/**
	 * Spawns, 5 ticks later, one power-1 firework with flicker, trail and star, ball and
	 * large-ball bursts in the given color.
	 */
	private void firework(final Location loc, final Color c)
	{
		Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
		{
			@Override
			public void run()
			{
				Firework f = loc.getWorld().spawn(loc, Firework.class);
				FireworkMeta fm = f.getFireworkMeta();
				fm.addEffect(FireworkEffect.builder().flicker(true).trail(true).with(FireworkEffect.Type.STAR).with(FireworkEffect.Type.BALL).with(FireworkEffect.Type.BALL_LARGE).withColor(c).build());
				fm.setPower(1);
				f.setFireworkMeta(fm);
			}
		}, 5L);
	}

	/**
	 * A string longer than length is cut to length - 1 characters: with length 20, a 25-character
	 * prefix keeps 19.
	 */
	private String trim(String s, int length)
	{
		if (s.length() > length) return s.substring(0, length - 1);
		return s;
	}

	/**
	 * Rebuilds the sidebar each call by unregistering and re-registering the "Teams" objective.
	 * The title is the trimmed message prefix plus the time left as minutes:seconds, with seconds
	 * zero-padded, so 125 gives "2:05". Each team line is scored by team size, and each player's
	 * tab list name is refreshed in team color, or gray without a team.
	 */
	public void updateScoreBoard(int counter)
	{
		String sec = (counter % 60) + "";
		if (sec.length() == 1) sec = "0" + sec;
		String title = ChatColor.AQUA + trim(Messages.prefix, 20) + " " + "§8" + ": " + ChatColor.GRAY + (counter / 60) + ":" + sec;
		if (board.getObjective("Teams") != null) board.getObjective("Teams").unregister();
		Objective obj = board.registerNewObjective("Teams", "dummy");
		obj.setDisplayName(title);
		obj.setDisplaySlot(DisplaySlot.SIDEBAR);

		for (Team t : teams)
		{
			String name = getPrefix(t, false) + " " + t.chatcolor + t.name;
			obj.getScore(name).setScore(1);
			obj.getScore(name).setScore(t.getSize());
		}

		for (Player p : players)
		{
			if (p != null)
			{
				String dname;
				if(ChatColor.stripColor(p.getDisplayName()).length() > 15)
					dname = ChatColor.stripColor(p.getDisplayName()).substring(0, 14);
				else
					dname = ChatColor.stripColor(p.getDisplayName());
				
				if (getTeam(p) != null) p.setPlayerListName(getTeam(p).chatcolor + dname);
				else p.setPlayerListName(ChatColor.GRAY + dname);

				p.setScoreboard(board);
			}
		}

	}

	/**
	 * Run when a match stops: logged blocks are undone, potion counts and traps are cleared,
	 * scoreboard teams are unregistered and the board is replaced, and dropped items and chest and
	 * hopper contents in the region are removed.
	 */
	public void reset()
	{
		// Newest first, so the first record of a spot, the map's own block, is what stays.
		for (int i = blocks.size() - 1; i >= 0; i--)
		{
			blocks.get(i).reset();
		}
		blocks.clear();
		potions.clear();
		traps.clear();

		for(org.bukkit.scoreboard.Team t : board.getTeams())
			t.unregister();

		board = plugin.manager.getNewScoreboard();

		for(Entity e : getRegion().getEntities())
		{
			if(e.getType() == EntityType.DROPPED_ITEM) e.remove();
		}
		
		for(Block b : getRegion().getBlocks(false))
		{
			if(b.getState() instanceof Chest) ((Chest) b.getState()).getInventory().clear();
			else if(b.getState() instanceof Hopper) ((Hopper) b.getState()).getInventory().clear();
		}
	}

	/**
	 * Accumulates per player; achievement 14 is given on each call once the total is 25 or more,
	 * so 20 followed by 5 triggers it.
	 */
	public void addPotion(Player p, int i)
	{
		if (!potions.containsKey(p))
			potions.put(p, i);
		else
			potions.put(p, potions.get(p) + i);

		if (potions.get(p) >= 25)
			AchievementManager.giveAchievement(p, 14);
	}

	/**
	 * Accumulates per player; achievement 9 is given on each call once the total is 5 or more.
	 */
	public void addPlatform(Player p, int i)
	{
		if (!platform.containsKey(p))
			platform.put(p, i);
		else
			platform.put(p, platform.get(p) + i);

		if (platform.get(p) >= 5)
			AchievementManager.giveAchievement(p, 9);
	}

	/**
	 * Compares world names and integer block coordinates, so any two points inside the same block
	 * match; the search is linear over all logged blocks.
	 */
	public boolean containsBlock(Location loc)
	{
		for (BlockLogger bl : blocks)
		{
			if (bl.getLocation().getWorld().getName().equals(loc.getWorld().getName()) && bl.getLocation().getBlockX() == loc.getBlockX() && bl.getLocation().getBlockY() == loc.getBlockY()
					&& bl.getLocation().getBlockZ() == loc.getBlockZ()) return true;
		}

		return false;
	}

	/**
	 * Reports the death, credits the last damager if there is one, and turns the player into a
	 * spectator only when their team's bed is gone. A killer holding any pickaxe gets achievement
	 * 15, and a killer reaching 100 kills this match gets achievement 13.
	 */
	public void kill(Player p)
	{
		String kName = "";
		Player killer = damages.get(p);
		if (damages.containsKey(p)) damages.remove(p);

		if (killer != null) kName = ChatColor.stripColor(killer.getDisplayName());
		String pName = ChatColor.stripColor(p.getDisplayName());

		if (killer == null) for (Player u : players)
			Messages.info(u, "died", getTeamColor(p) + pName);
		else for (Player u : players)
			Messages.info(u, "killedby", getTeamColor(p) + pName, getTeamColor(killer) + kName);

		if (killer != null)
		{
			if (isPick(killer.getInventory().getItemInHand())) AchievementManager.giveAchievement(killer, 15);

			Stats.addKill(killer);
			if (kills.containsKey(killer))
			{
				kills.put(killer, kills.get(killer) + 1F);
				if (kills.get(killer) >= 100) AchievementManager.giveAchievement(killer, 13);
			}
			else kills.put(killer, 1F);

			if (!killed)
			{
				AchievementManager.giveAchievement(killer, 1);
				killed = true;
			}
		}
		
		died.add(p);

		Team t = getTeam(p);
		// isDead is also true for a player without a team. A death with the bed still standing
		// only counts as a death stat when "extra-death-stats" is on.
		if (isDead(t))
		{
			leavePlayer(p, true);
			Stats.addDeath(p);
		}
		else if(Config.getConfig().getBoolean("extra-death-stats")) Stats.addDeath(p);
	}

	/**
	 * Stops a running game immediately, breaks its join sign, deletes the whole "games.<name>"
	 * section from the data config and unregisters the game.
	 */
	public void remove()
	{
		if (state == GameStatus.RUNNING) stop(true);
		if (getSign() != null && getSign().getBlock() != null) getSign().getBlock().breakNaturally();

		Config.getData().set("games." + getName(), null);
		Config.saveConfigs();
		BedwarsManager.removeGame(this);
	}

	public int teamsLeft()
	{
		return teamsLeftList().size();
	}

	/**
	 * Returns early once two teams with players are found: sizes 0, 3, 0, 1 return true at the
	 * fourth team.
	 */
	public boolean checkTeams()
	{
		int i = 0;

		for (Team t : teams)
		{
			if (t.size() > 0) i++;
			if (i >= 2) return true;
		}

		return false;
	}

	public ArrayList<Team> teamsLeftList()
	{
		ArrayList<Team> left = new ArrayList<Team>();

		for (Team t : teams)
			if (t.getSize() > 0) left.add(t);

		return left;
	}

	/**
	 * Needs at least 2 players whatever the configured start count is.
	 */
	public boolean enoughPlayers()
	{
		if (players.size() < 2) return false;

		return players.size() >= getStartPlayers();
	}

	/**
	 * Needs at least one team. Because it compares with <=, the last of several equally small
	 * teams is picked.
	 */
	public Team getLowestTeam()
	{
		Team lowest = teams.get(0);

		for (Team t : teams)
		{
			if (t.getSize() <= lowest.getSize()) lowest = t;
		}

		return lowest;
	}

	public ArrayList<Player> getNoTeamPlayers()
	{
		ArrayList<Player> noteam = new ArrayList<Player>();

		for (Player p : players)
		{
			if (getTeam(p) == null) noteam.add(p);
		}

		return noteam;
	}

	public ChatColor getTeamColor(Player p)
	{
		Team t = getTeam(p);
		if (t == null) return ChatColor.WHITE;
		return t.chatcolor;
	}

	/**
	 * A null team counts as dead. Otherwise the team is dead when the block at its configured bed
	 * location is no longer a bed block.
	 */
	public boolean isDead(Team t)
	{
		if (t == null)
		{
			plugin.debug("The team does not excist");
			return true;
		}

		if (getBed(t).getBlock().getType() != Material.BED_BLOCK) return true;

		return false;
	}

	public void saveConfig()
	{
		Config.saveConfigs();
		SignManager.updateSign(this);
	}

	public boolean allTeamsReady()
	{
		for (Team t : teams)
		{
			if (teamReady(t) == false) return false;
		}

		return true;
	}

	/**
	 * Also sets the state: SETUP when anything is missing, and LOBBY when everything is ready and
	 * the game was in SETUP; any other state is kept.
	 */
	public boolean isReady()
	{
		boolean b = true;

		if (!enoughTeams()) b = false;
		if (!allTeamsReady()) b = false;
		if (!lobbyReady())
		{
			b = false;
			plugin.debug("§4LOBBY LOCATION is not ready");
		}
		if (!regionReady())
		{
			b = false;
			plugin.debug("§4REGION is not ready");
		}

		if (!b) state = GameStatus.SETUP;
		else if (state == GameStatus.SETUP) state = GameStatus.LOBBY;

		return b;
	}

	public boolean enoughTeams()
	{
		return teams.size() >= 2;
	}

	public boolean teamReady(Team t)
	{
		return (getBed(t) != null && (getSpawn(t) != null));
	}

	public boolean lobbyReady()
	{
		return (getLobby() != null);
	}

	public boolean regionReady()
	{
		return (getRegion() != null);
	}

	public boolean containsPlayer(Player p)
	{
		return players.contains(p);
	}

	/**
	 * Works only while the game is waiting. A full team (size at least players per team) is
	 * refused; otherwise the player leaves their old team first, and names longer than 14
	 * characters are cut to 14 in the tab list.
	 */
	public void setTeam(Player p, Team t)
	{
		if (isWaiting() == false) return;

		if (t.getSize() >= getPPT())
		{
			Messages.error(p, "teamfull");
			return;
		}

		if (getTeam(p) != null) getTeam(p).remove(p);
		t.add(p);
		String dname;
		if(ChatColor.stripColor(p.getDisplayName()).length() > 14)
			dname = ChatColor.stripColor(p.getDisplayName()).substring(0, 14);
		else
			dname = ChatColor.stripColor(p.getDisplayName());
		
		p.setPlayerListName(t.chatcolor + dname);
		setColorTag(p);
		Messages.success(p, "yourteam", t.chatcolor + Messages.msg(p, "t_" + t.colorid));
	}

	/**
	 * Returns one entry per slot: with 4 players per team and 2 members, the array holds the 2
	 * gray names followed by 2 localized "empty" entries for the viewer.
	 */
	public String[] getTeamMembers(Team team, Player viewer)
	{
		String[] members = new String[getPPT()];
		int i = 0;
		
		for (Player p : team.get())
		{
			members[i] = ChatColor.GRAY + ChatColor.stripColor(p.getDisplayName());
			i++;
		}

		int j = 0;

		for (String s : members)
		{
			if (s == null) 
				members[j] = ChatColor.GRAY + Messages.msg(viewer, "empty");
			j++;
		}

		return members;
	}

	/**
	 * Ignored while running or resetting. The exact position with yaw and pitch is stored; a null
	 * location only rechecks readiness.
	 */
	public void setTeamSpawn(Location loc, Team team)
	{
		if (state == GameStatus.RESETTING || state == GameStatus.RUNNING) return;

		if (loc != null)
		{
			Config.getData().set("games." + getName() + "." + team.name + ".world", loc.getWorld().getName());
			Config.getData().set("games." + getName() + "." + team.name + ".x", loc.getX());
			Config.getData().set("games." + getName() + "." + team.name + ".y", loc.getY());
			Config.getData().set("games." + getName() + "." + team.name + ".z", loc.getZ());
			Config.getData().set("games." + getName() + "." + team.name + ".yaw", loc.getYaw());
			Config.getData().set("games." + getName() + "." + team.name + ".pitch", loc.getPitch());

			saveConfig();
			SignManager.updateSign(this);
		}
		if (isReady()) state = GameStatus.LOBBY;

		SignManager.updateSign(this);
	}

	/**
	 * Uses the explicit "start" value if one is set, otherwise max divided by players per team,
	 * which equals the team count: 4 teams of 4 gives 16 / 4 = 4.
	 */
	public int getStartPlayers()
	{
		if (Config.getData().contains("games." + getName() + ".start")) return Config.getData().getInt("games." + getName() + ".start");
		return getMax() / getPPT();
	}

	public void setStartPlayers(int amount)
	{
		Config.getData().set("games." + getName() + ".start", amount);
		saveConfig();
	}

	/**
	 * Picks the lowest unused number from 1 upward (existing keys 1, 2, 4 give 3), stores block
	 * coordinates and the material name, and returns that number.
	 */
	public int addSpawner(Location loc, Material m)
	{
		int i = 1;

		if (Config.getData().contains("games." + getName() + ".spawner"))
		{
			while (Config.getData().contains("games." + getName() + ".spawner." + i) == true)
				i++;
		}
		
		Config.getData().set("games." + getName() + ".spawner." + i + ".world", loc.getWorld().getName());
		Config.getData().set("games." + getName() + ".spawner." + i + ".x", loc.getBlockX());
		Config.getData().set("games." + getName() + ".spawner." + i + ".y", loc.getBlockY());
		Config.getData().set("games." + getName() + ".spawner." + i + ".z", loc.getBlockZ());
		Config.getData().set("games." + getName() + ".spawner." + i + ".m", m.toString());

		saveConfig();

		SignManager.updateSign(this);
		return i;
	}

	/**
	 * Builds a new map on each call, keyed by block-corner locations. Material.valueOf throws
	 * IllegalArgumentException for a stored name that is not a Material constant.
	 */
	public HashMap<Location, Material> getSpawners()
	{
		HashMap<Location, Material> spawners = new HashMap<Location, Material>();
		String key = getName();

		if (Config.getData().contains("games." + key + ".spawner"))
		{
			for (String i : Config.getData().getConfigurationSection("games." + key + ".spawner").getKeys(false))
			{
				// World
				World wSP = Bukkit.getWorld(Config.getData().getString("games." + getName() + ".spawner." + i + ".world"));
				int x = Config.getData().getInt("games." + getName() + ".spawner." + i + ".x");
				int y = Config.getData().getInt("games." + getName() + ".spawner." + i + ".y");
				int z = Config.getData().getInt("games." + getName() + ".spawner." + i + ".z");
				Material m = Material.valueOf(Config.getData().getString("games." + getName() + ".spawner." + i + ".m"));
				spawners.put(new Location(wSP, x, y, z), m);
				plugin.debug("Loaded " + m.toString() + "-Spawner" + " (Spawner " + i + ")");
			}
		}

		return spawners;
	}

	/**
	 * Returns the earliest joined player lacking bw.vip, or null when every player has it.
	 */
	public Player getRandomKickPlayer()
	{
		for (Player p : players)
		{
			if (!p.hasPermission("bw.vip"))
				return p;
		}

		return null;
	}

	public int getPlayers()
	{
		return players.size();
	}

	/**
	 * Any failure, such as a missing section, an unloaded world or a block that is not a sign, is
	 * caught and returns null.
	 */
	public Sign getSign()
	{
		try
		{
			ConfigurationSection se = Config.getData().getConfigurationSection("games." + getName() + ".sign");

			String w = se.getString("w");

			int x = se.getInt("x");
			int y = se.getInt("y");
			int z = se.getInt("z");

			Location loc = new Location(Bukkit.getWorld(w), x, y, z);
			return (Sign) loc.getWorld().getBlockAt(loc).getState();
		}
		catch (Exception e)
		{
			return null;
		}
	}

	public void setSign(Sign s)
	{
		if (s == null) return;

		Location loc = s.getLocation();
		if (loc == null) return;

		Config.getData().set("games." + getName() + ".sign.w", loc.getWorld().getName());

		Config.getData().set("games." + getName() + ".sign.x", loc.getBlockX());
		Config.getData().set("games." + getName() + ".sign.y", loc.getBlockY());
		Config.getData().set("games." + getName() + ".sign.z", loc.getBlockZ());

		saveConfig();

		SignManager.updateSign(this);
	}

	/**
	 * A bed covers two blocks: the stored one and its neighbour in the stored direction (NORTH or
	 * missing: z - 1, EAST: x + 1, SOUTH: z + 1, WEST: x - 1). Either block matches.
	 */
	public boolean isTeamBed(Location loc1, Team team)
	{
		Menu.Direction d = Menu.Direction.NORTH;
		if (Config.getData().contains("games." + getName() + "." + team.name + ".bed.d"))
			d = Menu.Direction.valueOf(Config.getData().getString("games." + getName() + "." + team.name + ".bed.d"));

		int x = 0;
		int z = 0;

		switch (d)
		{
		default:
			z = -1;
			break;
		case EAST:
			x = 1;
			break;
		case SOUTH:
			z = 1;
			break;
		case WEST:
			x = -1;
			break;
		}

		return (isLocation(loc1, getBed(team)) || isLocation(loc1, getBed(team).add(x, 0, z)));
	}

	/**
	 * Worlds are compared by reference, and positions only by integer block coordinates.
	 */
	public boolean isLocation(Location loc2, Location loc1)
	{
		if (loc1 == null || loc2 == null) return false;

		boolean b = true;
		if (loc1.getWorld() != loc2.getWorld()) b = false;
		int x = loc1.getBlockX();
		int y = loc1.getBlockY();
		int z = loc1.getBlockZ();

		if (x != loc2.getBlockX()) b = false;
		if (y != loc2.getBlockY()) b = false;
		if (z != loc2.getBlockZ()) b = false;

		return b;
	}

	public GameStatus getState()
	{
		return state;
	}

	public void setState(GameStatus state)
	{
		this.state = state;
	}

	public String getName()
	{
		return name;
	}

	public Location getTeamSpawn(Player p)
	{
		return getSpawn(getTeam(p));
	}

	public Location getSpawn(Team team)
	{
		if (Config.getData().contains("games." + getName() + "." + team.name + ".world"))
		{
			World w = Bukkit.getWorld(Config.getData().getString("games." + getName() + "." + team.name + ".world"));
			double x = Config.getData().getDouble("games." + getName() + "." + team.name + ".x");
			double y = Config.getData().getDouble("games." + getName() + "." + team.name + ".y");
			double z = Config.getData().getDouble("games." + getName() + "." + team.name + ".z");
			float yaw = (float) Config.getData().getDouble("games." + getName() + "." + team.name + ".yaw");
			float pitch = (float) Config.getData().getDouble("games." + getName() + "." + team.name + ".pitch");
			plugin.debug("Loaded " + team.name + " spawn for " + getName());
			return new Location(w, x, y, z, yaw, pitch);
		}
		return null;
	}

	/**
	 * Saves the bed position and direction and places the bed at once; a null location or
	 * direction leaves the config unchanged.
	 */
	public void setBed(Team team, Location loc, Menu.Direction d)
	{
		if (loc != null && d != null && loc.getBlock() != null)
		{
			Config.getData().set("games." + getName() + "." + team.name + ".bed.world", loc.getWorld().getName());
			Config.getData().set("games." + getName() + "." + team.name + ".bed.x", loc.getBlockX());
			Config.getData().set("games." + getName() + "." + team.name + ".bed.y", loc.getBlockY());
			Config.getData().set("games." + getName() + "." + team.name + ".bed.z", loc.getBlockZ());
			Config.getData().set("games." + getName() + "." + team.name + ".bed.d", d.toString());

			saveConfig();

			placeBed(team);
		}

		SignManager.updateSign(this);
	}

	/**
	 * Sets both bed halves from the stored position and direction. bed is fetched with a separate
	 * getBed call because Location.add changes the object it is called on, so main and sec end up
	 * being the same shifted location.
	 */
	public void placeBed(Team t)
	{
		Menu.Direction d = Menu.Direction.NORTH;
		if (Config.getData().contains("games." + getName() + "." + t.name + ".bed.d"))
			d = Menu.Direction.valueOf(Config.getData().getString("games." + getName() + "." + t.name + ".bed.d"));

		Location main = getBed(t);
		Location sec = main;
		Location bed = getBed(t);

		byte mainid = 0x0;
		byte secid = 0x0;

		switch (d)
		{
		default:
			mainid = 0x02;
			secid = 0xA;
			sec = sec.add(0, 0, -1);
			break;
		case EAST:
			mainid = 0x03;
			secid = 0xB;
			sec = sec.add(+1, 0, 0);
			break;
		case SOUTH:
			mainid = 0x0;
			secid = 0x8;
			sec = sec.add(0, 0, +1);
			break;
		case WEST:
			mainid = 0x1;
			secid = 0x9;
			sec = sec.add(-1, 0, 0);
			break;
		}

		bed.getBlock().setType(Material.AIR);
		sec.getBlock().setType(Material.AIR);

		bed.getBlock().setTypeIdAndData(Material.BED_BLOCK.getId(), mainid, true);
		sec.getBlock().setTypeIdAndData(Material.BED_BLOCK.getId(), secid, true);
	}

	/**
	 * Returns a new Location each call, so callers may shift it with add; the result is null when
	 * no bed is configured.
	 */
	public Location getBed(Team team)
	{
		if (Config.getData().contains("games." + getName() + "." + team.name + ".bed.world"))
		{
			World w = Bukkit.getWorld(Config.getData().getString("games." + getName() + "." + team.name + ".bed.world"));
			int x = Config.getData().getInt("games." + getName() + "." + team.name + ".bed.x");
			int y = Config.getData().getInt("games." + getName() + "." + team.name + ".bed.y");
			int z = Config.getData().getInt("games." + getName() + "." + team.name + ".bed.z");
			return new Location(w, x, y, z);
		}
		return null;
	}

	public Team getTeam(Player p)
	{
		if (p == null) return null;

		for (Team t : teams)
		{
			if (t.contains(p)) return t;
		}

		return null;
	}

	public Team getTeam(String name)
	{
		for (Team t : teams)
		{
			if (t.name.equalsIgnoreCase(name)) return t;
		}

		return null;
	}

	public Team getTeam(int teamcolorid)
	{
		for (Team t : teams)
		{
			if (t.colorid == teamcolorid) return t;
		}

		return null;
	}

	/**
	 * Flips the team's flag in config and rebuilds the team list with reloadTeams, which creates
	 * new Team objects.
	 */
	public void toggleTeam(int teamcolorid)
	{
		if (isActive(teamcolorid)) Config.getData().set("games." + getName() + ".teams." + teamcolorid, false);
		else Config.getData().set("games." + getName() + ".teams." + teamcolorid, true);

		saveConfig();

		reloadTeams();
	}

	/**
	 * A missing key reads as false, so unconfigured teams are inactive.
	 */
	public boolean isActive(int teamcolorid)
	{
		return Config.getData().getBoolean("games." + getName() + ".teams." + teamcolorid);
	}

	/**
	 * Team names come from the "t_<id>" message in the default language, since no player is
	 * passed.
	 */
	public void reloadTeams()
	{
		teams.clear();

		if (Config.getData().contains("games." + getName() + ".teams"))
		{
			for (String s : Config.getData().getConfigurationSection("games." + getName() + ".teams").getKeys(false))
			{
				if (isActive(Integer.valueOf(s))) teams.add(new Team(Messages.msg("t_" + s), getChatColor(s)));
			}
		}
	}

	/**
	 * Ids not listed return WHITE; a key that is not a number throws NumberFormatException.
	 */
	public ChatColor getChatColor(String s)
	{
		int i = Integer.parseInt(s);
		switch (i)
		{
		case 1:
			return ChatColor.GOLD;
		case 4:
			return ChatColor.YELLOW;
		case 5:
			return ChatColor.GREEN;
		case 7:
			return ChatColor.DARK_GRAY;
		case 9:
			return ChatColor.AQUA;
		case 10:
			return ChatColor.DARK_PURPLE;
		case 11:
			return ChatColor.DARK_BLUE;
		case 14:
			return ChatColor.RED;
		case 15:
			return ChatColor.BLACK;
		default:
			return ChatColor.WHITE;
		}

	}

	/**
	 * Rebuilt from the two stored corners on every call; a RegionException is logged and null is
	 * returned.
	 */
	public RegionManager.Region getRegion()
	{
		SimpleConfig cfg = Config.getData();
		// xyz
		int x1 = cfg.getInt("games." + name + ".region.loc1.x");
		int y1 = cfg.getInt("games." + name + ".region.loc1.y");
		int z1 = cfg.getInt("games." + name + ".region.loc1.z");
		World w1 = Bukkit.getWorld(cfg.getString("games." + name + ".region.loc1.w"));

		int x2 = cfg.getInt("games." + name + ".region.loc2.x");
		int y2 = cfg.getInt("games." + name + ".region.loc2.y");
		int z2 = cfg.getInt("games." + name + ".region.loc2.z");
		World w2 = Bukkit.getWorld(cfg.getString("games." + name + ".region.loc2.w"));

		Location loc1 = new Location(w1, x1, y1, z1);
		Location loc2 = new Location(w2, x2, y2, z2);

		try
		{
			return new RegionManager.Region(loc1, loc2);
		}
		catch (RegionManager.RegionException e)
		{
			Main.instance.error(e);
		}

		return null;
	}

	/**
	 * Stores the maximum corner as loc1 and the minimum as loc2, and writes data.yml.
	 */
	public void setRegion(RegionManager.Region r)
	{
		SimpleConfig cfg = Config.getData();

		Location loc1 = r.getMax();
		Location loc2 = r.getMin();

		cfg.set("games." + name + ".region.loc1.x", loc1.getBlockX());
		cfg.set("games." + name + ".region.loc1.y", loc1.getBlockY());
		cfg.set("games." + name + ".region.loc1.z", loc1.getBlockZ());
		cfg.set("games." + name + ".region.loc1.w", loc1.getWorld().getName());

		cfg.set("games." + name + ".region.loc2.x", loc2.getBlockX());
		cfg.set("games." + name + ".region.loc2.y", loc2.getBlockY());
		cfg.set("games." + name + ".region.loc2.z", loc2.getBlockZ());
		cfg.set("games." + name + ".region.loc2.w", loc2.getWorld().getName());
		cfg.saveConfig();
	}

	/**
	 * Team count times players per team, which defaults to 4 when "ppt" is unset.
	 */
	public int getMax()
	{
		return teams.size() * getPPT();
	}

	public int getPPT()
	{
		if (Config.getData().contains("games." + getName() + ".ppt") == false) return 4;
		return Config.getData().getInt("games." + getName() + ".ppt");
	}

	public void setPPT(int ppt)
	{
		Config.getData().set("games." + getName() + ".ppt", ppt);
		saveConfig();
	}

	public String getBuilder()
	{
		if (!Config.getData().contains("games." + getName() + ".builder")) return null;
		return Config.getData().getString("games." + getName() + ".builder");
	}

	public void setBuilder(String builder)
	{
		Config.getData().set("games." + getName() + ".builder", builder);
		saveConfig();
	}

	private boolean isPick(ItemStack is)
	{
		if (is == null) return false;
		Material t = is.getType();
		return (t == Material.WOOD_PICKAXE || t == Material.STONE_PICKAXE || t == Material.IRON_PICKAXE || t == Material.GOLD_PICKAXE || t == Material.DIAMOND_PICKAXE);
	}

	public Location getLobby()
	{
		if (Config.getData().contains("games." + getName() + ".lobby.world"))
		{
			World w = Bukkit.getWorld(Config.getData().getString("games." + getName() + ".lobby.world"));
			double x = Config.getData().getDouble("games." + getName() + ".lobby.x");
			double y = Config.getData().getDouble("games." + getName() + ".lobby.y");
			double z = Config.getData().getDouble("games." + getName() + ".lobby.z");
			float yaw = (float) Config.getData().getDouble("games." + getName() + ".lobby.yaw");
			float pitch = (float) Config.getData().getDouble("games." + getName() + ".lobby.pitch");

			return new Location(w, x, y, z, yaw, pitch);
		}
		return null;
	}

	public void setLobby(Location lobby)
	{
		if(lobby != null)
		{
			Config.getData().set("games." + getName() + ".lobby.world", lobby.getWorld().getName());
			Config.getData().set("games." + getName() + ".lobby.x", lobby.getX());
			Config.getData().set("games." + getName() + ".lobby.y", lobby.getY());
			Config.getData().set("games." + getName() + ".lobby.z", lobby.getZ());
			Config.getData().set("games." + getName() + ".lobby.yaw", lobby.getYaw());
			Config.getData().set("games." + getName() + ".lobby.pitch", lobby.getPitch());
			saveConfig();
	
			SignManager.updateSign(this);
		}
	}

	/**
	 * Any previous hologram is destroyed first, so each player sees at most one; nothing is shown
	 * without a configured location.
	 */
	public void showHolo(Player p)
	{
		removeHolo(p);
		if(getHoloLoc() != null)
		{
			Hologram h = new Hologram(getHoloLoc(), Stats.getLines(p));
			h.display(p);
			holos.put(p, h);
		}
	}

	public void removeHolo(Player p)
	{
		if(holos.containsKey(p))
		{
			Hologram h = holos.get(p);
			h.destroy();
			holos.remove(p);
		}
	}

	public Location getHoloLoc()
	{
		if (Config.getData().contains("games." + getName() + ".holo.world"))
		{
			World w = Bukkit.getWorld(Config.getData().getString("games." + getName() + ".holo.world"));
			double x = Config.getData().getDouble("games." + getName() + ".holo.x");
			double y = Config.getData().getDouble("games." + getName() + ".holo.y");
			double z = Config.getData().getDouble("games." + getName() + ".holo.z");
			return new Location(w, x, y, z);
		}
		return null;
	}

	public void setHoloLoc(Location loc)
	{
		if(loc != null)
		{
			Config.getData().set("games." + getName() + ".holo.world", loc.getWorld().getName());
			Config.getData().set("games." + getName() + ".holo.x", loc.getX());
			Config.getData().set("games." + getName() + ".holo.y", loc.getY());
			Config.getData().set("games." + getName() + ".holo.z", loc.getZ());
			saveConfig();
	
			SignManager.updateSign(this);
		}
	}

	public boolean isWaiting()
	{
		return state == GameStatus.LOBBY || state == GameStatus.FULL;
	}

	public boolean isRunning()
	{
		return state == GameStatus.RUNNING;
	}

	public boolean isInSetup()
	{
		return state == GameStatus.SETUP;
	}

	public Scoreboard getBoard()
	{
		return board;
	}

	/**
	 * Uses one scoreboard team per player name on the arena board, so the name tag prefix shows
	 * the team color, or gray before a team is chosen.
	 */
	public void setColorTag(Player p)
	{
		org.bukkit.scoreboard.Team t = board.getTeam(p.getName());
		if (t == null)
		{
			t = board.registerNewTeam(p.getName());
			if (getTeam(p) != null) t.setPrefix(getTeam(p).chatcolor + "");
			else t.setPrefix(ChatColor.GRAY + "");
			t.addPlayer(p);
		}
		else
		{
			if (getTeam(p) != null) t.setPrefix(getTeam(p).chatcolor + "");
			else t.setPrefix(ChatColor.GRAY + "");
			t.addPlayer(p);
		}
	}

	/**
	 * Snapshot taken on join; load restores it and clears most of these entries.
	 */
	public void save(Player p)
	{
		inv.put(p, p.getInventory().getContents());
		armor.put(p, p.getInventory().getArmorContents());
		mode.put(p, p.getGameMode());
		effects.put(p, p.getActivePotionEffects());
		xp.put(p, p.getExp());
		lvl.put(p, p.getLevel());
		leave.put(p, p.getLocation());
		tablistname.put(p, p.getPlayerListName());
		displayname.put(p, p.getDisplayName());
	}

	/**
	 * Teleports first, then restores inventory, mode, effects, level and names; flight is allowed
	 * only when the saved mode was CREATIVE.
	 */
	public void load(Player p)
	{
		p.teleport(leave.get(p));
		p.getInventory().setContents(inv.get(p));
		p.getInventory().setArmorContents(armor.get(p));
		p.setGameMode(mode.get(p));
		p.setAllowFlight((mode.get(p) == GameMode.CREATIVE));
		p.addPotionEffects(effects.get(p));
		p.setLevel(lvl.get(p));
		p.setExp(xp.get(p));
		p.setPlayerListName(tablistname.get(p));
		p.setDisplayName(displayname.get(p));
		p.updateInventory();

		inv.remove(p);
		armor.remove(p);
		mode.remove(p);
		effects.remove(p);
		xp.remove(p);
		leave.remove(p);
		tablistname.remove(p);
	}

	/**
	 * Resets inventory, armor, XP, food, health, effects and flight, and gives a new empty
	 * scoreboard. The player is shown to everyone online unless the hide hook reports them as
	 * disguised.
	 */
	public void clear(Player p)
	{
		PlayerInventory inv = p.getInventory();
		inv.setArmorContents(new ItemStack[4]);
		inv.clear();
		p.updateInventory();

		p.setAllowFlight(false);
		p.setFlying(false);
		p.setExp(0F);
		p.setLevel(0);
		p.setSneaking(false);
		p.setSprinting(false);
		p.setFoodLevel(20);
		p.setMaxHealth(20);
		p.setHealth(20);
		p.setFireTicks(0);

		ScoreboardManager manager = Bukkit.getScoreboardManager();
		p.setScoreboard(manager.getNewScoreboard());

		if (p.isInsideVehicle()) p.leaveVehicle();

		for (PotionEffect e : p.getActivePotionEffects())
			p.removePotionEffect(e.getType());

		if(plugin.hide != null)
		{
			if (!plugin.hide.isDisguised(p)) for (Player k : Bukkit.getOnlinePlayers())
				k.showPlayer(p);
		}
		else for(Player k : Bukkit.getOnlinePlayers())
			k.showPlayer(p);
	}

	@Override
	public String toString()
	{
		return "[" + getName() + "] (" + getState().toString() + ") " + getPlayers() + "/" + getMax();
	}
	
	public boolean isBungee()
	{
		return Config.getConfig().getBoolean("bungeecord");
	}
	
	public void leave(Player p)
	{
		toServer(p);
	}
	
	/**
	 * Sends the BungeeCord "Connect" plugin message naming the "fallback" server; "none" or an
	 * empty value only tells the player there is no target.
	 */
	private void toServer(Player p)
    {
        String targetServer = Config.getConfig().getString("fallback");
        if(targetServer.equalsIgnoreCase("none") || targetServer.isEmpty())
        {
        	Messages.error(p, "notarget");
        	return;
        }
        
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(b);

        try
        {
            out.writeUTF("Connect");
            out.writeUTF(targetServer);

            p.sendPluginMessage(plugin, "BungeeCord", b.toByteArray());
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
