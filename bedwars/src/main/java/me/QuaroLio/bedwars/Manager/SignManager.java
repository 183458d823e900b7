/*
 * Turns Bukkit signs into join signs for Bedwars games. A sign whose first line is "[bw]" and
 * whose second line names a game is rewritten to show the game's state, name and player counts.
 * Breaking such a sign clears its stored entry, and right-clicking it joins the named game.
 * updateSign redraws a game's sign and can also change the game's state.
 */
package me.QuaroLio.bedwars.Manager;

import me.QuaroLio.bedwars.BedwarsManager;
import me.QuaroLio.bedwars.Config;
import me.QuaroLio.bedwars.Language.Messages;
import me.QuaroLio.bedwars.Main;

import org.bukkit.Effect;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class SignManager implements Listener {

	private static Main plugin = Main.instance;

	private void addSign(Sign s, Game game) {
		game.setSign(s);
	}

	private void removeSign(String game) {
		// Setting the path to null deletes the game's stored sign, and saving makes the removal
		// persist.
		Config.getData().set("games." + game + ".sign", null);
		Config.saveConfigs();
	}

	public static void updateSign(Game game) {
		Sign s = game.getSign();
		if (s == null)
			return;

		// A ready game still in SETUP is moved to LOBBY, so redrawing a sign can change game
		// state.
		if (game.getState() == GameStatus.SETUP && game.isReady()) {
			game.setState(GameStatus.LOBBY);
		}
		
		if(game.getState() == null)
			game.setState(GameStatus.ERROR);

		s.setLine(0, "- BW -");
		s.setLine(1, "[" + game.getState() + "§r]");
		s.setLine(2, game.getName());
		// For 3 players, max 8, 4 teams and 2 per team, this reads "3/8 | 4x2" with colour codes.
		s.setLine(3, "§f" + game.getPlayers() + "/" + game.getMax() + "§r | §f" + game.teams.size() + "x" + game.getPPT());
		s.update();
		s.getWorld().playEffect(s.getLocation(), Effect.SMOKE, 1);
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onSignCreate(SignChangeEvent e) {
		Player p = e.getPlayer();
		if (e.getLine(0).equalsIgnoreCase("[bw]")) {
			if (!CommandManager.permission(p, "bw.setup"))
				return;
			e.setLine(0, "- BW -");
			String name = e.getLine(1);
			if (BedwarsManager.gameExists(name)) {
				Game game = BedwarsManager.getGame(name);
				e.setLine(1, "[" + game.getState() + "§r]");
				e.setLine(2, game.getName());
				e.setLine(3, "§f" + game.getPlayers() + "/" + game.getMax() + "§r | §f" + game.teams.size() + "x" + game.getPPT());
				addSign((Sign) e.getBlock().getState(), game);
				updateSign(game);
			} else {
				String message = Messages.msg(p, "nogame", name);
				p.sendMessage(plugin.prefix + message);
				// An unknown game name gets the sign broken and dropped as an item.
				e.getBlock().breakNaturally();
			}

		}
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onSignBreak(BlockBreakEvent e) {
		if (e.getBlock().getState() instanceof Sign) {
			Sign s = (Sign) e.getBlock().getState();
			Player p = e.getPlayer();

			// Signs are recognised by the header written on creation, and their third line holds
			// the game name used as the config key.
			if (s.getLine(0).equals("- BW -")) {
				if (!CommandManager.permission(p, "bw.setup")) {
					e.setCancelled(true);
					return;
				}
				removeSign(s.getLine(2));
			}
		}
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onRightclickSign(PlayerInteractEvent e) {
		Player p = e.getPlayer();

		if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			if (e.getClickedBlock().getState() instanceof Sign) {
				Sign s = (Sign) e.getClickedBlock().getState();
				if (s.getLine(0).equals("- BW -")) {
					if (!BedwarsManager.gameExists(s.getLine(2)))
						return;

					// The join runs as the player's own chat command, and cancelling the event
					// stops the default interaction.
					p.chat("/bw join " + s.getLine(2));
					e.setCancelled(true);
				}
			}
		}
	}

}
