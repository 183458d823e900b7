/*
 * Puts players into a per-game spectator mode and later restores them, while blocking their
 * interaction with the world. make saves the player's state into the static per-player maps, wipes
 * them with clear, hides them from all online players and records them in spectators under their
 * game. remove reverses this: it shows them, drops the entry, clears, restores with load, and can
 * then send them to a fallback server over the BungeeCord plugin channel. The event handlers check
 * the spectators map to cancel building, item moves, damage and mob targeting, and to act on
 * right-clicks of the three hotbar items. save must run before load for a player, because load
 * reads every entry save wrote and then removes it.
 */
package me.QuaroLio.bedwars.Manager;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import me.QuaroLio.bedwars.Achievements.AchievementManager;
import me.QuaroLio.bedwars.BedwarsManager;
import me.QuaroLio.bedwars.Config;
import me.QuaroLio.bedwars.GUI.Shop.VillagerTradeAPI.Item;
import me.QuaroLio.bedwars.Language.Messages;
import me.QuaroLio.bedwars.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scoreboard.ScoreboardManager;

public class Spectator implements Listener {

	/**
	 * The maps from here through tablistname hold the state captured by save and consumed by load,
	 * each keyed by the Player object.
	 */
	private static HashMap<Player, Location> leave = new HashMap<Player, Location>();
	private static HashMap<Player, ItemStack[]> inv = new HashMap<Player, ItemStack[]>();
	private static HashMap<Player, ItemStack[]> armor = new HashMap<Player, ItemStack[]>();
	private static HashMap<Player, Float> xp = new HashMap<Player, Float>();
	private static HashMap<Player, Integer> level = new HashMap<Player, Integer>();
	private static HashMap<Player, Collection<PotionEffect>> effects = new HashMap<Player, Collection<PotionEffect>>();
	private static HashMap<Player, GameMode> mode = new HashMap<Player, GameMode>();
	private static HashMap<Player, Long> time = new HashMap<Player, Long>();
	private static HashMap<Player, String> tablistname = new HashMap<Player, String>();
	/**
	 * Maps each spectator to the game they watch; being a key here is the test every handler uses.
	 */
	private static HashMap<Player, Game> spectators = new HashMap<Player, Game>();

	public static void make(Player p, Game game) {
		// save runs before clear so the real inventory, XP and effects are captured before being
		// wiped.
		save(p);
		clear(p);
		for (Player on : Bukkit.getOnlinePlayers()) {
			on.hidePlayer(p);
		}
		// A player going out was hidden from the game's players by leavePlayer; a spectator sees them.
		for (Player u : game.players) p.showPlayer(u);
		// Spectators start at the spawn of whichever team game.getLowestTeam() returns.
		p.teleport(game.getSpawn(game.getLowestTeam()));
		spectators.put(p, game);
		p.setGameMode(GameMode.ADVENTURE);
		// Flight must be allowed before setFlying(true), which Bukkit rejects for a player who may
		// not fly.
		p.setAllowFlight(true);
		p.getInventory().setHeldItemSlot(1);
		p.setFlying(true);
		specItems(p);
	}

	/**
	 * Fills slots 0, 4 and 8 with a nether star, compass and slime ball; onInteract recognises
	 * them only by these materials.
	 */
	private static void specItems(Player p) {
		Item achievements = new Item(Material.NETHER_STAR);
		achievements.setName(ChatColor.GOLD + Messages.msg(p, "achievements"));
		Item tele = new Item(Material.COMPASS, 1);
		tele.setName(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + Messages.msg(p, "teleporter"));
		Item exit = new Item(Material.SLIME_BALL);
		exit.setName(ChatColor.RED + Messages.msg(p, "exit"));
		p.getInventory().setItem(0, achievements.getItem());
		p.getInventory().setItem(4, tele.getItem());
		p.getInventory().setItem(8, exit.getItem());
		p.updateInventory();
	}

	public static void openList(Player p, List<Player> list) {
		p.setGameMode(GameMode.CREATIVE);
		p.setAllowFlight(true);
		// The division is integer division before ceil, so 8 players give 0*9+9 = 9 slots and 10
		// players give 1*9+9 = 18.
		int size = (int) Math.ceil(list.size() / 9) * 9 + 9;
		Inventory inv = Bukkit.createInventory(p, size, ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + Messages.msg(p, "teleporter"));
		p.openInventory(inv);
		for (int i = 0; i < list.size(); i++) {
			Item skull = new Item(Material.SKULL_ITEM, 1);
			skull.setData(3);
			skull.setSkullOwner(list.get(i).getName());
			// The display name is the plain player name after a RESET code; onClick strips the
			// colour and looks the player up by that name.
			skull.setName(ChatColor.RESET + list.get(i).getName());
			inv.setItem(i, skull.getItem());
		}
		p.updateInventory();
	}

	/**
	 * Undoes make: clear removes the spectator items, effects and scoreboard before load puts back
	 * the saved state.
	 */
	public static void remove(Player p) {
		for (Player on : Bukkit.getOnlinePlayers()) {
			on.showPlayer(p);
		}
		spectators.remove(p);
		clear(p);
		load(p);
		if (isBungee()) {
			toServer(p);
		}
	}

	public static Set<Player> getSpectators() {
		// Returns the map's live key set, so it reflects later additions and removals.
		return spectators.keySet();
	}

	public static List<Player> getSpectators(Game g) {
		List<Player> list = new ArrayList<Player>();
		for (Player p : getSpectators()) {
			// Games are compared by identity, not equals.
			if (spectators.get(p) == g)
				list.add(p);
		}
		return list;
	}

	public static Game getGame(Player p) {
		return spectators.get(p);
	}

	public static boolean is(Player p) {
		return spectators.containsKey(p);
	}

	@EventHandler
	public void onBlockPlace(BlockPlaceEvent e) {
		Player p = e.getPlayer();
		if (spectators.containsKey(p)) {
			e.setCancelled(true);
		}
	}

	@EventHandler(priority = EventPriority.HIGH)
	public void onQuit(PlayerQuitEvent e) {
		// A spectator who quits is passed to their game's leavePlayer with false.
		if (is(e.getPlayer())) {
			getGame(e.getPlayer()).leavePlayer(e.getPlayer(), false);
		}
	}

	@EventHandler
	public void onBlockBreak(BlockBreakEvent e) {
		Player p = e.getPlayer();
		if (spectators.containsKey(p)) {
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void onItemDrop(PlayerDropItemEvent e) {
		Player p = e.getPlayer();
		if (spectators.containsKey(p)) {
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void onItemPickUp(PlayerPickupItemEvent e) {
		Player p = e.getPlayer();
		if (spectators.containsKey(p)) {
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		if (spectators.containsKey(p)) {
			// Every interaction by a spectator is cancelled; the held item then decides which
			// action runs.
			e.setCancelled(true);
			if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
				Game game = getGame(p);
				if (p.getItemInHand().getType() == Material.NETHER_STAR) {
					AchievementManager.openGUI(p);
				}
				if (p.getItemInHand().getType() == Material.COMPASS) {
					openList(p, game.players);
				}
				if (p.getItemInHand().getType() == Material.SLIME_BALL) {
					// Leaving goes through the plugin's leave command, sent as chat from the
					// player.
					p.chat("/bw leave");
				}
			}
		}
	}

	
	@EventHandler
	public void onInteractPushAway(PlayerInteractEvent event) {
		Player p = event.getPlayer();
		
		// Only non-spectators or in-game players with an uncancelled click on a block push spectators away
		if ((Spectator.is(p) && !BedwarsManager.inGame(p)) || event.isCancelled() || event.getClickedBlock() == null) {
			return;
		}
		
		// Center of the block space next to the clicked face
		Location sLoc = event.getClickedBlock().getLocation();
		
		BlockFace face = event.getBlockFace();
		// For a click on the top face of the block at (10, 64, 10), the face offsets (0, 1, 0)
		// give (10.5, 65.5, 10.5).
		sLoc.add(face.getModX() + 0.5, face.getModY() + 0.5, face.getModZ() + 0.5);
		
		// Go through each player on server
		for(Player player : Bukkit.getOnlinePlayers()) {
			
			// Only spectators in the clicking player's world are checked, so the coordinate
			// comparison stays within one world.
			if(!Spectator.is(player) || !player.getWorld().equals(sLoc.getWorld())) {
				continue;
			}
			
			Location loc = player.getLocation();
			
			// If the player's location is within 2 blocks of X, Y and Z, push them 5 up, and send a message
			if(sLoc.getX() + 2 > loc.getX() && loc.getX() > sLoc.getX() - 2
					&& sLoc.getZ() + 2 > loc.getZ() && loc.getZ() > sLoc.getZ() - 2
					&& sLoc.getY() + 2 > loc.getY() && loc.getY() > sLoc.getY() - 2){
				loc.setY(loc.getY() + 5);
				player.teleport(loc);
				// Flying is set again after the teleport so the lifted spectator stays in the air.
				player.setFlying(true);
				Messages.error(player, "dontblock");
			}
			
		}

	}
	
	@EventHandler
	public void onEntityInteract(PlayerInteractEntityEvent e) {
		Player p = e.getPlayer();
		if (spectators.containsKey(p)) {
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void onClick(InventoryClickEvent e) {
		if (!(e.getWhoClicked() instanceof Player))
			return;
		Player p = (Player) e.getWhoClicked();
		if (spectators.containsKey(p)) {
			e.setCancelled(true);
			// The title must match the localised string built in openList, so both must use the
			// same colour codes and message key.
			if (e.getInventory().getTitle().equalsIgnoreCase(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + Messages.msg(p, "teleporter"))) {
				e.setCancelled(true);
				if (e.getCurrentItem() != null && e.getCurrentItem().getType() == Material.SKULL_ITEM) {
					if (e.getCurrentItem().getItemMeta() != null) {
						SkullMeta meta = (SkullMeta) e.getCurrentItem().getItemMeta();
						String name = ChatColor.stripColor(meta.getDisplayName());
						Player u = Bukkit.getPlayer(name);
						// If the named player is no longer online, the click does nothing beyond
						// being cancelled.
						if (u != null) {
							p.teleport(u.getLocation());
						}
					}
				}
			}
		}
	}

	@EventHandler
	public void onEntityTarget(EntityTargetEvent e) {
		if (e.getTarget() instanceof Player) {
			Player p = (Player) e.getTarget();
			// Mobs cannot pick a spectator as a target.
			if (spectators.containsKey(p))
				e.setCancelled(true);
		}
	}

	@EventHandler
	public void onEntityDamageByEntity(EntityDamageByEntityEvent e) {
		if (e.getDamager() instanceof Player) {
			Player p = (Player) e.getDamager();
			if (spectators.containsKey(p))
				e.setCancelled(true);
		} else if (e.getEntity() instanceof Player) {
			Player p = (Player) e.getEntity();
			if (spectators.containsKey(p))
				e.setCancelled(true);
		}
	}

	@EventHandler
	public void onEntityDamage(EntityDamageEvent e) {
		if (e.getEntity() instanceof Player) {
			Player p = (Player) e.getEntity();
			if (spectators.containsKey(p))
				e.setCancelled(true);
		}
	}

	public static boolean isBungee() {
		// Reads the "bungeecord" flag from the plugin config.
		return Config.getConfig().getBoolean("bungeecord");
	}

	private static void toServer(Player p) {
		String targetServer = Config.getConfig().getString("fallback");
		// A fallback of "none" or an empty string means no target; the player only gets the
		// "notarget" error.
		if (targetServer.equalsIgnoreCase("none") || targetServer.isEmpty()) {
			Messages.error(p, "notarget");
			return;
		}
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(b);
		try {
			// The payload is "Connect" followed by the server name, each written as a UTF string,
			// as the BungeeCord channel expects.
			out.writeUTF("Connect");
			out.writeUTF(targetServer);
			p.sendPluginMessage(Main.instance, "BungeeCord", b.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each call overwrites any earlier snapshot for the player, so a second save without a load
	 * loses the first one.
	 */
	public static void save(Player p) {
		inv.put(p, p.getInventory().getContents());
		armor.put(p, p.getInventory().getArmorContents());
		mode.put(p, p.getGameMode());
		effects.put(p, p.getActivePotionEffects());
		xp.put(p, p.getExp());
		level.put(p, p.getLevel());
		leave.put(p, p.getLocation());
		time.put(p, p.getPlayerTime());
		tablistname.put(p, p.getPlayerListName());
	}

	public static void load(Player p) {
		p.teleport(leave.get(p));
		p.getInventory().setContents(inv.get(p));
		p.getInventory().setArmorContents(armor.get(p));
		p.setGameMode(mode.get(p));
		// clear turned flight off, so it is enabled again only when the restored mode is creative.
		if (mode.get(p) == GameMode.CREATIVE) {
			p.setAllowFlight(true);
		}
		// Adds the saved effects back; clear already removed the current ones.
		p.addPotionEffects(effects.get(p));
		p.setExp(xp.get(p).floatValue());
		p.setLevel(level.get(p).intValue());
		p.setPlayerTime(time.get(p).longValue(), false);
		p.setPlayerListName(tablistname.get(p));
		p.updateInventory();
		// The entries are removed after restoring so the maps do not keep Player objects once the
		// snapshot is used.
		inv.remove(p);
		time.remove(p);
		armor.remove(p);
		mode.remove(p);
		effects.remove(p);
		xp.remove(p);
		level.remove(p);
		leave.remove(p);
		tablistname.remove(p);
	}

	public static void clear(Player p) {
		PlayerInventory inv = p.getInventory();
		// Four empty slots reset the helmet, chestplate, leggings and boots.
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
		// Maximum health is reset before health so that 20.0 is within the allowed range.
		p.setMaxHealth(20.0);
		p.setHealth(20.0);
		p.setFireTicks(0);
		ScoreboardManager manager = Bukkit.getScoreboardManager();
		// A fresh blank scoreboard hides any game sidebar or teams.
		p.setScoreboard(manager.getNewScoreboard());
		if (p.isInsideVehicle())
			p.leaveVehicle();
		// Effects are removed one by one by type, since a player's active effects are looked up by
		// type.
		for (PotionEffect e : p.getActivePotionEffects())
			p.removePotionEffect(e.getType());
	}

}
