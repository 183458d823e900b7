/*
 * Supplies German texts by key from a static map that is filled lazily, just as French does. Here
 * the map is a TreeMap ordered by String.CASE_INSENSITIVE_ORDER, so lookups ignore letter case.
 * This table holds keys that French lacks, such as help12, reloaded, ownbed, lbset, noreplace,
 * notarget, died, killedby, changedir and current. get answers an unknown key with a red error
 * text naming it instead of null, so callers check contains when they want a fallback.
 */
package me.QuaroLio.bedwars.Language;

import java.util.Map;
import java.util.TreeMap;

public class German {
	/**
	 * The case-insensitive comparator makes "Gold", "GOLD" and "gold" one key for put, containsKey
	 * and get alike; a later put whose key differs only in case would replace the earlier value.
	 * Lookups walk the tree instead of hashing.
	 */
	static Map<String, String> messages = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

	/**
	 * Same contract as French.contains, but because of the comparator contains("NAME1") is true
	 * here, while the French map would answer false for it.
	 */
	public static boolean contains(String msg) {
		// An empty map stands for not yet loaded; whichever of contains or get is called first
		// triggers the load.
		if ((messages.isEmpty()))
			load();
		return messages.containsKey(msg);
	}

	private static void load() {
		// Clearing first makes load always start from an empty table, so calling it again cannot
		// leave old entries behind; on the lazy path the map is already empty and this changes
		// nothing.
		messages.clear();

		messages.put( "achievements", "Erfolge" );
		messages.put( "ach_get", "Erfolg freigeschaltet: &a%name%" );
		// The name1 to name15 and lore1 to lore15 keys cover the same number range, and every
		// number appears in both sets, here and in French.
		messages.put( "name1", "Erstes Blut" );
		messages.put( "name2", "Teamspieler" );
		messages.put( "name3", "Schon vorbei?" );
		messages.put( "name4", "Bauarbeiter" );
		messages.put( "name5", "Farmer" );
		messages.put( "name6", "Elite Krieger" );
		messages.put( "name7", "Teufelsnummer!" );
		messages.put( "name8", "Bester Mann" );
		messages.put( "name9", "Kunst der Fallen" );
		messages.put( "name10", "Experten Modus" );
		messages.put( "name11", "Überlebenskaempfer" );
		messages.put( "name12", "Nur der Allerbeste" );
		messages.put( "name13", "Gnadenloser Killer" );
		messages.put( "name14", "Alchemist" );
		messages.put( "name15", "Du kannst die nicht abbauen?" );
		messages.put( "lore1", "Bringe jemanden als Erster in einer Runde um." );
		messages.put( "lore2", "Gebe einem Teamkameraden ein Schwert / eine Rüstung!" );
		messages.put( "lore3", "Gewinne eine Runde in weniger als 5 Minuten!" );
		messages.put( "lore4", "Platziere mehr als 500 Blöcke in einer Runde!" );
		messages.put( "lore5", "Habe 64 Gold in deinem Inventar!" );
		messages.put( "lore6", "Gewinne eine Runde, während dein Team-Bett zerstört ist!" );
		messages.put( "lore7", "Habe am Ende der Runde exakt 666 Items in deinem Inventar!" );
		messages.put( "lore8", "Gewinne eine Runde ohne einen lebenden Partner!" );
		messages.put( "lore9", "Bringe einen gegnerischen Spieler mit TNT um!" );
		messages.put( "lore10", "Baue in einer einzigen Runde alle gegnerische Betten ab!" );
		messages.put( "lore11", "Sterbe nicht in einer Runde" );
		messages.put( "lore12", "Kaufe einen Bogen der höchsten Klasse!" );
		messages.put( "lore13", "Töte in einer Runde 100 mal einen gegnerischen Spieler!" );
		messages.put( "lore14", "Kaufe 25 Tränke in einer Runde!" );
		messages.put( "lore15", "Töte einen Spieler mit einer Spitzhacke!" );
		// Team colour keys use the same sparse numbers as in French; a number not listed, such as
		// t_2, misses and get returns the error text.
		messages.put("t_1", "Orange");
		messages.put("t_4", "Gelb");
		messages.put("t_5", "Grün");
		messages.put("t_7", "Grau");
		messages.put("t_9", "Türkis");
		messages.put("t_10", "Lila");
		messages.put("t_11", "Blau");
		messages.put("t_14", "Rot");
		messages.put("t_15", "Schwarz");
		messages.put("shop", "Shop");
		messages.put("error", "Es ist ein Fehler aufgetreten: &4%error%");
		messages.put("loaded_game", "Spiel &a%game% &3wurde geladen");
		messages.put("mustplayer", "Du musst ein Spieler sein");
		messages.put("playing", "Du spielst &a%plugin% &av%version%");
		messages.put("by", "&a%plugin% &3ist von &a%author% &3(&a %website% &3)");
		messages.put("desc", "Mangage deine Bedwars-Karten automatisch");
		messages.put("help1", "/bw &b&lHauptkommando");
		messages.put("help2", "/bw help &b&lSehe alle Kommandos");
		messages.put("help3", "/bw add [Name] &b&lFüge ein Spiel hinzu");
		messages.put("help4", "/bw setup (Spiel) &b&lÖffne das Setup-Menü");
		messages.put("help5", "/bw start (Spiel) &b&lStarte ein Spiel");
		messages.put("help6", "/bw stop [Spiel] &b&lStoppe ein Spiel");
		messages.put("help7", "/bw join [Spiel] &b&lTrete einem Spiel bei");
		messages.put("help8", "/bw leave &b&lVerlasse ein Spiel");
		messages.put("help9", "/bw pos1 &b&lSetzt die erste Position");
		messages.put("help10", "/bw pos2 &b&lSetzt die zweite Position");
		messages.put("help11", "/bw stats (Spieler) &b&lZeigt die Statistiken");
		// help12 has no French entry, so for a player with the fr_FR locale Messages.msg keeps the
		// text from English.get for this key.
		messages.put("help12", "/bw reload &b&lLade die Einstellungen neu");
		messages.put("noperm", "&4Du hast keinen Zugriff auf diesen Befehl &a%perm%");
		messages.put("created_game", "Du hast ein neues Spiel erstellt");
		messages.put("newname", "Es gibt bereits ein Spiel namens &a%game%&3. Bitte wähle einen neuen Namen");
		messages.put("nogame", "Es gibt das Spiel &a%game% &3nicht");
		messages.put("noteam", "'&a%team%&3' ist kein Team");
		messages.put("teamfull", "Das Team ist voll");
		messages.put("removed_game", "Du hast das Spiel &a%game% &3entfernt");
		messages.put("setspawn", "Du hast den Team-Spawn für &a%team%&3 gesetzt");
		messages.put("setlobby", "Du hast den Lobby-Punkt gesetzt");
		messages.put("addspawner", "Du hast einen '&a%material%&3' Spawner hinzugefügt");
		messages.put("gold", "Gold");
		messages.put("iron", "Eisen");
		messages.put("bronze", "Bronze");
		messages.put("status", "Status von &a%type%&3:&e %status%");
		messages.put("full", "Das Spiel ist voll");
		messages.put("vipjoined", "Ein VIP-Spieler ist beigetreten");
		messages.put("chooseteam", "Wähle dein Team");
		messages.put("joinedgame", "&a%player% &3ist dem Spiel beigetreten");
		messages.put("leftgame", "&a%player% &3hat das Spiel verlassen");
		messages.put("stopped", "Spiel gestoppt");
		messages.put("started", "Spiel gestartet");
		messages.put("breakbed", "Spieler %player%&3 hat das Bett von Team %team%&3 zerstört");
		messages.put("win", "Das Team %team%&3 hat gewonnen");
		messages.put("notingame", "Du bist nicht im Spiel");
		messages.put("startgame", "Starte das Spiel");
		messages.put("hide", "Verstecke deinen Namen");
		messages.put("setpos", "&cDu musst erst beide Positionen setzten!");
		messages.put("pos", "Du hast die %i. Position gesetzt");
		messages.put("exit", "Verlassen");
		messages.put("settings", "Einstellungen");
		messages.put("back", "Zurück");
		messages.put("teams", "Teams");
		messages.put("lobby", "Lobby");
		messages.put("ispawn", "Itemspawner");
		messages.put("clickset", "Klicke, um den Ort zu setzen");
		messages.put("teleport", "Klicke zum teleportieren");
		messages.put("remove", "Entfernen");
		messages.put("info", "Information");
		messages.put("location", "Ort");
		messages.put("ppt", "Spieler pro Team");
		messages.put("setbed", "Setze das Bett");
		messages.put("setteamspawn", "Setze den Spawn");
		messages.put("bedset", "Du hast das Bett fuer &e%team% &3gesetzt");
		messages.put("newspawner", "Füge einen %m Spawner hinzu");
		messages.put("unkown_cmd", "Unbekanntes Kommando: &e%cmd%");
		messages.put("enoughteams", "Es gibt genug Teams");
		messages.put("teamrdy", "Team %t ist fertig");
		messages.put("lbyrdy", "Die Lobby ist gesetzt");
		messages.put("rgrdy", "Die Region ist gesetzt");
		messages.put("getpoints", "Du bekommst &e%a &3Punkte!");
		messages.put("stats", "Statistiken");
		messages.put("h_beds", "Zerstörte Betten: &e&l%v");
		messages.put("h_kills", "Kills: &e&l%v");
		messages.put("h_deaths", "Tode: &e&l%v");
		messages.put("h_kd", "K/D: &e&l%v");
		messages.put("h_played", "Gespielte Spiele: &e&l%v");
		messages.put("h_wins", "Gewonnene Spiele: &e&l%v");
		messages.put("notfind", "Der Spieler &e%p &3konnte nicht gefunden werden");
		messages.put("oneteam", "&cEs muss mindestens 2 Teams mit Spielern geben!");
		// From here on the keys have no French counterpart, so only de_DE players get a
		// translation for them from these two tables.
		messages.put("reloaded", "Du hast die Einstellungen neu geladen");
		messages.put("ownbed", "&cDu kannst dein eigenes Bett nicht abbauen");
		messages.put("lbset", "Du hast die Lobby gesetzt");
		messages.put("noreplace", "Du kannst diesen Block nicht ersetzten");
		messages.put("notarget", "&cEs existiert kein FallBack-Server");
		// died and killedby use the short tokens %p and %k; the code filling them in must replace
		// exactly these strings.
		messages.put("died", "%p &3ist gestorben.");
		messages.put("killedby", "%p &3wurde von %k &3 getötet");
		messages.put("changedir", "Bettausrichtung ändern");
		messages.put("current", "&3Zur Zeit");
	}

	/**
	 * Returns the German text and ignores the case of the key. For example, get("SHOP") finds
	 * "shop" and returns "Shop", while get("xyz") returns "&4TEXT FEHLER! Melde das: (&axyz&4)".
	 */
	public static String get(String msg) {
		if ((messages.isEmpty()))
			load();
		if (messages.containsKey(msg))
			return messages.get(msg);
		return "&4TEXT FEHLER! Melde das: (&a" + msg + "&4)";
	}
}
