/*
 * Recolors a player's name tag with their team color from their Game while that game is still
 * waiting. Players outside a game, or in a game that is no longer waiting, keep their tag
 * unchanged.
 */
package me.QuaroLio.bedwars.Listener;

import me.QuaroLio.bedwars.BedwarsManager;
import me.QuaroLio.bedwars.Manager.Game;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.kitteh.tag.AsyncPlayerReceiveNameTagEvent;

public class TagListener implements Listener {

	@EventHandler
	public void onTagReceive(AsyncPlayerReceiveNameTagEvent e){
		Player p=e.getNamedPlayer();
		if(!BedwarsManager.inGame(p))return;
		if(!BedwarsManager.getGame(p).isWaiting())return;
		ChatColor prefix=getPrefix(p);
		// Stripping existing color codes from the display name leaves the team color as the only
		// color on the tag.
		e.setTag(prefix+ChatColor.stripColor(p.getDisplayName()));
		
	}
	
	private ChatColor getPrefix(Player p){
		Game game=BedwarsManager.getGame(p);
		return game.getTeamColor(p);
	}
}
