/*
 * Looks up French display texts by message id from one static map that every French instance
 * shares. The map fills on first use: contains, get and getList each load it when they find it
 * empty, and setup loads it unconditionally. get turns an unknown id into an error string that
 * names the id, and getError builds that same string on its own. The Language methods ignore their
 * Player argument, so every player sees the same French table.
 */
package me.QuaroLio.bedwars.Language;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

/**
 * French message table, keyed by the same message ids that Messages passes in. Values keep '&'
 * color codes and %v placeholders as written; nothing here converts or fills
 * them in.
 */
public class French implements Language {
	/**
	 * The map is static, so every French object reads and fills this one table. An empty map is
	 * the only sign that load has not run yet, and each lazy accessor checks for that before
	 * reading.
	 */
	static HashMap<String, String> messages = new HashMap<String, String>();

	/**
	 * Tells whether get would return a French text rather than the error string. Messages does
	 * not call this; it reads the table through getList and getError.
	 */
	public static boolean contains(String msg){
		// Loading here means contains gives a real answer even when it is the first method called,
		// instead of reporting every id as missing.
		if(messages.isEmpty()){
			load();
		}
		return messages.containsKey(msg);
	}

	/**
	 * Fills the map with put calls only. Running it a second time writes the same key and value
	 * pairs again, so the contents do not change. That is why setup can call it after a lazy load
	 * has already run.
	 */
	private static void load() {
		// The texts differ in how many %v markers they carry: back has none, ach_get has one,
		// breakbed has two and by has three. Together with the '&' codes, the markers are stored
		// exactly as written here.
		messages.put("ach_get", "Succès debloqué :  &a%v");
		messages.put("achievements", "Succès");
		messages.put("addspawner", "Vous avez ajouté un spawner de '&a%v&3'");
		messages.put("back", "Retour");
		messages.put("bedset", "Vous avez défini le lit pour &e%v");
		messages.put("bow3", "Bow Level 3");
		messages.put("breakbed", "Le joueur %v&3 a cassé le lit de l'équipe %v&3");
		messages.put("bronze", "bronze");
		messages.put("by", "&a%v &3a été fait par &a%v &3(&a %v &3)");
		messages.put("changedir", "Changer la direction du lit");
		messages.put("chooseteam", "Choisis ton équipe");
		messages.put("clickset", "Cliquez pour définir l'emplacement");
		messages.put("created_game", "Vous avez créé une nouvelle partie");
		messages.put("current", "&3Actuel");
		// The value under the key default is literal text that contains the quote characters and
		// the word msg. It is not the string that get and getError build, which splice in the
		// actual id.
		messages.put("default", "&4TEXTE ERREUR! Déclarer ceci: (&a\" + msg + \"&4)");
		messages.put("desc", "Gérez votre carte bedwars automatiquement");
		messages.put("died", "%v &3died.");
		messages.put("dontblock", "Ne bloquez pas les joueurs de la partie !");
		messages.put("empty", "Vide");
		messages.put("enoughteams", "Il y a assez d'équipes");
		messages.put("error", "Il y a une erreur: &4%v");
		messages.put("exit", "Quitter");
		messages.put("full", "La partie est pleine");
		// gamestart1 and gamestart2, like restart1 and restart2, differ only in the plural and
		// singular of seconde. They also carry %h1 and %r markers next to %v, kept as written.
		messages.put("gamestart1", "La partie commence dans %h1%v%r secondes.");
		messages.put("gamestart2", "La partie commence dans %h1%v%r seconde.");
		messages.put("generalsettings", "Paramètres généraux.");
		messages.put("getpoints", "Vous gagnez &e%v &3points!");
		messages.put("gold", "Or");
		messages.put("h_beds", "Lits cassés: &e&l%v");
		messages.put("h_deaths", "Morts: &e&l%v");
		messages.put("help1", "/bw &b&lCommande principale");
		messages.put("help10", "/bw pos2 &b&lMettre en place la seconde position");
		messages.put("help11", "/bw stats (joueur) &b&lVoir les statistiques");
		messages.put("help12", "/bw addspawner [Jeu] &6Gold&b|&7Iron&b|&4Bronze &b&lAjouter un spawner d'item");
		messages.put("help13", "/bw setbed [Jeu] &agreen&b|&9blue&b|&4red&b|&eyellow &b&lDéfinir un lit sur votre position");
		messages.put("help2", "/bw help &b&lVoir toutes les commandes");
		messages.put("help3", "/bw add [Nom] [Nombres d'équipes] &b&lAjouter un jeu");
		messages.put("help4", "/bw setup (Jeu) &b&lOuvrir le menu de configuration");
		messages.put("help5", "/bw start (Jeu) &b&lDémarrer une partie");
		messages.put("help6", "/bw stop [Jeu] &b&lArrêter une partie");
		messages.put("help7", "/bw join [Jeu] &b&lRejoindre une partie");
		messages.put("help8", "/bw leave &b&lQuitter une partie");
		messages.put("help9", "/bw pos1 &b&lMettre en place la première position");
		messages.put("hide", "Cachez vous");
		messages.put("h_kd", "Kills/Morts: &e&l%v");
		messages.put("h_kills", "Kills: &e&l%v");
		messages.put("hologram", "Holograme");
		messages.put("holoset", "Vous avez placé l'hologramme du lobby.");
		messages.put("h_played", "Parties jouées: &e&l%v");
		messages.put("h_wins", "Parties gagnées: &e&l%v");
		messages.put("info", "Information");
		messages.put("iron", "Fer");
		messages.put("ispawn", "Spawner d'Objets");
		messages.put("joinedgame", "&a%v &3a rejoint le jeu");
		messages.put("killedby", "%v &3s'est fait tuer par %v");
		messages.put("lbset", "Vous avez défini le lobby");
		messages.put("lbyrdy", "Le lobby est défini");
		messages.put("leftgame", "&a%v &3a quitté le jeu");
		messages.put("loaded_game", "La partie  &a%v a été chargé");
		messages.put("lobby", "Lobby");
		messages.put("location", "Emplacement");
		messages.put("lore1", "Tuer quelqu'un en premier.");
		messages.put("lore10", "Détruisez tous les lits en une seule partie !");
		messages.put("lore11", "Ne mourrez pas dans une partie");
		messages.put("lore12", "Achetez en boutique l'arc le plus puissant !");
		messages.put("lore13", "Tuer un joueur adversaire 100x en seulement une partie.");
		messages.put("lore14", "Acheter 25 potions en une partie");
		messages.put("lore15", "Tuer un joueur avec une pioche!");
		messages.put("lore2", "Donner à un coéquipier une épée / une pièce d'armure !");
		messages.put("lore3", "Gagnez une partie en moins de 5 minutes !");
		messages.put("lore4", "Placez plus de 500 blocs en une partie !");
		messages.put("lore5", "Possédez 64 lingots d'or dans votre inventaire !");
		messages.put("lore6", "Gagnez une partie alors que le lit de votre équipe est détruit !");
		messages.put("lore7", "Ayez exactement 666 objets dans votre inventaire à la fin de la partie !");
		messages.put("lore8", "Gagnez une partie sans coéquipier vivant !");
		messages.put("lore9", "Tuez un ennemi avec l'explosion d'une TNT !");
		messages.put("mapby", "Cette carte a été construite par %h1%v%r.");
		messages.put("mustplayer", "Vous devez être un joueur");
		messages.put("name1", "Premier Sang");
		messages.put("name10", "Mode Expert");
		messages.put("name11", "Survivant");
		messages.put("name12", "Seulement le meilleur");
		messages.put("name13", "Tueur Mercenaire");
		messages.put("name14", "Alchimiste");
		messages.put("name15", "Vous ne pouvez pas les casser ?");
		messages.put("name2", "Esprit d'Équipe");
		messages.put("name3", "Déjà terminé ?");
		messages.put("name4", "Constructeur");
		messages.put("name5", "Farmeur");
		messages.put("name6", "Guerrier d'élite");
		messages.put("name7", "Le numéro du diable");
		messages.put("name8", "Meilleur Homme");
		messages.put("name9", "L'art des pièges");
		messages.put("newname", "Il existe déjà un jeu appelé &a%v&3. Veuillez choisir un autre nom s'il vous plaît.");
		messages.put("newspawner", "Ajouter %v spawner");
		messages.put("next", "Suivant");
		messages.put("no", "Non");
		messages.put("noentity", "Il n'y pas d'entités ici !");
		messages.put("nogame", "Il n'y a pas de jeu nommé &a%v");
		messages.put("noperm", "Vous n'avas la permission &a%v&3!");
		messages.put("noping", "Impossible de déterminer le niveau de votre connection!");
		messages.put("noreplace", "Vous ne pouvez pas remplacer ceci.");
		messages.put("notarget", "&cIl n'existe pas de FallBack du serveur !");
		messages.put("noteam", "'&a%v&3' n'est pas une équipe");
		messages.put("notenoughitems", "Tu n'as pas assez de &e%v");
		messages.put("notfind", "Impossible de trouver le joueur &e%v");
		messages.put("notingame", "Tu n'es pas dans la partie");
		messages.put("oneteam", "Il doit y avoir au moins deux équipes de joueurs!");
		messages.put("ownbed", "&cVous ne pouvez pas casser votre lit.");
		messages.put("ping", "Le niveau de votre connection est à %v ms&3!");
		messages.put("playing", "Vous jouez à &a%v &av%v");
		messages.put("pos", "Vous avez défini la position %v.");
		messages.put("ppt", "Joueurs par équipe");
		messages.put("reloaded", "Configuration rechargée");
		messages.put("remove", "Supprimer");
		messages.put("removed_game", "Vous avez supprimé le jeu &a%v");
		messages.put("restart1", "La partie redémarre dans %h1%v%r secondes.");
		messages.put("restart2", "La partie redémarre dans %h1%v%r seconde.");
		messages.put("rgrdy", "La région est définie");
		messages.put("setbed", "Définir le lit");
		messages.put("setlobby", "Vous avez défini la position du lobby");
		messages.put("setpos", "&cVous devez d'abord définir les deux positions!");
		messages.put("setspawn", "Vous avez défini le spawn de l'équipe &a%v");
		messages.put("setteamspawn", "Définir le spawn");
		messages.put("settings", "Réglages");
		messages.put("shop", "Boutique");
		messages.put("specjoin", "Vous êtes maintenant spectateur.");
		messages.put("specleave", "Vous n' êtes plus spectateur.");
		messages.put("started", "Le jeu a commencé");
		messages.put("startgame", "Commencer la partie");
		messages.put("startplayers", "Joueurs pour commencer");
		messages.put("stats", "Statistiques");
		messages.put("status", "état de &a%v&3:&e %v");
		messages.put("stopped", "Le jeu a été arrêté");
		// The team ids are numbered with gaps (1, 4, 5, 7, 9, 10, 11, 14, 15). An id such as t_2
		// is not in the table, so get returns its error string for it.
		messages.put("t_1", "Orange");
		messages.put("t_10", "Magenta");
		messages.put("t_11", "Bleu");
		messages.put("t_14", "Rouge");
		messages.put("t_15", "Noir");
		messages.put("t_4", "Jaune");
		messages.put("t_5", "Vert");
		messages.put("t_7", "Gris");
		messages.put("t_9", "Cyan");
		messages.put("teamchest", "Coffre d'équipe");
		messages.put("teamfull", "L'équipe est complète");
		messages.put("teamnotfound", "L'équipe n'a pas été trouvée !");
		messages.put("teamrdy", "L'équipe %v est prête");
		messages.put("teams", "Equipes");
		messages.put("teleport", "Cliquez pour vous téléporter");
		messages.put("teleporter", "Téléporteur");
		messages.put("trapalert", "Un piège a été déclenché !");
		messages.put("unknown_cmd", "Commande inconnue: &e%v");
		messages.put("villager", "Villageois");
		messages.put("vipjoined", "Un joueur VIP a rejoint");
		messages.put("win", "L'équipe %v&3 a gagné le jeu");
		messages.put("yes", "Oui");
		messages.put("yourteam", "Tu es dans l'équipe %v");
	}

	/**
	 * Returns the stored text when the id is present. Otherwise it returns the error string with
	 * the id inserted, so get("foo") gives "&4TEXTE ERREUR! Déclarer ceci: (&afoo&4)". For a null
	 * id, containsKey is false because no null key is ever put, and string concatenation writes
	 * "null" into the message.
	 */
	public static String get(String msg){
		if(messages.isEmpty()){
			load();
		}
		// The key check comes before the map lookup because a missing key would make the map
		// return null. With the check, the caller gets the error string instead.
		if(messages.containsKey(msg)){
			return messages.get(msg);
		}
		return "&4TEXTE ERREUR! Déclarer ceci: (&a" + msg + "&4)";
	}

	/**
	 * Returns the same fixed name whatever the player, and it does not touch the table.
	 */
	@Override
	public String getName(Player p) {
		return "Français";
	}

	/**
	 * Returns the same table get reads, loading it first when it is still empty; the player is
	 * ignored.
	 */
	@Override
	public Map<String, String> getList(Player p) {
		if(messages.isEmpty()){
			load();
		}
		// Hands back the shared map itself rather than a copy. Any change a caller makes through
		// it also changes what get, contains and later getList calls see.
		return messages;
	}

	/**
	 * The same error string get returns for an unknown id.
	 */
	@Override
	public String getError(Player p, String msg) {
		// Builds the error text directly without loading or reading the table. For any id it
		// matches what get returns for an id that is not in the table.
		return "&4TEXTE ERREUR! Déclarer ceci: (&a" + msg + "&4)";
	}

	/**
	 * Fills the table eagerly instead of waiting for the first lookup. Because load only puts
	 * entries, calling setup when the map is already filled leaves it the same.
	 */
	@Override
	public void setup() {
		load();
	}
}
