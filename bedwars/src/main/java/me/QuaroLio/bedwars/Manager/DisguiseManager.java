package me.QuaroLio.bedwars.Manager;

import de.robingrether.idisguise.api.DisguiseAPI;
import de.robingrether.idisguise.disguise.PlayerDisguise;

import java.util.ArrayList;

import me.QuaroLio.bedwars.BedwarsManager;
import me.QuaroLio.bedwars.Language.Messages;
import me.QuaroLio.bedwars.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Disguises players as a random name from a fixed list through iDisguise.
 */
public class DisguiseManager {

	private static Main plugin=Main.instance;
	/**
	 * Both fields are read once when the class loads; if the api is null then, disguise and
	 * undisguise do nothing.
	 */
	private static DisguiseAPI d=plugin.api;
	private static ArrayList<String> rn=new ArrayList<String>();
	
	
	public static void disguise(Player p){
		// Filling the list first means rn is never empty when an index is drawn.
		setup();
		if(d==null)return;
		// Math.random() is in [0,1), so r runs from 0 to size-1; with 61 names, 0 to 60.
		int r=(int) (Math.random()*rn.size());
		String name=rn.get(r);
		Player test=Bukkit.getPlayerExact(name);
		for(Player o:Bukkit.getOnlinePlayers())if(name.equals(o.getDisplayName()))test=o;
		// A name held by an online player, or given to one as a disguise, is skipped by drawing again.
		if(test!=null){
			disguise(p);
			return;
		}
		// Any earlier disguise is removed before the new one is applied.
		undisguise(p);
		try {
			d.disguiseToAll(p, new PlayerDisguise(name));
			p.setDisplayName(name);
			Game g=BedwarsManager.getGame(p);
			// The tab-list name and message are only set for players in a game; the display name
			// is set regardless.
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
		if(d==null)return;
		if(d.isDisguised(p)){
			d.undisguiseToAll(p);
		}
	}
	
	public static void setup(){
		// Fills only once; later calls leave the list unchanged.
		if(rn.isEmpty()){
			rn.add("SampleName01");
			rn.add("SampleName02");
			rn.add("SampleName03");
			rn.add("SampleName04");
			rn.add("SampleName05");
			rn.add("SampleName06");
			rn.add("SampleName07");
			rn.add("SampleName08");
			rn.add("SampleName09");
			rn.add("SampleName10");
			rn.add("SampleName11");
			rn.add("SampleName12");
			rn.add("SampleName13");
			rn.add("SampleName14");
			rn.add("SampleName15");
			rn.add("SampleName16");
			rn.add("SampleName17");
			rn.add("SampleName18");
			rn.add("SampleName19");
			rn.add("SampleName20");
			rn.add("SampleName21");
			rn.add("SampleName22");
			rn.add("SampleName23");
			rn.add("SampleName24");
			rn.add("SampleName25");
			rn.add("SampleName26");
			rn.add("SampleName27");
			rn.add("SampleName28");
			rn.add("SampleName29");
			rn.add("SampleName30");
			rn.add("SampleName31");
			rn.add("SampleName32");
			rn.add("SampleName33");
			rn.add("SampleName34");
			rn.add("SampleName35");
			rn.add("SampleName36");
			rn.add("SampleName37");
			rn.add("SampleName38");
			rn.add("SampleName39");
			rn.add("SampleName40");
			rn.add("SampleName41");
			rn.add("SampleName42");
			rn.add("SampleName43");
			rn.add("SampleName44");
			rn.add("SampleName45");
			rn.add("SampleName46");
			rn.add("SampleName47");
			rn.add("SampleName48");
			rn.add("SampleName49");
			rn.add("SampleName50");
			rn.add("SampleName51");
			rn.add("SampleName52");
			rn.add("SampleName53");
			rn.add("SampleName54");
			rn.add("SampleName55");
			rn.add("SampleName56");
			rn.add("SampleName57");
			rn.add("SampleName58");
			rn.add("SampleName59");
			rn.add("SampleName60");
			rn.add("SampleName61");
			
		}
	}
	
}
