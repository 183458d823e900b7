/*
 * Rewrites chat for players of running games and fills the server-list ping from the first game.
 * When the team-chat setting is on, plain messages reach only the sender's team and messages
 * starting with "@" reach every player of the game. Each copy is tagged with the team colour and
 * name, and the original chat event is then cancelled. With the bungeecord setting on,
 * placeholders in the motd template from Config are filled from the first game's name, team count,
 * players per team and state.
 */
package me.QuaroLio.bedwars.Listener;

import me.QuaroLio.bedwars.BedwarsManager;
import me.QuaroLio.bedwars.Config;
import me.QuaroLio.bedwars.Main;
import me.QuaroLio.bedwars.Manager.Game;
import me.QuaroLio.bedwars.Manager.Team;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.server.ServerListPingEvent;

public class TeamChatListener
  implements Listener
{
  private static Main plugin = Main.instance;
  
  @EventHandler(priority=EventPriority.HIGH)
  public void onChat(PlayerChatEvent e)
  {
    String msg = e.getMessage();
    Player p = e.getPlayer();
    if (!BedwarsManager.inGame(p)) {
      return;
    }
    if (!BedwarsManager.getGame(p).isRunning()) {
      return;
    }
    if (!Config.getConfig().getBoolean("team-chat")) {
      return;
    }
    Game game = BedwarsManager.getGame(p);
    Team t = game.getTeam(p);
    // Example: "@ gg" becomes "gg" and goes to all players, while "gg" goes only to the members
    // returned by t.get().
    if (!e.getMessage().startsWith("@"))
    {
      for (Player u : t.get()) {
        u.sendMessage("§8[" + t.chatcolor + t.name + "§8] " + getName(p, game) + "§8: §r" + e.getMessage());
      }
    }
    else
    {
      // Messages starting with "@" are sent to every player of the game
      msg = e.getMessage().substring(1).trim();
      for (Player u : game.players) {
        u.sendMessage("§8[@all] [" + t.chatcolor + t.name + "§8] " + getName(p, game) + "§8: §r" + msg);
      }
    }
    // Cancelling stops the server's own broadcast, so only the formatted copies above are seen.
    e.setCancelled(true);
    e.setMessage(" ");
  }
  
  private String getName(Player p, Game g)
  {
    // Colours in the display name are stripped so the name shows only in its team's chat colour.
    return g.getTeam(p).chatcolor + ChatColor.stripColor(p.getDisplayName());
  }
  
  @EventHandler(priority=EventPriority.HIGH)
  public void onServerList(ServerListPingEvent e)
  {
    if (!Config.getConfig().getBoolean("bungeecord")) {
      return;
    }
    if (BedwarsManager.games.size() > 0)
    {
      // '&' codes are translated before placeholders are replaced, so '&' codes inside a game name
      // stay literal.
      String msg = ChatColor.translateAlternateColorCodes('&', Config.getConfig().getString("motd"));
      Game g = BedwarsManager.games.get(0);
      
      msg = msg.replace("%name%", g.getName());
      msg = msg.replace("%teams%", String.valueOf(g.teams.size()));
      msg = msg.replace("%teamsize%", String.valueOf(g.getPPT()));
      msg = msg.replace("%state%", g.getState().getColor() + g.getState().getState());
      e.setMotd(msg);
      // The reported maximum player count comes from the game, not the server setting.
      e.setMaxPlayers(g.getMax());
    }
  }
}
