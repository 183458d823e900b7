package me.QuaroLio.bedwars.Setting;

import me.QuaroLio.bedwars.BedwarsManager;
import me.QuaroLio.bedwars.Config;
import me.QuaroLio.bedwars.Language.Messages;
import me.QuaroLio.bedwars.Main;
import me.QuaroLio.bedwars.Manager.Game;
import me.QuaroLio.bedwars.Manager.SignManager;
import me.QuaroLio.bedwars.Manager.Team;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class SettingListener implements Listener{

	private static Main plugin = Main.instance;
	
	/**
	 * Returns "" when the item, meta or lore is missing, so callers can strip colors and compare
	 * without null checks; row must still lie inside the lore list.
	 */
	private static String getLore(ItemStack i,int row) {
		if(i==null)return "";
		if(i.getItemMeta()==null)return "";
		if(i.getItemMeta().getLore()==null)return "";
		return i.getItemMeta().getLore().get(row);
	}
	@EventHandler
	public void onClick(InventoryClickEvent e) {
		if(!(e.getWhoClicked() instanceof Player))return;
		Player p = (Player) e.getWhoClicked();
		String name = e.getInventory().getName(); 
		ItemStack i = e.getCurrentItem(); if(i==null)return;
		// The title is compared with each player's own localized text, so menus are recognized in
		// that player's language.
		if(name.equals(Messages.msg(p, "settings"))) {
			// Cancelled before any other check, so no item can be taken from a settings menu.
			e.setCancelled(true);
			ItemStack info = e.getInventory().getItem(0); if(info==null)return;
			if(info.getType()!=Material.SIGN) {
				if(i.getType()==Material.WOOL) {
					String g = ChatColor.stripColor(i.getItemMeta().getDisplayName());
					if(BedwarsManager.gameExists(g)) {
						Menu.openGame(p, BedwarsManager.getGame(g));
					}
				}
				return;
			}
			Game g = BedwarsManager.getGame(ChatColor.stripColor(getLore(info,0)));
			String type = ChatColor.stripColor(getLore(info,1));
			// An empty submenu type marks the game's main page, whose icons open the submenus.
			if(type.equals("")) {
				if(i.getType()==Material.SLIME_BALL)Menu.openMain(p);
				if(i.getType()==Material.SKULL_ITEM)Menu.openTeam(p, g);
				if(i.getType()==Material.PAPER)Menu.openGeneral(p, g);
				if(i.getType()==Material.ENDER_PEARL)Menu.openLobby(p, g);
				if(i.getType()==Material.NAME_TAG)Menu.openHologram(p, g);
				if(i.getType()==Material.MOB_SPAWNER)Menu.openItemSpawner(p, g);
				if(i.getType()==Material.TNT)Menu.openGame(p, g, true);
				if(i.getType()==Material.WOOL) {
					// Wool with data value 5 deletes the game: it is taken out of the manager,
					// removed, and the player returns to the game list.
					if(i.getData().getData()==5) {
						BedwarsManager.removeGame(g);
						g.remove();
						Menu.openMain(p);
					}
					else Menu.openGame(p, g);
				}
			}
			else {
				if(i.getType()==Material.SLIME_BALL)Menu.openGame(p, g);
				if(type.equals("lobby")) {
					if(i.getType()==Material.NAME_TAG) {
						g.setLobby(p.getLocation());
						Messages.success(p, "lbset");
						Menu.openLobby(p, g);
					}
					if(i.getType()==Material.ENDER_PEARL) {
						if(g.getLobby()!=null) {
							p.teleport(g.getLobby());
							p.closeInventory();
						}
					}
				}
				else if(type.equals("hologram")) {
					if(i.getType()==Material.NAME_TAG) {
						g.setHoloLoc(p.getLocation());
						Messages.success(p, "holoset");
						Menu.openHologram(p, g);
					}
					if(i.getType()==Material.ENDER_PEARL) {
						if(g.getHoloLoc()!=null) {
							p.teleport(g.getHoloLoc());
							p.closeInventory();
						}
					}
				}
				else if(type.equals("spawner")) {
					if(i.getType()==Material.CLAY_BRICK||i.getType()==Material.IRON_INGOT||i.getType()==Material.GOLD_INGOT) {
						String id = getLore(i,6);
						Config.getData().set("games."+g.getName()+".spawner."+id, null);
						Config.saveConfigs();
						Menu.openItemSpawner(p, g);
					}
					else if(i.getType()==Material.BRICK) {
						g.addSpawner(p.getLocation(), Material.CLAY_BRICK);
						Messages.success(p, "addspawner",Messages.msg(p, "bronze"));
						Menu.openItemSpawner(p, g);
					}
					else if(i.getType()==Material.IRON_BLOCK) {
						g.addSpawner(p.getLocation(), Material.IRON_INGOT);
						Messages.success(p, "addspawner",Messages.msg(p, "iron"));
						Menu.openItemSpawner(p, g);
					}
					else if(i.getType()==Material.GOLD_BLOCK) {
						g.addSpawner(p.getLocation(), Material.GOLD_INGOT);
						Messages.success(p, "addspawner",Messages.msg(p, "gold"));
						Menu.openItemSpawner(p, g);
					}
				}
				else if(type.equals("team")) {
					if(i.getType()==Material.ENDER_PEARL) {
						int c = Integer.valueOf(ChatColor.stripColor(getLore(i,0)));
						Team t = g.getTeam(c);
						if(t!=null) {
							g.setTeamSpawn(p.getLocation(), t);
							Messages.success(p,"setspawn",t.chatcolor+Messages.msg(p, "t_"+t.colorid));
						}
					}
					if(i.getType()==Material.BED) {
						int c = Integer.valueOf(ChatColor.stripColor(getLore(i,0)));
						Team t = g.getTeam(c);
						if(t!=null) {
							// The bed is set facing the direction the player chose in Menu.dir.
							g.setBed(t, p.getLocation(), Menu.dir.get(p));
							Messages.success(p,"bedset",t.chatcolor+Messages.msg(p, "t_"+t.colorid));	
						}
					}
					if(i.getType()==Material.COMPASS) {
						// The compass steps to the next direction, and the page is reopened to
						// show it.
						Menu.dir.put(p, Menu.Direction.next(Menu.dir.get(p)));
						Menu.openTeam(p, g);
					}
					
					// In the top row (raw slots 0-8), the stack size is the step for players per
					// team, and data 14 subtracts it. For example, PPT 2 with amount 4 gives -2,
					// which is clamped to 1.
					if(i.getType()==Material.WOOL&&e.getRawSlot()<9) {
						int amount = i.getAmount();
						if(i.getData().getData()==14) {
							int after = g.getPPT()-amount;
							if(after<1)after = 1;
							g.setPPT(after);
						}
						else {
							g.setPPT(g.getPPT()+amount);
						}
						
						Menu.openTeam(p, g);
					}
					else if(i.getType()==Material.WOOL&&e.getRawSlot()<18&&e.getRawSlot()>8) { 
						int color = i.getData().getData();
						g.toggleTeam(color);
						Menu.openTeam(p, g);
					}
				}
				else if(type.equals("settings")) {
					if(i.getType()==Material.WOOL) {
						int add = 0;
						if(i.getData().getData()==14) {
							add=-1;
						}
						else {
							add=1;
						}
						// Data 14 gives -1, any other data gives +1, and shift-click multiplies
						// this by 10.
						if(e.isShiftClick())add*=10;
						if(ChatColor.stripColor(getLore(i,0)).equals("start")) {
							int before = g.getStartPlayers();
							// Keeps the start count between 2 and getMax(). For example, 3 + (-10)
							// = -7 becomes 2, and with max 8, 8 + 10 = 18 becomes 8.
							if(before+add<2) {
								add = 0;
								before=2;
							}
							else if(before+add>g.getMax()){
								add = 0;
								before = g.getMax();
							}
							g.setStartPlayers(before+add);
							Menu.openGeneral(p, g);
						}
						if(ChatColor.stripColor(getLore(i,0)).equals("shop")) {
							// Toggles the shop mode: "gui" becomes "villager", and any other value
							// becomes "gui".
							switch(Config.getConfig().getString("shop")) {
							case"gui":
								Config.getConfig().set("shop", "villager");
								break;
							default:
								Config.getConfig().set("shop", "gui");
							break;
							}
							// Saving and then reloading makes the new shop mode take effect at
							// once.
							Config.saveConfigs();
							Config.reloadConfigs();
							Menu.openGeneral(p, g);
						}
					}
				}
				
				// Runs after every submenu click, even when no action matched.
				SignManager.updateSign(g);
			}
		}
	}
}
