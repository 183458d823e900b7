/*
 * Loads three YAML files through SimpleConfigManager (main settings, shop items and game data) and
 * fills any missing settings with defaults while keeping values the user already set. load must
 * run first because every getter returns whatever load stored in the static fields. Game, stats
 * and achievement sections left in the main config are moved into the data file, and then all
 * three files are written back.
 */
package me.QuaroLio.bedwars;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.bukkit.configuration.InvalidConfigurationException;

public class Config {
    /**
     * Shared by all static methods; set by load from Main.instance, so Main.instance must be
     * assigned before load is called.
     */
    static SimpleConfigManager manager;
    static SimpleConfig cfg;
    static SimpleConfig data;
    static SimpleConfig items;

    public static void load() {
        manager = new SimpleConfigManager(Main.instance);
        cfg = manager.getNewConfig("config.yml");
        items = manager.getNewConfig("shop.yml");

        data = manager.getNewConfig("data.yml");

        // When the shop file has no "shop" root, the copy bundled in the plugin jar is written
        // into a temporary file and handed to items.save.
        if (!items.contains("shop")){
            try (InputStream in = Main.instance.getResource("shop.yml")) {
                items.save(streamToFile(in));
            } catch (IOException | InvalidConfigurationException e) {
                Main.instance.error(e);
            }
        }
        // Each check call only writes its default when the path is absent, so a reload keeps any
        // value an admin has changed.
        check("sign-color", 0, "The color code of the last sign line");
        check("prefix", "Bedwars", "Prefix for every chat message");
        check("shop", "villager", "Choose the shop type (villager, gui)");
        check("game-length-minutes", 60, "The game length in minutes");
        check("debug", false, "Write everything in the console");
        check("villager-shop", true, "Enable the automatic villager shop");
        check("team-chat", true, "Enable the team chat");
        check("extra-death-stats", true, "Count deaths if bed exists");
        check("bungeecord", false, "Enable bungeecord");
        check("motd", "&a&lBedwars %name% &6%teams%&rx&6%teamsize% %state%&r", "The server motd (only bungeecord)");
        check("bc-cmd", "/stop", "Command executed after the game (only Bungee)");
        check("fallback", "HUB", "Fallback server for bungeecord");
        check("hearts", false, "Use hearts in the scoreboard instead of checks");
        check("reward.win", 200);
        check("reward.bedbreak", 50);
        check("reward.achievement", 100);

        check("sql.enable", false);
        check("sql.host", "localhost");
        check("sql.user", "username");
        check("sql.pass", "password");
        check("sql.database", "server_DB");
        check("sql.port", 3306);

        // Moves these sections out of the main config: they are copied into data, then removed
        // from cfg by setting them to null.
        if (cfg.contains("games")){
            data.set("games", cfg.getConfigurationSection("games"));
            cfg.set("games", null);
        }
        if (cfg.contains("stats")){
            data.set("stats", cfg.getConfigurationSection("stats"));
            cfg.set("stats", null);
        }
        if (cfg.contains("ach")){
            data.set("ach", cfg.getConfigurationSection("ach"));
            cfg.set("ach", null);
        }
        // Writes all three files once, so both the new defaults and the moved sections are saved.
        saveConfigs();
    }

    private static File streamToFile (InputStream in) throws IOException {
        // The temporary file is deleted when the JVM exits, so it only needs to last until the
        // save call in load reads it.
        final File tempFile = File.createTempFile("stream2file", ".tmp");
        tempFile.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(tempFile)) {
            byte[] buffer = new byte[1024];
            int bytesRead;
            // read returns -1 at end of stream; only the bytesRead bytes are written each pass, so
            // the last partial chunk is not padded with leftover buffer data.
            while ((bytesRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
        }
        return tempFile;
    }

    /**
     * Public form that works on any SimpleConfig and adds a comment to the key only when it
     * creates that key.
     */
    public static void check(SimpleConfig cfg, String path, Object value, String comment){
        if (!cfg.contains(path)){
            cfg.set(path, value, comment);
        }
    }
    /**
     * Form with no comment, used for the reward and sql keys; it writes straight into the main
     * config.
     */
    private static void check(String path, Object value){
        if (!getConfig().contains(path)){
            getConfig().set(path, value);
        }
    }
    private static void check(String path, Object value, String comment){
        check(getConfig(), path, value, comment);
    }
    public static SimpleConfig getConfig(){
        return cfg;
    }
    public static SimpleConfig getItems(){
        return items;
    }
    public static SimpleConfig getData(){
        return data;
    }
    /**
     * Saves and reloads cover all three files in the same order: main config, shop, data.
     */
    public static void saveConfigs(){
        cfg.saveConfig();
        items.saveConfig();
        data.saveConfig();
    }
    public static void reloadConfigs(){
        cfg.reloadConfig();
        items.reloadConfig();
        data.reloadConfig();
    }
}
