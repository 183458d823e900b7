/*
 * Builds the chest-style settings screens for bedwars games: a list of every game, a per-game hub,
 * and subscreens for teams, general settings, item spawners, lobby and hologram. Each open method
 * creates a new inventory, opens it for the player at once, then fills slots one by one and calls
 * updateInventory after placements. Several buttons carry a black lore line with a team number or
 * a keyword such as start or shop, so the item itself records what it refers to. The static dir
 * map keeps each player's chosen facing between openings of the team screen.
 */
package me.QuaroLio.bedwars.Setting;

import java.util.HashMap;

import me.QuaroLio.bedwars.BedwarsManager;
import me.QuaroLio.bedwars.Config;
import me.QuaroLio.bedwars.GUI.Shop.VillagerTradeAPI.Item;
import me.QuaroLio.bedwars.Language.Messages;
import me.QuaroLio.bedwars.Manager.Game;
import me.QuaroLio.bedwars.Manager.Team;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Menu {

	/**
	 * Keyed by the Player object; openTeam adds NORTH the first time a player has no entry, and
	 * Direction.next gives the following value in the cycle.
	 */
	public static HashMap<Player, Direction> dir = new HashMap<Player, Direction>();

	public static void openMain(Player p) {
		// The row count comes from the game count through getSize, so 10 games give 18 slots;
		// addItem then fills the first free slots in the order of BedwarsManager.games.
		Inventory inv = Bukkit.createInventory(p, getSize(BedwarsManager.games.size()), Messages.msg(p, "settings"));
		p.openInventory(inv);
		for (Game g : BedwarsManager.games) {
			Item i = new Item(Material.WOOL);
			i.setName(ChatColor.GOLD + g.getName());
			// Wool color 5 marks a ready game and 14 an unready one, the same pair used for the
			// plus/minus and yes/no buttons below.
			if (g.isReady()) {
				i.setColor(5);
			} else {
				i.setColor(14);
			}
			// Each check adds a lore line prefixed with §a on pass or §c on fail: enough teams
			// first, then one line per team, then lobby and region.
			i.addLore((g.enoughTeams() ? "§a" : "§c") + Messages.msg(p, "enoughteams"));
			for (Team t : g.teams) {
				i.addLore((g.teamReady(t) ? "§a" : "§c") + Messages.msg(p, "teamrdy", t.name));
			}
			i.addLore((g.lobbyReady() ? "§a" : "§c") + Messages.msg(p, "lbyrdy"));
			i.addLore((g.regionReady() ? "§a" : "§c") + Messages.msg(p, "rgrdy"));
			inv.addItem(i.getItem());
			p.updateInventory();

		}
	}

	public static void openGame(Player p, Game g) {
		openGame(p, g, false);
	}

	/**
	 * Slots 0 to 5 and 8 are fixed; confirm only decides slots 6 and 7, showing either a filler
	 * and a TNT remove button, or a yes/no pair both named remove and told apart by lore.
	 */
	public static void openGame(Player p, Game g, boolean confirm) {
		Inventory inv = Bukkit.createInventory(p, 9, Messages.msg(p, "settings"));
		p.openInventory(inv);

		inv.setItem(0, getInfo(p, g, ""));
		p.updateInventory();

		Item teams = new Item(Material.SKULL_ITEM);
		teams.setData(3);
		teams.setName(ChatColor.GOLD + Messages.msg(p, "teams"));
		inv.setItem(1, teams.getItem());
		p.updateInventory();

		Item general = new Item(Material.PAPER);
		general.setName(ChatColor.GOLD + Messages.msg(p, "generalsettings"));
		inv.setItem(2, general.getItem());
		p.updateInventory();

		Item lobby = new Item(Material.ENDER_PEARL);
		lobby.setName(ChatColor.GOLD + Messages.msg(p, "lobby"));
		inv.setItem(3, lobby.getItem());
		p.updateInventory();

		Item holo = new Item(Material.NAME_TAG);
		holo.setName(ChatColor.GOLD + Messages.msg(p, "hologram"));
		inv.setItem(4, holo.getItem());
		p.updateInventory();

		Item spawner = new Item(Material.MOB_SPAWNER);
		spawner.setName(ChatColor.GOLD + Messages.msg(p, "ispawn"));
		inv.setItem(5, spawner.getItem());
		p.updateInventory();

		if (confirm) {
			Item yes = new Item(Material.WOOL);
			yes.setColor(5);
			yes.setName(ChatColor.GREEN + Messages.msg(p, "remove"));
			yes.setLore(ChatColor.WHITE + Messages.msg(p, "yes"));
			inv.setItem(6, yes.getItem());
			p.updateInventory();

			Item no = new Item(Material.WOOL);
			no.setColor(14);
			no.setName(ChatColor.RED + Messages.msg(p, "remove"));
			no.setLore(ChatColor.WHITE + Messages.msg(p, "no"));
			inv.setItem(7, no.getItem());
			p.updateInventory();
		} else {
			inv.setItem(6, getBlack());
			p.updateInventory();

			Item remove = new Item(Material.TNT);
			remove.setName(ChatColor.DARK_RED + Messages.msg(p, "remove"));
			inv.setItem(7, remove.getItem());
			p.updateInventory();
		}

		inv.setItem(8, getBack(p));
		p.updateInventory();
	}

	public static void openTeam(Player p, Game g) {
		// 45 slots make five rows: controls in row one, team wool in slots 9 to 17, bed buttons
		// nine slots below each wool, spawn buttons eighteen below, and the compass row at the
		// bottom.
		Inventory inv = Bukkit.createInventory(p, 45, Messages.msg(p, "settings"));
		p.openInventory(inv);

		inv.setItem(0, getInfo(p, g, "team"));
		p.updateInventory();

		inv.setItem(1, getBlack());
		p.updateInventory();

		Item minus = new Item(Material.WOOL);
		minus.setColor(14);
		minus.setName(ChatColor.RED + "-10");
		// Stack size mirrors the step, ten wool for -10 and one for -1; the same Item is then
		// renamed and resized for slot 3 after slot 2 is set.
		minus.setAmount(10);
		inv.setItem(2, minus.getItem());
		p.updateInventory();

		minus.setName(ChatColor.RED + "-1");
		minus.setAmount(1);
		inv.setItem(3, minus.getItem());
		p.updateInventory();

		Item ppt = new Item(Material.BOOK);
		ppt.setName(ChatColor.GOLD + Messages.msg(p, "ppt"));
		// A stack holds at most 64, so a larger value shows a single book while the lore keeps the
		// exact count, e.g. 100 players per team gives one book with lore 100.
		if (g.getPPT() > 64) {
			ppt.setAmount(1);
		} else {
			ppt.setAmount(g.getPPT());
		}
		ppt.setLore(ChatColor.WHITE + "" + g.getPPT());
		inv.setItem(4, ppt.getItem());

		Item plus = new Item(Material.WOOL);
		plus.setColor(5);
		plus.setName(ChatColor.GREEN + "+1");
		plus.setAmount(1);
		inv.setItem(5, plus.getItem());
		p.updateInventory();

		plus.setName(ChatColor.GREEN + "+10");
		plus.setAmount(10);
		inv.setItem(6, plus.getItem());
		p.updateInventory();

		inv.setItem(7, getBlack());
		p.updateInventory();

		inv.setItem(8, getBack(p));
		p.updateInventory();

		// With nine small Integer keys a default HashMap iterates in ascending key order, so slots
		// 9 to 17 hold colors 1, 4, 5, 7, 9, 10, 11, 14, 15 and exactly fill the second row.
		HashMap<Integer, ChatColor> teams = getPossibleTeams();

		int i = 9;
		for (int t : teams.keySet()) {
			Item wool = new Item(Material.WOOL);
			wool.setColor(t);
			wool.setName(teams.get(t) + Messages.msg(p, "t_" + t));
			inv.setItem(i, wool.getItem());
			p.updateInventory();

			// Only active team colors get bed and spawn buttons; their black lore holds the wool
			// number t so each button names its team.
			if (g.isActive(t)) {

				Item bed = new Item(Material.BED);
				bed.setName(ChatColor.GOLD + Messages.msg(p, "setbed"));
				bed.setLore(ChatColor.BLACK + "" + t);
				inv.setItem(i + 9, bed.getItem());
				p.updateInventory();

				Item spawn = new Item(Material.ENDER_PEARL);
				spawn.setName(ChatColor.GOLD + Messages.msg(p, "setteamspawn"));
				spawn.setLore(ChatColor.BLACK + "" + t);
				inv.setItem(i + 18, spawn.getItem());
				p.updateInventory();
			}

			i++;
		}

		inv.setItem(36, getBlack());
		p.updateInventory();

		inv.setItem(37, getBlack());
		p.updateInventory();

		inv.setItem(38, getBlack());
		p.updateInventory();

		inv.setItem(39, getBlack());
		p.updateInventory();

		if (!dir.containsKey(p)) {
			dir.put(p, Direction.NORTH);
		}

		Item compass = new Item(Material.COMPASS);
		compass.setName(ChatColor.GOLD + Messages.msg(p, "changedir"));
		// The lore shows the player's stored direction, which is NORTH until it is changed.
		compass.setLore(Messages.msg(p, "current") + ": §e" + dir.get(p));
		inv.setItem(40, compass.getItem());
		p.updateInventory();

		inv.setItem(41, getBlack());
		p.updateInventory();

		inv.setItem(42, getBlack());
		p.updateInventory();

		inv.setItem(43, getBlack());
		p.updateInventory();

		inv.setItem(44, getBlack());
		p.updateInventory();
	}

	/**
	 * Slots 1 to 3 adjust the start player count and slots 5 to 7 step through the shop type; the
	 * minus and plus buttons are told apart from their twins only by the start or shop lore.
	 */
	public static void openGeneral(Player p, Game g) {
		Inventory inv = Bukkit.createInventory(p, 9, Messages.msg(p, "settings"));
		p.openInventory(inv);

		inv.setItem(0, getInfo(p, g, "settings"));
		p.updateInventory();

		Item remove = new Item(Material.WOOL);
		remove.setData(14);
		remove.setName(ChatColor.RED + "-1");

		Item add = new Item(Material.WOOL);
		add.setData(5);
		add.setName(ChatColor.GREEN + "+1");

		Item back = new Item(Material.WOOL);
		back.setData(14);
		back.setName(ChatColor.RED + Messages.msg(p, "back"));

		Item next = new Item(Material.WOOL);
		next.setData(5);
		next.setName(ChatColor.RED + Messages.msg(p, "next"));

		remove.setLore(ChatColor.BLACK + "start");
		inv.setItem(1, remove.getItem());

		Item start = new Item(Material.EXP_BOTTLE);
		start.setName(ChatColor.GOLD + Messages.msg(p, "startplayers"));
		// The bottle stack size mirrors the start player count, with the exact number repeated in
		// the lore.
		start.setAmount(g.getStartPlayers());
		start.setLore(g.getStartPlayers() + "");
		inv.setItem(2, start.getItem());

		add.setLore(ChatColor.BLACK + "start");
		inv.setItem(3, add.getItem());

		inv.setItem(4, getBlack());

		back.setLore(ChatColor.BLACK + "shop");
		inv.setItem(5, back.getItem());

		// Only the value gui gets the book button; any other shop value falls to default and shows
		// a villager egg marked Inactive.
		switch (Config.getConfig().getString("shop")) {
		default:
			Item vill = new Item(Material.MONSTER_EGG);
			vill.setData(120);
			vill.setName(ChatColor.GOLD + Messages.msg(p, "villager"));
			vill.setLore(ChatColor.RED + "Inactive!");
			inv.setItem(6, vill.getItem());
			break;
		case "gui":
			Item gui = new Item(Material.BOOK_AND_QUILL);
			gui.setName(ChatColor.GOLD + "GUI");
			inv.setItem(6, gui.getItem());
			break;
		}

		next.setLore(ChatColor.BLACK + "shop");
		inv.setItem(7, next.getItem());

		inv.setItem(8, getBack(p));
	}

	public static void openItemSpawner(Player p, Game g) {
		// Six fixed slots (info plus five at the end) and one per stored spawner, rounded up by
		// getSize, e.g. five spawners give 11 and so 18 slots.
		int size = 6;
		if (Config.getData().contains("games." + g.getName() + ".spawner")) {
			size = size + Config.getData().getConfigurationSection("games." + g.getName() + ".spawner").getKeys(false).size();
		}
		Inventory inv = Bukkit.createInventory(p, getSize(size), Messages.msg(p, "settings"));
		p.openInventory(inv);

		inv.setItem(0, getInfo(p, g, "spawner"));
		p.updateInventory();

		int c = 1;
		String key = g.getName();

		if (Config.getData().contains("games." + key + ".spawner")) {
			// Each key under the game's spawner section holds world, x, y, z and a material name.
			// Material.valueOf throws if that name is not a constant. An unloaded world makes
			// getWorld return null, so the world-name lore line shows the stored name.
			for (String id : Config.getData().getConfigurationSection("games." + key + ".spawner").getKeys(false)) {
				World world = Bukkit.getWorld(Config.getData().getString("games." + g.getName() + ".spawner." + id + ".world"));
				int x = Config.getData().getInt("games." + g.getName() + ".spawner." + id + ".x");
				int y = Config.getData().getInt("games." + g.getName() + ".spawner." + id + ".y");
				int z = Config.getData().getInt("games." + g.getName() + ".spawner." + id + ".z");
				Material m = Material.valueOf(Config.getData().getString("games." + g.getName() + ".spawner." + id + ".m"));
				Location loc = new Location(world, x, y, z);

				Item item = new Item(m);
				// Only clay brick spawners get the bronze name; other materials keep their default
				// item name.
				if (m == Material.CLAY_BRICK) {
					item.setName(Messages.msg(p, "bronze"));
				}
				// Lore order is remove, a blank line, X, Y, Z, the stored world name, and the
				// spawner id last.
				item.setLore(Messages.msg(p, "remove"), "");
				item.addLore("X: " + loc.getBlockX());
				item.addLore("Y: " + loc.getBlockY());
				item.addLore("Z: " + loc.getBlockZ());
				item.addLore("W: " + Config.getData().getString("games." + g.getName() + ".spawner." + id + ".world"));
				item.addLore("" + id);
				inv.setItem(c, item.getItem());

				c++;
				p.updateInventory();
			}
		}

		// The last five slots are counted back from the inventory size so filler, the three new
		// spawner buttons and back always fill the end of the final row.
		inv.setItem(inv.getSize() - 5, getBlack());
		p.updateInventory();

		Item bronze = new Item(Material.BRICK);
		bronze.setName(ChatColor.GRAY + Messages.msg(p, "newspawner", Messages.msg(p, "bronze")));
		inv.setItem(inv.getSize() - 4, bronze.getItem());
		p.updateInventory();

		Item iron = new Item(Material.IRON_BLOCK);
		iron.setName(ChatColor.GRAY + Messages.msg(p, "newspawner", Messages.msg(p, "iron")));
		inv.setItem(inv.getSize() - 3, iron.getItem());
		p.updateInventory();

		Item gold = new Item(Material.GOLD_BLOCK);
		gold.setName(ChatColor.GRAY + Messages.msg(p, "newspawner", Messages.msg(p, "gold")));
		inv.setItem(inv.getSize() - 2, gold.getItem());
		p.updateInventory();

		inv.setItem(inv.getSize() - 1, getBack(p));
		p.updateInventory();
	}

	public static void openLobby(Player p, Game g) {
		Inventory inv = Bukkit.createInventory(p, 9, Messages.msg(p, "settings"));
		p.openInventory(inv);

		inv.setItem(0, getInfo(p, g, "lobby"));
		p.updateInventory();

		// Slots 1 to 7: 3 is the set button, 4 shows the lobby location or a filler when none is
		// set, 5 teleports, the rest are filler.
		for (int i = 1; i < 8; i++) {
			if (i == 3) {
				Item set = new Item(Material.NAME_TAG);
				set.setName(ChatColor.GOLD + Messages.msg(p, "clickset"));
				inv.setItem(i, set.getItem());
			} else if (i == 4) {
				Location loc = g.getLobby();
				if (loc != null) {
					Item loca = new Item(Material.BOOK);
					loca.setName(ChatColor.GOLD + Messages.msg(p, "location"));
					loca.addLore(ChatColor.WHITE + "X: " + loc.getBlockX());
					loca.addLore(ChatColor.WHITE + "Y: " + loc.getBlockY());
					loca.addLore(ChatColor.WHITE + "Z: " + loc.getBlockZ());
					// The world line reads the name from the Location's world, so a location whose
					// world is null would fail here.
					loca.addLore(ChatColor.WHITE + "W: " + loc.getWorld().getName());
					inv.setItem(i, loca.getItem());
				} else {
					inv.setItem(i, getBlack());
				}
			} else if (i == 5) {
				Item tp = new Item(Material.ENDER_PEARL);
				tp.setName(ChatColor.GOLD + Messages.msg(p, "teleport"));
				inv.setItem(i, tp.getItem());
			} else {
				inv.setItem(i, getBlack());
			}
			p.updateInventory();
		}

		inv.setItem(8, getBack(p));
		p.updateInventory();
	}

	/**
	 * Same layout as the lobby screen, using the hologram location in slot 4.
	 */
	public static void openHologram(Player p, Game g) {
		Inventory inv = Bukkit.createInventory(p, 9, Messages.msg(p, "settings"));
		p.openInventory(inv);

		inv.setItem(0, getInfo(p, g, "hologram"));
		p.updateInventory();

		for (int i = 1; i < 8; i++) {
			if (i == 3) {
				Item set = new Item(Material.NAME_TAG);
				set.setName(ChatColor.GOLD + Messages.msg(p, "clickset"));
				inv.setItem(i, set.getItem());
			} else if (i == 4) {
				Location loc = g.getHoloLoc();
				if (loc != null) {
					Item loca = new Item(Material.BOOK);
					loca.setName(ChatColor.GOLD + Messages.msg(p, "location"));
					loca.addLore(ChatColor.WHITE + "X: " + loc.getBlockX());
					loca.addLore(ChatColor.WHITE + "Y: " + loc.getBlockY());
					loca.addLore(ChatColor.WHITE + "Z: " + loc.getBlockZ());
					loca.addLore(ChatColor.WHITE + "W: " + loc.getWorld().getName());
					inv.setItem(i, loca.getItem());
				} else {
					inv.setItem(i, getBlack());
				}
			} else if (i == 5) {
				Item tp = new Item(Material.ENDER_PEARL);
				tp.setName(ChatColor.GOLD + Messages.msg(p, "teleport"));
				inv.setItem(i, tp.getItem());
			} else {
				inv.setItem(i, getBlack());
			}
			p.updateInventory();
		}

		inv.setItem(8, getBack(p));
		p.updateInventory();
	}

	/**
	 * A new map is built on each call; keys are wool color numbers and values tint the team name,
	 * which is looked up as t_ followed by the key.
	 */
	public static HashMap<Integer, ChatColor> getPossibleTeams() {
		HashMap<Integer, ChatColor> list = new HashMap<Integer, ChatColor>();
		list.put(1, ChatColor.GOLD);
		list.put(4, ChatColor.YELLOW);
		list.put(5, ChatColor.GREEN);
		list.put(7, ChatColor.DARK_GRAY);
		list.put(9, ChatColor.AQUA);
		list.put(10, ChatColor.DARK_PURPLE);
		list.put(11, ChatColor.DARK_BLUE);
		list.put(14, ChatColor.RED);
		list.put(15, ChatColor.BLACK);

		return list;
	}

	/**
	 * The lore holds the game name and lvl, a word naming the current screen; the game hub passes
	 * an empty string.
	 */
	private static ItemStack getInfo(Player p, Game g, String lvl) {
		Item i = new Item(Material.SIGN);
		i.setName(ChatColor.GOLD + Messages.msg(p, "info"));
		i.addLore(ChatColor.AQUA + g.getName(), ChatColor.AQUA + lvl);
		return i.getItem();
	}

	/**
	 * Color 15 filler with a single-space name so the slot shows no visible name.
	 */
	private static ItemStack getBlack() {
		Item i = new Item(Material.STAINED_GLASS_PANE);
		i.setColor(15);
		i.setName(" ");
		return i.getItem();
	}

	private static ItemStack getWhite() {
		Item i = new Item(Material.STAINED_GLASS_PANE);
		i.setName(" ");
		return i.getItem();
	}

	private static ItemStack getBack(Player p) {
		Item i = new Item(Material.SLIME_BALL);
		i.setName(ChatColor.RED + Messages.msg(p, "back"));
		return i.getItem();
	}

	/**
	 * Rounds up to a multiple of 9 with at least one row: 0 gives 9, 27 stays 27, and 10 gives 10
	 * / 9 = 1, times 9 is 9, plus 9 is 18.
	 */
	private static int getSize(int max) {
		if (max == 0) {
			return 9;
		}
		if (max % 9 == 0) {
			return max;
		}
		int i = max / 9;
		i = i * 9;
		return i + 9;
	}

	public enum Direction {
		NORTH, SOUTH, WEST, EAST;

		/**
		 * Steps clockwise NORTH to EAST to SOUTH to WEST and back to NORTH; the default branch is
		 * not reached for any of the four constants.
		 */
		public static Direction next(Direction d) {
			switch (d) {
			case NORTH:
				return EAST;
			case SOUTH:
				return WEST;
			case EAST:
				return SOUTH;
			case WEST:
				return NORTH;
			default:
				return NORTH;
			}
		}
	}
}
