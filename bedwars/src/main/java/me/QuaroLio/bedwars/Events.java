/*
 * Bukkit listener that enforces the bedwars rules in worlds named in the config list "worlds" and
 * runs the game signs. In those worlds it blocks non-op commands other than /bw, bed placing and
 * glass breaking. On respawn it sends a player back to their team's point while the team's soul
 * sand block stands, and otherwise removes them through removePlayer, which also runs on quit.
 * Team membership comes from scoreboard teams named <game>_RED and <game>_BLUE on plugin.board,
 * and per-game coordinates, max size and sign position live under games.<game> in the plugin
 * config. Signs written with [bw] are rewritten into coloured signs that a right click turns into
 * /bw chat commands.
 */
package me.QuaroLio.bedwars;

import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class Events implements Listener
{
	
/**
 * Owning plugin; gives access to the config, the scoreboard in board, the players name list and
 * the helpers raus and UpdateSign.
 */
private main plugin;
	
		public Events(main instance)
		{
			plugin = instance;

		}
		@EventHandler(priority = EventPriority.NORMAL)
		public void Command(PlayerCommandPreprocessEvent e)
		{
				// Only players standing in a world named in the config list worlds are restricted.
				if(plugin.getConfig().getList("worlds").contains(e.getPlayer().getWorld().getName()))
				{
					String name = ChatColor.GOLD + "[" + ChatColor.RED + plugin.getDescription().getName() + ChatColor.GOLD + "] " + ChatColor.YELLOW;	
					// The first space-separated token is the command itself, so "/BW join arena1"
					// yields "/BW", which passes the case-insensitive check below; this also lets
					// through the /bw commands sent from sign clicks.
					String command = e.getMessage().split(" ")[0];
					if(command.equalsIgnoreCase("/bw"))return;
					if(e.getPlayer().isOp())
					{		
						e.getPlayer().sendMessage(name + "You are Op, so you can execute commands");	
					}else{
						// Cancelling stops the command from running at all for non-op players in
						// these worlds.
						e.setCancelled(true);
						e.getPlayer().sendMessage(name + "You are only allowed to use /bw commands in this world");
					}
				}
		}
		@EventHandler(priority = EventPriority.HIGH)
		  public void Join(PlayerJoinEvent e)
		  {
			 Player p = e.getPlayer(); 
			 
			 // The notice goes out on every join, in any world, while the plugin's pluginname flag
			 // is false.
			 if(plugin.pluginname == false)
			 {
			 String name = ChatColor.GOLD + "[" + ChatColor.RED + plugin.getDescription().getName() + ChatColor.GOLD + "] " + ChatColor.YELLOW;
			 p.sendMessage(name+"This plugin uses Bedwars (http://plugins.example!) (Offizial server: play.example)");
			 }
			  
		  }
		@EventHandler(priority = EventPriority.NORMAL)
		public void Quit(PlayerQuitEvent e)
		{
			Player p = e.getPlayer();
			
			
			if(plugin.players.contains(p.getName()))
			{
				// Team names have the form <game>_<COLOUR>; e.g. arena1_RED splits into game[0]
				// arena1 and game[1] RED, passed to removePlayer as the team label and the game.
				String pteam = plugin.board.getPlayerTeam(p).getName();
				String[] game = pteam.split("_");
				removePlayer(p, game[1], game[0]);
			}
		}
		
		@EventHandler(priority = EventPriority.NORMAL)
		public void bedPlace(BlockPlaceEvent e)
		{
			String name = ChatColor.GOLD + "[" + ChatColor.RED + plugin.getDescription().getName() + ChatColor.GOLD + "] " + ChatColor.YELLOW;
			if(plugin.getConfig().getList("worlds").contains(e.getBlock().getWorld().getName()))
			{
				// Both the bed block and the bed item material are checked, so no bed can be put
				// down in a game world.
				if(e.getBlock().getType() == Material.BED_BLOCK || e.getBlock().getType() == Material.BED)
				{
					e.setCancelled(true);
					e.getPlayer().sendMessage(name + "You can not place beds!");
				}
			}
		}
		
		@EventHandler(priority = EventPriority.NORMAL)
		public void Break(BlockBreakEvent e)
		{
			Player p = e.getPlayer();
			if(plugin.getConfig().getList("worlds").contains(p.getWorld().getName()))
			{
				// Glass is unbreakable in game worlds; other blocks break normally.
				if(e.getBlock().getType() == Material.GLASS)
				{
						e.setCancelled(true);
					}
				}
			}
		@EventHandler(priority = EventPriority.NORMAL)
			public void onDeath(PlayerRespawnEvent e)
		{
			Player p = e.getPlayer();

			if(plugin.players.contains(p.getName()))
			{
				String pteam = plugin.board.getPlayerTeam(p).getName();
				String[] game = pteam.split("_");
				// The team name is matched against the game's red and blue names
				// case-insensitively; a player on any other team keeps the default respawn point.
				if(pteam.equalsIgnoreCase(game[0]+"_RED"))
				{
					// While the red soul sand stands, the player respawns at that same configured
					// coordinate; once it is gone the player is removed instead.
					if(checkWool(game[0], "RED"))
					{
						
						String path = "games." + game[0] + ".red.";			
						int x = plugin.getConfig().getInt(path + "x");				
						int y = plugin.getConfig().getInt(path + "y");
						int z = plugin.getConfig().getInt(path + "z");
						String wo = plugin.getConfig().getString(path + "w");
						
						World w = Bukkit.getWorld(wo);
						
						// Coordinates are whole numbers from the config, so the location is the
						// block's corner, not its centre.
						Location respawn = new Location(w, x, y, z);
						e.setRespawnLocation(respawn);
					}else{
						removePlayer(p, pteam, game[0]);
					}				
				}else if(pteam.equalsIgnoreCase(game[0]+"_BLUE")){
					// Mirror of the red branch using the games.<game>.blue keys.
					if(checkWool(game[0], "BLUE"))
					{
						String path = "games." + game[0] + ".blue.";			
						int x = plugin.getConfig().getInt(path + "x");				
						int y = plugin.getConfig().getInt(path + "y");
						int z = plugin.getConfig().getInt(path + "z");
						String wo = plugin.getConfig().getString(path + "w");
						
						World w = Bukkit.getServer().getWorld(wo);
						
						Location respawn = new Location(w, x, y, z);
						e.setRespawnLocation(respawn);
					}else{
						removePlayer(p, pteam, game[0]);
					}
				}
			}
		}
		
		// Removes the player from the game and tells both teams
		public void removePlayer(Player p, String pteam, String game)
		{
			String name = ChatColor.GOLD + "[" + ChatColor.RED + plugin.getDescription().getName() + ChatColor.GOLD + "] " + ChatColor.YELLOW;
			// The plugin's raus step runs first, then every member of both teams of the game is
			// notified, using the team label as the caller passed it (a colour from Quit, a full
			// team name from onDeath).
			plugin.raus(p,game);	
			Set<OfflinePlayer> playersRed = plugin.board.getTeam(game + "_RED").getPlayers();
			Set<OfflinePlayer> playersBlue = plugin.board.getTeam(game + "_BLUE").getPlayers();
			for(OfflinePlayer op : playersBlue)
			{
				Player pl = op.getPlayer();
				pl.sendMessage(name + p.getName() + " from team " + pteam + " is out of the game.");
			}
			for(OfflinePlayer op : playersRed)
			{
				Player pl = op.getPlayer();
				pl.sendMessage(name + p.getName() + " from team " + pteam + " is out of the game.");
			}
		}
		// True while the team's soul sand block at its configured spot still stands
		public boolean checkWool(String game, String team)
		{
			// Any label other than RED or BLUE yields false, as if the block were gone.
			if(team == "RED")
			{
				
				
				
				int x = plugin.getConfig().getInt("games."+ game + ".red.x");
				int y = plugin.getConfig().getInt("games."+ game + ".red.y");
				int z = plugin.getConfig().getInt("games."+ game + ".red.z");
				String wo = plugin.getConfig().getString("games."+ game + ".red.w");
				
				
				World w = Bukkit.getWorld(wo);
			
				Location loc = new Location(w,x,y,z);
				
				// Only the block type is checked, so any soul sand block at the point counts,
				// whatever its data value.
				if(loc.getBlock().getType() == Material.SOUL_SAND)
				{
					return true;
				}else{
					return false;
				}
			}else if(team == "BLUE"){
				
				int x = plugin.getConfig().getInt("games."+ game + ".blue.x");
				int y = plugin.getConfig().getInt("games."+ game + ".blue.y");
				int z = plugin.getConfig().getInt("games."+ game + ".blue.z");
				String wo = plugin.getConfig().getString("games."+ game + ".blue.w");
				
				
				World w = Bukkit.getWorld(wo);			
				Location loc = new Location(w,x,y,z);
				// Writes the block's type and data at the blue point to the console on each check.
				System.out.println("check: 1");
				
				System.out.println("Test: " + loc.getBlock().getType());
				System.out.println("Test: " + loc.getBlock().getData());
				System.out.println("Test: " + DyeColor.BLUE.getData());
				
				if(loc.getBlock().getType() == Material.SOUL_SAND)
				{
					return true;
				}else{
					return false;
				}
				
			}else{
				return false;
			}
			
		}
		
		@EventHandler(priority = EventPriority.NORMAL)
		public void Sign(SignChangeEvent e)
		{
			String name = ChatColor.GOLD + "[" + ChatColor.RED + plugin.getDescription().getName() + ChatColor.GOLD + "] " + ChatColor.YELLOW;
			Player p = e.getPlayer();
			String world = e.getBlock().getWorld().getName();
			int x = e.getBlock().getX();
			int y = e.getBlock().getY();
			int z = e.getBlock().getZ();
			// Only signs whose first line is exactly [bw] are handled; players without bw.setup
			// just get an ordinary sign.
			if(e.getLine(0).equals("[bw]"))
			{
				// Only players allowed to set games up may make game signs.
				if(!p.hasPermission("bw.setup")) return;
				// Line index 2 is the sign's third line and must hold the game name; a missing or
				// unknown game destroys the sign with breakNaturally, which drops it as an item.
				if(e.getLine(2).isEmpty())
				{
					p.sendMessage(name + "Please write the game name on the third line.");
					e.getBlock().breakNaturally();
					
				}else{
					String game = e.getLine(2);
					if(plugin.getConfig().contains("games." + game))
					{
						// An empty second line defaults the command to join; otherwise the written
						// text becomes the command, and both branches produce the same layout.
						if(e.getLine(1).isEmpty())
						{
							String command = "join";
							int r = plugin.board.getTeam(game + "_RED").getSize();
							int b = plugin.board.getTeam(game + "_BLUE").getSize();
							// The fourth line shows players/max, e.g. 2 red and 1 blue with max 8
							// gives 3/8.
							int count = r + b;
							String max = plugin.getConfig().getString("games." + game + ".max");
							e.setLine(0, ChatColor.GOLD + "[" + ChatColor.RED + plugin.getDescription().getName() + ChatColor.GOLD + "]");
							e.setLine(1, ChatColor.BLUE+ command);
							e.setLine(2, ChatColor.GREEN + game);
							e.setLine(3, count + "/" + max);
							// The sign position is stored per game under games.<game>.sign, so a
							// newer sign for the same game overwrites the older one's entry.
							plugin.getConfig().set("games." + game + ".sign.world", world);
							plugin.getConfig().set("games." + game + ".sign.loc.x", x);
							plugin.getConfig().set("games." + game + ".sign.loc.y", y);
							plugin.getConfig().set("games." + game + ".sign.loc.z", z);
						}else{
							String command = e.getLine(1);
							int r = plugin.board.getTeam(game + "_RED").getSize();
							int b = plugin.board.getTeam(game + "_BLUE").getSize();
							int count = r + b;
							String max = plugin.getConfig().getString("games." + game + ".max");
							e.setLine(0, ChatColor.GOLD + "[" + ChatColor.RED + plugin.getDescription().getName() + ChatColor.GOLD + "]");
							e.setLine(1, ChatColor.BLUE+ command);
							e.setLine(2, ChatColor.GREEN + game);
							e.setLine(3, count + "/" + max);
							plugin.getConfig().set("games." + game + ".sign.world", world);
							plugin.getConfig().set("games." + game + ".sign.loc.x", x);
							plugin.getConfig().set("games." + game + ".sign.loc.y", y);
							plugin.getConfig().set("games." + game + ".sign.loc.z", z);
						}
					}else{
						p.sendMessage(name + "There is not a game called " + ChatColor.BLUE + game);
						e.getBlock().breakNaturally();
					}
				}
			}
			
		}
		
		@EventHandler(priority = EventPriority.NORMAL)
		public void onRightclick(PlayerInteractEvent e)
		{
			Player p = e.getPlayer();
			if(e.getAction() == Action.RIGHT_CLICK_BLOCK)
			{
				// Any clicked sign triggers UpdateSign for the name on its third line, even before
				// the header line is checked.
				if(e.getClickedBlock().getState() instanceof Sign)
				{
					Sign s = (Sign)e.getClickedBlock().getState();
					// §a is the code ChatColor.GREEN inserts, so stripping it recovers the plain
					// game name written by the Sign handler; §9 below does the same for the blue
					// command line.
					String game = s.getLine(2).replace("§a", "");
					plugin.UpdateSign(game);					
					String max = plugin.getConfig().getString("games." + game + ".max");
					// Only signs carrying the coloured plugin header written by the Sign handler
					// run commands.
					if(s.getLine(0).equalsIgnoreCase(ChatColor.GOLD + "[" + ChatColor.RED + plugin.getDescription().getName() + ChatColor.GOLD + "]"))
					{
						int r = plugin.board.getTeam(game + "_RED").getSize();
						int b = plugin.board.getTeam(game + "_BLUE").getSize();
						int count = r + b;
						s.setLine(3, count + "/" + max);
						String command = s.getLine(1).replace("§9", "");
						// leave takes no game argument; any other command is sent as /bw <command>
						// <game>, e.g. /bw join arena1, which the Command handler above lets
						// through.
						if(command.equalsIgnoreCase("leave"))
						{				
							p.chat("/bw " + command);
							s.setLine(3, count + "/" + max);
						}else{										
							p.chat("/bw " + command + " " + game);
							s.setLine(3, count + "/" + max);
						}
					}
						
				}
			}
		}
}
