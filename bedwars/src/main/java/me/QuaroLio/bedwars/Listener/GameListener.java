/*
 * Enforces Bedwars rules for players and blocks inside game arenas by reacting to Bukkit events.
 * Most handlers first look the player up with BedwarsManager.inGame and getGame, and go on only
 * while that Game is running. Each block that players or explosions change is logged into the
 * game's blocks list as a BlockLogger before the change; arena blocks that are not tracked, and
 * are not on the breakable list, are kept from changing. Right-clicks with certain items trigger
 * special items, and the static teleporting list stops a player from running two recall countdowns
 * at once.
 */
package me.QuaroLio.bedwars.Listener;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

import me.QuaroLio.bedwars.Achievements.AchievementManager;
import me.QuaroLio.bedwars.BedwarsManager;
import me.QuaroLio.bedwars.Config;
import me.QuaroLio.bedwars.GUI.ItemShop;
import me.QuaroLio.bedwars.GUI.Shop.VillagerTradeAPI.Item;
import me.QuaroLio.bedwars.Language.Messages;
import me.QuaroLio.bedwars.Main;
import me.QuaroLio.bedwars.Manager.BlockLogger;
import me.QuaroLio.bedwars.Manager.Game;
import me.QuaroLio.bedwars.Manager.GravityGrenade;
import me.QuaroLio.bedwars.Manager.Points;
import me.QuaroLio.bedwars.Manager.Sounds;
import me.QuaroLio.bedwars.Manager.Spectator;
import me.QuaroLio.bedwars.Manager.Stats;
import me.QuaroLio.bedwars.Manager.Team;
import me.QuaroLio.bedwars.Manager.Title;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Snowball;
import org.bukkit.entity.Villager;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockBurnEvent;
import org.bukkit.event.block.BlockFadeEvent;
import org.bukkit.event.block.BlockFormEvent;
import org.bukkit.event.block.BlockGrowEvent;
import org.bukkit.event.block.BlockIgniteEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.BlockSpreadEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.Bed;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class GameListener implements Listener {

	/**
	 * Read once when the class is loaded, so Main.instance must already be set by then.
	 */
	private static Main plugin = Main.instance;
	
	/**
	 * Players whose sulphur countdown is running; it is static, so it is shared by every listener
	 * instance.
	 */
	private static ArrayList<Player> teleporting = new ArrayList<>();
	
	/**
	 * Block type ids that onJump protects from being trampled.
	 */
	private int[] crops = { 295, 361, 362, 435, 141, 142, 60 };
	/**
	 * Block type ids that players may break, and may place blocks over, even when the game did not
	 * log them.
	 */
	private int[] breakable = { 30, 31, 32, 37, 38, 78, 39, 40, 175 };
	
	/**
	 * Takes the last segment of the server class's package name; if it does not match the pattern,
	 * it returns an empty string, and the /ping lookups then build class names with an empty
	 * segment.
	 */
	private static String getServerVersion() {
		Pattern pattern = Pattern.compile("(v|)[0-9][_.][0-9]+[_.][R0-9]*");
		
		String pkg = Bukkit.getServer().getClass().getPackage().getName();
		String version = pkg.substring(pkg.lastIndexOf('.') + 1);
		
		if (!pattern.matcher(version).matches()) {
			version = "";
		}
		
		return version;
	}
	
	/**
	 * Forces a respawn 10 ticks later through reflection: it gets the server-side player handle,
	 * builds a client-command packet set to the PERFORM_RESPAWN constant, and passes it to the
	 * connection's "a" method as if the client had sent it. Any reflection failure goes to
	 * Main.instance.error, and the player then stays on the death screen.
	 */
	private static void makeAutoRespawn(final Player p) {
		new BukkitRunnable() {
			
			@Override
			public void run() {
				try {
					Object nmsPlayer = p.getClass().getMethod("getHandle")
							.invoke(p);
					Object packet = Class
							.forName(nmsPlayer.getClass().getPackage().getName()
									+ ".PacketPlayInClientCommand")
							.newInstance();
					Class<?> enumClass = Class
							.forName(nmsPlayer.getClass().getPackage().getName()
									+ ".PacketPlayInClientCommand$EnumClientCommand");
					
					for (Object ob : enumClass.getEnumConstants()) {
						if (ob.toString().equals("PERFORM_RESPAWN")) {
							// Replaces the empty packet built just above. If no constant has that
							// name, the empty packet is the one sent.
							packet = packet.getClass().getConstructor(enumClass).newInstance(ob);
						}
					}
					
					Object con = nmsPlayer.getClass().getField("playerConnection").get(nmsPlayer);
					con.getClass().getMethod("a", packet.getClass()).invoke(con, packet);
				}
				catch (Exception e) {
					Main.instance.error(e);
				}
			}
			
		}.runTaskLater(Main.instance, 10);
	}
	
	@EventHandler
	public void onJump(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		if (e.getClickedBlock() == null) {
			return;
		}

		if (e.getAction() != Action.PHYSICAL) {
			return;
		}

		if (!BedwarsManager.inGame(p)) {
			return;
		}

		BedwarsManager.getGame(p);

		int id = e.getClickedBlock().getTypeId();

		for (int i : crops) {
			if (id == i) {
				e.setUseInteractedBlock(Event.Result.DENY);
				e.setCancelled(true);
				return;
			}
		}
	}

	@EventHandler
	public void onBreak(BlockBreakEvent e) {
		Player p = e.getPlayer();
		if (!BedwarsManager.inGame(p)) {
			return;
		}
		if (!BedwarsManager.getGame(p).isRunning()) {
			return;
		}

		Material m = e.getBlock().getType();
		Game game = BedwarsManager.getGame(p);
		if (m == Material.BED_BLOCK) {
			Location loc = e.getBlock().getLocation();
			String player = game.getTeamColor(p) + ChatColor.stripColor(p.getDisplayName());
			// A player can never break their own team's bed.
			if (game.isTeamBed(loc, game.getTeam(p))) {
				e.setCancelled(true);
				Messages.error(p, "ownbed");
				return;
			}
			// Only the first team whose bed matches is handled. If no team matches, the event is
			// not cancelled and the block breaks normally.
			for (Team t : game.teams) {
				if (game.isTeamBed(loc, t)) {
					Stats.addBed(p);
					Points.addPoints(p, Config.getConfig().getInt("reward.bedbreak"));
					Block b = e.getBlock();
					Block n = null;
					Bed bed = ((Bed) e.getBlock().getState().getData());
					// Splits the bed into head n and foot b, so both halves are cleared whatever
					// half was hit.
					if (bed.isHeadOfBed()) {
						n = b;
						b = getBedNeighbor(n);
					}
					else {
						n = getBedNeighbor(b);
					}
					
					n.getDrops().clear();
					n.setType(Material.AIR);
					b.getDrops().clear();
					b.setType(Material.AIR);

					e.setCancelled(true);

					// Every player in the game gets the same title, chat line, sound and team
					// colour, each in their own language.
					for (Player u : game.players) {
						Title.sendTitle(u, "", ChatColor.GRAY + Messages.msg(u, "breakbed", player,
								t.chatcolor + Messages.msg(u, "t_" + t.colorid)), 2);
						Messages.info(u, "breakbed", player, t.chatcolor + Messages.msg(u, "t_" + t.colorid));
						Sounds.sendSound(u, "ENTITY_ENDERDRAGON_GROWL");
					}
					break;
				}
			}
		}
		else if (m == Material.ENDER_CHEST) {
			e.setCancelled(true);
			// Logged only if the location is not yet tracked, so the block state recorded first is
			// the one that is kept.
			if (!game.containsBlock(e.getBlock().getLocation())) game.blocks.add(new BlockLogger(e.getBlock(), false));
			e.getBlock().setType(Material.AIR);
			Item enderchest = new Item(Material.ENDER_CHEST, 1);
			enderchest.setName(Messages.msg(p, "teamchest"));
			e.getBlock().getWorld().dropItemNaturally(e.getBlock().getLocation(), enderchest.getItem());
		}
		else if (m == Material.TRIPWIRE) {
			e.setCancelled(true);
			e.getBlock().setType(Material.AIR);
			Item trap = new Item(Material.STRING, 1);
			trap.setName("Trap");
			e.getBlock().getWorld().dropItemNaturally(e.getBlock().getLocation(), trap.getItem());
		}
		else if (m == Material.GLOWSTONE) {
			e.setCancelled(true);
			if (!game.containsBlock(e.getBlock().getLocation())) game.blocks.add(new BlockLogger(e.getBlock(), false));
			e.getBlock().setType(Material.AIR);
			e.getBlock().getWorld().dropItemNaturally(e.getBlock().getLocation(), 
					new ItemStack(Material.GLOWSTONE));
		}
		else if (isBreakable(e.getBlock().getTypeId())) {
			// Logged without checking containsBlock, so breaking the same spot more than once adds
			// more than one entry.
			game.blocks.add(new BlockLogger(e.getBlock(), false));
			e.getBlock().getDrops().clear();
			e.getBlock().setType(Material.AIR);
			e.setCancelled(true);
		}
		else if (game.containsBlock(e.getBlock().getLocation())) {
			game.blocks.add(new BlockLogger(e.getBlock()));
		}
		else {
			e.setCancelled(true);
		}
	}

	private boolean isBreakable(int id) {
		for (int i : breakable) {
			if (id == i) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * True when loc is in the same block as a team spawn or the block just above it, the two
	 * blocks a standing player fills.
	 */
	private boolean onSpawnPoint(Location loc, Game g) {
		for (Team t : g.teams) {
			if (isSame(g.getSpawn(t), loc) || isSame(g.getSpawn(t).add(0, 1, 0), loc)) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Compares block coordinates only; the world and any fraction inside the block are ignored.
	 */
	private boolean isSame(Location l1, Location l2) {
		return l1.getBlockX() == l2.getBlockX() &&
				l1.getBlockY() == l2.getBlockY() &&
				l1.getBlockZ() == l2.getBlockZ();
	}
	
	/**
	 * Checks east, west and south in that order, and returns north without checking it, so a lone
	 * bed block gets a north block that may not be a bed.
	 */
	private Block getBedNeighbor(Block b) {
		if (isBed(b.getRelative(BlockFace.EAST))) {
			return b.getRelative(BlockFace.EAST);
		}
		else if (isBed(b.getRelative(BlockFace.WEST))) {
			return b.getRelative(BlockFace.WEST);
		}
		else if (isBed(b.getRelative(BlockFace.SOUTH))) {
			return b.getRelative(BlockFace.SOUTH);
		}
		else {
			return b.getRelative(BlockFace.NORTH);
		}
	}
	
	private boolean isBed(Block b) {
		if (b == null) {
			return false;
		}
		
		return b.getType() == Material.BED ||
				b.getType() == Material.BED_BLOCK;
	}
	
	@EventHandler
	public void onExplode(EntityExplodeEvent e) {
		List<Block> destroyed = e.blockList();
		Iterator<Block> it = destroyed.iterator();
		while (it.hasNext()) {
			Block b = it.next();
			Game g = BedwarsManager.getGame(b.getLocation());
			if (g != null) {
				if (g.containsBlock(b.getLocation())) {
					g.blocks.add(new BlockLogger(b));
				}
				else {
					it.remove();
				}
			}
		}
	}

	@EventHandler
	public void onBedEnter(PlayerBedEnterEvent e) {
		if (BedwarsManager.inGame(e.getPlayer())) {
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void onLeave(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		
		for (Game g : BedwarsManager.games) {
			for (Player u : g.getOthers()) {
				u.showPlayer(p);
				p.showPlayer(u);
			}
		}
		
		Stats.save(p);
		if (!BedwarsManager.inGame(p)) {
			return;
		}

		Game g = BedwarsManager.getGame(p);
		
		g.leavePlayer(p, false);
		
		if (g.isBungee()) {
			e.setQuitMessage("");
		}
	}

	@EventHandler
	public void onPlace(BlockPlaceEvent e) {
		Player p = e.getPlayer();
		if (!BedwarsManager.inGame(p)) {
			return;
		}
		Game g = BedwarsManager.getGame(p);
		if (!g.isRunning()) {
			return;
		}

		if (e.getBlock().getType() == Material.BED_BLOCK) {
			e.setCancelled(true);
		}
		else if (e.getBlockReplacedState().getType() != Material.AIR) {
			if (isBreakable(e.getBlockReplacedState().getTypeId()) && !onSpawnPoint(e.getBlock().getLocation(), g)
					&& g.getRegion().contains(e.getBlock().getLocation())) {
				g.blocks.add(new BlockLogger(e.getBlockReplacedState().getLocation(),
						e.getBlockReplacedState().getType(),
						e.getBlockReplacedState().getData().getData(),
						null));
			}
			else {
				Messages.error(p, "noreplace");
				e.setCancelled(true);
			}
		}
		else if (onSpawnPoint(e.getBlock().getLocation(), g)) {
			e.setCancelled(true);
		}
		else if (g.getRegion().contains(e.getBlock().getLocation())) {
			g.blocks.add(new BlockLogger(e.getBlock()));
		}
		else {
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void onCraft(CraftItemEvent e) {
		Player p = (Player) e.getWhoClicked();
		if (!BedwarsManager.inGame(p)) {
			return;
		}
		if (!BedwarsManager.getGame(p).isRunning()) {
			return;
		}
		
		if (BedwarsManager.getGame(p).getName().equalsIgnoreCase("CubeControl")) {
			return;
		}
		
		e.setCancelled(true);
	}

	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent e) {
		Player p = e.getPlayer();
		if (!BedwarsManager.inGame(p)) {
			return;
		}
		
		String msg = e.getMessage().toLowerCase();
		
		if (!msg.startsWith("/bw")) {
			if (!p.hasPermission("bw.cmd")) {
				e.setCancelled(true);
			}
		}
		
		if (msg.equals("/leave") || msg.equals("/l") ||
				msg.equals("/lb") || msg.equals("/hub") ||
				msg.equals("/lobby") || msg.equals("/spawn")) {
			p.chat("/bw leave");
			e.setCancelled(true);
		}
		// Hides and shows again each player this player can see, and shows and hides each one they
		// cannot, so the client gets fresh visibility without any change in who is visible.
		if (msg.equals("/fix")) {
			for (Player player : Bukkit.getOnlinePlayers()) {
				if (p.canSee(player)) {
					p.hidePlayer(player);
					p.showPlayer(player);
				}
				else {
					p.showPlayer(player);
					p.hidePlayer(player);
				}
			}
			
			e.setCancelled(true);
		}
		if (msg.equals("/start")) {
			p.chat("/bw start");
			e.setCancelled(true);
		}
		if (msg.equals("/stop")) {
			p.chat("/bw stop " + BedwarsManager.getGame(p).getName());
			e.setCancelled(true);
		}
		// msg is lowercase, so the name passed on is lowercase too. Only exactly one argument is
		// forwarded; with more, plain /bw stats is sent.
		if (msg.startsWith("/stats")) {
			String[] args = msg.split(" ");
			if (args.length == 2) {
				p.chat("/bw stats " + args[1]);
			}
			else {
				p.chat("/bw stats");
			}
			e.setCancelled(true);
		}
		if (msg.equals("/ping")) {

			try {
				// Reads the server-side ping field through reflection on the package version from
				// getServerVersion; any lookup failure sends the noping message instead.
				Class<?> craftPlayer = Class.forName("org.bukkit.craftbukkit." + getServerVersion() + ".entity.CraftPlayer");
				Class<?> entityPlayer = Class.forName("net.minecraft.server." + getServerVersion() + ".EntityPlayer");
				Object converted = craftPlayer.cast(p);
				Object handle = craftPlayer.getMethod("getHandle").invoke(converted);
				int ping = entityPlayer.getField("ping").getInt(handle);
				Messages.info(p, "ping", ping);
			} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException | NoSuchMethodException
					| SecurityException | NoSuchFieldException | ClassNotFoundException e1) {
				Messages.error(p, "noping");
			}
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void onPickup(PlayerPickupItemEvent e) {
		Player p = e.getPlayer();
		if (!BedwarsManager.inGame(p)) {
			return;
		}
		if (!BedwarsManager.getGame(p).isRunning()) {
			return;
		}

		// Bed items are deleted from the world instead of being picked up.
		if (e.getItem().getItemStack().getType() == Material.BED) {
			e.getItem().remove();
			e.setCancelled(true);
		}

	}

	@EventHandler
	public void onMerchantOpen(PlayerInteractEntityEvent e) {
		try {
			if (!e.getRightClicked().getType().equals(EntityType.VILLAGER)) {
				return;
			}
			if (!Config.getConfig().getBoolean("villager-shop")) {
				return;
			}

			Player p = e.getPlayer();
			if (!BedwarsManager.inGame(p)) {
				return;
			}
			if (!BedwarsManager.getGame(p).isRunning()) {
				return;
			}
			
			if (BedwarsManager.getGame(p).getName().equalsIgnoreCase("CubeControl")) {
				return;
			}

			ItemShop.open(p);
			e.setCancelled(true);
		} catch (Exception ex) {
			Main.instance.error(ex);
		}
	}

	@EventHandler
	public void onIgnite(BlockIgniteEvent e) {
		for (Game g : BedwarsManager.games) {
			if (g.getRegion().contains(e.getBlock().getLocation())) {
				e.setCancelled(true);
			}
		}
	}

	@EventHandler
	public void onEntityDamage(EntityDamageEvent e) {
		if (e.getEntity() instanceof Villager) {
			if (BedwarsManager.getGame(e.getEntity().getLocation()) != null) {
				e.setCancelled(true);
			}
			return;
		} else if (e.getEntity() instanceof Player) {
			Player p = (Player) e.getEntity();
			if (!BedwarsManager.inGame(p)) {
				return;
			}
			Game g = BedwarsManager.getGame(p);
			if (!g.isRunning()) {
				return;
			}
			if (e.getCause() == EntityDamageEvent.DamageCause.VOID) {
				e.setDamage(Integer.MAX_VALUE);
			}
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onDie(PlayerDeathEvent e) {
		Player p = e.getEntity();
		if (!BedwarsManager.inGame(p)) {
			return;
		}
		Game g = BedwarsManager.getGame(p);
		if (!g.isRunning()) {
			return;
		}
		e.setKeepInventory(true);
		e.setDroppedExp(0);
		e.setDeathMessage("");
		
		g.kill(p);
		makeAutoRespawn(p);
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onRespawn(PlayerRespawnEvent e) {
		Player p = e.getPlayer();
		// A player who went out is a spectator by now and comes back where Spectator.make put them.
		Game s = Spectator.getGame(p);
		// This check does not return, so a player who is both a spectator and in a running game
		// gets the team spawn set below instead.
		if (s != null) {
			e.setRespawnLocation(s.getSpawn(s.getLowestTeam()));
		}
		if (!BedwarsManager.inGame(p)) {
			return;
		}
		Game g = BedwarsManager.getGame(p);
		if (!g.isRunning()) {
			return;
		}

		// Clears the player through the game before sending them back to their team's spawn.
		g.clear(p);
		e.setRespawnLocation(g.getTeamSpawn(p));
	}

	@EventHandler
	public void onBurn(BlockBurnEvent e) {
		if (BedwarsManager.getGame(e.getBlock().getLocation()) != null) {
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void onSpread(BlockSpreadEvent e) {
		if (BedwarsManager.getGame(e.getBlock().getLocation()) != null) {
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void onForm(BlockFormEvent e) {
		if (BedwarsManager.getGame(e.getBlock().getLocation()) != null) {
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void onGrow(BlockGrowEvent e) {
		if (BedwarsManager.getGame(e.getBlock().getLocation()) != null) {
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void onFade(BlockFadeEvent e) {
		if (BedwarsManager.getGame(e.getBlock().getLocation()) != null) {
			e.setCancelled(true);
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onDamage(EntityDamageByEntityEvent e) {
		if (e.getEntity() instanceof Player && e.getDamager() instanceof Player) {
			Player p = (Player) e.getEntity();
			Player k = (Player) e.getDamager();
			if (!BedwarsManager.inGame(p) || !BedwarsManager.inGame(k)) {
				return;
			}
			if (!BedwarsManager.getGame(p).isRunning()) {
				return;
			}
			if (BedwarsManager.getGame(p).getTeam(p) == BedwarsManager.getGame(k).getTeam(k)) {
				e.setCancelled(true);
			} else {
				BedwarsManager.getGame(p).damages.put(p, k);
			}
		} else if (e.getEntity() instanceof Player && e.getDamager() instanceof Projectile) {
			Player p = (Player) e.getEntity();
			Projectile proj = (Projectile) e.getDamager();
			if (proj.getShooter() instanceof Player) {
				Player k = (Player) proj.getShooter();
				if (!BedwarsManager.inGame(p) || !BedwarsManager.inGame(k)) {
					return;
				}
				if (!BedwarsManager.getGame(p).isRunning()) {
					return;
				}
				if (BedwarsManager.getGame(p).getTeam(p) == BedwarsManager.getGame(k).getTeam(k)) {
					e.setCancelled(true);
				} else {
					BedwarsManager.getGame(p).damages.put(p, k);
				}
			}
		}
	}

	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		if (!BedwarsManager.inGame(p)) {
			return;
		}
		Game g = BedwarsManager.getGame(p);
		if (!g.isRunning()) {
			return;
		}
		Player u = null;
		for (Player t : g.players) {
			if (g.getTeam(p).name.equals(g.getTeam(t).name)) {
				continue;
			}
			if (u != null) {
				if (u.getLocation().distance(p.getLocation()) > t.getLocation().distance(p.getLocation()))
					u = t;
			} else {
				u = t;
			}
		}
		if (u != null) {
			p.setCompassTarget(u.getLocation());
		}
	}

	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		final Player p = e.getPlayer();
		if (!BedwarsManager.inGame(p)) {
			return;
		}
		final Game g = BedwarsManager.getGame(p);
		if (!g.isRunning()) {
			return;
		}

		if (e.getAction() == Action.RIGHT_CLICK_BLOCK && e.getClickedBlock().getType() == Material.ENDER_CHEST) {
			try {
				p.openInventory(g.getTeam(p).chest);
				Sounds.sendSound(p, "BLOCK_CHEST_OPEN");
			} catch (NullPointerException ex) {
				plugin.error(ex);
			}
			e.setCancelled(true);
		} else if (e.getAction() == Action.RIGHT_CLICK_BLOCK && e.getClickedBlock().getType() == Material.TNT) {
			// Only TNT that the game tracks can be right-clicked; map TNT cannot.
			if (!g.containsBlock(e.getClickedBlock().getLocation())) {
				e.setCancelled(true);
			}
		} else if (e.getAction() == Action.RIGHT_CLICK_BLOCK && e.getClickedBlock().getType() == Material.CAKE_BLOCK) {
			// Logged with data 0 so the cake can be restored whole, and added on every click
			// without a containsBlock check.
			g.blocks.add(
					new BlockLogger(e.getClickedBlock().getLocation(), 
							Material.CAKE_BLOCK, 
							(byte) 0, 
							e.getClickedBlock().getBiome()));
		} else if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			// Takes one fireball from the hand, then launches a snowball at twice the look
			// direction with its id added to GravityGrenade.explosiveIds.
			if (p.getItemInHand().getType() == Material.FIREBALL) {
				if (p.getItemInHand().getAmount() == 1) {
					p.setItemInHand(new ItemStack(Material.AIR));
				} else {
					ItemStack n = p.getItemInHand();
					n.setAmount(p.getItemInHand().getAmount() - 1);
					p.setItemInHand(n);
				}
				
				AchievementManager.giveAchievement(p, 10);
				
				Snowball ball = p.launchProjectile(Snowball.class);
				ball.setBounce(false);
				ball.setFireTicks(0);
				UUID id = ball.getUniqueId();
				Vector newVelocity = p.getLocation().getDirection().multiply(2);
				GravityGrenade.explosiveIds.add(id);
				ball.setVelocity(newVelocity);

			} else if (p.getItemInHand().getType() == Material.BLAZE_ROD) {

				World w = p.getWorld();
				// Colour data for the platform blocks comes from the team's colorid.
				byte color = (byte) g.getTeam(p).colorid; 

				// Covers the 3x3 square under the player plus one block two steps out on each
				// axis, 13 blocks in all. setBlock fills only air, so blocks already there stay.
				setBlock(g, w.getBlockAt(p.getLocation().add(0, -1, 0)), 95, color);
				setBlock(g, w.getBlockAt(p.getLocation().add(1, -1, 0)), 95, color);
				setBlock(g, w.getBlockAt(p.getLocation().add(0, -1, -1)), 95, color);
				setBlock(g, w.getBlockAt(p.getLocation().add(0, -1, 1)), 95, color);
				setBlock(g, w.getBlockAt(p.getLocation().add(-1, -1, 0)), 95, color);
				setBlock(g, w.getBlockAt(p.getLocation().add(1, -1, 1)), 95, color);
				setBlock(g, w.getBlockAt(p.getLocation().add(-1, -1, 1)), 95, color);
				setBlock(g, w.getBlockAt(p.getLocation().add(1, -1, -1)), 95, color);
				setBlock(g, w.getBlockAt(p.getLocation().add(-1, -1, -1)), 95, color);
				setBlock(g, w.getBlockAt(p.getLocation().add(-2, -1, 0)), 95, color);
				setBlock(g, w.getBlockAt(p.getLocation().add(2, -1, 0)), 95, color);
				setBlock(g, w.getBlockAt(p.getLocation().add(0, -1, 2)), 95, color);
				setBlock(g, w.getBlockAt(p.getLocation().add(0, -1, -2)), 95, color);

				ItemStack i = p.getItemInHand();
				if (i.getAmount() == 1) {
					p.setItemInHand(new ItemStack(Material.AIR));
				} else {
					i.setAmount(i.getAmount() - 1);
					p.setItemInHand(i);
				}

			} else if (p.getItemInHand().getType() == Material.SULPHUR) {
				
				// Stops a second countdown from starting while one is already running for this
				// player.
				if (teleporting.contains(p)) {
					return;
				}
				
				teleporting.add(p);
				
				// Runs every 20 ticks after a 20-tick delay. lvl goes 5 to 0, shown as the XP
				// level, so the teleport comes on the fifth run. Moving to another block or
				// switching items cancels it, and the level and list entry are reset.
				new BukkitRunnable() {

					int lvl = 5,
							x = p.getLocation().getBlockX(),
							y = p.getLocation().getBlockY(),
							z = p.getLocation().getBlockZ();
					public void run() {
						if 	(!(x == p.getLocation().getBlockX() &&
								y == p.getLocation().getBlockY() &&
								z == p.getLocation().getBlockZ()) ||
								p.getItemInHand().getType() != Material.SULPHUR) {
							p.setLevel(0);
							teleporting.remove(p);
							this.cancel();
							return;
						}
						
						Sounds.sendSound(p, "BLOCK_NOTE_PLING");
						
						lvl--;
						p.setLevel(lvl);

						if (lvl == 0) {

							p.teleport(g.getTeamSpawn(p));

							// The check at the start of run guarantees the hand still holds
							// sulphur here, so one is taken.
							ItemStack i = p.getItemInHand();
							if (i.getAmount() == 1) {
								p.setItemInHand(new ItemStack(Material.AIR));
							} else {
								i.setAmount(i.getAmount() - 1);
								p.setItemInHand(i);
							}

							p.setLevel(0);
							teleporting.remove(p);

							this.cancel();
						}

					}

				}.runTaskTimer(plugin, 20, 20);

			} else if (p.getItemInHand().getType() == Material.LEATHER) {
				Item helmet = new Item(Material.LEATHER_HELMET);
				Item leggings = new Item(Material.LEATHER_LEGGINGS);
				Item boots = new Item(Material.LEATHER_BOOTS);
				Color color = BedwarsManager.getGame(p).getTeam(p).leathercolor;
				
				helmet.setLeatherColor(color);
				leggings.setLeatherColor(color);
				boots.setLeatherColor(color);
				
				helmet.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 1);
				helmet.addEnchantment(Enchantment.DURABILITY, 1);
				leggings.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 1);
				leggings.addEnchantment(Enchantment.DURABILITY, 1);
				boots.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 1);
				boots.addEnchantment(Enchantment.DURABILITY, 1);
				
				p.getInventory().setHelmet(helmet.getItem());
				p.getInventory().setLeggings(leggings.getItem());
				p.getInventory().setBoots(boots.getItem());
				p.updateInventory();

				ItemStack i = p.getItemInHand();
				if (i.getAmount() == 1) {
					p.setItemInHand(new ItemStack(Material.AIR));
				} else {
					i.setAmount(i.getAmount() - 1);
					p.setItemInHand(i);
				}

			}
		}
	}
	
	@SuppressWarnings("deprecation")
	private void setBlock(Game g, Block b, int id, byte data) {
		if (b.getType() != Material.AIR) {
			return;
		}
		g.blocks.add(new BlockLogger(b));
		b.setTypeIdAndData(id, data, false);
	}

}
