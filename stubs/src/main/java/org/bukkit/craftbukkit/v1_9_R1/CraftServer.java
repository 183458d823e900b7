// Stand-in for a Minecraft server with the Bukkit API (the host, which no registry serves). It loads
// plug-ins from their plugin.yml, keeps worlds and players in memory, dispatches commands and events,
// and runs the scheduler on ticks that a driver advances with tick(n). The methods under "Player
// actions" deliver what a player does as a server would: the events first, then the outcome.
package org.bukkit.craftbukkit.v1_9_R1;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.v1_9_R1.MerchantRecipe;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_9_R1.inventory.CraftItemStack;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.util.Vector;

public class CraftServer implements Server {
	/** Loads a plug-in's classes from its own jar first, as a server's plug-in class loader does. */
	private static class PluginClassLoader extends URLClassLoader {
		PluginClassLoader(URL url, ClassLoader parent) {
			super(new URL[] { url }, parent);
		}

		@Override
		protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			Class<?> c = findLoadedClass(name);
			if (c == null) {
				try {
					c = findClass(name);
				} catch (ClassNotFoundException e) {
					return super.loadClass(name, resolve);
				}
			}
			return c;
		}
	}

	private static class OfflineRecord implements OfflinePlayer {
		private final String name;
		private final UUID id;

		OfflineRecord(String name, UUID id) {
			this.name = name;
			this.id = id;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public UUID getUniqueId() {
			return id;
		}
	}

	private final File root;
	private final Map<String, World> worlds = new LinkedHashMap<>();
	private final List<Player> online = new ArrayList<>();
	private final Map<UUID, String> known = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ScoreboardManager scoreboards = new ScoreboardManager();
	private final Messenger messenger = new Messenger();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final List<Throwable> errors = new ArrayList<>();
	private boolean stopRequested, stopped;

	/** A server whose plug-ins keep their data under root/plugins, with one empty world "world". */
	public CraftServer(File root) {
		this.root = root;
		Bukkit.setServer(this);
		createWorld("world");
	}

	public static CraftServer get() {
		return (CraftServer) Bukkit.getServer();
	}

	// ---- Plug-ins

	/** Loads the plug-in in this jar (or class folder) from its plugin.yml; enablePlugin starts it. */
	public JavaPlugin loadPlugin(File file) throws Exception {
		PluginClassLoader loader = new PluginClassLoader(file.toURI().toURL(), getClass().getClassLoader());
		PluginDescriptionFile desc;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			desc = new PluginDescriptionFile(in);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName(desc.getMain(), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(desc, new File(root, "plugins/" + desc.getName()), loader);
		pluginManager.addPlugin(plugin);
		return plugin;
	}

	/** Adds a plug-in that is already on the server's class path (the stand-in VIPHide and TagAPI). */
	public <T extends JavaPlugin> T addPlugin(T plugin, String name) {
		plugin.init(new PluginDescriptionFile(name, "1.0", plugin.getClass().getName()), new File(root, "plugins/" + name), null);
		pluginManager.addPlugin(plugin);
		return plugin;
	}

	public void enablePlugin(Plugin plugin) {
		console.sendMessage("[" + plugin.getName() + "] Enabling " + plugin.getDescription().getFullName());
		try {
			((JavaPlugin) plugin).setEnabled(true);
		} catch (Throwable t) {
			error("Error occurred while enabling " + plugin.getName(), t);
			disablePlugin(plugin);
		}
	}

	public void disablePlugin(Plugin plugin) {
		if (!plugin.isEnabled()) return;
		console.sendMessage("[" + plugin.getName() + "] Disabling " + plugin.getDescription().getFullName());
		try {
			((JavaPlugin) plugin).setEnabled(false);
		} catch (Throwable t) {
			error("Error occurred while disabling " + plugin.getName(), t);
		}
		scheduler.cancelTasks(plugin);
		pluginManager.unregisterAll(plugin);
	}

	/** Disables every plug-in, the last loaded first, as a server does when it stops. */
	public void shutdown() {
		if (stopped) return;
		stopped = true;
		List<Plugin> plugins = new ArrayList<>(pluginManager.getPlugins());
		Collections.reverse(plugins);
		for (Plugin p : plugins) disablePlugin(p);
	}

	public boolean isStopped() {
		return stopped;
	}

	/** Errors that plug-in code threw into the server (event handlers, tasks, commands, enabling). */
	public List<Throwable> getErrors() {
		return errors;
	}

	public void error(String message, Throwable t) {
		errors.add(t);
		console.sendMessage(ChatColor.RED + message + ": " + t);
		t.printStackTrace(System.out);
	}

	// ---- What the Bukkit class hands out

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ScoreboardManager getScoreboardManager() {
		return scoreboards;
	}

	public Messenger getMessenger() {
		return messenger;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public World createWorld(String name) {
		return worlds.computeIfAbsent(name, CraftWorld::new);
	}

	public World getWorld(String name) {
		return name == null ? null : worlds.get(name);
	}

	public Collection<Player> getOnlinePlayers() {
		return new ArrayList<>(online);
	}

	public Player getPlayer(String name) {
		for (Player p : online) {
			if (p.getName().equalsIgnoreCase(name)) return p;
		}
		return null;
	}

	public OfflinePlayer getOfflinePlayer(String name) {
		Player p = getPlayer(name);
		return p != null ? p : new OfflineRecord(name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
	}

	public OfflinePlayer getOfflinePlayer(UUID id) {
		for (Player p : online) {
			if (p.getUniqueId().equals(id)) return p;
		}
		return new OfflineRecord(known.get(id), id);
	}

	public void broadcast(String message) {
		if (message == null || message.isEmpty()) return;
		console.sendMessage(message);
		for (Player p : online) p.sendMessage(message);
	}

	/** Runs a command line (without "/"): the server's own "stop", or a plug-in's command or alias. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] parts = commandLine.trim().split(" +");
		String label = parts[0];
		String[] args = Arrays.copyOfRange(parts, 1, parts.length);
		if (label.equalsIgnoreCase("stop") && sender.hasPermission("bukkit.command.stop")) {
			console.sendMessage("Stopping the server");
			stopRequested = true;
			return true;
		}
		PluginCommand cmd = findCommand(label);
		if (cmd == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		try {
			if ((cmd.getExecutor() == null || !cmd.getExecutor().onCommand(sender, cmd, label, args)) && !cmd.getUsage().isEmpty()) {
				for (String line : cmd.getUsage().replace("<command>", label).split("\n")) sender.sendMessage(line);
			}
		} catch (Throwable t) {
			sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
			error("Unhandled exception executing command '" + label + "' in plugin " + cmd.getPlugin().getName(), t);
		}
		return true;
	}

	private PluginCommand findCommand(String label) {
		for (Plugin p : pluginManager.getPlugins()) {
			if (!p.isEnabled()) continue;
			for (PluginCommand c : ((JavaPlugin) p).getCommands().values()) {
				if (c.getName().equalsIgnoreCase(label) || c.getAliases().contains(label.toLowerCase())) return c;
			}
		}
		return null;
	}

	/** What a player types: a command after PlayerCommandPreprocessEvent, else chat after PlayerChatEvent. */
	public void chat(Player p, String msg) {
		if (msg.startsWith("/")) {
			PlayerCommandPreprocessEvent e = new PlayerCommandPreprocessEvent(p, msg);
			pluginManager.callEvent(e);
			if (!e.isCancelled()) dispatchCommand(p, e.getMessage().substring(1));
			return;
		}
		PlayerChatEvent e = new PlayerChatEvent(p, msg);
		pluginManager.callEvent(e);
		if (!e.isCancelled()) broadcast("<" + p.getDisplayName() + "> " + e.getMessage());
	}

	/** Advances the server by n ticks (20 a second): scheduled tasks, flying projectiles, a requested stop. */
	public void tick(int n) {
		for (int i = 0; i < n; i++) {
			scheduler.tick();
			for (World w : worlds.values()) {
				for (Entity e : w.getEntities()) {
					if (e instanceof Projectile && e.isValid()) fly((Projectile) e);
				}
			}
			if (stopRequested) shutdown();
		}
	}

	private void fly(Projectile p) {
		Location next = p.getLocation().add(p.getVelocity());
		Vector v = p.getVelocity();
		p.setVelocity(v.setY(v.getY() - 0.03));
		LivingEntity hit = null;
		for (LivingEntity l : next.getWorld().getLivingEntities()) {
			if (l != p.getShooter() && l.getLocation().add(0, 1, 0).distance(next) < 1.2) hit = l;
		}
		p.teleport(next);
		if (hit != null) damage(hit, p, DamageCause.PROJECTILE, p instanceof Arrow ? 4 : 0);
		if (hit != null || next.getBlock().getType() != Material.AIR || next.getY() < 0) {
			pluginManager.callEvent(new ProjectileHitEvent(p));
			p.remove();
		}
	}

	// ---- Players joining and leaving

	/** A player logs in at the spawn of "world". */
	public CraftPlayer addPlayer(String name) {
		CraftPlayer p = new CraftPlayer(name);
		p.teleport(getWorld("world").getSpawnLocation());
		online.add(p);
		known.put(p.getUniqueId(), name);
		PlayerJoinEvent e = new PlayerJoinEvent(p, ChatColor.YELLOW + name + " joined the game");
		pluginManager.callEvent(e);
		broadcast(e.getJoinMessage());
		return p;
	}

	public void quit(Player p) {
		PlayerQuitEvent e = new PlayerQuitEvent(p, ChatColor.YELLOW + p.getName() + " left the game");
		pluginManager.callEvent(e);
		online.remove(p);
		p.remove();
		broadcast(e.getQuitMessage());
	}

	// ---- Player actions

	private static Material blockOf(Material item) {
		switch (item) {
		case STRING:
			return Material.TRIPWIRE;
		case SIGN:
			return Material.SIGN_POST;
		case BED:
			return Material.BED_BLOCK;
		case CAKE:
			return Material.CAKE_BLOCK;
		case SKULL_ITEM:
			return Material.SKULL;
		default:
			return item;
		}
	}

	/** The player places the held item at the block; the block is put back if the event is cancelled. */
	public boolean placeBlock(Player p, Block b) {
		ItemStack hand = p.getItemInHand();
		BlockState replaced = b.getState();
		b.setType(blockOf(hand.getType()));
		b.setData((byte) hand.getDurability());
		BlockPlaceEvent e = new BlockPlaceEvent(b, replaced, b.getRelative(BlockFace.DOWN), hand, p, true);
		pluginManager.callEvent(e);
		if (e.isCancelled()) {
			b.setType(replaced.getType());
			b.setData(replaced.getData().getData());
			return false;
		}
		if (p.getGameMode() != GameMode.CREATIVE) {
			hand.setAmount(hand.getAmount() - 1);
			p.setItemInHand(hand.getAmount() > 0 ? hand : null);
		}
		return true;
	}

	/** The player writes these lines on a sign block just placed. */
	public boolean writeSign(Player p, Block b, String... lines) {
		SignChangeEvent e = new SignChangeEvent(b, p, Arrays.copyOf(lines, 4));
		pluginManager.callEvent(e);
		if (e.isCancelled() || !(b.getState() instanceof Sign)) return false;
		for (int i = 0; i < 4; i++) ((Sign) b.getState()).setLine(i, e.getLine(i) == null ? "" : e.getLine(i));
		return true;
	}

	public boolean breakBlock(Player p, Block b) {
		BlockBreakEvent e = new BlockBreakEvent(b, p);
		pluginManager.callEvent(e);
		if (e.isCancelled()) return false;
		if (p.getGameMode() == GameMode.CREATIVE) b.setType(Material.AIR);
		else b.breakNaturally();
		return true;
	}

	/** A click with the held item: on a block (with its face), on air, or PHYSICAL for stepping on it. */
	public PlayerInteractEvent interact(Player p, Action action, Block clicked, BlockFace face) {
		ItemStack hand = p.getItemInHand();
		PlayerInteractEvent e = new PlayerInteractEvent(p, action, hand.getType() == Material.AIR ? null : hand, clicked, face);
		pluginManager.callEvent(e);
		return e;
	}

	/** A right click on an entity: the "interact at" event first, then the "interact" one. */
	public boolean interactEntity(Player p, Entity entity) {
		PlayerInteractAtEntityEvent at = new PlayerInteractAtEntityEvent(p, entity, new Vector(0, 1, 0));
		pluginManager.callEvent(at);
		PlayerInteractEntityEvent e = new PlayerInteractEntityEvent(p, entity);
		pluginManager.callEvent(e);
		return !at.isCancelled() && !e.isCancelled();
	}

	/** A click on a raw slot of the open inventory view; unless cancelled, the item goes to the cursor. */
	public boolean click(Player p, int rawSlot, boolean shift) {
		InventoryView view = p.getOpenInventory();
		InventoryClickEvent e = new InventoryClickEvent(view, rawSlot, shift);
		pluginManager.callEvent(e);
		if (e.isCancelled()) return false;
		p.setItemOnCursor(view.getItem(rawSlot));
		view.inventoryOf(rawSlot).setItem(view.convertSlot(rawSlot), null);
		return true;
	}

	/**
	 * The player takes an offer of the open trade window: its price (the first and any second item) leaves
	 * the inventory and the item comes in; without the whole price nothing changes. A price matches items
	 * by type and data, so the plain iron of a spawner pays as well as bronze named in another language.
	 */
	public boolean trade(CraftPlayer p, int offer) {
		MerchantRecipe r = p.getHandle().getTrades().get(offer);
		ItemStack[] items = p.getInventory().getContents();
		for (int i = 0; i < items.length; i++) items[i] = items[i] == null ? null : items[i].clone();
		if (!pay(items, r.getBuyItem1()) || !pay(items, r.getBuyItem2())) return false;
		p.getInventory().setContents(items);
		p.getInventory().addItem(CraftItemStack.asBukkitCopy(r.getBuyItem3()));
		return true;
	}

	private static boolean pay(ItemStack[] items, net.minecraft.server.v1_9_R1.ItemStack price) {
		if (price == null) return true;
		ItemStack kind = CraftItemStack.asBukkitCopy(price);
		int left = kind.getAmount();
		for (int i = 0; i < items.length && left > 0; i++) {
			if (items[i] == null || items[i].getType() != kind.getType() || items[i].getDurability() != kind.getDurability()) continue;
			int n = Math.min(left, items[i].getAmount());
			items[i].setAmount(items[i].getAmount() - n);
			if (items[i].getAmount() == 0) items[i] = null;
			left -= n;
		}
		return left == 0;
	}

	public boolean move(Player p, Location to) {
		PlayerMoveEvent e = new PlayerMoveEvent(p, p.getLocation(), to.clone());
		pluginManager.callEvent(e);
		if (e.isCancelled()) return false;
		p.teleport(e.getTo());
		return true;
	}

	/** Hurts an entity (by a damager, or by a cause alone); a player whose health runs out dies. */
	public boolean damage(LivingEntity victim, Entity damager, DamageCause cause, double amount) {
		if (victim instanceof Player && ((Player) victim).isDead()) return false;
		EntityDamageEvent e = damager != null ? new EntityDamageByEntityEvent(damager, victim, cause, amount)
				: new EntityDamageEvent(victim, cause, amount);
		pluginManager.callEvent(e);
		if (e.isCancelled()) return false;
		victim.setHealth(Math.max(0, victim.getHealth() - e.getDamage()));
		if (victim.getHealth() > 0) return true;
		if (!(victim instanceof Player)) {
			victim.remove();
			return true;
		}
		Player p = (Player) victim;
		List<ItemStack> drops = new ArrayList<>();
		for (ItemStack i : p.getInventory().getContents()) {
			if (i != null) drops.add(i);
		}
		PlayerDeathEvent death = new PlayerDeathEvent(p, drops, Math.min(100, p.getLevel() * 7), p.getName() + " died");
		pluginManager.callEvent(death);
		broadcast(death.getDeathMessage());
		if (!death.getKeepInventory()) {
			p.getInventory().clear();
			for (ItemStack i : death.getDrops()) p.getWorld().dropItemNaturally(p.getLocation(), i);
		}
		p.setDead(true);
		return true;
	}

	/** A dead player comes back, where PlayerRespawnEvent says. */
	public void respawn(Player p) {
		if (!p.isDead()) return;
		PlayerRespawnEvent e = new PlayerRespawnEvent(p, getWorld("world").getSpawnLocation(), false);
		pluginManager.callEvent(e);
		p.setDead(false);
		p.setHealth(p.getMaxHealth());
		p.teleport(e.getRespawnLocation() != null ? e.getRespawnLocation() : getWorld("world").getSpawnLocation());
	}

	/** The player throws the held item out; it comes back if the event is cancelled. */
	public Item drop(Player p) {
		ItemStack hand = p.getItemInHand();
		if (hand.getType() == Material.AIR) return null;
		Item drop = p.getWorld().dropItem(p.getEyeLocation(), hand);
		p.setItemInHand(null);
		PlayerDropItemEvent e = new PlayerDropItemEvent(p, drop);
		pluginManager.callEvent(e);
		if (!e.isCancelled()) return drop;
		drop.remove();
		p.setItemInHand(drop.getItemStack());
		return null;
	}

	public boolean pickup(Player p, Item item) {
		PlayerPickupItemEvent e = new PlayerPickupItemEvent(p, item, 0);
		pluginManager.callEvent(e);
		if (e.isCancelled() || !item.isValid()) return false;
		p.getInventory().addItem(item.getItemStack());
		item.remove();
		return true;
	}

	public boolean swapHands(Player p) {
		PlayerSwapHandItemsEvent e = new PlayerSwapHandItemsEvent(p, null, p.getItemInHand());
		pluginManager.callEvent(e);
		return !e.isCancelled();
	}

	public boolean toggleFlight(Player p, boolean flying) {
		PlayerToggleFlightEvent e = new PlayerToggleFlightEvent(p, flying);
		pluginManager.callEvent(e);
		if (e.isCancelled() || !p.getAllowFlight()) return false;
		p.setFlying(flying);
		return true;
	}

	public boolean enterBed(Player p, Block bed) {
		PlayerBedEnterEvent e = new PlayerBedEnterEvent(p, bed);
		pluginManager.callEvent(e);
		return !e.isCancelled();
	}

	public boolean portal(Player p, Location to) {
		PlayerPortalEvent e = new PlayerPortalEvent(p, p.getLocation(), to);
		pluginManager.callEvent(e);
		if (e.isCancelled()) return false;
		p.teleport(to);
		return true;
	}

	public boolean setFood(Player p, int level) {
		FoodLevelChangeEvent e = new FoodLevelChangeEvent(p, level);
		pluginManager.callEvent(e);
		if (e.isCancelled()) return false;
		p.setFoodLevel(level);
		return true;
	}

	/** A client asks for the server list entry. */
	public ServerListPingEvent ping() {
		ServerListPingEvent e = new ServerListPingEvent(InetAddress.getLoopbackAddress(), "A Minecraft Server", online.size(), 20);
		pluginManager.callEvent(e);
		return e;
	}
}
