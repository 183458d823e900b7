/*
 * Supplies French chat and menu texts by key from a static map that is filled on the first call to
 * contains or get, so callers never load it themselves. The strings keep '&' colour codes and
 * placeholder tokens as written, and Messages.msg later turns the '&' codes into colours. get
 * never returns null: an unknown key gives a red error text that names the key. A caller that
 * wants another language as fallback must therefore check contains first, as Messages.msg does.
 */
package me.QuaroLio.bedwars.Language;

import java.util.HashMap;

public class French {
	/**
	 * A plain HashMap keyed by the exact, case-sensitive key; whether it is empty is the only sign
	 * of having been loaded, so load runs only while the map is empty.
	 */
	static HashMap<String, String> messages = new HashMap<String, String>();
	/**
	 * Tells whether a French text exists for the key, loading the table first if needed;
	 * Messages.msg uses this to decide whether to replace the English text.
	 */
	public static boolean contains(String msg) {
		// An empty map means nothing has been loaded yet; without this check the first call would
		// answer false for every key.
		if(messages.isEmpty()) {
			load();
		}
		return messages.containsKey(msg);
	}
	/**
	 * Fills the table with one put per key and does not clear it first. The key set is not the
	 * same as German's: help12, reloaded, ownbed, died, killedby and several others have no French
	 * entry, so Messages.msg keeps the English text for them.
	 */
	private static void load() {
		messages.put("ach_get", "Achèvement débloqué: &a%name%");
		messages.put("achievements", "Achèvements");
		messages.put("addspawner", "Vous avez ajouté un spawner de '&a%material%&3'");
		messages.put("back", "Retour");
		messages.put("bedset", "Vous avez défini le lit pour &e%team%");
		messages.put("breakbed", "Le joueur %player%&3 a cassé le lit de l'équipe %team%&3");
		messages.put("bronze", "bronze");
		messages.put("by", "&a%plugin% &3a été fait par &a%author% &3(&a %website% &3)");
		messages.put("chooseteam", "Choisis ton équipe");
		messages.put("clickset", "Cliquez pour définir l'emplacement");
		messages.put("created_game", "Tu as crée une nouvelle partie");
		messages.put("desc", "Gérez votre carte bedwars automatiquement");
		messages.put("enoughteams", "Il y a assez d'équipes");
		messages.put("error", "Il y a une erreur: &4%error%");
		messages.put("exit", "Quitter");
		messages.put("full", "La partie est pleine");
		// Some texts use short tokens such as %a, %v, %p, %i, %t or %m instead of the %name% form,
		// so the code that fills them in must replace exactly these strings.
		messages.put("getpoints", "Vous gagnez &e%a &3points!");
		messages.put("gold", "Or");
		messages.put("h_beds", "Lits cassés: &e&l%v");
		messages.put("h_deaths", "Morts: &e&l%v");
		messages.put("help1", "/bw &b&lCommande principale");
		messages.put("help10", "/bw pos2 &b&lMettre en place la seconde position");
		messages.put("help11", "/bw stats (joueur) &b&lVoir les statistiques");
		messages.put("help2", "/bw help &b&lCommande principale");
		messages.put("help3", "/bw add [Nom] [Nombres d'équipes] &b&lAjouter un jeu");
		messages.put("help4", "/bw setup (Jeu) &b&lOuvrir le menu de démarrage");
		messages.put("help5", "/bw start (Jeu) &b&lDémarrer une partie");
		messages.put("help6", "/bw stop [Jeu] &b&lArrêter une partie");
		messages.put("help7", "/bw join [Jeu] &b&lRejoindre une partie");
		messages.put("help8", "/bw leave &b&lQuitter une partie");
		messages.put("help9", "/bw pos1 &b&lMettre en place la première position");
		messages.put("hide", "Cachez vous");
		messages.put("h_kd", "Kills/Morts: &e&l%v");
		messages.put("h_kills", "Kills: &e&l%v");
		messages.put("h_played", "Parties jouées: &e&l%v");
		messages.put("h_wins", "Parties gagnées: &e&l%v");
		messages.put("info", "Information");
		messages.put("iron", "Fer");
		messages.put("ispawn", "Spawner d'Objets");
		messages.put("joinedgame", "&a%player% &3a rejoint le jeu");
		messages.put("lbyrdy", "Le lobby est défini");
		messages.put("leftgame", "&a%player% &3a quitté le jeu");
		messages.put("loaded_game", "Le jeu  &a%game% a été chargé");
		messages.put("lobby", "Lobby");
		messages.put("location", "Emplacement");
		messages.put("lore1", "Tuer quelqu'un en premier.");
		messages.put("lore10", "Détruisez tous les lits en une seule partie!");
		messages.put("lore11", "Ne mourrez pas dans une partie");
		messages.put("lore12", "Achetez en boutique l'arc de la plus haute classe!");
		messages.put("lore13", "Tue un joueur 100 fois dans un round!");
		messages.put("lore14", "Achète 25 potions en un round!");
		messages.put("lore15", "Tue un joueur avec une pioche!");
		messages.put("lore2", "Donner à un coéquipier une épée / une pièce d'armure!");
		messages.put("lore3", "Gagnez une partie en moins de 5 minutes!");
		messages.put("lore4", "Placez plus de 500 blocs en une partie!");
		messages.put("lore5", "Possédez 64 lingots d'or dans votre inventaire!");
		messages.put("lore6", "Gagnez une partie alors que le lit de votre équipe est détruit!");
		messages.put("lore7", "Ayez exactement 666 objets dans votre inventaire à la fin de la partie!");
		messages.put("lore8", "Gagnez une partie sans coéquipier vivant!");
		messages.put("lore9", "Tuez un ennemi avec par l'explosion de TNT!");
		messages.put("mustplayer", "il faut que tu sois un joueur");
		messages.put("name1", "Premier Sang");
		messages.put("name10", "Mode Expert");
		messages.put("name11", "Survivant");
		messages.put("name12", "Seulement le meilleur");
		messages.put("name13", "Tueur Mercenaire");
		messages.put("name14", "Alchimiste");
		messages.put("name15", "Vous ne pouvez pas les casser?");
		messages.put("name2", "Esprit d'Équipe");
		messages.put("name3", "Déjà terminé?");
		messages.put("name4", "Constructeur");
		messages.put("name5", "Farmeur");
		messages.put("name6", "Guerrier d'Élite");
		messages.put("name7", "Le numéro du diable!");
		messages.put("name8", "Meilleur Homme");
		messages.put("name9", "L'art des pièges");
		messages.put("newname", "Il existe déjà un jeu appelé &a%game%&3. Veuillez choisir un autre nom s'il vous plaît.");
		messages.put("newspawner", "Ajouter %m spawner");
		messages.put("nogame", "Il n'y a pas de jeu nommé &a%game%");
		messages.put("noperm", "Tu n'as pas la permission &a%perm%&3!");
		messages.put("noteam", "'&a%team%&3' n'est pas une équipe");
		messages.put("notfind", "Impossible de trouver le joueur &e%p");
		messages.put("notingame", "Tu n'es pas dans la partie");
		messages.put("playing", "Tu joue au jeu &a%plugin% &av%version%");
		messages.put("pos", "Vous avez défini la position %i.");
		messages.put("ppt", "Joueurs par équipe");
		messages.put("remove", "Supprimer");
		messages.put("removed_game", "Vous avez supprimé le jeu &a%game%");
		messages.put("rgrdy", "La région est définie");
		messages.put("setbed", "Définir le lit");
		messages.put("setlobby", "Tu as définis la position du lobby");
		messages.put("setpos", "&cVous devez d'abord définir les deux positions!");
		messages.put("setspawn", "Tu as mis le spawn de l'équipe &a%team%");
		messages.put("setteamspawn", "Définir le spawn");
		messages.put("settings", "Réglages");
		messages.put("shop", "Boutique");
		messages.put("started", "Le jeu a commencé");
		messages.put("startgame", "Commencer la partie");
		messages.put("stats", "Statistiques");
		messages.put("status", "état de &a%type%&3:&e %status%");
		messages.put("stopped", "Le jeu a été arrêté");
		// Team colour keys use numbers with gaps (1, 4, 5, 7, 9, 10, 11, 14, 15); a number outside
		// this set, such as t_2, misses and get returns the error text.
		messages.put("t_1", "Orange");
		messages.put("t_10", "Magenta");
		messages.put("t_11", "Bleu");
		messages.put("t_14", "Rouge");
		messages.put("t_15", "Noir");
		messages.put("t_4", "Jaune");
		messages.put("t_5", "Vert");
		messages.put("t_7", "Gris");
		messages.put("t_9", "Aqua");
		messages.put("teamfull", "L'équipe est complète");
		messages.put("teamrdy", "L'équipe %t est prête");
		messages.put("teams", "Equipes");
		messages.put("teleport", "Cliquez pour vous téléporter");
		messages.put("unkown_cmd", "Commande inconnue: &e%cmd%");
		messages.put("vipjoined", "Un joueur VIP a rejoint");
		messages.put("win", "L'équipe %team%&3 a gagné le jeu");
		messages.put("oneteam", "&cIl doit y avoir au moins deux équipes de joueurs!");
	}
	/**
	 * Returns the French text for the key, loading the map first if it is empty. For example,
	 * get("gold") returns "Or", while get("reloaded") has no entry and returns the error text with
	 * "reloaded" inside it.
	 */
	public static String get(String msg) {
		if(messages.isEmpty()) {
			load();
		}
		if(messages.containsKey(msg)) {
			return messages.get(msg);
		} else {
			// Wraps the key in '&4' and '&a' codes so the missing key stands out in another colour
			// once the codes are translated; since this is never null,
			// translateAlternateColorCodes in Messages always gets a string.
			return ("&4TEXTE ERREUR! Déclarer ceci: (&a"+msg+"&4)");
		}

	}
}
