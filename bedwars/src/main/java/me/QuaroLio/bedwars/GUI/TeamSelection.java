/*
 * Shows a waiting player one wool item per team of their game and moves them into the team whose
 * wool they click. Clicked wool is matched to a team by its data value, which open sets from that
 * team's colorid.
 */
package me.QuaroLio.bedwars.GUI;

import me.QuaroLio.bedwars.BedwarsManager;
import me.QuaroLio.bedwars.GUI.Shop.VillagerTradeAPI.Item;
import me.QuaroLio.bedwars.Language.Messages;
import me.QuaroLio.bedwars.Manager.Game;
import me.QuaroLio.bedwars.Manager.Team;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

public class TeamSelection implements Listener{

	public static void open(Player p){
		Game game = BedwarsManager.getGame(p);
		if(game == null){
			return;
		}
		Inventory inv = Bukkit.createInventory(p, getSize(game.teams.size()), Messages.msg(p, "chooseteam"));
		p.openInventory(inv);
		for(Team t : game.teams){
			Item i = new Item(Material.WOOL);
			i.setLore(game.getTeamMembers(t, p));
			i.setName(t.chatcolor + Messages.msg(p, "t_" + t.colorid));
			i.setColor(t.colorid);
			inv.addItem(i.getItem());
			p.updateInventory();
		}
		
	}
	
	/**
	 * Rounds up to a multiple of nine: 4 teams give 9 slots, 9 give 9, 10 give 18.
	 */
	private static int getSize(int i){
		if(i % 9 == 0){
			return i;
		}
		i /= 9;
		i *= 9;
		i += 9;
		return i;
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e){
		Player p = (Player) e.getWhoClicked();
		if(!e.getInventory().getName().equals(Messages.msg(p, "chooseteam"))){
			return;
		}
		// The view is closed and rebuilt before any check, and again after setTeam, so the member
		// lists in the lore show the current teams.
		p.closeInventory();
		open(p);
		if(e.getCurrentItem() == null){
			return;
		}
		if(e.getCurrentItem().getType() != Material.WOOL){
			return;
		}
		e.setCancelled(true);
		if(!BedwarsManager.inGame(p)){
			return;
		}
		if(!BedwarsManager.getGame(p).isWaiting()){
			return;
		}
		Team team = null;
		Game game = BedwarsManager.getGame(p);
		if(game == null){
			return;
		}
		for(Team t : game.teams){
			if(e.getCurrentItem().getData().getData() == t.colorid){
				team = t;
				break;
			}
		}
		if(team == null){
			return;
		}
		game.setTeam(p, team);
		p.closeInventory();
		open(p);
	}
	
}
