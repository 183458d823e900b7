/*
 * Serves the English texts for the plugin's messages from one static, case-insensitive map shared
 * by every instance. The map is filled by load, either lazily the first time contains, get or
 * getList finds it empty, or directly through setup. The static contains and get let callers look
 * up a key without an instance. The Language methods getName, getList and getError ignore the
 * player and use the same map. Texts keep their '&' colour codes and %v, %h1 and %r markers for
 * the caller to fill in.
 */
package me.QuaroLio.bedwars.Language;

import java.util.Map;
import java.util.TreeMap;

import org.bukkit.entity.Player;

public class English implements Language {

    /**
     * Using CASE_INSENSITIVE_ORDER makes lookups ignore case, so "HELP1" and "help1" find the same
     * entry; the TreeMap also keeps keys sorted, which is the order anyone iterating getList's
     * result sees.
     */
    static Map<String, String> messages = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    /**
     * Triggers the lazy load, then tests the key case-insensitively, so contains("Shop") is true
     * even though the key is stored as "shop".
     */
    public static boolean contains(String msg) {
        // Once load has run, the map holds entries and is no longer empty, so later calls skip the
        // load.
        if (messages.isEmpty()) {
            load();
        }
        return messages.containsKey(msg);
    }

    /**
     * Each put overwrites any entry with the same key, so running this again rewrites the same
     * values rather than adding duplicates. The nameN and loreN keys come in pairs numbered 1 to
     * 15: the achievement title and its description.
     */
    private static void load() {
        messages.put("achievements", "Achievements");
        // The single %v is left for the caller to fill with the unlocked achievement's name.
        messages.put("ach_get", "Achievement unlocked: &a%v");
        messages.put("name1", "First Blood");
        messages.put("name2", "Teamplayer");
        messages.put("name3", "Already over?");
        messages.put("name4", "Builder");
        messages.put("name5", "Farmer");
        messages.put("name6", "Elite Warrior");
        messages.put("name7", "Devil's number!");
        messages.put("name8", "Best Man");
        messages.put("name9", "Art of traps");
        messages.put("name10", "Expert Mode");
        messages.put("name11", "Survivalist");
        messages.put("name12", "Only the very best");
        messages.put("name13", "Merciless Killer");
        messages.put("name14", "Alchemist");
        messages.put("name15", "You can't break them?");
        messages.put("lore1", "Kill someone first.");
        messages.put("lore2", "Give a teammate a sword / one piece of armor!");
        messages.put("lore3", "Win a round in less than 5 minutes!");
        messages.put("lore4", "Place more than 500 blocks in a round!");
        messages.put("lore5", "Own 64 gold in your inventory!");
        messages.put("lore6", "Win a round while your team-bed is destroyed!");
        messages.put("lore7", "Have at the end of the round exactly 666 items in your inventory!");
        messages.put("lore8", "Win a round alone without living team partner!");
        messages.put("lore9", "Kill an enemy player by the explosion of TNT!");
        messages.put("lore10", "Break all beds in a single round!");
        messages.put("lore11", "Don't die in a round");
        messages.put("lore12", "Buy in store a bow of the highest class!");
        messages.put("lore13", "Kill a player 100 times in a round!");
        messages.put("lore14", "Buy in a round 25 potions!");
        messages.put("lore15", "Kill a player with a pickaxe!");
        // Only the t_ numbers listed here exist; any other number, such as t_2, is not a key and
        // makes get return its error line.
        messages.put("t_1", "Orange");
        messages.put("t_4", "Yellow");
        messages.put("t_5", "Green");
        messages.put("t_7", "Gray");
        messages.put("t_9", "Aqua");
        messages.put("t_10", "Magenta");
        messages.put("t_11", "Blue");
        messages.put("t_14", "Red");
        messages.put("t_15", "Black");
        messages.put("shop", "Shop");
        messages.put("error", "There is an error: &4%v");
        messages.put("loaded_game", "Loaded game &a%v");
        messages.put("mustplayer", "You must be a player");
        // Two %v placeholders; the second is preceded by a literal "&av", so the filled value
        // follows a green "v".
        messages.put("playing", "You are playing &a%v &av%v");
        // Three %v placeholders filled in order; the "&3" after each switches the colour back for
        // the following words.
        messages.put("by", "&a%v &3is by &a%v &3(&a %v &3)");
        messages.put("desc", "Mangage your bedwars-maps automaticly");
        messages.put("help1", "/bw &b&lMain command");
        messages.put("help2", "/bw help &b&lSee all commands");
        messages.put("help3", "/bw add [Name] &b&lAdd a game");
        messages.put("help4", "/bw setup (Game) &b&lOpen the setup menu");
        messages.put("help5", "/bw start (Game) &b&lStart a game");
        messages.put("help6", "/bw stop [Game] &b&lStop a game");
        messages.put("help7", "/bw join [Game] &b&lJoin a game");
        messages.put("help8", "/bw leave &b&lLeave a game");
        messages.put("help9", "/bw pos1 &b&lSet the first position");
        messages.put("help10", "/bw pos2 &b&lSet the second position");
        messages.put("help11", "/bw stats (player) &b&lShow the statistics");
        messages.put("help12", "/bw reload &b&lReload the configuration");
        messages.put("help13", "/bw setjoin [Game] [Team] &b&lCreate a team joiner");
        messages.put("teamnotfound", "The team was not found!");
        messages.put("noentity", "No entity was found in range!");
        messages.put("yourteam", "You will be in team %v");
        messages.put("noperm", "You don't have the permission &a%v&3!");
        messages.put("created_game", "You created a new game");
        messages.put("newname", "There is already a game called &a%v&3. Please choose a new name");
        messages.put("nogame", "There is no game called &a%v");
        messages.put("noteam", "'&a%v&3' is not a team");
        messages.put("teamfull", "The team is full");
        messages.put("removed_game", "You removed the game &a%v");
        messages.put("setspawn", "You set the spawn for &a%v");
        messages.put("setlobby", "You set the lobby location");
        messages.put("addspawner", "You added a '&a%v&3' spawner");
        messages.put("gold", "Gold");
        messages.put("iron", "Iron");
        messages.put("bronze", "Bronze");
        messages.put("status", "Status of &a%v&3:&e %v");
        messages.put("full", "The game is full");
        messages.put("vipjoined", "A VIP player joined");
        messages.put("chooseteam", "Choose your team");
        messages.put("joinedgame", "&a%v &3joined the game");
        messages.put("leftgame", "&a%v &3left the game");
        messages.put("stopped", "Game stopped");
        messages.put("started", "Game started");
        // The "&3" after each %v restores the base colour once the inserted player or team text
        // ends, whatever colour that text carried.
        messages.put("breakbed", "Player %v&3 broke the bed of team %v&3");
        messages.put("win", "The team %v&3 won the game");
        messages.put("notingame", "You are not in a game");
        messages.put("startgame", "Start game");
        messages.put("hide", "Hide yourself");
        messages.put("setpos", "&cYou need to set both positions first!");
        messages.put("pos", "You set the %v. position");
        messages.put("exit", "Exit");
        messages.put("settings", "Settings");
        messages.put("back", "Back");
        messages.put("teams", "Teams");
        messages.put("lobby", "Lobby");
        messages.put("ispawn", "Itemspawner");
        messages.put("clickset", "Click to set the location");
        messages.put("teleport", "Click to teleport");
        messages.put("remove", "Remove");
        messages.put("info", "Information");
        messages.put("location", "Location");
        messages.put("ppt", "Players per team");
        messages.put("setbed", "Set the bed");
        messages.put("setteamspawn", "Set the spawn");
        messages.put("bedset", "You set the bed for &e%v");
        messages.put("newspawner", "Add a(n) %v spawner");
        messages.put("unknown_cmd", "Unkown command: &e%v");
        messages.put("enoughteams", "There are enough teams");
        messages.put("teamrdy", "Team %v is ready");
        messages.put("lbyrdy", "The lobby is set");
        messages.put("rgrdy", "The region is set");
        messages.put("getpoints", "You get &e%v &3points!");
        messages.put("stats", "Statistics");
        messages.put("h_beds", "Broken beds: &e&l%v");
        messages.put("h_kills", "Kills: &e&l%v");
        messages.put("h_deaths", "Deaths: &e&l%v");
        messages.put("h_kd", "K/D: &e&l%v");
        messages.put("h_played", "Played games: &e&l%v");
        messages.put("h_wins", "Won games: &e&l%v");
        messages.put("notfind", "Could not find player &e%v");
        messages.put("oneteam", "&cThere must be at least 2 teams with players!");
        messages.put("reloaded", "You reloaded the configuration");
        messages.put("ownbed", "&cYou can't break your own bed");
        messages.put("lbset", "You set the lobby");
        messages.put("noreplace", "You can't replace that");
        messages.put("notarget", "&cThere is no existing fallback server");
        messages.put("died", "%v &3died.");
        messages.put("killedby", "%v &3was killed by %v");
        messages.put("changedir", "Change bed direction");
        messages.put("current", "&3Current");
        messages.put("no", "No");
        messages.put("yes", "Yes");
        messages.put("notenoughitems", "You do not have enough &e%v");
        messages.put("hologram", "Hologram");
        messages.put("holoset", "You set the lobby hologram");
        messages.put("specjoin", "You are now a spectator");
        messages.put("specleave", "You are no longer a spectator");
        messages.put("empty", "Empty");
        messages.put("ping", "Your ping is &e%v ms&3.");
        messages.put("noping", "Couldn't determine your ping!");
        messages.put("generalsettings", "Settings");
        messages.put("startplayers", "Startplayers");
        messages.put("teamchest", "Teamchest");
        messages.put("trapalert", "A trap was activated!");
        messages.put("next", "Next");
        messages.put("villager", "Villager");
        messages.put("teleporter", "Teleporter");
        messages.put("dontblock", "Don't block players in the game!");
        // The two gamestart entries differ only in "seconds" versus "second", so the caller picks
        // between them by count, e.g. a count of 1 needs gamestart2. %h1 and %r are markers that
        // this class does not replace.
        messages.put("gamestart1", "The game starts in %h1%v%r seconds.");
        messages.put("gamestart2", "The game starts in %h1%v%r second.");
        messages.put("mapby", "This map was built by %h1%v%r.");
        // The restart pair follows the same plural/singular split as gamestart1 and gamestart2.
        messages.put("restart1", "The game restarts in %h1%v%r seconds.");
        messages.put("restart2", "The game restarts in %h1%v%r second.");
        messages.put("bow3", "Bow Level 3");
    }

    /**
     * Returns the stored text unchanged; neither the '&' codes nor the %v placeholders are
     * replaced here, so a caller must fill in the values, one for each %v in the order the
     * entry uses. An unknown key never yields null but an error line quoting the key, e.g.
     * get("foo") gives "&4TEXT ERROR! Report this: (&afoo&4)", which differs in wording from the
     * Chinese fallback.
     */
    public static String get(String msg) {
        // The same lazy load as in contains, so get works even if setup was never called.
        if (messages.isEmpty()) {
            load();
        }
        // Both containsKey and the following get use the case-insensitive comparator, so a key in
        // any case returns the stored text.
        if (messages.containsKey(msg)) {
            return messages.get(msg);
        }
        return "&4TEXT ERROR! Report this: (&a" + msg + "&4)";
    }

    @Override
    public String getName(Player p) {
        // A fixed name; the player does not affect it.
        return "English";
    }

    /**
     * Returns the same table get reads, loading it first when it is still empty; the player is
     * ignored.
     */
    @Override
    public Map<String, String> getList(Player p) {
        if (messages.isEmpty()) {
            load();
        }
        // The static field itself is returned, not a copy, so any change a caller makes to this
        // map also changes what get and contains return.
        return messages;
    }

    /**
     * The same error line get builds for an unknown key.
     */
    @Override
    public String getError(Player p, String msg) {
        // No load is needed because the line is built only from the given key; the player is
        // ignored.
        return "&4TEXT ERROR! Report this: (&a" + msg + "&4)";
    }

    @Override
    public void setup() {
        // Fills the map directly; if a lazy load has already run, the puts only overwrite the same
        // keys with the same texts.
        load();
    }
}
