/*
 * Supplies the German text table for the bedwars messages: setup fills one static,
 * case-insensitive key-to-template map, and getList hands it out, building it on first use.
 * Templates hold markers that Messages.manage expands in order: %h1 becomes gold (&6), %h2 red
 * (&c), %r the normal text color, and each %v takes the next argument. A key that is not in the
 * table makes Messages.msg fall back to the getError text, with the key inside it. Neither getName
 * nor getList looks at the player passed in.
 */
package me.QuaroLio.bedwars.Language;

import java.util.Map;
import java.util.TreeMap;

import org.bukkit.entity.Player;

public class German implements Language {

	/**
	 * Static, so every German instance reads and refills the same table. The case-insensitive
	 * order makes lookups ignore case: get("Name1") finds the "name1" entry, and a put that
	 * differs only in case overwrites it.
	 */
	static Map<String, String> map = new TreeMap<String, String>(
			String.CASE_INSENSITIVE_ORDER);

	@Override
	public String getName(Player p) {

		return "Deutsch";
	}

	@Override
	public Map<String, String> getList(Player p) {
		// An empty map triggers the build, so the first call fills it and later calls return the
		// same filled map; without this, callers would see no keys and get only error text.
		if (map.isEmpty())
			setup();
		return map;
	}

	@Override
	public void setup() {
		// Clearing first lets setup run again on the shared map without keeping entries from an
		// earlier fill that are no longer put below.
		map.clear();

		// Erfolge
		map.put("achievements", "Erfolge");
		map.put("ach_get", "Erfolg freigeschaltet: %h1%v%r");
		// Each nameN is the title of the achievement whose goal is described by loreN with the
		// same number.
		map.put("name1", "Erstes Blut");
		map.put("name2", "Teamspieler");
		map.put("name3", "Schon vorbei?");
		map.put("name4", "Bauarbeiter");
		map.put("name5", "Farmer");
		map.put("name6", "Elite Krieger");
		map.put("name7", "Teufelsnummer!");
		map.put("name8", "Bester Mann");
		map.put("name9", "Sicher ist sicher");
		map.put("name10", "Boom");
		map.put("name11", "Überlebenskaempfer");
		map.put("name12", "Nur der Allerbeste");
		map.put("name13", "Gnadenloser Killer");
		map.put("name14", "Alchemist");
		map.put("name15", "Du kannst die nicht abbauen?");
		map.put("lore1", "Bringe jemanden als Erster in einer Runde um.");
		map.put("lore2", "Gebe einem Teamkameraden ein Schwert / eine Rüstung!");
		map.put("lore3", "Gewinne eine Runde in weniger als 5 Minuten!");
		map.put("lore4", "Platziere mehr als 500 Blöcke in einer Runde!");
		map.put("lore5", "Habe 64 Gold in deinem Inventar!");
		map.put("lore6", "Gewinne eine Runde, während dein Team-Bett zerstört ist!");
		map.put("lore7", "Habe am Ende der Runde exakt 666 Items in deinem Inventar!");
		map.put("lore8", "Gewinne eine Runde ohne einen lebenden Partner!");
		map.put("lore9", "Kaufe 5 Rettungsplattformen!");
		map.put("lore10", "Benutze eine Gravitationsgranate!");
		map.put("lore11", "Sterbe nicht in einer Runde");
		map.put("lore12", "Kaufe einen Bogen der höchsten Klasse!");
		map.put("lore13",
				"Töte in einer Runde 100 mal einen gegnerischen Spieler!");
		map.put("lore14", "Kaufe 25 Tränke in einer Runde!");
		map.put("lore15", "Töte einen Spieler mit einer Spitzhacke!");

		// Only these numeric suffixes have team names; a key such as t_2 is absent here and
		// resolves to the getError text.
		map.put("t_1", "Orange");
		map.put("t_4", "Gelb");
		map.put("t_5", "Grün");
		map.put("t_7", "Grau");
		map.put("t_9", "Türkis");
		map.put("t_10", "Lila");
		map.put("t_11", "Blau");
		map.put("t_14", "Rot");
		map.put("t_15", "Schwarz");

		map.put("shop", "Shop");
		map.put("error", "Es ist ein Fehler aufgetreten: %h2%v");
		map.put("loaded_game", "Spiel %h1%v%r wurde geladen.");
		map.put("mustplayer", "Du musst ein Spieler sein.");
		// Two %v markers are filled in order: values ("X", "2") give "Du spielst " followed by "X
		// v2" all in gold, since no %r resets the color in between.
		map.put("playing", "Du spielst %h1%v v%v");
		// Three %v markers: values A, B, C yield "A ist von B ( C )", each value in gold with %r
		// restoring the text color after it. Fewer values leave the remaining %v literally in the
		// message.
		map.put("by", "%h1%v%r ist von %h1%v%r (%h1 %v %r)");
		map.put("desc", "Verwalte deine Bedwars-Karten automatisch!");

		// In each help line %h1 colors the command gold and %r switches back to the text color
		// before the description; these lines take no values.
		map.put("help1", "%h1/bw %rHauptkommando");
		map.put("help2", "%h1/bw help %rSieh alle Befehle");
		map.put("help3", "%h1/bw add [Name] %rFüge ein Spiel hinzu");
		map.put("help4", "%h1/bw setup (Spiel) %rÖffne das Setup-Menü");
		map.put("help5", "%h1/bw start (Spiel) %rStarte ein Spiel");
		map.put("help6", "%h1/bw stop [Spiel] %rStoppe ein Spiel");
		map.put("help7", "%h1/bw join [Spiel] %rTrete einem Spiel bei");
		map.put("help8", "%h1/bw leave %rVerlasse ein Spiel");
		map.put("help9", "%h1/bw pos1 %rSetze die erste Position");
		map.put("help10", "%h1/bw pos2 %rSetze die zweite Position");
		map.put("help11", "%h1/bw stats (Spieler) %rSieh die Statistiken");
		map.put("help12", "%h1/bw reload %rLade die Einstellungen neu");
		map.put("help13", "%h1/bw setjoin [Spiel] [Team] %rErstelle einen Team-Beitreter");
		map.put("help14", "%h1/bw builder [Spiel] (Erbauer) %rSetze den Erbauer der Karte");
		map.put("help15", "%h1/bw top [north|south|west|east] %rErstelle eine Top10-Wand");

		map.put("teamnotfound", "Das Team wurde nicht gefunden!");
		map.put("noentity", "Es wurde keine Entität in Reichweite gefunden!");
		map.put("yourteam", "Du wirst im Team %h1%v%r sein.");
		map.put("noperm", "Du hast keinen Zugriff auf diesen Befehl. (%h2%v%r)");
		map.put("created_game", "Du hast ein neues Spiel erstellt.");
		map.put("newname",
				"Es gibt bereits ein Spiel namens %h1%v%r. Bitte wähle einen neuen Namen.");
		map.put("nogame", "Es gibt das Spiel %h1%v%r nicht.");
		map.put("noteam", "'%h1%v%r' ist kein Team.");
		map.put("teamfull", "Das Team ist voll.");
		map.put("removed_game", "Du hast das Spiel %h1%v%r entfernt");
		map.put("setspawn", "Du hast den Team-Spawn für %h1%v%r gesetzt");
		map.put("setlobby", "Du hast den Lobby-Punkt gesetzt");
		map.put("addspawner", "Du hast einen '%h1%v%r' Spawner hinzugefügt.");
		map.put("gold", "Gold");
		map.put("iron", "Eisen");
		map.put("bronze", "Bronze");

		// The first value names the subject and the second the status; both are gold, and %r
		// restores the color only after the first.
		map.put("status", "Status von %h1%v%r: %h1%v");
		map.put("full", "Das Spiel ist voll.");
		map.put("vipjoined", "Ein VIP-Spieler ist beigetreten.");
		map.put("chooseteam", "Wähle dein Team");
		map.put("joinedgame", "%h1%v%r ist dem Spiel beigetreten.");
		map.put("leftgame", "%h1%v%r hat das Spiel verlassen.");
		map.put("stopped", "Du hast das Spiel gestoppt.");
		map.put("started", "Du hast das Spiel gestartet.");
		// The player name is gold via %h1 and the team name red via %h2.
		map.put("breakbed",
				"Der Spieler %h1%v%r hat das Bett von Team %h2%v%r zerstört.");
		map.put("win", "Das Team %h1%v%r hat gewonnen.");
		map.put("notingame", "Du bist nicht im Spiel.");
		map.put("startgame", "Starte das Spiel");
		map.put("hide", "Verstecke deinen Namen");
		map.put("setpos", "Du musst erst beide Positionen setzen!");
		// With value 1 this reads "die 1. Position", the dot forming the German ordinal.
		map.put("pos", "Du hast die %h1%v.%r Position gesetzt.");

		map.put("exit", "Verlassen");
		map.put("settings", "Einstellungen");
		map.put("back", "Zurück");
		map.put("teams", "Teams");
		map.put("lobby", "Lobby");
		map.put("ispawn", "Itemspawner");
		map.put("clickset", "Klicke, um den Ort zu setzen");
		map.put("teleport", "Klicke zum Teleportieren");
		map.put("remove", "Entfernen");
		map.put("info", "Information");
		map.put("location", "Ort");

		map.put("ppt", "Spieler pro Team");
		map.put("setbed", "Setze das Bett");
		map.put("setteamspawn", "Setze den Spawn");
		map.put("bedset", "Du hast das Bett für %h1%v%r gesetzt.");
		map.put("newspawner", "Füge einen %h1%v%r-Spawner hinzu");

		map.put("unknown_cmd", "Unbekannter Befehl: %h1%v");

		// init errors
		map.put("enoughteams", "Es gibt genug Teams");
		// Here %v has no %h1 before it, so the team value stays in the surrounding text color.
		map.put("teamrdy", "Team %v ist fertig");
		map.put("lbyrdy", "Die Lobby ist gesetzt");
		map.put("rgrdy", "Die Region ist gesetzt");

		map.put("getpoints", "Du bekommst %h1%v%r Punkte!");
		map.put("stats", "Statistiken");
		// The stat labels start with %r so each line opens in the text color, and %h2 shows the
		// number in red.
		map.put("h_beds", "%rZerstörte Betten: %h2%v");
		map.put("h_kills", "%rKills: %h2%v");
		map.put("h_deaths", "%rTode: %h2%v");
		map.put("h_kd", "%rK/D: %h2%v");
		map.put("h_played", "%rGespielte Spiele: %h2%v");
		map.put("h_wins", "%rGewonnene Spiele: %h2%v");
                map.put("notfind", "Der Spieler %h1%v%r konnte nicht gefunden werden.");
		map.put("oneteam", "Es muss mindestens 2 Teams mit Spielern geben!");
		map.put("reloaded", "Du hast die Einstellungen neu geladen.");

		map.put("ownbed", "Du kannst dein eigenes Bett nicht abbauen.");
                
		map.put("lbset", "Du hast die Lobby gesetzt.");
                
                map.put("noreplace", "Du kannst diesen Block nicht ersetzten.");

		map.put("notarget", "Es existiert kein FallBack-Server.");
		map.put("died", "%h1%v%r ist gestorben.");
		map.put("killedby", "%h1%v%r wurde von %h2%v%r getötet");

		map.put("changedir", "Bettausrichtung ändern");
		map.put("current", "%rZur Zeit");
		map.put("no", "Nein");
		map.put("yes", "Ja");

		map.put("notenoughitems", "Du hast nicht genug %h1%v%r.");

		map.put("hologram", "Hologramm");

		map.put("holoset", "Du hast das Lobby-Hologramm gesetzt.");
		map.put("empty", "Leer");
		// The gold color covers both the value and "ms", since %r comes after the unit.
		map.put("ping", "Dein Ping beträgt %h1%v ms%r.");
		map.put("noping", "Dein Ping konnte nicht ermittelt werden!");
                
                map.put("generalsettings", "Einstellungen");
                map.put("startplayers", "Startspieler");
                map.put("teamchest", "Teamchest");
                
                map.put("trapalert", "Eine Falle wurde aktiviert!");
                map.put("next", "Nächste");
                map.put("villager", "Dorfbewohner");
                map.put("teleporter", "Teleportierer");
                map.put("dontblock", "Blockiere keine Spieler!");
                // gamestart1 uses the plural "Sekunden" and gamestart2 the singular "Sekunde"; the
                // caller's choice of key decides which wording is shown.
                map.put("gamestart1", "Das Spiel startet in %h1%v%r Sekunden.");
                map.put("gamestart2", "Das Spiel startet in %h1%v%r Sekunde.");
                map.put("mapby", "Diese Karte wurde von %h1%v%r gebaut.");
                map.put("builderremoved", "Du hast den Erbauer der Karte entfernt.");
                map.put("builderset", "Du hast den Erbauer der Karte auf %h1%v%r gesetzt.");
                
                map.put("topcreated", "Du hast eine Top10-Wand mit der ID %h1%v%r erstellt.");
                map.put("topremoved", "Du hast die Top10-Wand entfernt.");
                
                map.put("restart1", "Das Spiel startet in %h1%v%r Sekunden neu.");
                map.put("restart2", "Das Spiel startet in %h1%v%r Sekunde neu.");
                map.put("bow3", "Bow Level 3");
	}

	@Override
	public String getError(Player p, String msg) {
		// Messages.msg(Player, ...) uses this when the key is missing; manage then translates the
		// & codes, so the key appears in green between dark red text, e.g. key foo gives "TEXT
		// FEHLER! Melde das: (foo)".
		return "&4TEXT FEHLER! Melde das: (&a" + msg + "&4)";
	}

}
