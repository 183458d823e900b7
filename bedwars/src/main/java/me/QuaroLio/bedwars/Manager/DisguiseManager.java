/*
 * Gives a player a random name from a fixed list, disguising them to everyone through the
 * iDisguise API and using that name as their display name. disguise fills the list, draws a name
 * and draws again while that name is taken. It then drops any old disguise and applies the new
 * one. Both public methods do nothing when the API is null.
 */
package me.QuaroLio.bedwars.Manager;

import de.robingrether.idisguise.api.DisguiseAPI;
import de.robingrether.idisguise.disguise.PlayerDisguise;

import java.util.ArrayList;

import me.QuaroLio.bedwars.BedwarsManager;
import me.QuaroLio.bedwars.Language.Messages;
import me.QuaroLio.bedwars.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class DisguiseManager {

	/**
	 * These static fields are set when the class first loads, so if Main.instance is still null
	 * then, reading plugin.api throws and the class fails to initialize.
	 */
	private static Main plugin=Main.instance;
	private static DisguiseAPI api=plugin.api;
	private static ArrayList<String> names=new ArrayList<String>();
	
	
	public static void disguise(Player p){
		// Filling the list first means names is never empty when an index is drawn.
		setup();
		if(api==null)return;
		// Math.random() lies in [0,1), so with 61 names r runs from 0 to 60; a draw of 0.5 gives
		// 30.5, which becomes index 30, SampleName31.
		int r=(int) (Math.random()*names.size());
		String name=names.get(r);
		Player test=Bukkit.getPlayerExact(name);
		// getPlayerExact only matches real account names, so display names are also checked to
		// catch a name already given out as a disguise.
		for(Player o:Bukkit.getOnlinePlayers())if(name.equals(o.getDisplayName()))test=o;
		// A name held by an online player, or given to one as a disguise, is skipped by drawing again.
		if(test!=null){
			disguise(p);
			return;
		}
		// An earlier disguise is removed before the new one is applied, so a player who is
		// disguised again shows only the new name.
		undisguise(p);
		try {
			api.disguiseToAll(p, new PlayerDisguise(name));
			// Setting the display name is what lets later draws, through the loop above, see this
			// name as taken.
			p.setDisplayName(name);
			Game g=BedwarsManager.getGame(p);
			// Outside a game the player is disguised without a message and keeps their tab-list
			// name.
			if(g!=null){
				p.setPlayerListName(g.getTeamColor(p)+name);
			p.sendMessage(plugin.prefix+Messages.msg(p, "disguised").replace("%name%", name));
			}
		}catch (IllegalArgumentException e) {
			disguise(p);
			return;
		}
	}
	public static void undisguise(Player p){
		if(api==null)return;
		if(api.isDisguised(p)){
			api.undisguiseToAll(p);
		}
	}
	
	public static void setup(){
		// The list is filled only when it is empty, so repeated calls from disguise add no
		// duplicates.
		if(names.isEmpty()){
			names.add("SampleName01");
			names.add("SampleName02");
			names.add("SampleName03");
			names.add("SampleName04");
			names.add("SampleName05");
			names.add("SampleName06");
			names.add("SampleName07");
			names.add("SampleName08");
			names.add("SampleName09");
			names.add("SampleName10");
			names.add("SampleName11");
			names.add("SampleName12");
			names.add("SampleName13");
			names.add("SampleName14");
			names.add("SampleName15");
			names.add("SampleName16");
			names.add("SampleName17");
			names.add("SampleName18");
			names.add("SampleName19");
			names.add("SampleName20");
			names.add("SampleName21");
			names.add("SampleName22");
			names.add("SampleName23");
			names.add("SampleName24");
			names.add("SampleName25");
			names.add("SampleName26");
			names.add("SampleName27");
			names.add("SampleName28");
			names.add("SampleName29");
			names.add("SampleName30");
			names.add("SampleName31");
			names.add("SampleName32");
			names.add("SampleName33");
			names.add("SampleName34");
			names.add("SampleName35");
			names.add("SampleName36");
			names.add("SampleName37");
			names.add("SampleName38");
			names.add("SampleName39");
			names.add("SampleName40");
			names.add("SampleName41");
			names.add("SampleName42");
			names.add("SampleName43");
			names.add("SampleName44");
			names.add("SampleName45");
			names.add("SampleName46");
			names.add("SampleName47");
			names.add("SampleName48");
			names.add("SampleName49");
			names.add("SampleName50");
			names.add("SampleName51");
			names.add("SampleName52");
			names.add("SampleName53");
			names.add("SampleName54");
			names.add("SampleName55");
			names.add("SampleName56");
			names.add("SampleName57");
			names.add("SampleName58");
			names.add("SampleName59");
			names.add("SampleName60");
			names.add("SampleName61");
			
		}
	}
	
}
