/*
 * Runs the plugin's main command for players. It dispatches on the first argument to show plugin
 * info or help, create a game from a selected region, open setup menus, join or leave a game, bind
 * a join entity to a team, stop or start games, set region corners, reload the config and show
 * stats. Console senders are turned away before any subcommand is read. Each restricted subcommand
 * goes through permission(), which messages the player itself, so a failed check just returns
 * false. getTarget finds the entity a player is looking at for setjoin.
 */
package me.QuaroLio.bedwars.Manager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.QuaroLio.bedwars.BedwarsManager;
import me.QuaroLio.bedwars.Config;
import me.QuaroLio.bedwars.Language.Messages;
import me.QuaroLio.bedwars.Main;
import me.QuaroLio.bedwars.Setting.Menu;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.util.BlockIterator;

public class CommandManager
  implements CommandExecutor
{
  /**
   * The static field is read from Main.instance when this class initialises, so Main.instance must
   * already be set before CommandManager is first used.
   */
  private static Main plugin = Main.instance;
  
  /**
   * Returning false makes Bukkit send the command's usage text, on top of any message sent here.
   * Subcommands that are unknown or have the wrong argument count fall through to the "unknown_cmd"
   * message at the end.
   */
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
  {
    // A console sender gets the "mustplayer" message and true is returned, so Bukkit adds no usage
    // text.
    if (!(sender instanceof Player))
    {
      sender.sendMessage(plugin.prefix + Messages.msg("mustplayer"));
      return true;
    }
    Player p = (Player)sender;
    if (args.length == 0)
    {
      String msg1 = Messages.msg(p, "playing", plugin.getDescription().getName(), plugin.getDescription().getVersion());
      
      String s = "";
      for (String a : plugin.getDescription().getAuthors()) {
        s = s + a + "&3, &a";
      }
      // Each author adds the 6-character separator "&3, &a", so the last one is cut off.
      s = s.substring(0, s.length() - 6);
      String msg2 = Messages.msg(p, "by", plugin.getDescription().getName(), s, plugin.getDescription().getWebsite());
      
      p.sendMessage(plugin.prefix + msg1);
      p.sendMessage(plugin.prefix + msg2);
      p.sendMessage(plugin.prefix + Messages.msg(p, "desc"));
      Sounds.sendSound(p, "ENTITY_PLAYER_LEVELUP");
      
      // Each bare command also reloads the plugin's config file from disk through Bukkit's
      // reloadConfig.
      plugin.reloadConfig();
      return true;
    }
    if (args[0].equalsIgnoreCase("help"))
    {
      p.sendMessage(plugin.prefix + Messages.msg(p, "help1"));
      p.sendMessage(plugin.prefix + Messages.msg(p, "help2"));
      p.sendMessage(plugin.prefix + Messages.msg(p, "help3"));
      p.sendMessage(plugin.prefix + Messages.msg(p, "help4"));
      p.sendMessage(plugin.prefix + Messages.msg(p, "help5"));
      p.sendMessage(plugin.prefix + Messages.msg(p, "help6"));
      p.sendMessage(plugin.prefix + Messages.msg(p, "help7"));
      p.sendMessage(plugin.prefix + Messages.msg(p, "help8"));
      p.sendMessage(plugin.prefix + Messages.msg(p, "help9"));
      p.sendMessage(plugin.prefix + Messages.msg(p, "help10"));
      p.sendMessage(plugin.prefix + Messages.msg(p, "help11"));
      p.sendMessage(plugin.prefix + Messages.msg(p, "help12"));
      p.sendMessage(plugin.prefix + Messages.msg(p, "help13"));
      return true;
    }
    if ((args[0].equalsIgnoreCase("add")) && (args.length == 2))
    {
      if (!permission(p, "bw.setup")) {
        return false;
      }
      String name = args[1];
      if (BedwarsManager.gameExists(name))
      {
        p.sendMessage(plugin.prefix + Messages.msg(p, "newname", name));
        return false;
      }
      // The "setpos" message does not stop the command: createRegion is still called, and if it
      // throws RegionException the error goes to plugin.error and false is returned.
      if (!RegionManager.hasAllPos(p)) {
        p.sendMessage(plugin.prefix + Messages.msg(p, "setpos"));
      }
      try
      {
        new Game(name, RegionManager.createRegion(p));
      }
      catch (RegionManager.RegionException e)
      {
        plugin.error(e);
        return false;
      }
      p.sendMessage(plugin.prefix + Messages.msg(p, "created_game", name));
      return true;
    }
    if (args[0].equalsIgnoreCase("setup"))
    {
      if (!permission(p, "bw.setup")) {
        return false;
      }
      // With three or more arguments neither branch runs, and true is still returned without a
      // menu; an unknown game name opens the main menu instead.
      if (args.length == 1) {
        Menu.openMain(p);
      } else if (args.length == 2)
      {
        String name = args[1];
        if (BedwarsManager.gameExists(name)) {
          Menu.openGame(p, BedwarsManager.getGame(name));
        } else {
          Menu.openMain(p);
        }
      }
      return true;
    }
    if ((args[0].equalsIgnoreCase("join")) && (args.length == 2))
    {
      String name = args[1];
      if (!BedwarsManager.gameExists(name))
      {
        p.sendMessage(plugin.prefix + Messages.msg(p, "nogame", name));
        return false;
      }
      Game game = BedwarsManager.getGame(name);
      game.joinPlayer(p);
      return true;
    }
    if ((args[0].equalsIgnoreCase("setjoin")) && (args.length == 3))
    {
      if (!permission(p, "bw.setup")) {
        return false;
      }
      String name = args[1];
      String team = args[2];
      // An unknown game name sends no message here; only an unknown team name reports
      // "teamnotfound".
      if (BedwarsManager.gameExists(name))
      {
        Game g = BedwarsManager.getGame(name);
        Team t = g.getTeam(team);
        if (t != null)
        {
          // Players are rejected as join entities. The chosen entity is kept from despawning and
          // picking up items, and gets the team's coloured name, which the lobby listener matches
          // to put players in that team.
          LivingEntity e = getTarget(p);
          if ((e == null) || (e.getType() == EntityType.PLAYER))
          {
            p.sendMessage(plugin.prefix + Messages.msg(p, "noentity"));
          }
          else
          {
            e.setCanPickupItems(false);
            e.setRemoveWhenFarAway(false);
            e.setCustomNameVisible(true);
            e.setCustomName(t.chatcolor + t.name);
          }
        }
        else
        {
          p.sendMessage(plugin.prefix + Messages.msg(p, "teamnotfound"));
        }
      }
      return true;
    }
    if ((args[0].equalsIgnoreCase("leave")) && (args.length == 1))
    {
      Game game = BedwarsManager.getGame(p);
      // Spectators are checked before the game lookup, so a spectator with no game can still
      // leave.
      if (Spectator.is(p))
      {
        Spectator.remove(p);
        return true;
      }
      // A player who is neither a spectator nor in a game gets false, so Bukkit shows the usage
      // text.
      if (game == null) {
        return false;
      }
      game.leavePlayer(p, false);
      return true;
    }
    if ((args[0].equalsIgnoreCase("stop")) && (args.length == 2))
    {
      if (!permission(p, "bw.setup")) {
        return false;
      }
      String name = args[1];
      if (!BedwarsManager.gameExists(name))
      {
        p.sendMessage(plugin.prefix + Messages.msg(p, "nogame", name));
        return false;
      }
      Game game = BedwarsManager.getGame(name);
      game.stop(true);
      p.sendMessage(plugin.prefix + Messages.msg(p, "stopped"));
      return true;
    }
    if ((args[0].equalsIgnoreCase("pos1")) && (args.length == 1))
    {
      if (!permission(p, "bw.setup")) {
        return false;
      }
      // Corners are stored per player; "add" reads them back through hasAllPos and createRegion.
      RegionManager.setPos1(p, p.getLocation());
      p.sendMessage(plugin.prefix + Messages.msg(p, "pos", "1"));
      return true;
    }
    if ((args[0].equalsIgnoreCase("pos2")) && (args.length == 1))
    {
      if (!permission(p, "bw.setup")) {
        return false;
      }
      RegionManager.setPos2(p, p.getLocation());
      p.sendMessage(plugin.prefix + Messages.msg(p, "pos", "2"));
      return true;
    }
    if (args[0].equalsIgnoreCase("start"))
    {
      if (!permission(p, "bw.start")) {
        return false;
      }
      if (args.length == 2)
      {
        String name = args[1];
        if (!BedwarsManager.gameExists(name))
        {
          p.sendMessage(plugin.prefix + Messages.msg(p, "nogame", name));
          return false;
        }
        Game game = BedwarsManager.getGame(name);
        // A game that is not waiting gets false with no message of its own, so only the usage text
        // appears.
        if (!game.isWaiting()) {
          return false;
        }
        // Starting is requested by setting the game's start flag; nothing else is changed here.
        game.start = true;
        p.sendMessage(plugin.prefix + Messages.msg(p, "started"));
        return true;
      }
      // A "start" with more than two arguments matches neither branch and ends at the
      // unknown-command message.
      if (args.length == 1)
      {
        // Unlike the other failures, "notingame" returns true, so no usage text follows it.
        if (!BedwarsManager.inGame(p))
        {
          p.sendMessage(plugin.prefix + Messages.msg(p, "notingame"));
          return true;
        }
        Game game = BedwarsManager.getGame(p);
        if (!game.isWaiting()) {
          return false;
        }
        game.start = true;
        p.sendMessage(plugin.prefix + Messages.msg(p, "started"));
        return true;
      }
    }
    if (args[0].equalsIgnoreCase("reload"))
    {
      if (!permission(p, "bw.reload")) {
        return false;
      }
      Config.reloadConfigs();
      // The prefix is cached on the plugin and in Messages, so both are rebuilt here from the
      // reloaded config. Without this, messages keep the old prefix.
      Main.instance.prefix = (ChatColor.GRAY + "[" + ChatColor.AQUA + Config.getConfig().getString("prefix") + ChatColor.GRAY + "] " + ChatColor.DARK_AQUA);
      Messages.prefix = Config.getConfig().getString("prefix");
      
      p.sendMessage(plugin.prefix + Messages.msg(p, "reloaded"));
      return true;
    }
    if (args[0].equalsIgnoreCase("stats"))
    {
      if (args.length == 1)
      {
        if (!permission(p, "bw.stats")) {
          return false;
        }
        String[] lines = Stats.getLines(p);
        for (int i = 0; i < lines.length; i++)
        {
          p.sendMessage(plugin.prefix + lines[i]);
        }
        return true;
      }
      if (args.length == 2)
      {
        if (!permission(p, "bw.stats.others")) {
          return false;
        }
        // Bukkit's getOfflinePlayer by name returns a player object even for names that never
        // joined, so the games count below decides whether stats exist.
        OfflinePlayer offp = Bukkit.getOfflinePlayer(args[1]);
        UUID t = offp.getUniqueId();
        // Stats for another player are only shown if that UUID has played at least one game.
        // Otherwise "notfind" is sent.
        if (Stats.getGames(t) > 0)
        {
          String[] lines = Stats.getLines(p, t);
          for (int i = 0; i < lines.length; i++)
          {
            p.sendMessage(plugin.prefix + lines[i]);
          }
          return true;
        }
        p.sendMessage(plugin.prefix + Messages.msg(p, "notfind", args[1]));
        return true;
      }
      // "stats" with three or more arguments returns false with no message.
      return false;
    }
    // Every subcommand that matched no branch above, including known names with the wrong argument
    // count, ends here.
    p.sendMessage(plugin.prefix + Messages.msg(p, "unknown_cmd", args[0]));
    return false;
  }
  
  /**
   * On failure this tells the player which permission is missing, so callers only need to return.
   */
  public static boolean permission(Player p, String perm)
  {
    // Bukkit's hasPermission also returns true for operators when the permission defaults to op.
    if (p.hasPermission(perm)) {
      return true;
    }
    p.sendMessage(plugin.prefix + Messages.msg(p, "noperm", perm));
    return false;
  }
  
  // Returns the first living entity near the blocks along the player's line of sight
  private LivingEntity getTarget(Player p)
  {
    // Candidates are all living entities within 7 blocks of the player on each axis, which
    // includes players; setjoin rejects those afterwards.
    List<Entity> nearbyE = p.getNearbyEntities(7.0D, 7.0D, 7.0D);
    ArrayList<LivingEntity> livingE = new ArrayList<>();
    for (Entity e : nearbyE) {
      if ((e instanceof LivingEntity)) {
        livingE.add((LivingEntity)e);
      }
    }
    // BlockIterator starts at the player's eye and yields the blocks along the view direction up
    // to a distance of 7, nearest first.
    BlockIterator bItr = new BlockIterator(p, 7);
    Block block = null;
    while (bItr.hasNext())
    {
      block = bItr.next();
      int bx = block.getX();
      int by = block.getY();
      int bz = block.getZ();
      // Blocks are checked nearest first, so the entity matched at the closest block wins; within
      // one block the first match in list order is returned.
      for (LivingEntity e : livingE)
      {
        Location loc = e.getLocation();
        double ex = loc.getX();
        double ey = loc.getY();
        double ez = loc.getZ();
        // An entity matches a block when its position lies in a box around it: for a block at x=10
        // the entity's x must be in 9.25 to 11.75, the same for z, and for a block at y=64 its y
        // must be in 63 to 66.5.
        if (((bx - 0.75D <= ex) && (ex <= bx + 1.75D) && (bz - 0.75D <= ez) && (ez <= bz + 1.75D) && (by - 1 <= ey)) && (ey <= by + 2.5D)) {
          return e;
        }
      }
    }
    // null is returned when no candidate lies near any block in range, and setjoin then sends
    // "noentity".
    return null;
  }
}
