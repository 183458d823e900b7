/*
 * Checks how the plugin works with other plugins. A listener logs arena join, leave and start
 * events and cancels one player's join, and a permission listener grants play at login. The rest
 * covers BungeeCord mode with its server-list text and hub transfer, the VIPHide name tag toggle
 * and TagAPI colours in the lobby. Listeners are registered under a separate, empty plugin, and
 * the Hook class gets its own class loader so that it resolves the event classes through the
 * plugin's loader.
 */
package me.QuaroLio.bedwars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import me.QuaroLio.VIPHide.VIPHide;
import me.QuaroLio.bedwars.Events.ArenaJoinEvent;
import me.QuaroLio.bedwars.Events.ArenaLeaveEvent;
import me.QuaroLio.bedwars.Events.GameStartEvent;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.kitteh.tag.TagAPI;

class HooksTest extends ServerHarness {

	/** Another plug-in's listener, built against the plug-in's events: logs them and refuses Mallory. */
	public static class Hook implements Listener {
		/**
		 * The list is shared with the test, which compares it with the expected order of events.
		 */
		final List<String> log;

		public Hook(List<String> log) {
			this.log = log;
		}

		@EventHandler
		public void onJoin(ArenaJoinEvent e) {
			log.add("join " + e.getPlayer().getName() + " " + e.getGame().getName());
			// Only a player named Mallory has her join cancelled; every other join goes through.
			e.setCancelled(e.getPlayer().getName().equals("Mallory"));
		}

		@EventHandler
		public void onLeave(ArenaLeaveEvent e) {
			log.add("leave " + e.getPlayer().getName() + " " + e.isSpectator());
		}

		@EventHandler
		public void onStart(GameStartEvent e) {
			log.add("start " + e.getGame().getName());
		}
	}

	/** A permissions plug-in: players may play from their login on. */
	public static class Perms implements Listener {
		/**
		 * LOWEST priority runs this before listeners of higher priority for the same login, so
		 * bw.play is already set when they run.
		 */
		@EventHandler(priority = EventPriority.LOWEST)
		public void onJoin(PlayerJoinEvent e) {
			e.getPlayer().setPermission("bw.play", true);
		}
	}

	/** The Hook class loaded as another plug-in's class would be, against the plug-in's own classes. */
	Listener hook(List<String> log) throws Exception {
		// The folder or jar the compiled Hook class was loaded from.
		URL classes = Hook.class.getProtectionDomain().getCodeSource().getLocation();
		// The parent is the plugin's class loader, so every name but Hook, including
		// ArenaJoinEvent and the other events, resolves to the plugin's own classes, while Hook
		// itself is defined again by this loader from the test classes.
		ClassLoader loader = new URLClassLoader(new URL[] { classes }, plugin.getClass().getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				if (!name.equals(Hook.class.getName())) return super.loadClass(name, resolve);
				// Reusing a class this loader has already defined avoids defining Hook twice,
				// which the JVM rejects with a LinkageError.
				Class<?> c = findLoadedClass(name);
				return c != null ? c : findClass(name);
			}
		};
		// The instance is used only as a Listener, because this Hook is a different class from the
		// test's own Hook and a cast to it would fail.
		return (Listener) loader.loadClass(Hook.class.getName()).getConstructor(List.class).newInstance(log);
	}

	void hooks(Listener listener) {
		// The empty plugin is enabled before registering, because Bukkit's plugin manager refuses
		// to register listeners for a disabled plugin.
		JavaPlugin hooks = server.addPlugin(new JavaPlugin() {}, "Hooks");
		server.enablePlugin(hooks);
		server.getPluginManager().registerEvents(listener, hooks);
	}

	@Test
	void otherPluginsHearJoinsStartsAndLeavesAndMayRefuseAJoin() throws Exception {
		arena();
		start();
		List<String> log = new ArrayList<>();
		hooks(hook(log));
		CraftPlayer mallory = player("Mallory");
		mallory.getInventory().setItemInHand(new ItemStack(Material.APPLE));
		Location before = mallory.getLocation();
		int messages = mallory.getMessages().size();
		mallory.chat("/bw join arena");
		// The cancelled join must leave no trace: the same location, the same item in hand and no
		// new message.
		assertEquals(before, mallory.getLocation());
		assertEquals(Material.APPLE, mallory.getItemInHand().getType());
		assertEquals(messages, mallory.getMessages().size());

		CraftPlayer[] p = running("Steve", "Alex");
		server.quit(p[1]);
		// The cancelled join is logged too, then both joins, one start, and Alex's leave with
		// isSpectator false, since he quit while playing.
		assertEquals(List.of("join Mallory arena", "join Steve arena", "join Alex arena", "start arena", "leave Alex false"), log);
	}

	@Test
	void aRefusedVipJoinPushesNobodyOutOfAFullLobby() throws Exception {
		arena();
		start();
		hooks(hook(new ArrayList<>()));
		CraftPlayer steve = player("Steve"), alex = player("Alex"), mallory = player("Mallory");
		// Steve and Alex take the arena's two places; Mallory's VIP join is cancelled by the hook,
		// so Steve must stay at lobby height and see no VIP notice.
		steve.chat("/bw join arena");
		alex.chat("/bw join arena");
		mallory.setPermission("bw.vip", true);
		mallory.chat("/bw join arena");
		assertEquals(100, steve.getLocation().getBlockY());
		assertFalse(got(steve, "A VIP player joined"));
	}

	@Test
	void bungeeCordModeFillsTheFirstGameShowsItInTheServerListAndSendsPlayersOn() throws Exception {
		arena();
		// Here config.yml holds nothing but this one line.
		write("config.yml", "bungeecord: true\n");
		start();
		hooks(new Perms());
		// addPlayer replaces player(), so the login alone, with bw.play from Perms, must put the
		// player into the first game's lobby.
		CraftPlayer steve = server.addPlayer("Steve");
		assertEquals(100, steve.getLocation().getBlockY());
		ServerListPingEvent ping = server.ping();
		// The message of the day shows the game name, its size as teams x players per team and the
		// lobby state; with two teams of one, the maximum is 2 players.
		assertEquals("Bedwars arena 2x1 Lobby", text(ping.getMotd()));
		assertEquals(2, ping.getMaxPlayers());
		steve.chat("/bw leave");
		// Leaving sends a BungeeCord plugin message that asks to connect the player to the HUB
		// server.
		assertTrue(steve.getPluginMessages().stream().anyMatch(m -> m.startsWith("BungeeCord:") && m.contains("Connect") && m.endsWith("HUB")));

		steve.chat("/bw join arena");
		CraftPlayer alex = server.addPlayer("Alex");
		choose(steve, 0);
		choose(alex, 1);
		steve.setPermission("bw.start", true);
		steve.chat("/bw start");
		seconds(7);
		assertFalse(server.isStopped());
		server.quit(alex);
		seconds(2);
		// Alex quitting leaves one team, and two seconds after the win the server must have been
		// stopped.
		assertTrue(server.isStopped());
	}

	@Test
	void vipHideNameTagHidesAndShowsAPlayer() throws Exception {
		arena();
		VIPHide hide = server.addPlugin(new VIPHide(), "VIPHide");
		server.enablePlugin(hide);
		start();
		CraftPlayer steve = player("Steve"), alex = player("Alex");
		steve.setPermission("vh.hide", true);
		steve.chat("/bw join arena");
		alex.chat("/bw join arena");
		// Only the player with vh.hide gets the name tag in slot 6.
		assertNull(alex.getInventory().getItem(6));
		steve.getInventory().setHeldItemSlot(6);
		assertEquals(Material.NAME_TAG, steve.getItemInHand().getType());
		server.interact(steve, Action.RIGHT_CLICK_AIR, null, null);
		assertTrue(hide.isDisguised(steve));
		server.interact(steve, Action.RIGHT_CLICK_AIR, null, null);
		assertFalse(hide.isDisguised(steve));
		// Each right click toggles the disguise (on, off, on), and leaving afterwards must remove
		// it and restore the display name.
		server.interact(steve, Action.RIGHT_CLICK_AIR, null, null);
		steve.chat("/bw leave");
		assertFalse(hide.isDisguised(steve));
		assertEquals("Steve", steve.getDisplayName());
	}

	@Test
	void tagApiColoursNameTagsInTheLobby() throws Exception {
		arena();
		server.enablePlugin(server.addPlugin(new TagAPI(), "TagAPI"));
		start();
		CraftPlayer steve = player("Steve"), alex = player("Alex");
		steve.chat("/bw join arena");
		alex.chat("/bw join arena");
		choose(steve, 0);
		TagAPI.refreshPlayer(steve);
		TagAPI.refreshPlayer(alex);
		assertEquals(ChatColor.RED + "Steve", TagAPI.getTag(alex, steve));
		// In the lobby, the name tag of a player in a team takes the team colour, while a player
		// with no team stays white.
		assertEquals(ChatColor.WHITE + "Alex", TagAPI.getTag(steve, alex));

		choose(alex, 1);
		steve.setPermission("bw.start", true);
		steve.chat("/bw start");
		seconds(7);
		TagAPI.refreshPlayer(steve);
		// Once the game has started, the tag carries no colour.
		assertEquals("Steve", TagAPI.getTag(alex, steve));
	}
}
