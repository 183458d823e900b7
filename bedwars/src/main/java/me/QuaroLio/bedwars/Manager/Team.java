/*
 * Represents one team: its name, chat color, member list and a 27-slot chest inventory titled with
 * the colored name. It also builds its own new scoreboard with one Bukkit team that forbids
 * friendly fire and uses the color code as name prefix. The chat color also determines the leather
 * armor color and a numeric color id, and any color not listed in the switches gets brown leather
 * and id 0.
 */
package me.QuaroLio.bedwars.Manager;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.scoreboard.Scoreboard;

public class Team {
	
	public String name;
	public ChatColor chatcolor;
	/**
	 * A plain list: add allows the same player twice, and remove drops one occurrence.
	 */
	private ArrayList<Player> players = new ArrayList<Player>();
	public Color leathercolor;
	public int colorid;
	public Inventory chest;
	
	Scoreboard sb;
	org.bukkit.scoreboard.Team t;
	
	public Team(String name, ChatColor c) {
		this.name = name;
		this.chatcolor = c;
		this.leathercolor = getLeatherColor(c);
		this.colorid = getColorID(c);
		// The inventory has no holder, so it exists only through this object.
		this.chest = Bukkit.createInventory(null, 9*3, chatcolor + name);
		
		sb = Bukkit.getScoreboardManager().getNewScoreboard();
		t = sb.registerNewTeam(name);
		t.setAllowFriendlyFire(false);
		t.setPrefix(c.toString());
	}
	
	public void add(Player p) {
		players.add(p);
	}
	
	public void remove(Player p) {
		if(contains(p)) {
			players.remove(p);
		}
	}
	
	public int size() {
		return players.size();
	}
	
	public boolean contains(Player p) {
		return players.contains(p);
	}
	
	/**
	 * Returns the live list, so changes made by the caller change the team's members.
	 */
	public ArrayList<Player> get() {
		return players;
	}
	
	public int getSize() {
		return players.size();
	}
	
	private Color getLeatherColor(ChatColor c) {
		switch (c) {
		case AQUA: return Color.AQUA;
		case BLACK: return Color.BLACK;
		case DARK_BLUE: return Color.NAVY;
		case DARK_GRAY: return Color.GRAY;
		case DARK_PURPLE: return Color.PURPLE;
		case GOLD: return Color.ORANGE;
		case GREEN: return Color.LIME;
		case RED: return Color.RED;
		case YELLOW: return Color.YELLOW;
		default:
			break;
		}
		// Fallback RGB for every chat color without a case above, for example WHITE or BLUE.
		return Color.fromRGB(160, 101, 64);
	}
	
	// wool data value for the team color
	private int getColorID(ChatColor c) {
		switch (c) {
		case AQUA: return 9;
		case BLACK: return 15;
		case DARK_BLUE: return 11;
		case DARK_GRAY: return 7;
		case DARK_PURPLE: return 10;
		case GOLD: return 1;
		case GREEN: return 5;
		case RED: return 14;
		case YELLOW: return 4;
		default:
			break;
		}
		return 0;
	}

}
