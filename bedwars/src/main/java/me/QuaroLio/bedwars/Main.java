/*
 * Plugin entry point: onEnable sets the static instance, loads config, registers listeners and
 * commands, optionally connects to MySQL, then rebuilds each saved game and loads stats for
 * players already online. onDisable sets the static stop flag, stops every game in
 * BedwarsManager.games and saves each online player's stats. Other classes reach the shared state
 * through the static instance: the chat prefix, the debug flag, the optional SQL connection and
 * the optional VIPHide plugin. error and debug send all console output through broadcast.
 */
package me.QuaroLio.bedwars;

import java.io.IOException;

import me.QuaroLio.VIPHide.VIPHide;
import me.QuaroLio.bedwars.GUI.ItemShop;
import me.QuaroLio.bedwars.GUI.TeamSelection;
import me.QuaroLio.bedwars.Language.Messages;
import me.QuaroLio.bedwars.Listener.AchievementListener;
import me.QuaroLio.bedwars.Listener.Bukkit_1_9;
import me.QuaroLio.bedwars.Listener.GameListener;
import me.QuaroLio.bedwars.Listener.LobbyListener;
import me.QuaroLio.bedwars.Listener.TagListener;
import me.QuaroLio.bedwars.Listener.TeamChatListener;
import me.QuaroLio.bedwars.Listener.TrapListener;
import me.QuaroLio.bedwars.Manager.CommandManager;
import me.QuaroLio.bedwars.Manager.Game;
import me.QuaroLio.bedwars.Manager.GameStatus;
import me.QuaroLio.bedwars.Manager.GravityGrenade;
import me.QuaroLio.bedwars.Manager.RegionManager;
import me.QuaroLio.bedwars.Manager.SignManager;
import me.QuaroLio.bedwars.Manager.Sounds;
import me.QuaroLio.bedwars.Manager.Spectator;
import me.QuaroLio.bedwars.Manager.Stats;
import me.QuaroLio.bedwars.Manager.Top10;
import me.QuaroLio.bedwars.Setting.SettingListener;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.ScoreboardManager;

public class Main extends JavaPlugin {

    public static Main instance;
    /**
     * Set to true on disable, before games are stopped, so code running during shutdown can tell
     * the plugin is going down.
     */
    public static boolean stop;
    public ScoreboardManager manager;
    public boolean debug = false;
    public VIPHide hide;
    /**
     * Stays null unless sql.enable is true and the connection check passes, so callers must handle
     * null.
     */
    public MySQL sql;
    public String prefix;

    public void onEnable() {
        stop = false;
        // Must come before Config.load, which builds its manager from Main.instance.
        instance = this;
        Config.load();
        // Built right after the config loads because setupSQL later passes it to MySQL.
        prefix = (ChatColor.GRAY + "[" + ChatColor.AQUA + Config.getConfig().getString("prefix") + ChatColor.GRAY + "] " + ChatColor.DARK_AQUA);
        Sounds.load();
        if (Config.getConfig().getBoolean("bungeecord")) {
            Bukkit.getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");
        }
        debug = Config.getConfig().getBoolean("debug");
        // The debug field is set before the loaders below, so their debug calls already follow the
        // config setting.
        new Updater(this, 5);
        loadMetrics();
        loadExternalPlugins();
        loadListeners();
        loadCommands();
        setupSQL();
        manager = Bukkit.getScoreboardManager();
        // Runs after the scoreboard manager is assigned and after listeners are registered.
        loadGames();
        for (Player p : Bukkit.getOnlinePlayers()) {
            Stats.load(p);
        }
        Top10.load();
    }

    public void onDisable() {
        stop = true;
        try {
            // One try covers both loops, so an exception from a game's stop skips the remaining
            // games and all stats saving.
            for (Game g : BedwarsManager.games) {
                g.stop(true);
            }
            for (Player p : Bukkit.getOnlinePlayers()) {
                Stats.save(p);
            }
        } catch (Exception e) {
            error(e);
        }
    }

    private void loadMetrics() {
        try {
            Metrics metrics = new Metrics(this);
            metrics.start();
            debug("Metrics started");
        } catch (IOException e) {
            error(e);
        }
    }

    private void setupSQL() {
        SimpleConfig cfg = Config.getConfig();
        if (cfg.getBoolean("sql.enable")) {
            String host = cfg.getString("sql.host");
            String user = cfg.getString("sql.user");
            String password = cfg.getString("sql.pass");
            String database = cfg.getString("sql.database");
            int port = cfg.getInt("sql.port");
            try {
                // Both tables are created only after checkConnection succeeds; on a failed check
                // or any exception sql is reset to null so the plugin runs without a database.
                sql = new MySQL(this, host, port, database, user, password, prefix);
                sql.openConnection();
                if (sql.checkConnection()) {
                    // bw_stats has one row per player, keyed by the Player column.
                    sql.createTable("bw_stats", "Player varchar(50) NOT NULL DEFAULT '',PName varchar(16),Kills int(9),Beds int(12),Deaths int(9),Games int(9),Wins int(9),PRIMARY KEY (Player),UNIQUE KEY Player (Player)");
                    sql.createTable("bw_ach", "ID MEDIUMINT NOT NULL AUTO_INCREMENT,Player_ID varchar(50) NOT NULL,ach int(4) NOT NULL,PRIMARY KEY (ID)");
                } else {
                    sql = null;
                }
            } catch (Exception e) {
                error(e);
                sql = null;
            }
        }
    }

    private void loadGames() {
        try {
            debug("Loading all games...");
            if (!Config.getData().contains("games")) {
                debug("There are not any games");
                return;
            }
            // Only the top-level keys under games are read; each key is a game name whose region
            // is rebuilt from the data file.
            for (String name : Config.getData().getConfigurationSection("games").getKeys(false)) {
                debug("Loading " + name + "...");
                RegionManager.Region r = getRegion(name);
                if (r != null) {
                    Game game = new Game(name, r);
                    // A game that isReady reports as ready opens in LOBBY; any other goes to
                    // SETUP. Its sign is updated either way.
                    if (game.isReady()) {
                        game.setState(GameStatus.LOBBY);
                    } else {
                        game.setState(GameStatus.SETUP);
                    }
                    SignManager.updateSign(game);
                    broadcast(Messages.msg("loaded_game", name));
                } else {
                    debug("Could not load region");
                }
            }
        } catch (Exception e) {
            // One exception stops the whole loop, so games after the failing one are not loaded.
            debug("Exception while loading all games");
            error(e);
        }
    }

    private RegionManager.Region getRegion(String name) {
        SimpleConfig cfg = Config.getData();
        // Returns null when either corner is missing, either world is not loaded, or the two
        // corners name different worlds. Coordinates are read as ints, so a corner saved as 10.7
        // becomes block 10.
        if (!cfg.contains("games." + name + ".region.loc1")) return null;
        if (!cfg.contains("games." + name + ".region.loc2")) return null;
        int x1 = cfg.getInt("games." + name + ".region.loc1.x");
        int y1 = cfg.getInt("games." + name + ".region.loc1.y");
        int z1 = cfg.getInt("games." + name + ".region.loc1.z");
        World w1 = Bukkit.getWorld(cfg.getString("games." + name + ".region.loc1.w"));
        int x2 = cfg.getInt("games." + name + ".region.loc2.x");
        int y2 = cfg.getInt("games." + name + ".region.loc2.y");
        int z2 = cfg.getInt("games." + name + ".region.loc2.z");
        World w2 = Bukkit.getWorld(cfg.getString("games." + name + ".region.loc2.w"));
        if (w1 == null || w2 == null) return null;
        if (!w1.getName().equals(w2.getName())) return null;
        try {
            return new RegionManager.Region(new Location(w1, x1, y1, z1), new Location(w2, x2, y2, z2));
        } catch (RegionManager.RegionException e) {
            error(e);
            return null;
        }
    }

    private void loadExternalPlugins() {
        debug("Loading external plugins...");
        PluginManager pm = Bukkit.getPluginManager();
        if (pm.isPluginEnabled("VIPHide")) {
            hide = (VIPHide) pm.getPlugin("VIPHide");
        }
        if (pm.isPluginEnabled("TagAPI")) {
            pm.registerEvents(new TagListener(), this);
        }
        saveConfig();
    }

    private void loadListeners() {
        PluginManager pm = Bukkit.getPluginManager();
        pm.registerEvents(new SettingListener(), this);
        pm.registerEvents(new SignManager(), this);
        pm.registerEvents(new GameListener(), this);
        pm.registerEvents(new LobbyListener(), this);
        pm.registerEvents(new ItemShop(), this);
        pm.registerEvents(new AchievementListener(), this);
        pm.registerEvents(new TeamSelection(), this);
        pm.registerEvents(new TeamChatListener(), this);
        pm.registerEvents(new GravityGrenade(), this);
        pm.registerEvents(new TrapListener(), this);
        pm.registerEvents(new Spectator(), this);
        // The server implementation's package name is checked for "1_8"; any other name also
        // registers the Bukkit_1_9 listener.
        if (!Bukkit.getServer().getClass().getPackage().getName().contains("1_8")) {
            Bukkit.getPluginManager().registerEvents(new Bukkit_1_9(), this);
        }
    }

    private void loadCommands() {
        CommandManager executor = new CommandManager();
        getCommand("bw").setExecutor(executor);
        getCommand("bedwars").setExecutor(executor);
    }

    public void broadcast(String message) {
        try {
            // Always prefixed with "[BW] " and sent only to the console, not to players.
            Bukkit.getConsoleSender().sendMessage("[BW] " + message);
        } catch (Exception e) {
            error(e);
        }
    }

    public void error(Exception e) {
        // Reads debug from the config on each call rather than the field, so it can be used before
        // onEnable sets the field.
        if (Config.getConfig().getBoolean("debug")) {
            broadcast(Messages.msg("error", ""));
            e.printStackTrace();
        } else {
            // Without debug, the exception's message is shown; if that is null the localized
            // message is tried, and if both are null a generic message and the stack trace are
            // printed.
            if (e.getMessage() == null) {
                if (e.getLocalizedMessage() == null) {
                    broadcast(Messages.msg("error", ""));
                    e.printStackTrace();
                } else {
                    broadcast(Messages.msg("error", e.getLocalizedMessage()));
                }
            } else {
                broadcast(Messages.msg("error", e.getMessage()));
            }
        }
    }

    public void debug(String message) {
        // Uses the field set in onEnable, so messages sent before that are dropped because the
        // field starts as false.
        if (debug) {
            broadcast(message);
        }
    }
}
